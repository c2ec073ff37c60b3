/*
 * Static hub for the host side. Events sent before startup finishes wait in a FIFO queue and are
 * posted to the main thread once hasComplete is true and the queue is drained.
 * resetSystemClassLoader uses reflection to replace the class loader held by the app's
 * ContextImpl, or by its LoadedApk, with an InjectClassLoader, so later class lookups try the
 * plugin loader first.
 */
package com.norrazo.lib.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norrazo.lib.utils.Log91;
import com.norrazo.plugin.bridge.HostObservable;

import java.util.LinkedList;
import java.util.NoSuchElementException;

public class SDKCore {
    private static final String TAG = "norrazo_PluginLauncher";
    private static HostObservable eventObservable = new HostObservable();
    public static String mAppId;
    private static InjectClassLoader injectClassLoader;
    /**
     * Until this is true, sendEvent only queues; whoever sets it must call managerQueue to flush
     * what was queued before.
     */
    public static boolean hasComplete = false;
    private static PropertiesInfo info;

    public static HostObservable getEventObservable() {
        return eventObservable;
    }

    /**
     * Each event is wrapped in a Runnable right away, but null or empty data is dropped only when
     * the Runnable runs, and exceptions thrown by observers are printed rather than passed back to
     * the caller.
     */
    public static void sendEvent(final String data) {

        queues.add(new Runnable() {
            @Override
            public void run() {

                try {
                    if (data != null && !data.equals("")) {
                        getEventObservable().setChangeByData(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        if (hasComplete) {
            managerQueue();
        }

    }

    /**
     * Bound to the main looper, so queued events always reach the observers on the main thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    private static LinkedList<Runnable> queues = new LinkedList<Runnable>();

    /**
     * Removes and posts one Runnable per recursive call until the queue is empty. Every post uses
     * the same 200 ms delay from roughly the same moment, so with three queued events all three
     * run about 200 ms later, in the order they were added.
     */
    public static void managerQueue() {
        if (queues.size() > 0) {
            Runnable r = null;
            try {
                r = queues.removeFirst();
            } catch (NoSuchElementException e) {
                e.printStackTrace();
            }
            if (r != null) {
                handler.postDelayed(r, 200);
            }
            managerQueue();
        }

    }


    public static InjectClassLoader getSystemClassLoader(){
        return injectClassLoader;
    }

    /**
     * Throws from the first unwrapping step if the context has no mBase; the later steps catch and
     * log their failures. The class loader found becomes the parent of a new InjectClassLoader,
     * which is then written back into whichever field it was read from.
     */
    public static void resetSystemClassLoader(Context context, ClassLoader classLoader)
            throws NoSuchFieldException, IllegalAccessException {
        Smith<Context>  contextImplSmith = new Smith<>(context, "mBase");
        Context contextImpl = contextImplSmith.get();

        // One mBase step may stop at another wrapper instead of ContextImpl, so exactly one more
        // level is unwrapped; deeper nesting is not followed.
        if(!contextImpl.getClass().getName().equals("android.app.ContextImpl")){
            contextImplSmith = new Smith<>(contextImpl, "mBase");
            contextImpl = contextImplSmith.get();
        }

        ClassLoader systemClassLoader = null;

        // 1.尝试直接从ContextImpl里拿到ClassLoader
        Smith<ClassLoader> contextImplLoader = new Smith<>(contextImpl, "mClassLoader");

        // Records whether the ContextImpl field gave a loader, so that only that field is
        // overwritten at the end.
        boolean canDoContextImplLoader = false;

        try {
            systemClassLoader = contextImplLoader.get();
            if(systemClassLoader != null){
                canDoContextImplLoader = true;
            }
        } catch (Exception e) {
            Log91.i(TAG, "mBaseAppRuntimeClassLoader" + e.getMessage());
        }

        // 2.如果失败从ContextImpl里找出LoadedApk,获取LoadedApk里的ClassLoader

        Smith<ClassLoader> loadedApkLoader = null;
        Object packageInfo = null;
        // The LoadedApk path is tried only when the ContextImpl field gave null or failed.
        if (systemClassLoader == null) {
            try {
                Smith<Object> packageInfoSmith = new Smith<>(contextImpl, "mPackageInfo");
                packageInfo = packageInfoSmith.get();
                loadedApkLoader = new Smith<>(packageInfo, "mClassLoader");
                systemClassLoader= loadedApkLoader.get();
            } catch (Exception e) {
                Log91.i(TAG, "mPackageInfo mClassLoader：" + e.getMessage());
            }
        }
        // 自己设置classloader
        injectClassLoader = new InjectClassLoader(systemClassLoader, classLoader);
        if(loadedApkLoader != null){
            loadedApkLoader.set(injectClassLoader);
        }
        if(canDoContextImplLoader){
            contextImplLoader.set(injectClassLoader);
        }
    }
}
