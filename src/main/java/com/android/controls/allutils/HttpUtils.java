/*
 * Collects static network helpers: blocking URL fetches that return a stream, GBK text,
 * line-joined text or a downsampled bitmap; a synchronous form POST; Volley JSON requests; and
 * Wi-Fi IP and SSID lookup. The blocking helpers print and swallow exceptions and signal failure
 * with null, an empty or partial string, or a status code. The Volley helpers wrap an
 * HttpPostCallBack in listener pairs. The overloads that take a progress drawable also show a
 * DefaultProgressDialog when the request is built and close it in whichever callback runs, so such
 * a request must be queued, for example through requestQueueAddRequest, or the dialog stays open.
 */
package com.android.controls.allutils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;

import com.android.controls.http.HttpPostCallBack;
import com.android.controls.http.MyJsonObjectRequest;
import com.android.controls.http.MySingleton;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.request.JsonObjectRequest;

import eb.android.DialogUtils;
import eb.android.utils.PictureUtils;
import eb.client.LoginUser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.util.InetAddressUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

    /**
     * Opens a plain GET and hands back the raw response stream, or null if anything throws. The
     * caller owns the stream and must close it. No timeouts are set, and the status code is not
     * checked before reading.
     */
    public static InputStream getIS(String str) {
        InputStream is = null;
        try {
            URL url = new URL(str);
            // 实例化一个通向服务器的url连接
            HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
            is = urlConn.getInputStream();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * Blocking GET with 30-second connect and read timeouts that decodes the whole body as GBK
     * text. It returns null on a non-200 status or on any exception.
     */
    public static String send(String url) {
        String res = null;
        InputStream is = null;
        OutputStream os = null;
        HttpURLConnection conn = null;
        boolean isOs = false;
        try {
            URL imageUrl = new URL(url);
            conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            // getResponseCode performs the request itself. Any status other than exactly 200,
            // including other 2xx codes, returns null, and the finally block still closes the
            // connection.
            int i = conn.getResponseCode();
            if (i != 200) return null;
            is = conn.getInputStream();
            res = StreamUtils.InputStreamToString(is, Charset.forName("GBK"));
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after both the early returns and the normal return, so the stream is closed and
            // the connection disconnected on every path.
            try {
                if (isOs) os.close();
                if (is != null) is.close();
                if (conn != null) conn.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Blocking GET that returns the body with its lines joined together. On failure it returns
     * whatever was read before the error, which may be an empty string.
     */
    public static String loadJson(String url) {
        StringBuilder json = new StringBuilder();

        try {
            URL urlObject = new URL(url);

            URLConnection uc = urlObject.openConnection();

            // InputStreamReader without a charset decodes with the platform default charset,
            // unlike send, which forces GBK.
            BufferedReader in = new BufferedReader(new InputStreamReader(uc.getInputStream()));

            String inputLine = null;
            // readLine strips line terminators, so a body of "{\"a\":" and "1}" on two lines
            // becomes "{\"a\":1}" with no newline between them.
            while ((inputLine = in.readLine()) != null) {
                json.append(inputLine);
            }
            in.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * 同步发送修改密码的http post表单请求
     *
     * @param context
     * @param url
     * @param oldPwd 登录用户的原密码
     * @param newPwd 新密码
     */
    public static void postJson(Context context, String url, String oldPwd, String newPwd) {
        // Form fields for the password change. The user id comes from LoginUser, and both
        // passwords go in the body as URL-encoded UTF-8.
        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        nameValuePair.add(new BasicNameValuePair("userid", LoginUser.getUserid()));
        nameValuePair.add(new BasicNameValuePair("newPwd", newPwd));
        nameValuePair.add(new BasicNameValuePair("oldPwd", oldPwd));

        // The target URL is passed through LoginUser.genSsoUrl before use, and the session token
        // is sent separately as a JSESSIONID cookie below.
        String s = LoginUser.genSsoUrl(url);

        HttpPost httpRequest = new HttpPost(s);
        String strResult = null;
        /*
         * 请求超时
		 */
        HttpParams httpParameters = new BasicHttpParams();
        // 10-second limits on connecting and on waiting for data. Because the call is synchronous,
        // it blocks its thread for up to that long, and Android rejects network calls made on the
        // main thread.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
        HttpConnectionParams.setSoTimeout(httpParameters, 10000);

        httpRequest.setHeader("Cookie", "JSESSIONID=" + LoginUser.getToken());
        try {
			/* 添加请求参数到请求对象 */
            httpRequest.setParams(httpParameters);
            httpRequest.setEntity(new UrlEncodedFormEntity(nameValuePair, HTTP.UTF_8));
            // Executes with a new DefaultHttpClient on each call. The outcome is only written to
            // the log; nothing is returned to the caller, and exceptions are printed and
            // swallowed.
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
			/* 若状态码为200 ok */
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                strResult = EntityUtils.toString(httpResponse.getEntity());
                DialogUtils.showELog("张三测试修改密码", "结果：" + strResult);
            } else {
                DialogUtils.showELog("张三测试修改密码", "获取出现错误：" + strResult);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocking image download with 30-second timeouts that follows redirects. It returns null on a
     * non-200 status, on any exception, or when BitmapFactory cannot decode the data.
     */
    public static Bitmap loadBitmap(String url) {
        InputStream is = null;
        OutputStream os = null;
        HttpURLConnection conn = null;
        boolean isOs = false;
        try {
            URL imageUrl = new URL(url);
            conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            int i = conn.getResponseCode();
            if (i != 200) return null;
            is = conn.getInputStream();
            BitmapFactory.Options options = new BitmapFactory.Options();

            // Halves both sides, so a 1000x800 image decodes to 500x400, a quarter of the pixels.
            options.inSampleSize = 2;//图片的长宽都是原来的1/2

            //Bitmap.Config.ARGB_8888  每个像素占四个字节 Bitmap.Config.RGB_565 每个像素占2个字节
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // With RGB_565 at 2 bytes per pixel, the 500x400 example needs 400,000 bytes instead
            // of 3,200,000 at full size in ARGB_8888. The stream is closed in finally only after
            // decoding has finished.
            return BitmapFactory.decodeStream(is, null, options);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (isOs) os.close();
                if (is != null) is.close();
                if (conn != null) conn.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * @param savePath
     * @param urlStr
     * @return 0, succeed, 1 exist, 2 failed
     */
    public static int downloadFile(String savePath, String urlStr) {
        // An existing file returns 1 without any network access, so a stale or partial file at
        // savePath is never replaced.
        if (FileUtils.isFileExist(savePath)) return 1;
        InputStream is = HttpUtils.getIS(urlStr);
        boolean isOk = false;
        // If getIS failed and returned null, isOk stays false and the result is 2.
        if (is != null) isOk = FileUtils.writeFile(savePath, is);
        return isOk ? 0 : 2;
    }


    /**
     * Builds a POST request without queuing it and with no progress dialog, forwarding the
     * response and error unchanged to the callback.
     */
    public static MyJsonObjectRequest getMyJsonObjectRequest(String url, JSONArray ja, final HttpPostCallBack callBack) {
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url, ja, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                callBack.success(jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.error(volleyError);
            }
        });
        // 50,000 ms timeout with zero retries, so Volley makes exactly one attempt; the 1.0
        // backoff multiplier has no effect when there are no retries.
        myJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0f));
        return myJsonObjectRequest;
    }

    /**
     * Same as the six-argument overload with canCancle set to true, so the dialog can be dismissed
     * by back or by touching outside.
     */
    public static MyJsonObjectRequest getMyJsonObjectRequest(final Context context, final int progressDrawableResource, String url, JSONArray ja, final HttpPostCallBack callBack) {
        return getMyJsonObjectRequest(context, progressDrawableResource, url, ja, true, callBack);
    }

    public static MyJsonObjectRequest getMyJsonObjectRequest(final Context context, final int progressDrawableResource, String url, JSONArray ja, boolean canCancle, final HttpPostCallBack callBack) {
        // The dialog appears as soon as the request object is built, not when it is sent. Each
        // listener below dismisses it.
        final Dialog progressDialog = new DefaultProgressDialog(context, progressDrawableResource, canCancle);
        progressDialog.show();
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url, ja, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                // Looks for a session-expired marker in "result", which may be an object or an
                // array whose first element holds "code". A missing key throws JSONException,
                // which is caught, and the original response is then passed through.
                if (jsonObject.has("result") && !jsonObject.isNull("result")) {
                    try {
                        String resultStr = jsonObject.get("result").toString();
                        String code = "";
                        // Chooses the branch by the first character of the value's string form:
                        // "{" means an object, and "[" means an array. For any other value, such
                        // as a plain string, code stays empty and the response passes through
                        // unchanged.
                        if (resultStr.startsWith("{")) {
                            code = ((JSONObject) jsonObject.get("result")).getString("code");
                        } else if (resultStr.startsWith("[")) {
                            JSONArray jsonArray = (JSONArray) jsonObject.get("result");
                            if (jsonArray.length() > 0) {
                                JSONObject jo = jsonArray.getJSONObject(0);
                                if (jo.has("code"))
                                    code = jo.getString("code");
                            }
                        }
                        // For example, {"result":{"code":"Session is null"}} is replaced by
                        // {"result":{"code":"10","msg":...}}, so callers see one session-lost
                        // form. The early return skips the generic success call below.
                        if (code.equals("Session is null")) {
                            JSONObject result = new JSONObject();

                            JSONObject json = new JSONObject();
                            json.put("code", "10");
                            json.put("msg", "\n会话丢失,\n请退出系统重新登录");

                            result.put("result", json);

                            callBack.success(result);
                            progressDialog.dismiss();
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached for every response that is not session-lost, including ones without
                // "result" and ones whose check threw.
                callBack.success(jsonObject);
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The error is forwarded before the dialog is dismissed, which mirrors the order
                // used on success.
                callBack.error(volleyError);
                progressDialog.dismiss();
            }
        });
        myJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0f));
        return myJsonObjectRequest;
    }

    /**
     * Borderless waiting dialog that shows only a ProgressBar. If a progress drawable is given, it
     * rotates it continuously; otherwise it draws a dark rounded square behind the default
     * spinner.
     */
    public static class DefaultProgressDialog extends AlertDialog {
        private Context context;
        private RotateAnimation refreshingAnimation;
        private int progressDrawableResource;
        /**
         * Read only in onCreate, so it applies from the first show onward; a change made after
         * that has no effect on the flags already set.
         */
        private boolean canCancle = true;
        /**
         * Zero means no layout was supplied, which is the case for the constructors other than the
         * themed one.
         */
        private int layoutId;

        public DefaultProgressDialog(Context context, int progressDrawableResource) {
            super(context);
            this.context = context;
            this.progressDrawableResource = progressDrawableResource;
            // Rotates around the view's centre, since both pivots are 0.5 of the view's own size.
            refreshingAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            refreshingAnimation.setFillAfter(true);
            refreshingAnimation.setDuration(1000);
            // -1 is Animation.INFINITE. With a 1000 ms duration and a linear interpolator, this
            // gives a steady turn of one revolution per second.
            refreshingAnimation.setRepeatCount(-1);
            LinearInterpolator lir = new LinearInterpolator();
            refreshingAnimation.setInterpolator(lir);
        }

        /**
         * The only constructor that takes a theme and a layout id; canCancle keeps its default of
         * true.
         */
        public DefaultProgressDialog(Context context, int theme, int layoutId, int progressDrawableResource) {
            super(context, theme);
            this.layoutId = layoutId;
            this.context = context;
            this.progressDrawableResource = progressDrawableResource;
            refreshingAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            refreshingAnimation.setFillAfter(true);
            refreshingAnimation.setDuration(1000);
            refreshingAnimation.setRepeatCount(-1);
            LinearInterpolator lir = new LinearInterpolator();
            refreshingAnimation.setInterpolator(lir);
        }

        /**
         * The constructor the request helpers use, so they can make the dialog non-cancelable.
         */
        public DefaultProgressDialog(Context context, int progressDrawableResource, boolean canCancle) {
            super(context);
            this.context = context;
            this.progressDrawableResource = progressDrawableResource;
            this.canCancle = canCancle;
            refreshingAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            refreshingAnimation.setFillAfter(true);
            refreshingAnimation.setDuration(1000);
            refreshingAnimation.setRepeatCount(-1);
            LinearInterpolator lir = new LinearInterpolator();
            refreshingAnimation.setInterpolator(lir);
        }

        /**
         * Dialog calls onCreate once, on the first show, so everything set here is fixed from then
         * on.
         */
        @SuppressLint("NewApi")
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            if (layoutId != 0) {
                setContentView(layoutId);
            }
            // The same flag controls both back-button and outside-touch cancelling.
            setCanceledOnTouchOutside(canCancle);
            setCancelable(canCancle);

            ProgressBar bar;

            if (context != null) {
                bar = new ProgressBar(context);
            } else {
                bar = new ProgressBar(getContext());
            }
            // Zero selects the built-in look: a 200x200 black bitmap from
            // PictureUtils.createRadiusBitmap, with radius argument 20, as background and 70 px
            // padding, and no rotation animation.
            if (progressDrawableResource == 0) {   //大圆角矩形背景的等待窗口
                bar.setPadding(70, 70, 70, 70);
                Bitmap bitmap = PictureUtils.createRadiusBitmap(200, 200, 20, Color.BLACK);   //生成圆角矩形效果
                Drawable d = new BitmapDrawable(context.getResources(), bitmap);
                bar.setBackgroundDrawable(d);
            } else { //默认风格等待窗口
                // A non-zero resource becomes the indeterminate drawable and is spun by
                // refreshingAnimation; the 70 px padding matches the other branch.
                Drawable dra = context.getResources().getDrawable(progressDrawableResource);
                bar.setIndeterminateDrawable(dra);
                bar.setPadding(70, 70, 70, 70);
                bar.startAnimation(refreshingAnimation);
            }

            setContentView(bar);
            // 找到最外层的父视图并设置背景色
            ViewParent current = bar.getParent();
            // Climbs parent links until one has no parent, then tints that root light gray if it
            // is a View. It does nothing if the bar has no parent.
            while (current != null) {
                ViewParent parent = current.getParent();
                if (parent != null) {
                    current = parent;
                } else {
                    if (current instanceof View) {
                        ((View) current).setBackgroundColor(Color.LTGRAY);
                    }
                    break;
                }
            }

            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // dimAmount 0 keeps the screen behind the dialog from darkening, while alpha 1 keeps
            // the dialog itself fully opaque.
            lp.alpha = 1.0f;
            lp.dimAmount = 0.0f;
            window.setAttributes(lp);
            // Makes the window's own background fully transparent, so only the bar and its
            // drawable show.
            window.getDecorView().getBackground().setAlpha(0);
        }

        /**
         * Must be called before the first show for the dialog to pick it up.
         */
        public void setCanCancle(boolean canCancle) {
            this.canCancle = canCancle;
        }
    }

    /**
     * Adds each request to the shared queue in argument order. Passing no requests does nothing.
     */
    public static void requestQueueAddRequest(Context context, MyJsonObjectRequest... myJsonObjectRequests) {
        for (MyJsonObjectRequest myJsonObjectRequest : myJsonObjectRequests)
            MySingleton.getInstance(context).addToRequestQueue(myJsonObjectRequest);
    }

    /**
     * Builds, logs and queues a POST at once, using the URL as given, with the same single
     * 50-second attempt as the builders above.
     */
    public static void postJsonObject(Context context, String url, JSONArray ja, final HttpPostCallBack callBack) {
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url, ja, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                DialogUtils.showDLog("#MyJsonObjectRequest#", jsonObject.toString());
                callBack.success(jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.error(volleyError);
            }
        });
        myJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0f));
        MySingleton.getInstance(context).addToRequestQueue(myJsonObjectRequest);
    }

    /**
     * Unlike the JSONArray overload, this one rewrites the URL through LoginUser.genSsoUrl and
     * sends a plain JsonObjectRequest.
     */
    public static void postJsonObject(Context context, String url, JSONObject jo, final HttpPostCallBack callBack) {
        String s = LoginUser.genSsoUrl(url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, s, jo, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                DialogUtils.showDLog("#MyJsonObjectRequest#", jsonObject.toString());
                callBack.success(jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.error(volleyError);
            }
        });
        // No retry policy is set here, so Volley's default policy applies.
        MySingleton.getInstance(context).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * 获取当前ip地址
     *
     * @param context
     * @return
     */
    public static String getLocalIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipInt = wifiInfo.getIpAddress();
        String ipLine = int2ip(ipInt);
        if (Utils.isEmpty(ipLine) || ipLine.equals("0.0.0.0")) {
            try {
                ipLine = GetIpAddress();
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
        return ipLine;
    }

    /**
     * 获取当前wifi名称
     *
     * @param mContext
     * @return
     */
    public static String getWifiName(Context mContext) {
        // Returns the current SSID without surrounding quotes, or a fixed not-connected message
        // when there is no BSSID.
        String ssId;
        WifiManager wifiMgr = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        wifiMgr.getWifiState();
        WifiInfo info = wifiMgr.getConnectionInfo();
        if (info.getBSSID() == null) {
            return "未连接wifi";
        } else {
            ssId = info != null ? info.getSSID() : null;
        }
        // Android reports a UTF-8 SSID wrapped in double quotes, so "\"Office\"" becomes Office.
        ssId = ssId.replace("\"", "");
        return ssId;
    }


    /**
     * Scans network interfaces for an IPv4 address. It returns "" if none qualifies or if the scan
     * throws.
     */
    public static String GetIpAddress() throws SocketException {
        String IPaddress = "";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                // Only interfaces named eth0 or wlan0 are considered, compared case-insensitively.
                if (intf.getName().toLowerCase().equals("eth0") || intf.getName().toLowerCase().equals("wlan0")) {
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        // Skips loopback, non-IPv4 and link-local addresses. Each match overwrites
                        // IPaddress, so the last qualifying address found wins.
                        if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress()) && !inetAddress.isLinkLocalAddress()) {
                            IPaddress = inetAddress.getHostAddress().toString();
                            if (IPaddress.contains("::"))
                                continue;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return IPaddress;
    }

    /**
     * 将int类型的IP转到xxx.xxx.xxx.xxx类型的IP
     * 注意返回的不再是int类型的整数了
     *
     * @param ipInt
     * @return
     */
    public static String int2ip(int ipInt) {
        // Android stores the address in little-endian order, so the lowest byte is the first
        // octet.
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }
}
