package cn.renrador.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把Uri（content:// 或 file://）指向的内容存成本地文件
 */
public class UriDecoder {
    private Context mContext;

    private UriDecoder(Context context) {
        // Keeps only the application context, so a held decoder does not keep an Activity alive.
        mContext = context.getApplicationContext();
    }

    /**
     * Returns a new instance on every call; nothing is cached.
     */
    public static UriDecoder instance(Context context) {
        return new UriDecoder(context);
    }

    /**
     * @return 保存的文件，失败返回null
     */
    public File decodeToFile(Uri uri, String dir, String name) {
        // An existing file with this name is overwritten.
        File file = new File(dir, name);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = mContext.getContentResolver().openInputStream(uri);
            // A null stream from the resolver is treated as failure.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // Copies until end of stream; read returns 0 only for an empty buffer, so > 0 acts
            // like != -1 here.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
