/*
 * Bitmap helpers for rounding corners, rendering a View, grabbing a video frame and saving
 * screenshots, plus HTML image URL rewriting. Both screenView overloads render through
 * loadBitmapFromView, copy the result to a mutable ARGB_8888 bitmap, and write it as JPEG at
 * quality 60 to a file named by FileUtils.CreatePhotoToSdCard under
 * Constants.getBijiPhotoTempPath(). They return that file's path. convertHtmlImage points
 * showImg.do links at the application URL from ParamProviderFactory.
 */
package com.dortavo.zhkt.student.android.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.View;

import com.dortavo.zhkt.student.android.common.Constants;

import eb.android.utils.PictureUtils;
import eb.client.ParamProviderFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictrueUtils {
    public static final String mimeType = "text/html";
    public static final String encoding = "utf-8";

    /**
     * pixels is the corner radius on both axes. An opaque rounded rectangle is drawn onto a canvas
     * cleared to transparent, then SRC_IN keeps source pixels only where that shape has alpha, so
     * the corners come out transparent.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float pixels) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final int textColor = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmapWidth, bitmapHeight);
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(textColor);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Returns null for a null view. Translating by the negative scroll offset puts the view's
     * visible, scrolled area at the bitmap origin. A view with zero width or height makes
     * Bitmap.createBitmap throw IllegalArgumentException.
     */
    public static Bitmap loadBitmapFromView(View view) {
        Bitmap returnImg = null;
        if (view == null) {
            returnImg = null;
        } else {

            returnImg = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnImg);
            canvas.translate(-view.getScrollX(), -view.getScrollY());
            view.draw(canvas);
        }
        return returnImg;
    }

    /**
     * Returns null when the source cannot be opened, the duration is missing or not a number, or
     * no frame is found, because these surface as caught runtime exceptions.
     */
    public static Bitmap createVideoThumbnail(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String s = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long l = Long.parseLong(s);
            // The duration metadata is in milliseconds, while getFrameAtTime takes microseconds.
            // For a 10 s video, "10000" becomes 10,000,000 µs, and the frame is taken at 31 ×
            // 10,000,000 / 160 = 1,937,500 µs, about 19% into the clip.
            l = l * 1000;
            Log.i("TAG", "time = " + l);
            bitmap = retriever.getFrameAtTime(31 * l / 160);
        } catch (IllegalArgumentException ex) {
        } catch (RuntimeException ex) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {// release() 在新版 SDK 上声明抛出 IOException
            }
        }
        return bitmap;
    }

    /**
     * Returns "" for a null view or a null render, and the saved file path on success. When an
     * Error, FileNotFoundException or IOException is caught, it returns the exception message
     * instead of a path.
     */
    public static String screenView(Activity context, View webView) {
        String path = "";
        if (webView != null) {
            webView.setDrawingCacheEnabled(true);
            webView.buildDrawingCache();
            Bitmap bitmap = loadBitmapFromView(webView);
            if (bitmap == null) {
                path = "";
            } else {
                String dir = Constants.getBijiPhotoTempPath();
                File f = new File(FileUtils.CreatePhotoToSdCard(dir));
                try {
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
                    if ((bitmap != null) && (bos != null)) {

                        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
                    }
                    if (bitmap != null) {
                        bitmap.recycle();
                        System.gc();
                    }
                    bos.flush();
                    bos.close();
                    webView.setDrawingCacheEnabled(false);
                    path = f.getPath();
                } catch (Error e) {
                    e.printStackTrace();
                    path = e.getMessage();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    path = e.getMessage();
                } catch (IOException e) {
                    e.printStackTrace();
                    path = e.getMessage();
                }
            }
        } else {
            path = "";
        }
        return path;
    }

    /**
     * Captures the activity's whole decor view and, when both width and height are non-zero, crops
     * to the region starting at (x, y). The floats are truncated, so 10.9 becomes 10. A region
     * reaching past the captured bitmap makes Bitmap.createBitmap throw IllegalArgumentException,
     * which this method does not catch.
     */
    public static String screenView(Activity context, float x, float y, float width, float height) {
        String path = "";
        View webView = context.getWindow().getDecorView();
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();
        Bitmap bitmap = loadBitmapFromView(webView);
        if (bitmap == null) {
            path = "";
        } else {
            if (width != 0 && height != 0) {
                bitmap = Bitmap.createBitmap(bitmap, (int) x, (int) y, (int) width, (int) height);
            }
            String dir = Constants.getBijiPhotoTempPath();
            File f = new File(FileUtils.CreatePhotoToSdCard(dir));
            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
                if ((bitmap != null) && (bos != null)) {

                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
                }
                if (bitmap != null) {
                    bitmap.recycle();
                    System.gc();
                }
                bos.flush();
                bos.close();
                webView.setDrawingCacheEnabled(false);
                path = f.getPath();
            } catch (Error e) {
                e.printStackTrace();
                path = e.getMessage();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                path = e.getMessage();
            } catch (IOException e) {
                e.printStackTrace();
                path = e.getMessage();
            }
        }
        return path;
    }

    /**
     * html must not be null. If any "public/showImg.do?" appears, only those occurrences are
     * rewritten; otherwise every "showImg.do?" is. Each becomes the app URL plus
     * "/public/showImg.do?", so "public/showImg.do?id=5" turns into
     * "<appURL>/public/showImg.do?id=5". The backslash escapes ? for the regex.
     */
    public static String convertHtmlImage(String html) {
        if (html.indexOf("showImg.do") != -1) {
            String TYPE = "showImg.do\\?";
            if (html.indexOf("public/showImg.do") != -1)
                TYPE = "public/showImg.do\\?";

            String regex = TYPE;
            String replacement = ParamProviderFactory.getParamProvider().getAppURL() + "/public/showImg.do?";
            html = html.replaceAll(regex, replacement);
        }
        return html;
    }

    /**
     * Delegates to the eb.android.utils PictureUtils method rather than to convertHtmlImage in
     * this class.
     */
    public static String replaceHtmlImageURL(String html) {
        return PictureUtils.convertHtmlImage(html);
    }

}
