/*
 * Marks the observable changed, then notifies observers with the string.
 */
package com.norrazo.plugin.bridge;

public class HostObservable extends HZObservable {
    public void setChangeByData(String param){
        setChanged();
        notifyObservers(param);
    }
}
