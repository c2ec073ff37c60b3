// Stand-in for the aggregator SDK's listener container; not the real one. It keeps and logs what it was told.
package com.shjuhe.sdk.wrapper;

import android.util.Log;

import org.json.JSONObject;

public class ChannelListenerContainer {

    private static final ChannelListenerContainer instance = new ChannelListenerContainer();

    /** 最近一次 onResult 的结果码（0 表示还没收到） */
    public int lastResultCode;

    public static ChannelListenerContainer getInstance() {
        return instance;
    }

    public void onResult(int code, String msg, JSONObject data) {
        lastResultCode = code;
        Log.i("ChannelListenerContainer", "onResult " + code + " " + msg);
    }
}
