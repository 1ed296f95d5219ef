package com.android.controls.allutils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具类（isFileExist、writeFile(String,InputStream) 等沿用 eb.io.FileUtils）
 */
public class FileUtils extends eb.io.FileUtils {

    /**
     * 外部存储根目录
     */
    public static final String EXTENTION_PATH = Environment.getExternalStorageDirectory().getPath();

    /**
     * 在外部存储下创建目录 folderName，返回该目录下 fileName 的路径
     */
    public static String getSavePath(String folderName, String fileName) {
        // folderName may contain separators; mkdirs creates every missing level. Its result is
        // ignored, so the path is returned even if creation failed.
        File dir = new File(EXTENTION_PATH + File.separator + folderName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath() + File.separator + fileName;
    }

    /**
     * 应用名称
     */
    public static String getApplicationName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // The label is taken from the manifest's application entry.
        return packageManager.getApplicationLabel(applicationInfo).toString();
    }

    /**
     * 字节写入文件，父目录不存在时先创建
     */
    public static boolean writeFile(String filePath, byte[] data) {
        // Null data fails early; an empty array creates an empty file.
        if (data == null) {
            return false;
        }
        File file = new File(filePath);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream fos = null;
        try {
            // An existing file is truncated and overwritten.
            fos = new FileOutputStream(file);
            fos.write(data);
            fos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // Only regular files are deleted; a directory or missing path returns false.
        return file.isFile() && file.delete();
    }

    /**
     * 删除文件或目录（连同其中内容）
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        if (dir.isDirectory()) {
            // listFiles gives null for an unreadable directory or I/O error; then only the delete
            // below is tried.
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children go first because a non-empty directory cannot be deleted; their
                    // results are ignored, and a leftover child makes the final delete return
                    // false.
                    deleteDir(child);
                }
            }
        }
        return dir.delete();
    }

    /**
     * 读文件为字节数组，读取失败返回 null
     */
    public static byte[] File2byte(String filePath) {
        InputStream fis = null;
        try {
            // A missing file throws FileNotFoundException, which ends in null. The whole file is
            // held in memory.
            fis = new FileInputStream(new File(filePath));
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
