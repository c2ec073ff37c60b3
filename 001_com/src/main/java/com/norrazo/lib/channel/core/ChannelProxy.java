/*
 * Lazily created singleton proxy whose init installs an SDKWanXin platform built from the given
 * activity and callback; until init runs, every inherited forwarding call does nothing because
 * platform is still null.
 */
package com.norrazo.lib.channel.core;

import android.app.Activity;

import com.norrazo.lib.channel.api.SDKWanXin;
import com.norrazo.plugin.bridge.SDKInterface;

/**
 * 直接接入渠道sdk方式的渠道代理类
 */
public class ChannelProxy extends ChannelProxyImpl {

    public static ChannelProxy proxy;

    public static ChannelProxy getInstance() {
        // The check-then-create step is not synchronized, so two threads reaching it at once could
        // each build an instance.
        if (proxy == null) {
            proxy = new ChannelProxy();
        }
        return proxy;
    }

    @Override
    public void init(Activity activity, SDKInterface sdkInterface) {
        platform = new SDKWanXin(activity, sdkInterface);
    }
}
