package com.android.controls.allutils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * 流工具类
 */
public class StreamUtils {

    /**
     * 读完输入流并按给定编码转为字符串
     */
    public static String InputStreamToString(InputStream is, Charset charset) throws IOException {
        // The stream is not closed here; the caller owns it.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = is.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // Decoding only after all bytes are read keeps multi-byte characters split across buffers
        // intact.
        return new String(out.toByteArray(), charset);
    }
}
