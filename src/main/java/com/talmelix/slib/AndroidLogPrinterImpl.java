/*
 * Writes Logcat output at info level through android.util.Log. Each message is cut into 4000-byte
 * chunks. The first chunk gets a prefix naming the thread and listing caller stack frames, one per
 * line and each indented one more space. Every chunk is then split on the line separator so each
 * line is a separate Log.i call. json() pretty-prints a JSON object or array before logging it.
 */
package com.talmelix.slib;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class AndroidLogPrinterImpl implements LogPrinter {

    /**
     * 忽略最外层的堆栈信息
     */
    private final int START_TRACK_INDEX = 4;

    /**
     * 输出json字符串缩进
     */
    private final int JSON_INDENT = 2;

    /**
     * 每段日志输出的最大字节数
     */
    private final int CHUNK_SIZE = 4000;

    /**
     * 打印堆栈信息的深度
     */
    private final int TRACE_DEEP;

    public AndroidLogPrinterImpl() {
        TRACE_DEEP = 5;
    }

    public AndroidLogPrinterImpl(int traceDeep) {
        TRACE_DEEP = traceDeep;
    }

    @Override
    public void i(String tag, String msg) {
        logContent(tag, msg);
    }

    @Override
    public void json(String tag, String msg) {

        if (msg == null || msg.length() == 0) {
            Log.i(tag, "Empty/Null");
            return;
        }
        try {
            final String message = msg.trim();
            String newMessage;
            // The first character picks the parser. Input that starts with neither brace, or that
            // fails to parse, is logged as the text "Invalid Json".
            if (message.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(message);
                // Indents nested members by JSON_INDENT spaces.
                newMessage = jsonObject.toString(JSON_INDENT);
            } else if (message.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(message);
                newMessage = jsonArray.toString(JSON_INDENT);
            } else {
                newMessage = "Invalid Json";
            }
            logContent(tag, newMessage);
        } catch (Exception e) {
            logContent(tag, "Invalid Json");
        }
    }

    /**
     * 输出信息内容，并通过堆栈跟踪打印出是从哪个类的哪个方法输出的
     * @param TAG 日志tag
     * @param msg 日志信息
     */
    private void logContent(String TAG, String msg) {
        if (msg == null || msg.length() == 0) {
            Log.i(TAG, "Empty/Null");
            return;
        }
        byte[] bytes = msg.getBytes();
        int length = bytes.length;
        // Chunks are cut by byte count, not by characters. For example, 9000 bytes log as chunks
        // of 4000, 4000 and 1000 bytes.
        for (int i = 0; i < length; i += CHUNK_SIZE) {
            int count = Math.min(length - i, CHUNK_SIZE);
            if (i == 0) {
                // Only the first chunk carries the thread and stack prefix.
                logLines(TAG, getTrackInfo() + new String(bytes, i, count));
            } else {
                logLines(TAG, new String(bytes, i, count));
            }
        }
    }

    /**
     * 获取堆栈信息
     */
    private String getTrackInfo() {

        StringBuffer trackInfo = new StringBuffer(Thread.currentThread().getName() + "#");

        StackTraceElement[] traceElements = new Exception().getStackTrace();

        StringBuffer blanks = new StringBuffer();
        // Stops at whichever comes first: the end of the trace or TRACE_DEEP frames.
        for (int i = START_TRACK_INDEX; i < traceElements.length && i < TRACE_DEEP + START_TRACK_INDEX; i++) {
            StackTraceElement thisMethodStract = traceElements[i];

            trackInfo.append(blanks).append("↳")
                    .append(thisMethodStract.getClassName()).append(".")
                    .append(thisMethodStract.getMethodName())
                    .append("(").append(thisMethodStract.getFileName())
                    .append(":")
                    .append(thisMethodStract.getLineNumber()).append(")")
                    .append("\n");
            // 输出时缩进
            blanks.append(" ");
        }
        return trackInfo.toString();
    }

    /**
     * 每行输出信息
     */
    private void logLines(String tag, String msg) {
        // Splits on the system line separator, so the stack prefix and any multi-line text each
        // produce several Log.i calls.
        String[] lines = msg.split(System.getProperty("line.separator"));
        for (String line : lines) {
            Log.i(tag, line);
        }
    }

}
