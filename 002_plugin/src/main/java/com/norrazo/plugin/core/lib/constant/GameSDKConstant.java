/*
 * Both stay unset until SDK007.init gets a successful appInit response.
 */
package com.norrazo.plugin.core.lib.constant;

/**
 * 初始化应答里的插件设置，由 SDK007.init 填写
 */
public class GameSDKConstant {
    public static String app_download_url;//007 App 下载地址
    public static int login_type;//2 = 手机号登录页 sdk007_dialog_game_login2
}
