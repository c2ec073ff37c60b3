/*
 * Login response: the session token, user_info typed as JYWanAccount and the list of SmallRole
 * entries; getUserInfo reads user_info.
 */
package com.norrazo.plugin.core.data;

import com.norrazo.plugin.core.lib.bean.JYWanAccount;

import java.util.List;

/**
 * 登录应答：token、用户信息、小号列表
 */
public class LoginResult {
    String token;
    JYWanAccount user_info;
    List<SmallRole> lists;

    public String getToken() {
        return token;
    }

    public JYWanAccount getUserInfo() {
        return user_info;
    }

    public List<SmallRole> getLists() {
        return lists;
    }
}
