// Stand-in for the aggregator SDK's channel manager; not the real one. It keeps and logs what it was told.
package com.shjuhe.sdk.manager;

import android.util.Log;

import org.json.JSONObject;

public class ChannelSdkManager {

    private static final ChannelSdkManager instance = new ChannelSdkManager();

    /** 最近一次通知的内容（null / 0 表示还没收到） */
    public Boolean lastInit;
    public int lastLoginCode;
    public int lastPayCode;

    public static ChannelSdkManager getInstance() {
        return instance;
    }

    public void onChannelInit(boolean success) {
        lastInit = success;
        Log.i("ChannelSdkManager", "onChannelInit " + success);
    }

    public void onChannelLogined(int code, String msg, JSONObject data) {
        lastLoginCode = code;
        Log.i("ChannelSdkManager", "onChannelLogined " + code + " " + msg);
    }

    public void onChannelPay(int code, String msg, JSONObject data) {
        lastPayCode = code;
        Log.i("ChannelSdkManager", "onChannelPay " + code + " " + msg);
    }
}
