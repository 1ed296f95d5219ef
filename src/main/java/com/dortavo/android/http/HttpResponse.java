/*
 * Adapts Volley failures to a single app-level error type. ErrorListener turns each VolleyError
 * into a ResponseError and passes it to the abstract overload that subclasses implement. A
 * ServerError keeps its HTTP status as the code. Timeout, no-connection, parse and any other
 * errors all get UNKNOW_ERROR_CODE with a fixed text per kind.
 */
package com.dortavo.android.http;

import com.android.volley.Response;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.ParseError;
import com.android.volley.error.ServerError;
import com.android.volley.error.TimeoutError;
import com.android.volley.VolleyError;

/**
 * 用以包装 Volley 的response
 */
public class HttpResponse<T> {

    /**
     * 请求响应监听
     * @param <T>
     */
    public interface Listener<T> extends Response.Listener<T> {
    }

    /**
     * 请求响应异常监听
     */
    public static abstract class ErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            if (error instanceof ServerError) {
                ServerError serverError = (ServerError) error;
                // The status comes from the response attached to the ServerError, so a 503, for
                // example, becomes errorCode 503 with the generic unknown-error text.
                int errorCode = serverError.networkResponse.statusCode;
                String msg = "";
                if (errorCode == 404) {
                    msg = "网络异常";
                } else if (errorCode == 500) {
                    //1.获取ServerError对象中携带的错误信息
                    if (error.getMessage() != null) {
                        msg = error.getMessage();
                    } else {
                        // With no exception message, the raw body bytes become the text, decoded
                        // with the platform default charset.
                        msg = new String(serverError.networkResponse.data);
                    }
                } else {
                    msg = "未知错误";
                }

                ResponseError responseError = new ResponseError(errorCode, msg);
                // Overload resolution picks the abstract ResponseError method, so this hands off
                // to the subclass and does not recurse.
                onErrorResponse(responseError);

            } else if (error instanceof TimeoutError) {
                ResponseError responseError = new ResponseError(ResponseError.UNKNOW_ERROR_CODE, "网络超时");
                onErrorResponse(responseError);
            } else if (error instanceof NoConnectionError) {
                ResponseError responseError = new ResponseError(ResponseError.UNKNOW_ERROR_CODE, "服务未找到");
                onErrorResponse(responseError);
            } else if (error instanceof ParseError) {
                ResponseError responseError = new ResponseError(ResponseError.UNKNOW_ERROR_CODE, "服务出错");
                onErrorResponse(responseError);
            } else {
                String msg = "未知错误";
                ResponseError responseError = new ResponseError(ResponseError.UNKNOW_ERROR_CODE, msg);
                onErrorResponse(responseError);
            }

        }

        public abstract void onErrorResponse(ResponseError error);
    }

    /**
     * 请求 -- 错误 统一入口
     */
    public static class ResponseError {

        /**
         * Code for failures that carry no HTTP status.
         */
        public static final int UNKNOW_ERROR_CODE = -1;

        public int errorCode;

        public String msg;

        public ResponseError(int errorCode, String msg) {
            this.errorCode = errorCode;
            this.msg = msg;
        }
    }


}
