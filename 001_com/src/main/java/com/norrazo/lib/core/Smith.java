/*
 * Reads and writes one named field of one object by reflection. The first get or set searches the
 * target's class and then each superclass for a declared field with that name, makes it accessible
 * and caches it, so later calls skip the search. T is unchecked: a wrong T only shows up as a
 * ClassCastException where the caller uses the value, or as an argument error from set.
 */
package com.norrazo.lib.core;

import java.lang.reflect.Field;

/**
 * 反射读写对象字段（沿父类链查找）
 */
public class Smith<T> {
    private final Object target;
    private final String fieldName;
    private Field field;

    public Smith(Object target, String fieldName) {
        this.target = target;
        this.fieldName = fieldName;
    }

    private Field getField() throws NoSuchFieldException {
        if (field == null) {
            // The search stops at the first class that declares the name, so a subclass field
            // hides a superclass field of the same name.
            for (Class<?> c = target.getClass(); c != null && field == null; c = c.getSuperclass()) {
                try {
                    field = c.getDeclaredField(fieldName);
                    field.setAccessible(true);
                } catch (NoSuchFieldException ignored) {
                }
            }
            // If the name is missing in the whole chain, field stays null, so every later call
            // repeats the search and throws again.
            if (field == null) {
                throw new NoSuchFieldException(fieldName);
            }
        }
        return field;
    }

    @SuppressWarnings("unchecked")
    public T get() throws NoSuchFieldException, IllegalAccessException {
        return (T) getField().get(target);
    }

    public void set(T value) throws NoSuchFieldException, IllegalAccessException {
        getField().set(target, value);
    }
}
