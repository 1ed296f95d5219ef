package com.android.controls.http;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * api访问回调接口
 */
public interface HttpPostCallBack {
    /**
     * 返回成功的方法
     *
     * @param jsonObject 返回的JsonObject类
     */
    void success(JSONObject jsonObject);

    /**
     * 返回错误的方法
     *
     * @param error 返回的错误对象
     */
    void error(VolleyError error);
}
