// Stand-in for the channel's sign-in and billing SDK (WanXin) Application base class; not the real one.
package com.wx.fx.core.application;

import android.app.Application;

public class WXFXSDKApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
