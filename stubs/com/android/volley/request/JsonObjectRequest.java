/*
 * Replacement of the Volley fork's com.android.volley.request.JsonObjectRequest (not served). It is the served
 * mcxiaoke volley 1.0.19 toolbox.JsonObjectRequest; its errors are handed on as com.android.volley.error.*.
 */
package com.android.volley.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class JsonObjectRequest extends com.android.volley.toolbox.JsonObjectRequest {

    public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    public JsonObjectRequest(String url, JSONObject jsonRequest,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        return com.android.volley.error.VolleyError.from(volleyError);
    }
}
