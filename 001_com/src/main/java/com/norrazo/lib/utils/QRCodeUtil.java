/*
 * Turns a text into a QR code image, optionally with a logo over its center, and hands it back as
 * a Bitmap. createQRImage encodes the text, paints the modules into a bitmap, calls addLogo when a
 * logo is given, and writes the result as PNG to a path. Both generateQrCodeBitmap overloads
 * URL-decode the input, build a path under the app's files directory and call createQRImage at 800
 * by 800. They then read the file back. The timestamp overload deletes its file after reading,
 * while the named overload leaves it in place.
 */
package com.norrazo.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.WriterException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

 public class QRCodeUtil {

     /**
      * Returns true only when encoding worked and the PNG compress reported success; empty text,
      * an encoding failure, an IOException or an OutOfMemoryError all end in false. The output
      * file is opened before compressing, so it can be created or truncated even when the call
      * returns false.
      */
     public static boolean createQRImage(String url, int widthPix, int heightPix, Bitmap logoBitmap, String path) {
         if (url == null || "".equals(url)) {
             return false;
         }
         FileOutputStream fos = null;
         try {
             Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
             hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
             // Level H lets the code survive the most damage, which leaves room for the logo drawn
             // over its center.
             hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
             // Margin 0 removes the quiet zone, so the modules reach the bitmap edges.
             hints.put(EncodeHintType.MARGIN, 0);
             BitMatrix bitMatrix = null;
             try {
                 bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
             } catch (WriterException e) {
                 e.printStackTrace();
             }
             if (bitMatrix == null) {
                 return false;
             }
             // Row-major buffer indexed y * widthPix + x, so with width 800 the pixel (3, 2) is at
             // 1603; set modules become opaque black and the rest opaque white.
             int[] pixels = new int[widthPix * heightPix];
             for (int y = 0; y < heightPix; y++) {
                 for (int x = 0; x < widthPix; x++) {
                     if (bitMatrix.get(x, y)) {
                         pixels[y * widthPix + x] = 0xff000000;
                     } else {
                         pixels[y * widthPix + x] = 0xffffffff;
                     }
                 }
             }
             // RGB_565 has no alpha channel, which suits this buffer because every pixel is fully
             // opaque.
             Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.RGB_565);
             bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
             if (logoBitmap != null) {
                 bitmap = addLogo(bitmap, logoBitmap);
             }
             fos = new FileOutputStream(path);
             if (bitmap != null) {
                 if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                     return true;
                 }
             }
         } catch (IOException e) {
             e.printStackTrace();
         } catch (OutOfMemoryError e) {
             Log91.d("生成二维码异常！");
         } finally {
             if (fos != null) {
                 try {
                     fos.close();
                 } catch (IOException e) {
                     e.printStackTrace();
                 }
             }
         }
         return false;
     }

     /**
      * Returns null for a null or zero-sized source. It returns the source unchanged when the logo
      * is null or zero-sized, or when drawing throws. Otherwise it returns a new bitmap with the
      * logo over the center.
      */
     private static Bitmap addLogo(Bitmap bitmap, Bitmap logo) {
         if (bitmap == null) {
             return null;
         }
         if (logo == null) {
             return bitmap;
         }
         //获取图片的宽高
         int srcWidth = bitmap.getWidth();
         int srcHeight = bitmap.getHeight();
         int logoWidth = logo.getWidth();
         int logoHeight = logo.getHeight();
         if (srcWidth == 0 || srcHeight == 0) {
             return null;
         }
         if (logoWidth == 0 || logoHeight == 0) {
             return bitmap;
         }
         //logo大小为二维码整体大小的1/5
         float scaleFactor = srcWidth * 1.0f / 5 / logoWidth;
         Bitmap circleLogo = null;
         try {
             circleLogo = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.RGB_565);
             Canvas canvas = new Canvas(circleLogo);
             canvas.drawBitmap(bitmap, 0, 0, null);
             // Scaling about the center and then drawing at the unscaled centered offset keeps the
             // logo centered: with 800 and 200 it spans 300..500 before scaling and 320..480
             // after, which is 160 = 800 / 5.
             canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);

             canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);
             canvas.save();
             canvas.restore();
         } catch (Throwable e) {
             circleLogo = null;
             e.getStackTrace();
         }

         if (circleLogo == null) {
             return bitmap;
         }
         return circleLogo;
     }

     /**
      * 传入二维码的链接和logo图标
      */
     public static Bitmap generateQrCodeBitmap(Context context, String qrCodeUrl, Bitmap logoBitmap) {
         // Null comes back for empty input and for a string that URLDecoder rejects.
         if (TextUtils.isEmpty(qrCodeUrl)) {
             return null;
         }
         //解析二维码url
         try {
             // The one-argument decode uses the platform default charset, turns '+' into a space
             // and decodes %XX escapes; a malformed escape throws IllegalArgumentException.
             qrCodeUrl = URLDecoder.decode(qrCodeUrl);
         } catch (IllegalArgumentException e) {
             return null;
         }
         // The millisecond timestamp gives each call its own file name.
         String filePath = context.getFilesDir() + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
         boolean result = QRCodeUtil.createQRImage(qrCodeUrl, 800, 800, logoBitmap, filePath);
         if (result) {
             Log91.d("filePath：" + filePath);
             // The file must be decoded before it is deleted on the next line.
             Bitmap bitmap = BitmapFactory.decodeFile(filePath);
             // 位图已读入内存，一次性的文件随即删除
             new File(filePath).delete();
             return bitmap;
         } else {
             return null;
         }
     }

     /**
      * qrName：二维码文件名
      */
     public static Bitmap generateQrCodeBitmap(Context context, String qrCodeUrl, Bitmap logoBitmap, String qrName) {
         if (TextUtils.isEmpty(qrCodeUrl)) {
             Log91.d("qrCodeUrl为空！");
             return null;
         }
         //解析二维码url
         try {
             qrCodeUrl = URLDecoder.decode(qrCodeUrl);
         } catch (IllegalArgumentException e) {
             return null;
         }
         Log91.e("Launcher", qrCodeUrl);
         // The name comes from qrName, so repeated calls with the same name overwrite one file,
         // and this overload keeps it on disk.
         String filePath = context.getFilesDir() + File.separator + "qr_" + qrName + ".jpg";
         boolean result = QRCodeUtil.createQRImage(qrCodeUrl, 800, 800, logoBitmap, filePath);
         if (result) {
             Log91.d("filePath：" + filePath);
             return BitmapFactory.decodeFile(filePath);
         } else {
             return null;
         }
     }
}
