package com.android.controls.allutils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 工具类
 */
public class JSONUtils {

    /**
     * 从 JSON 字符串中取字段，字符串不是 JSON 或没有该字段时返回默认值
     */
    public static String getString(String jsonData, String key, String defaultValue) {
        if (Utils.isEmpty(jsonData)) {
            return defaultValue;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // The isNull check keeps a JSON null from coming back as the string "null"; other
            // values come back as text, e.g. 5 as "5".
            if (jsonObject.has(key) && !jsonObject.isNull(key)) {
                return jsonObject.getString(key);
            }
        } catch (JSONException e) {
            // Input that is not a JSON object, such as an array, ends here and gives the default.
            e.printStackTrace();
        }
        return defaultValue;
    }
}
