/*
 * Thin wrappers over android.util.Log. String.valueOf turns a null message into the text "null". d
 * and e(msg) use the fixed TAG, and the other two take the caller's tag.
 */
package com.norrazo.lib.utils;

import android.util.Log;

/**
 * SDK 日志
 */
public class Log91 {
    private static final String TAG = "norrazo";

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
