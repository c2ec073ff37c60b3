/*
 * Base click listener that forwards to onMultiClick only when at least MIN_CLICK_DELAY_TIME ms
 * have passed since the last forwarded click, timed per listener instance.
 */
package com.norrazo.plugin.core.lib.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击：距上次有效点击不足 1 秒的点击被忽略
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Zero means nothing forwarded yet. Clicks at 5000 and 5600 ms forward only the first; one
        // at 6000 passes.
        if (lastClickTime == 0 || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }
}
