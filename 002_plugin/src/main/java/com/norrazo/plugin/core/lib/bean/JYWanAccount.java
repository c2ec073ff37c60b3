/*
 * phone is stored but has no getter; only account is readable outside the package.
 */
package com.norrazo.plugin.core.lib.bean;

/**
 * 登录应答里的用户信息 user_info
 */
public class JYWanAccount {
    String account;
    String phone;

    public String getAccount() {
        return account;
    }
}
