/*
 * Immutable login result that SDK007Manager builds from the channel's loginResult. userId and auth
 * are null when the bundle was null or did not contain the keys.
 */
package com.norrazo.lib.cp;

/**
 * 登录结果：resultCode 1 为成功，userId/auth 来自渠道登录
 */
public class UserResult {
    private int resultCode;
    private String userId;
    private String auth;

    public UserResult(int resultCode, String userId, String auth) {
        this.resultCode = resultCode;
        this.userId = userId;
        this.auth = auth;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getAuth() {
        return auth;
    }
}
