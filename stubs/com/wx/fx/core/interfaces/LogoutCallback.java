// Stand-in for the channel's sign-in and billing SDK (WanXin) logout callback; not the real one.
package com.wx.fx.core.interfaces;

public interface LogoutCallback {
    void logout();
}
