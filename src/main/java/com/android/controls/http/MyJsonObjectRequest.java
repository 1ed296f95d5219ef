package com.android.controls.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * 以 JSONArray 作请求体、JSONObject 作返回结果的 Volley 请求
 */
public class MyJsonObjectRequest extends JsonRequest<JSONObject> {

    public MyJsonObjectRequest(int method, String url, JSONArray jsonRequest,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The JSONArray is sent as its JSON text; null sends no body.
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, falling back to UTF-8.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // The body must be a JSON object; an array or malformed text becomes a ParseError.
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}
