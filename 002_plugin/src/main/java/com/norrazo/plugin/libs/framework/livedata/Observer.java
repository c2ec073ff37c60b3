/*
 * Receives each value passed to MutableLiveData.setValue.
 */
package com.norrazo.plugin.libs.framework.livedata;

/**
 * 数据变化回调
 */
public interface Observer<T> {
    void onChanged(T t);
}
