/*
 * Receives the outcome of initSDK: onFail for config, network or channel errors, and onSuccess
 * once the channel has initialised.
 */
package com.norrazo.lib.listener;

public interface OnInitListener {
    void onSuccess();

    void onFail(String errMsg);
}
