package cn.renrador.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 重命名文件或文件夹
     */
    public static boolean fileRename(String oldPath, String newPath) {
        // Returns false without touching anything when the source path does not exist.
        File oldFile = new File(oldPath);
        if (!oldFile.exists()) {
            return false;
        }
        File newFile = new File(newPath);
        // Creates the target's folders first so a rename into a new folder can succeed; if mkdirs
        // fails, renameTo returns false.
        if (newFile.getParentFile() != null) {
            newFile.getParentFile().mkdirs();
        }
        return oldFile.renameTo(newFile);
    }

    /**
     * 以当前时间命名，如 20180102030405
     */
    public static String getDateFormatName() {
        // Second resolution: two calls within the same second give the same name, for example 14
        // digits like 20180102030405.
        return getDateFormatName("yyyyMMddHHmmss");
    }

    public static String getDateFormatName(String pattern) {
        // A new formatter on every call, because SimpleDateFormat is not thread-safe; the default
        // locale decides the digits.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    public static boolean isDirectory(String path) {
        // A null path gives false instead of throwing.
        return path != null && new File(path).isDirectory();
    }

    public static String getExternalSdCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 保存图片，.png 后缀存PNG，其余存JPEG；文件夹不存在时创建
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // Locale.US keeps the lowercase check independent of the device locale, so ".PNG" also
        // matches.
        Bitmap.CompressFormat format = path.toLowerCase(Locale.US).endsWith(".png") ?
                Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 90 only affects JPEG; PNG is lossless and ignores it. The stream is closed
            // in finally whatever compress returns.
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
