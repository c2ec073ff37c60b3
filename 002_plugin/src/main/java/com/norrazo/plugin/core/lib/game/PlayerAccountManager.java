/*
 * Keeps the last phone and username in the private SharedPreferences file sdk007_player_account,
 * reading a missing key as "".
 */
package com.norrazo.plugin.core.lib.game;

import android.content.Context;

/**
 * 上次登录的手机号和账号，登录页回填用
 */
public class PlayerAccountManager {
    private static final String SP_NAME = "sdk007_player_account";

    public static String getPhone(Context context) {
        return get(context, "phone");
    }

    public static void setPhone(Context context, String phone) {
        put(context, "phone", phone);
    }

    public static String getUsername(Context context) {
        return get(context, "username");
    }

    public static void setUsername(Context context, String username) {
        put(context, "username", username);
    }

    private static String get(Context context, String key) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    private static void put(Context context, String key, String value) {
        // apply writes to disk in the background, but later reads in this process already see the
        // new value.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
