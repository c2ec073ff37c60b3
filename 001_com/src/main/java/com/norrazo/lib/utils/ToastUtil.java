/*
 * Shows short toasts, skipping empty text and any call within 1500 ms of the last shown toast.
 */
package com.norrazo.lib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {
    static long lastToastTime = 0;
    public static void makeText(Context context ,String content){

        if(!TextUtils.isEmpty(content)){
            if(System.currentTimeMillis()-lastToastTime>1500){
                Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
                // Updated only when a toast is shown, so skipped calls don't extend the quiet
                // period.
                lastToastTime = System.currentTimeMillis();
            }
        }
    }
}
