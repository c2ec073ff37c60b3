/*
 * Application subclass whose constructor and onCreate add nothing, so WXFXSDKApplication's startup
 * runs unchanged.
 */
package com.norrazo.lib.channel.api;

import com.wx.fx.core.application.WXFXSDKApplication;

public class SDKWanXinApplication extends WXFXSDKApplication {
    public SDKWanXinApplication() {
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
