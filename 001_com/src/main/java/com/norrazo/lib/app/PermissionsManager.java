/*
 * Checks and requests WRITE_EXTERNAL_STORAGE for an activity. The grant result comes back to that
 * activity's onRequestPermissionsResult tagged with REQUEST_CODE_STORAGE.
 */
package com.norrazo.lib.app;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * 存储写入权限
 */
public class PermissionsManager {
    public static final int REQUEST_CODE_STORAGE = 1007;

    public static boolean hasPermissions(Activity activity) {
        return activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity) {
        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE);
    }
}
