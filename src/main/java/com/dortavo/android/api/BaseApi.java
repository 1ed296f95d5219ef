/*
 * Wraps Volley requests queued through VolleyManager. The three sync methods build a request whose
 * success and error listeners are both one RequestFuture, queue it, then block the calling thread
 * in future.get() until Volley delivers a result or a failure. A failure comes out of get() as an
 * ExecutionException. The multipart method returns at once and reports through the listeners the
 * caller passes in.
 */
package com.dortavo.android.api;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.request.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.dortavo.android.http.HttpResponse;
import com.dortavo.android.volley.GsonMultiPartRequest;
import com.dortavo.android.volley.GsonRequest;
import com.dortavo.android.volley.VolleyManager;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

public class BaseApi {

    public JSONObject requestJsonObjectSyncApi(String url, Map map) throws Exception {
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        // The future serves as both listener and error listener, so get() returns the parsed
        // object or throws once Volley answers.
        JsonObjectRequest request = new JsonObjectRequest(url, null, future, future);
        VolleyManager.add(request);
        JSONObject response = null;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            throw e;
        } catch (ExecutionException e) {
            throw e;
        }
        return response;
    }

    public <T> T requestGsonObjectSyncApi(String url, Map map, Class reponseObjectClass) throws Exception {
        RequestFuture<T> future = RequestFuture.newFuture();
        // The Class form is handed to GsonRequest as the target type for the parsed response.
        GsonRequest<T> request = new GsonRequest<T>(map, url, reponseObjectClass, future, future);
        // DefaultRetryPolicy takes the initial timeout in milliseconds, the retry count and the
        // backoff multiplier: one 40-second attempt with no retries.
        request.setRetryPolicy(new DefaultRetryPolicy(40000,
                0,
                1.0F));
        VolleyManager.add(request);
        T response = null;
        response = future.get();
        return response;
    }

    public <T> T requestGsonObjectSyncApi(String url, Map map, TypeToken<T> typeToken) throws Exception {
        RequestFuture<T> future = RequestFuture.newFuture();
        GsonRequest<T> request = new GsonRequest<T>(map, url, typeToken, future, future);
        // This overload keeps Volley's default retry policy, unlike the Class overload above.
        VolleyManager.add(request);
        T response = null;
        response = future.get();
        return response;
    }

    /**
     * 上传单个文件
     */
    public <T> void requestGsonObjectWithMultiPart(String filePath,
                                                   Map<String, String> paramsMap,
                                                   Class<T> gsonClazz,
                                                   String url,
                                                   HttpResponse.Listener<T> response,
                                                   HttpResponse.ErrorListener error) {


        GsonMultiPartRequest<T> request = new GsonMultiPartRequest<T>(paramsMap, url, gsonClazz, response, error);

        // The file at filePath goes out as the multipart part named "file".
        request.addFile("file", filePath);

        // A single 50-second attempt with no retries.
        request.setRetryPolicy(new DefaultRetryPolicy(50000,
                0,
                1.0F));
        VolleyManager.add(request);

    }

}
