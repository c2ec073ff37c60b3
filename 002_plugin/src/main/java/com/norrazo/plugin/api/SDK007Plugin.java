/*
 * Static fields SDK007.init fills and the rest of the plugin reads; init replaces a null company
 * id with "".
 */
package com.norrazo.plugin.api;

import android.app.Activity;

import com.norrazo.plugin.bridge.SDKInterface;

/**
 * 插件的全局状态，由 SDK007.init 填写
 */
public class SDK007Plugin {
    public static String company_id = "";
    public static String login_logo;
    public static Activity activity;
    public static SDKInterface sdkInterface;
}
