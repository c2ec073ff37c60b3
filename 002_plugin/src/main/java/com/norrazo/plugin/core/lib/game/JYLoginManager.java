/*
 * Process-wide static holder for the token and small-account list. Setters replace the values
 * outright, and the list is kept as passed, not copied. Both read null until first set.
 */
package com.norrazo.plugin.core.lib.game;

import com.norrazo.plugin.core.data.SmallRole;

import java.util.List;

/**
 * 当前 007 账号的登录 token 和小号列表
 */
public class JYLoginManager {
    private static String loginToken;
    private static List<SmallRole> smallList;

    public static String getLoginToken() {
        return loginToken;
    }

    public static void setLoginToken(String token) {
        loginToken = token;
    }

    public static List<SmallRole> getSmallList() {
        return smallList;
    }

    public static void setSmallList(List<SmallRole> list) {
        smallList = list;
    }
}
