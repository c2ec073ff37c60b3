/*
 * Has getters but no setters, so its fields are set only within the package or by reflection.
 */
package com.norrazo.plugin.core.data;

/**
 * user/oneClickReg 的应答：一键注册的账号密码
 */
public class QuickLoginParamResult {
    String account;
    String password;

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
