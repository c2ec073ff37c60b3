/*
 * Receives every channel login outcome as a UserResult, whether or not it succeeded.
 */
package com.norrazo.lib.listener;

import com.norrazo.lib.cp.UserResult;

public interface OnLoginListener {
    void onFinish(UserResult result);
}
