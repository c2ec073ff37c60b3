/*
 * Renders a laid-out view into an ARGB_8888 bitmap and writes it as a PNG file, under the given
 * name, in the app's external Pictures directory.
 */
package com.norrazo.plugin.core.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class PictureUtils {

    /**
     * 把 view 画成 PNG 存进应用的图片目录；view 还没有尺寸时返回 false
     */
    public static boolean saveFileWithLinearLayout(View view, String name, Context context) throws IOException {
        // A view that has not been laid out has zero size, and createBitmap rejects a zero width
        // or height.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        try {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // The stream is closed and the bitmap recycled even if compress throws; the
            // IOException still reaches the caller.
            out.close();
            bitmap.recycle();
        }
        return true;
    }
}
