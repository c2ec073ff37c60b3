/*
 * Base class for channel proxies that forwards login, logout, payment, role submission, exit, and
 * the Activity lifecycle and result callbacks to the Platform that the subclass's init installs.
 * Each forwarder checks platform for null first, so calls made before init are dropped silently
 * instead of throwing. init is the only abstract step, and it must run before any forwarded call
 * has an effect.
 */
package com.norrazo.lib.channel.core;

import android.app.Activity;
import android.content.Intent;

import com.norrazo.lib.channel.bean.CchOrder;
import com.norrazo.plugin.bridge.SDKInterface;

import java.util.Map;

/**
 * 渠道代理接口抽象类
 */
public abstract class ChannelProxyImpl {

    private static ChannelProxy proxy;
    /**
     * This field is public and set by a subclass's init; any code that reassigns it changes where
     * all later calls are forwarded.
     */
    public Platform platform;
    private Activity mActivity;

    public void login() {
        if(platform!= null) platform.login();
    }

    public void logout() {
        if(platform!= null) platform.logout();
    }

    /**
     * The order goes straight to Platform.pay, and nothing is returned to the caller here.
     */
    public void doPay(CchOrder order) {
        if(platform!= null) platform.pay(order);
    }

    public void setRoleInfo(Map<String, String> params) {
        if(platform!= null) platform.setRoleInfo(params);
    }

    public void exit() {
        if(platform!= null) platform.exit();
    }

    public void onResume() {
        if(platform!= null) platform.onResume();
    }

    public void onPause() {
        if(platform!= null) platform.onPause();
    }

    public void onStart() {
        if(platform!= null) platform.onStart();
    }

    public void onRestart() {
        if(platform!= null) platform.onRestart();
    }

    public void onStop() {
        if(platform!= null) platform.onStop();
    }

    public void onDestroy() {
        if(platform!= null) platform.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        if(platform!= null) platform.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(platform!= null) platform.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(platform!= null) platform.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public abstract void init(Activity activity, SDKInterface sdkInterface);
}
