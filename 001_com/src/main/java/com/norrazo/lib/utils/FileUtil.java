/*
 * delete ignores a null or missing file and the result of File.delete. getSDPath gives the
 * absolute path of the primary external storage directory.
 */
package com.norrazo.lib.utils;

import android.os.Environment;

import java.io.File;

public class FileUtil {

    public static void delete(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * 外部存储根目录
     */
    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
