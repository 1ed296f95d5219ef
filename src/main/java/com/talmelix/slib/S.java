/*
 * Static logging entry point that joins its arguments into one string and hands it to a shared
 * LogPrinter under a single tag. Nothing is printed while IS_DEBUG is false, which is the default
 * until init(true, ...) is called. Both print methods are synchronized on the class, so output
 * from different threads is not interleaved.
 */
package com.talmelix.slib;

import java.util.Arrays;

public class S {

    private static LogPrinter printer = new AndroidLogPrinterImpl();

    private static boolean IS_DEBUG = false;

    private static String TAG = "S_LOG";

    /**
     * Replaces the printer so traceDeep applies to later calls.
     */
    public static void init(boolean isDebug, int traceDeep, String tag) {
        TAG = tag;
        IS_DEBUG = isDebug;
        printer = new AndroidLogPrinterImpl(traceDeep);
    }

    public static synchronized void i(Object... o) {
        if (IS_DEBUG)
            printer.i(TAG, createString(o));
    }

    public static synchronized void json(Object... o) {
        if (IS_DEBUG)
            printer.json(TAG, createString(o));
    }


    static String createString(Object... obj) {
        if (obj == null) {
            // This is reached when a caller passes an explicit null array instead of arguments.
            return "null";
        }
        final StringBuffer sb = new StringBuffer();
        for (Object o : obj) {
            if (o == null) {
                sb.append("null ");
            } else if (o.getClass().isArray()) {
                // Wrapping lets primitive arrays such as int[] print too; the outer brackets are dropped.
                String s = Arrays.deepToString(new Object[]{o});
                // For example, S.i("a", new int[]{1, 2}) yields "a\n[1, 2]\n".
                sb.append(s, 1, s.length() - 1);
            } else {
                sb.append(o.toString());
            }
            sb.append("\n");
        }
        return sb.toString();

    }
}
