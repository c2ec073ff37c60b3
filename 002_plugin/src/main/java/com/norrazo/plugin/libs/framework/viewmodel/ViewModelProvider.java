/*
 * Caches one ViewModel per class for each owner in a static WeakHashMap. Repeated get calls for
 * the same owner and class return the same instance.
 */
package com.norrazo.plugin.libs.framework.viewmodel;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 每个 owner 每个类一个 ViewModel
 */
public class ViewModelProvider {
    private static final Map<Object, Map<Class<?>, ViewModel>> stores = new WeakHashMap<>();
    private final Object owner;

    public ViewModelProvider(Object owner) {
        this.owner = owner;
    }

    public <T extends ViewModel> T get(Class<T> modelClass) {
        Map<Class<?>, ViewModel> store = stores.get(owner);
        if (store == null) {
            store = new HashMap<>();
            stores.put(owner, store);
        }
        ViewModel model = store.get(modelClass);
        if (model == null) {
            try {
                // Requires a no-argument constructor; any reflection failure is rethrown as a
                // RuntimeException.
                model = modelClass.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            store.put(modelClass, model);
        }
        return modelClass.cast(model);
    }
}
