package com.dortavo.zhkt.student.android.api;

import com.android.volley.DefaultRetryPolicy;
import com.dortavo.android.api.BaseApi;
import com.dortavo.android.http.HttpResponse;
import com.dortavo.android.volley.GsonRequest;
import com.dortavo.android.volley.VolleyManager;
import com.dortavo.zhkt.student.android.common.Constants;

import java.util.HashMap;

/**
 * 测试 pc server 是否可以访问
 */
public class TestApi extends BaseApi {

    /**
     * pc server 测试地址
     */
    private static final String PING_PATH = "/test/ping";

    /**
     * 测试连接结果
     */
    public static class TestConnectResult {
        /**
         * Filled from the JSON reply by Gson. A reply without the field leaves it false.
         */
        public boolean flag;
    }

    /**
     * 访问 ip 上的 http 服务，能收到应答即为可以访问
     */
    public void pingPcServer(String ip, HttpResponse.Listener<TestConnectResult> listener,
                             HttpResponse.ErrorListener errorListener) {
        String url = "http://" + ip + ":" + Constants.PC_HTTP_SERVER_PORT + PING_PATH;
        // The request uses 5000 ms and 0 retries, so the 1.0 backoff multiplier never comes into
        // play.
        GsonRequest<TestConnectResult> request = new GsonRequest<TestConnectResult>(
                new HashMap<String, String>(), url, TestConnectResult.class, listener, errorListener);
        // 5 秒超时，不重试
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0F));
        VolleyManager.add(request);
    }
}
