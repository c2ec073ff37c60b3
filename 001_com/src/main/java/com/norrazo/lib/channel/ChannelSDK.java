/*
 * Static facade over the ChannelProxy singleton. init keeps the SDKInterface so others can fetch
 * it through getSdkInterface, then passes it to ChannelProxy together with the activity. login and
 * logout forward directly.
 */
package com.norrazo.lib.channel;

import android.app.Activity;

import com.norrazo.lib.channel.core.ChannelProxy;
import com.norrazo.plugin.bridge.SDKInterface;

/**
 * 渠道SDK入口：把调用交给 ChannelProxy
 */
public class ChannelSDK {

    private static SDKInterface sdkInterface;

    public static void init(Activity activity, SDKInterface sdkInterface) {
        ChannelSDK.sdkInterface = sdkInterface;
        ChannelProxy.getInstance().init(activity, sdkInterface);
    }

    /**
     * null until init
     */
    public static SDKInterface getSdkInterface() {
        return sdkInterface;
    }

    public static void login() {
        ChannelProxy.getInstance().login();
    }

    public static void logout() {
        ChannelProxy.getInstance().logout();
    }
}
