/*
 * Defines the extra keys and codes shared with CameraActivity, and builds or reads the intents
 * that pass between them. Every factory method starts from defaultIntent, which sets the size,
 * turns preview off and selects original processing, and then adds a save mode and, where needed,
 * a path. setImage and getImage move a bitmap through one fixed JPEG file, so the intent carries
 * only that file's path.
 */
package eb.android.view.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import eb.android.AndroidUtils;
import eb.io.IOUtils;

import java.io.File;
import java.io.FileOutputStream;

public class CameraIntent {

    public static final String PARAM_SIZE_WIDTH = "width";

    public static final String PARAM_SIZE_HEIGHT = "height";

    public static final String PARAM_HASPREVIEW = "preview";

    public static final String PARAM_PROCESS = "process";

    public static final String PARAM_PROCESS_CLASS = "process_class";

    public static final String PARAM_SAVE = "save";

    /**
     * 保存到文件
     */
    public static final String PARAM_PATH = "path";

    /**
     * 返回bitmap
     */
    public static final String PARAM_BITMAP = "bitmap";

    /**
     * One file shared by all results: each setImage call overwrites it, so a returned image must
     * be read with getImage before the next capture.
     */
    private static final String BITMAP_PATH = AndroidUtils.getAppDir("camera") + File.separator + "ebcamera.jpg";

    /**
     * 原始图像
     */
    public static final int PROCESS_SRC = 0;

    /**
     * 灰度图像
     */
    public static final int PROCESS_GRAY = 1;

    /**
     * 黑白图像
     */
    public static final int PROCESS_BINARY = 2;

    /**
     * 用户自定义
     */
    public static final int PROCESS_CUSTOM = 9;

    /**
     * 不保存文件，仅返回bitmap
     */
    public static final int SAVE_BITMAP = 1;

    /**
     * 保存文件，并返回文件路径
     */
    public static final int SAVE_FILE = 0;

    /**
     * 保存文件，并返回bitmap
     */
    public static final int SAVE_FILE_BITMAP = 2;

    public static void setImageSize(Intent it, int w, int h) {
        it.putExtra(CameraIntent.PARAM_SIZE_WIDTH, w);
        it.putExtra(CameraIntent.PARAM_SIZE_HEIGHT, h);
    }

    public static void setHasPreview(Intent it, boolean flag) {
        it.putExtra(PARAM_HASPREVIEW, flag);
    }

    /**
     * No PARAM_SAVE is set here, so the activity falls back to SAVE_BITMAP. Preview false
     * overrides the activity's default of true.
     */
    public static Intent defaultIntent(int w, int h) {
        Intent it = new Intent();
        CameraIntent.setImageSize(it, w, h);
        CameraIntent.setHasPreview(it, false);
        it.putExtra(PARAM_PROCESS, PROCESS_SRC);
        return it;
    }
    
    public static Intent genFileIntent(int w, int h,String path) {
        Intent it = CameraIntent.defaultIntent(w, h);
        it.putExtra(CameraIntent.PARAM_SAVE, SAVE_FILE);
        it.putExtra(PARAM_PATH, path);
        return it;
    }

    public static Intent genBitmapIntent(int w, int h) {
        Intent it = CameraIntent.defaultIntent(w, h);
        it.putExtra(CameraIntent.PARAM_SAVE, SAVE_BITMAP);
        return it;
    }

    public static Intent genFileAndBitmapIntent(int w, int h, String path) {
        Intent it = CameraIntent.defaultIntent(w, h);
        it.putExtra(CameraIntent.PARAM_SAVE, SAVE_FILE_BITMAP);
        it.putExtra(CameraIntent.PARAM_PATH, path);
        return it;
    }

    /**
     * Reads the file path stored by setImage, loads its bytes and decodes them. BitmapFactory
     * returns null if the bytes are not a decodable image.
     */
    public static Bitmap getImage(Intent it) throws Exception {
        String bitmapFile = it.getStringExtra(CameraIntent.PARAM_BITMAP);
        byte[] bs = IOUtils.loadFromFile(bitmapFile);
        return BitmapFactory.decodeByteArray(bs, 0, bs.length);
    }

    /**
     * Compresses at JPEG quality 100. The path extra is added only after compression succeeds, a
     * false result throws, and the stream is closed in either case.
     */
    public static void setImage(Intent it, Bitmap img) throws Exception {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(BITMAP_PATH);
            if (!img.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                throw new Exception("压缩保存图片失败");
            }
            it.putExtra(CameraIntent.PARAM_BITMAP, BITMAP_PATH);
        } finally {
            IOUtils.closeOutputStream(fos);
        }
    }

    /**
     * Both file-saving result modes store their path under this key.
     */
    public static String getPath(Intent it) {
        return it.getStringExtra(PARAM_PATH);
    }

}
