/*
 * Receives the channel's logout outcome. It is registered separately because logout() takes no
 * listener.
 */
package com.norrazo.lib.listener;

import com.norrazo.lib.cp.LogoutResult;

public interface OnLogoutListener {
    void onLogoutResult(LogoutResult result);
}
