package com.dortavo.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class FormatDateUtil {

    /**
     * 按格式返回当前时间文本,如 yyyyMMdd_HHmmss
     */
    public static String getCurrentDateText(String pattern) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. An
        // invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
