package com.android.controls.allutils;

/**
 * 时间工具类
 */
public class DateUtils {

    /**
     * 秒数转为时间字符串：不足一小时为 mm:ss，否则 HH:mm:ss
     */
    public static String secToTime(int time) {
        if (time <= 0) {
            // Zero and negative seconds both show as 00:00.
            return "00:00";
        }
        int minute = time / 60;
        int second = time % 60;
        if (minute < 60) {
            return unitFormat(minute) + ":" + unitFormat(second);
        }
        // 3725 s is 62 min, giving "01:02:05"; hours above 99 print with more digits.
        int hour = minute / 60;
        minute = minute % 60;
        return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
    }

    private static String unitFormat(int i) {
        return i >= 0 && i < 10 ? "0" + i : "" + i;
    }
}
