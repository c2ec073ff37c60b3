/*
 * Class loader that asks the plugin's loader for every class first and falls back to normal parent
 * delegation, so plugin classes take precedence over classes with the same name in the app.
 */
package com.norrazo.lib.core;

import com.norrazo.lib.utils.Log91;

public class InjectClassLoader extends ClassLoader {

    private ClassLoader externalClassLoader;

    public InjectClassLoader(ClassLoader systemClassLoader, ClassLoader externalClassLoader) {
        super(systemClassLoader);
        this.externalClassLoader = externalClassLoader;
    }

    // 先从插件类加载器查找，找不到再交给父加载器
    @Override
    public Class<?> loadClass(String name) throws ClassNotFoundException {
        // With no external loader this reduces to plain parent delegation; a
        // ClassNotFoundException from the plugin loader is only logged, and the parent lookup then
        // either returns a class or throws ClassNotFoundException itself.
        if(externalClassLoader != null){
            try{
                Class<?> clazz = externalClassLoader.loadClass(name);
                if(clazz != null){
                    return clazz;
                }
            }catch (ClassNotFoundException e){
                Log91.i("wj","插件类加载器找不到类->"+name+" 错误信息"+e.getMessage() );
            }
        }

        Class<?> systemClazz = super.loadClass(name);

        if(systemClazz == null){
            Log91.i("wj","系统类加载器也没有加载到类->"+name );
        }
        return systemClazz;
    }
}
