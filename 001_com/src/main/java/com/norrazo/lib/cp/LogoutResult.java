/*
 * The value passed to OnLogoutListener. msg is stored but has no getter, so listeners see only the
 * code.
 */
package com.norrazo.lib.cp;

/**
 * 注销结果：code 1 为注销成功
 */
public class LogoutResult {
    private int code;
    private String msg;

    public LogoutResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }
}
