// Stand-in for the channel's sign-in and billing SDK (LingWan base library) callback; not the real one.
package com.lingwan.baselibrary.interfaces;

public interface LWCallBackListener {
    void onSuccess(Object params);

    void onFailure(int code, String msg);
}
