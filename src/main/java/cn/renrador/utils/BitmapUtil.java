package cn.renrador.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具
 */
public class BitmapUtil {

    /**
     * 按长边缩放到 size
     *
     * @param isRecycle 是否回收原图
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int size, boolean isRecycle) {
        // Null, recycled or non-positive size yields null. A size above the long edge scales the
        // image up.
        if (bitmap == null || bitmap.isRecycled() || size <= 0) {
            return null;
        }
        // Scaling 4000x3000 to 1000 gives scale 0.25 and 1000x750. Each side is kept at least 1
        // pixel.
        float scale = (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight());
        int w = Math.max(1, (int) (bitmap.getWidth() * scale));
        int h = Math.max(1, (int) (bitmap.getHeight() * scale));
        Bitmap result = Bitmap.createScaledBitmap(bitmap, w, h, true);
        // createScaledBitmap may return the same instance, and recycling that would destroy the
        // result.
        if (isRecycle && result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    /**
     * 按目标尺寸采样解码，避免大图内存溢出
     */
    public static Bitmap safeDecodeStream(Context context, Uri uri, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the bounds. That stream is consumed, so the second pass opens
        // a new one.
        options.inJustDecodeBounds = true;
        if (!decode(context, uri, options)) {
            return null;
        }
        int sample = 1;
        if (width > 0 && height > 0) {
            // Doubles while the halved size still covers the target, so the result never falls
            // below it: 4000x3000 for 1000x700 gives 4, about 1000x750. A non-positive width or
            // height decodes at full size.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            return in != null ? BitmapFactory.decodeStream(in, null, options) : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    private static boolean decode(Context context, Uri uri, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return false;
            }
            BitmapFactory.decodeStream(in, null, options);
            // A failed bounds decode leaves the sizes non-positive, which is reported as false.
            return options.outWidth > 0 && options.outHeight > 0;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(in);
        }
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取照片EXIF中的旋转角度
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored and transposed orientations also map to 0.
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file counts as unrotated.
            return 0;
        }
    }

    /**
     * 旋转图片
     *
     * @param isMirror 是否水平镜像（前置摄像头）
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree, boolean isMirror) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        if (isMirror) {
            // Mirroring is applied after the rotation, flipping the already rotated image.
            matrix.postScale(-1, 1);
        }
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The input is recycled whenever a new bitmap is returned, so callers must use only the
        // result.
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }
}
