/*
 * A button that disables itself and shows the remaining seconds during a countdown, then restores
 * the text it had before.
 */
package com.norrazo.plugin.widgets;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 验证码倒计时按钮：倒计时中不可点，显示剩余秒数
 */
public class CountDownButton extends Button {
    private long totalMillis;
    private CountDownTimer timer;
    private CharSequence label;

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set before start; totalMillis is 0 until this is called.
     */
    public void init(long millis) {
        totalMillis = millis;
    }

    public void start() {
        // Cancelling first stops any running timer and restores the saved label before it is read
        // again, so a restart never saves the seconds text as the label.
        cancel();
        label = getText();
        setEnabled(false);
        timer = new CountDownTimer(totalMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 59001 ms left shows 60s, and 59000 ms left shows 59s.
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Clearing timer makes a later cancel do nothing.
                timer = null;
                setText(label);
                setEnabled(true);
            }
        };
        timer.start();
    }

    /**
     * 停止倒计时并恢复开始前的文字
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(label);
            setEnabled(true);
        }
    }
}
