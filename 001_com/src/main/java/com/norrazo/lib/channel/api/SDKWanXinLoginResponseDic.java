/*
 * Top-level login response shape with msg, ret and a nested SDKWanXinLoginResponseContentDic; ret
 * is held as a String, so compare it as text, not as a number.
 */
package com.norrazo.lib.channel.api;

public class SDKWanXinLoginResponseDic {
    String msg;
    SDKWanXinLoginResponseContentDic content;
    String ret;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setContent(SDKWanXinLoginResponseContentDic content) {
        this.content = content;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public SDKWanXinLoginResponseContentDic getContent() {
        return content;
    }

    public String getRet() {
        return ret;
    }

}
