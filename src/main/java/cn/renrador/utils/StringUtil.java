package cn.renrador.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串工具
 */
public class StringUtil {

    public static boolean isEmpty(String value) {
        // Null and whitespace-only strings both count as empty.
        return value == null || value.trim().length() == 0;
    }

    /**
     * 由图片地址得到本地文件名（地址的MD5，不含后缀），同一地址总是同一文件名
     */
    public static String getJpgNameForUrl(String url) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(url.getBytes("UTF-8"));
            // %032x pads to 32 hex digits, so digests with leading zero bytes keep full length.
            // url must not be null.
            return String.format("%032x", new BigInteger(1, bytes));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // The fallback name is the decimal hash code and may start with "-".
            return String.valueOf(url.hashCode());
        }
    }
}
