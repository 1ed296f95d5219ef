/*
 * Replacement of the Volley fork's (VolleyPlus layout) com.android.volley.error.VolleyError, which isn't served.
 * It hands on to the served mcxiaoke volley 1.0.19: it is a com.android.volley.VolleyError, and the fork's
 * requests turn the errors mcxiaoke's network raises into these classes (see from()).
 */
package com.android.volley.error;

import com.android.volley.NetworkResponse;

public class VolleyError extends com.android.volley.VolleyError {

    public VolleyError() {
    }

    public VolleyError(NetworkResponse response) {
        super(response);
    }

    public VolleyError(String exceptionMessage) {
        super(exceptionMessage);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }

    /**
     * mcxiaoke 的网络错误转换为本包的同名错误(请求的 parseNetworkError 中调用)
     */
    public static com.android.volley.VolleyError from(com.android.volley.VolleyError error) {
        if (error == null || error instanceof VolleyError) {
            return error;
        }
        VolleyError result;
        if (error instanceof com.android.volley.ServerError) {
            result = new ServerError(error.networkResponse);
        } else if (error instanceof com.android.volley.TimeoutError) {
            result = new TimeoutError();
        } else if (error instanceof com.android.volley.NoConnectionError) {
            result = new NoConnectionError(error.getCause());
        } else if (error instanceof com.android.volley.ParseError) {
            result = new ParseError(error.getCause());
        } else {
            return error;
        }
        return result;
    }
}
