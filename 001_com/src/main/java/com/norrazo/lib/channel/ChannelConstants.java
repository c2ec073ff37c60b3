/*
 * Shared static channel settings. The URL fields stay null until the app-init response in initSDK
 * assigns them.
 */
package com.norrazo.lib.channel;

/**
 * 渠道配置，由 appInit 的应答填写
 */
public class ChannelConstants {
    /** 角色上报间隔（分钟） */
    public static int user_report_time = 30;
    public static String login_url;
    public static String check_auth_url;
    public static String role_url;
    public static String order_url;
}
