/*
 * A string-to-string map that stores booleans as "1" or "0" and ints as decimal text, and
 * round-trips itself through flat JSON-like text whose keys and values are all quoted strings.
 * init splits that text on the quote-comma-quote separator instead of using a JSON parser, and
 * toJson writes entries back in map iteration order.
 */
package eb.sso.service;

import eb.android.DialogUtils;
import eb.pub.Utils;

import java.util.HashMap;
import java.util.Iterator;

public class AppParam extends HashMap<String, String> {
    private static final long serialVersionUID = 1L;

    public boolean getBoolean(String key) {
        String s = get(key);
        // Only "1" and "true" read as true; null, "0", "TRUE" or any other text reads as false.
        return "1".equals(s) || "true".equals(s);
    }

    public void putBoolean(String key, boolean b) {
        put(key, b ? "1" : "0");
    }

    public void pubInt(String key, int value) {
        put(key, String.valueOf(value));
    }

    public int getInt(String key) {
        String s = get(key);
        // A missing key yields 0; non-numeric text throws NumberFormatException.
        return s == null ? 0 : Integer.parseInt(s);
    }

    public void init(String param) {
        // {"utys":"1,2,3","qxh":"1111"}
        if (Utils.isEmpty(param)) return;
        String str = param;
        if (str.startsWith("{") && str.endsWith("}")) {
            str = str.substring(1, str.length() - 1);
            // Splitting on quote-comma-quote keeps commas inside values intact:
            // {"utys":"1,2,3","qxh":"1111"} gives the pieces "utys":"1,2,3 and qxh":"1111".
            String[] ss = str.split("\",\"");
            for (String s : ss) {
                int idx = s.indexOf(":");
                if (idx <= 0) {
                    DialogUtils.showSysOutln("非法:" + s);
                    continue;
                }
                int kstart = 0;
                if (s.startsWith("\"")) {
                    kstart = 1;
                }
                // The key stops one before the colon to drop its closing quote, and the value
                // starts two after it to skip the opening quote: for qxh":"1111" idx is 4, so key
                // is qxh and v is 1111" until its trailing quote is cut below.
                String key = s.substring(kstart, idx - 1);
                String v = s.substring(idx + 2);
                if (v.endsWith("\"")) {
                    v = v.substring(0, v.length() - 1);
                }
                put(key, v);
            }
        } else {
            DialogUtils.showSysOutln("格式非法: " + str);
        }
    }

    public String toJson() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        Iterator<String> iter = this.keySet().iterator();
        while (iter.hasNext()) {
            String k = iter.next();
            String v = this.get(k);
            // A null value is appended as the text null.
            sb.append("\"").append(k).append("\":\"").append(v).append("\"");
            if (iter.hasNext()) {
                sb.append(",");
            }
        }
        sb.append("}");
        return sb.toString();
    }

    public static void main(String[] args) {
        String param = "{\"utys\":\"1,2,3\",\"qxh\":\"1111\"}";
        AppParam ap = new AppParam();
        ap.init(param);
        DialogUtils.showSysOutln(ap.get("utys"));
        DialogUtils.showSysOutln(ap.get("qxh"));
        DialogUtils.showSysOutln(ap.toJson());
    }

}
