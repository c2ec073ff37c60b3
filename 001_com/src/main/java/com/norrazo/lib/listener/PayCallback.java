/*
 * Gets the channel's Bundle on code 1. onFailure gets any other channel code, or -1 when order
 * creation fails.
 */
package com.norrazo.lib.listener;

import android.os.Bundle;

public interface PayCallback {
    void onSuccess(Bundle bundle);

    void onFailure(int errorCode, String errMsg);
}
