// Stand-in for the channel's sign-in and billing SDK (WanXin) callback; not the real one.
package com.wx.fx.core.interfaces;

public interface CallBackListener {
    void onSuccess(Object params);

    void onFailure(int code, String msg);
}
