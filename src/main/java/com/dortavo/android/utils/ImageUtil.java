package com.dortavo.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class ImageUtil {

    /**
     * 按比例缩小图片(不超过 maxWidth x maxHeight)并保存为缩略图
     *
     * @param srcPath   原图路径
     * @param destPath  缩略图路径(可与原图相同)
     * @param maxWidth  最大宽度
     * @param maxHeight 最大高度
     * @param isDelSrc  是否删除原图(路径不同时)
     */
    public static void ratioAndGenThumb(String srcPath, String destPath, int maxWidth, int maxHeight,
                                        boolean isDelSrc) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            throw new IOException("无法读取图片:" + srcPath);
        }
        // 先按 2 的幂采样,再精确缩放
        int sampleSize = 1;
        // Doubling stops once either side would fall below its maximum, so the decoded image still
        // covers the limit. E.g. 4000x3000 with max 800x600 gives sampleSize 4, decoding to
        // 1000x750.
        while (width / (sampleSize * 2) >= maxWidth && height / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            throw new IOException("无法读取图片:" + srcPath);
        }
        // Capped at 1, so images are never enlarged. E.g. 1000x750 gives min(0.8, 0.8) = 0.8,
        // which yields 800x600.
        float ratio = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(),
                (float) maxHeight / bitmap.getHeight()));
        if (ratio < 1f) {
            // Each side is kept at least 1 pixel.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                    Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
            // createScaledBitmap may return the same bitmap, which must not be recycled.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        // PNG is used only for a .png suffix; otherwise JPEG at quality 90. PNG ignores the
        // quality value.
        Bitmap.CompressFormat format = destPath.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = new FileOutputStream(destPath);
        try {
            bitmap.compress(format, 90, out);
            out.flush();
        } finally {
            out.close();
            // The bitmap is recycled even when compress or flush throws.
            bitmap.recycle();
        }
        // Absolute paths are compared so the source is not deleted when it was overwritten in
        // place.
        if (isDelSrc && !new File(srcPath).getAbsolutePath().equals(new File(destPath).getAbsolutePath())) {
            new File(srcPath).delete();
        }
    }
}
