/*
 * Listener for SDK007Manager.exit, which only ever calls onSuccess, after the channel's exit.
 */
package com.norrazo.lib.listener;

public interface OnExitListener {
    void onSuccess();

    void onFail(String errMsg);
}
