package com.norrazo.plugin.bridge;

import java.util.Observable;

/**
 * 宿主事件的被观察者
 */
public class HZObservable extends Observable {
}
