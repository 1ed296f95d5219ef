package com.android.controls.allutils;

import android.app.Application;
import android.os.Looper;

import com.android.controls.http.HttpPostCallBack;
import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import eb.client.LoginUser;
import eb.user.User;
import eb.user.model.ClientUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpUtilsTest {
    private HttpServer server;
    private volatile String receivedBody;
    private volatile String receivedMethod;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/echo", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                receivedMethod = exchange.getRequestMethod();
                receivedBody = StreamUtils.InputStreamToString(exchange.getRequestBody(), Charset.forName("UTF-8"));
                String count;
                try {
                    count = String.valueOf(new JSONArray(receivedBody).length());
                } catch (Exception e) {
                    count = "-1";
                }
                reply(exchange, 200, "{\"result\":{\"code\":\"1\",\"count\":" + count + ",\"msg\":\"成功\"}}");
            }
        });
        server.createContext("/api/broken", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, 500, "{}");
            }
        });
        server.start();
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Posts through HttpUtils and waits (running the main looper) until a callback comes. */
    private Object[] post(String path, JSONArray body) throws InterruptedException {
        final Object[] outcome = new Object[2];
        HttpUtils.postJsonObject(RuntimeEnvironment.getApplication(), url(path), body, new HttpPostCallBack() {
            @Override
            public void success(JSONObject jsonObject) {
                outcome[0] = jsonObject;
            }

            @Override
            public void error(VolleyError error) {
                outcome[1] = error;
            }
        });
        long deadline = System.currentTimeMillis() + 10000;
        while (outcome[0] == null && outcome[1] == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome;
    }

    @Test
    public void postsJsonArrayAndHandsTheAnswerBack() throws Exception {
        JSONArray body = new JSONArray().put(new JSONObject().put("userid", "130101")).put("第二项");
        Object[] outcome = post("/api/echo", body);

        assertNull(outcome[1]);
        JSONObject answer = (JSONObject) outcome[0];
        assertNotNull(answer);
        assertEquals("POST", receivedMethod);
        assertEquals(body.toString(), receivedBody);
        assertEquals(2, answer.getJSONObject("result").getInt("count"));
        assertEquals("成功", answer.getJSONObject("result").getString("msg"));
    }

    /** 修改密码：登录用户的 id 与给出的原密码、新密码以表单发到给出的地址 */
    @Test
    public void changePasswordPostsTheLoggedInUsersForm() throws Exception {
        User user = new User();
        user.setUserid("XS0001");
        user.setToken("t1");
        ClientUser clientUser = new ClientUser();
        clientUser.setUser(user);
        LoginUser.user = clientUser;
        try {
            HttpUtils.postJson(RuntimeEnvironment.getApplication(), url("/api/echo"), "old1", "new2");
        } finally {
            LoginUser.user = null;
        }

        assertEquals("userid=XS0001&newPwd=new2&oldPwd=old1", receivedBody);
    }

    @Test
    public void serverErrorGoesToErrorCallback() throws Exception {
        Object[] outcome = post("/api/broken", new JSONArray());
        assertNull(outcome[0]);
        VolleyError error = (VolleyError) outcome[1];
        assertNotNull(error);
        assertEquals(500, error.networkResponse.statusCode);
    }
}
