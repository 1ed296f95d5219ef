package com.android.controls.allutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 图片工具类
 */
public class BitmapUtil {

    /**
     * 按比例缩放图片，使其刚好放进 newWidth × newHeight
     */
    public static Bitmap upImageSize(Bitmap bmp, int newWidth, int newHeight) {
        if (bmp == null) {
            return null;
        }
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        // Non-positive sizes return the input bitmap itself, not a new one.
        if (width <= 0 || height <= 0 || newWidth <= 0 || newHeight <= 0) {
            return bmp;
        }
        // The smaller ratio keeps the aspect ratio and fits both sides: 400×200 into 100×100 gives
        // scale 0.25 and 100×50. A larger target enlarges the image.
        float scale = Math.min((float) newWidth / width, (float) newHeight / height);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
    }

    /**
     * Drawable 转 Bitmap
     */
    public static Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap, not a copy.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1; at least 1 px keeps createBitmap from
        // rejecting the size. drawable must not be null.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Bitmap 转 JPEG 字节
     */
    public static byte[] getBytesFromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 字节转 Bitmap
     */
    public static Bitmap getBitmapFromBytes(byte[] b) {
        if (b == null || b.length == 0) {
            return null;
        }
        // Returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    /**
     * 按采样率解码文件，宽高都不超过约 requiredSize 的两倍
     */
    public static Bitmap decodeFile(File f, int requiredSize) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The first pass reads only the size; no pixels are allocated.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getPath(), o);
        int scale = 1;
        int width = o.outWidth;
        int height = o.outHeight;
        // Halves while both halves stay at least requiredSize, so the sample is a power of two.
        // Example: 3000×2000 with requiredSize 500 gives scale 4 and 750×500.
        while (width / 2 >= requiredSize && height / 2 >= requiredSize) {
            width /= 2;
            height /= 2;
            scale *= 2;
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        return BitmapFactory.decodeFile(f.getPath(), o2);
    }

    /**
     * 质量压缩，直到 JPEG 不大于 100KB
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Integer KB division: anything under 103424 bytes passes. Quality steps 100, 90 … 10, so
        // at most ten passes, and the result can still exceed 100 KB at quality 10.
        while (baos.toByteArray().length / 1024 > 100 && options > 10) {
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        // Returns a new bitmap decoded from the JPEG bytes; image itself is unchanged.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
    }
}
