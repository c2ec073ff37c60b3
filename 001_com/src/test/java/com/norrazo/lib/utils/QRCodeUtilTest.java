/*
 * Round-trips QRCodeUtil output through ZXing's QRCodeReader to confirm the encoded text, and
 * checks that bad input yields null or false. decode copies the bitmap's ARGB pixels into an
 * RGBLuminanceSource, binarizes them with HybridBinarizer and reads the code.
 */
package com.norrazo.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;


import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class QRCodeUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // Offset 0 and stride w pack the rows back to back, the layout RGBLuminanceSource expects
        // for a w by h image.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    @Test
    public void qrImageDecodesBackToTheUrl() throws Exception {
        String url = "https://example.com/pay?order=A1&amount=6";
        // A solid red 40 by 40 logo is drawn into the code, and the result must still decode to
        // the same URL.
        Bitmap logo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        logo.eraseColor(0xffff0000);
        assertEquals(url, decode(QRCodeUtil.generateQrCodeBitmap(context, url, logo)));
        // the named form reuses qr_<name>.jpg
        assertEquals(url, decode(QRCodeUtil.generateQrCodeBitmap(context, url, null, "order")));
        // The named form writes its image to the app's files directory.
        assertEquals(true, new File(context.getFilesDir(), "qr_order.jpg").exists());
    }

    @Test
    public void emptyOrUndecodableUrlGivesNothing() {
        // Empty and null text give null in both forms.
        assertNull(QRCodeUtil.generateQrCodeBitmap(context, "", null));
        assertNull(QRCodeUtil.generateQrCodeBitmap(context, null, null, "x"));
        // A '%' with no hex digits after it also gives null.
        assertNull(QRCodeUtil.generateQrCodeBitmap(context, "https://example.com/sale?off=50%", null));
        assertNull(QRCodeUtil.generateQrCodeBitmap(context, "https://example.com/sale?off=50%", null, "x"));
        String path = new File(context.getFilesDir(), "none.png").getPath();
        // Null content returns false and leaves no file at the path.
        assertFalse(QRCodeUtil.createQRImage(null, 100, 100, null, path));
        assertFalse(new File(path).exists());
    }
}
