/*
 * Result callbacks that the channel side calls. SDK007Manager implements them and forwards each
 * result to the game's current listener.
 */
package com.norrazo.plugin.bridge;

import android.os.Bundle;

/**
 * 插件与宿主之间的回调桥
 */
public interface SDKInterface {
    void initSuccess();

    void initFail();

    void loginResult(int code, String msg, Bundle bundle);

    void logoutResult(int code, String msg);

    void payResult(int code, String msg, Bundle bundle);
}
