/*
 * Holds observers in a list and notifies them: setValue calls them on the current thread, and
 * postValue defers the same call to the main thread.
 */
package com.norrazo.plugin.libs.framework.livedata;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 可观察的数据：setValue 立即通知观察者，postValue 在主线程通知
 */
public class MutableLiveData<T> {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Observer<T>> observers = new ArrayList<>();

    public void observe(Object owner, Observer<T> observer) {
        // owner is not stored, so an observer stays registered for as long as this object lives.
        observers.add(observer);
    }

    public void setValue(T value) {
        // Iterating over a copy lets an observer register another one during notification. No
        // value is kept, so an observer added later does not receive earlier values.
        for (Observer<T> observer : new ArrayList<>(observers)) {
            observer.onChanged(value);
        }
    }

    public void postValue(final T value) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                setValue(value);
            }
        });
    }
}
