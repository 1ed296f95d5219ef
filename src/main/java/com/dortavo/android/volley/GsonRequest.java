package com.dortavo.android.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.error.ParseError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * POST 表单参数,用 Gson 将返回内容解析为指定的类或类型
 */
public class GsonRequest<T> extends Request<T> {

    private final Gson mGson = new Gson();

    private final Map<String, String> mParams;

    private final Type mType;

    private final Response.Listener<T> mListener;

    /**
     * The raw Map is taken unchecked. It must hold only String keys and values, since it is sent
     * as form fields.
     */
    public GsonRequest(Map params, String url, Class<T> clazz, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        this(params, url, (Type) clazz, listener, errorListener);
    }

    /**
     * Use this form for generic results such as lists, which a Class cannot express.
     */
    public GsonRequest(Map params, String url, TypeToken<T> typeToken, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        this(params, url, typeToken.getType(), listener, errorListener);
    }

    @SuppressWarnings("unchecked")
    private GsonRequest(Map params, String url, Type type, Response.Listener<T> listener,
                        Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.mParams = params;
        this.mType = type;
        this.mListener = listener;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParams;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header and falls back to UTF-8 when none is
            // given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // For an empty body Gson returns null, which is still delivered as a success.
            T result = mGson.fromJson(json, mType);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        return com.android.volley.error.VolleyError.from(volleyError);
    }

    @Override
    protected void deliverResponse(T response) {
        // The listener must not be null.
        mListener.onResponse(response);
    }
}
