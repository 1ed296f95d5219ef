package com.dortavo.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dortavo.android.http.HttpResponse;
import com.dortavo.android.volley.VolleyManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * BaseApi's Gson form POST and multipart upload through Volley against a loopback HTTP server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseApiTest {

    /**
     * Gson fills these fields by name from the reply JSON. The default reply has code 0.
     */
    static class UploadReply {
        String imageUrl;
        int code;
    }

    private ServerSocket server;
    /**
     * The server thread adds to this list while the test thread reads it.
     */
    private final List<String> bodies = Collections.synchronizedList(new ArrayList<String>());
    /**
     * The test thread sets status and reply, and the server thread reads them once for each
     * connection.
     */
    private volatile int status = 200;
    private volatile String reply = "{\"imageUrl\":\"http://127.0.0.1/p/1.jpg\",\"code\":0}";

    @Before
    public void startServer() throws IOException {
        // This test's request queue. stopServer stops it and sets sRequestQueue back to null.
        VolleyManager.init(RuntimeEnvironment.getApplication());
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(new Runnable() {
            public void run() {
                // Connections are served one at a time. Once close() runs, accept throws and the
                // loop ends.
                while (!server.isClosed()) {
                    try {
                        Socket socket = server.accept();
                        try {
                            answer(socket);
                        } finally {
                            socket.close();
                        }
                    } catch (IOException e) {
                        // closed
                    }
                }
            }
        });
        // As a daemon, the thread blocked in accept never keeps the JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws IOException {
        server.close();
        VolleyManager.getRequestQueue().stop();
        VolleyManager.sRequestQueue = null;
    }

    /**
     * A minimal HTTP/1.1 exchange. Headers are read up to the blank line and the body by
     * Content-Length only, with no chunked encoding. The reply is then sent with the current
     * status and Connection: close.
     */
    private void answer(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        int length = 0;
        String line;
        while ((line = readLine(in)).length() > 0) {
            if (line.toLowerCase().startsWith("content-length:")) {
                // 15 is the length of "content-length:".
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        byte[] body = new byte[length];
        // read may return fewer bytes than asked for, so this loops until the whole body is in. It
        // stops early at end of stream.
        for (int off = 0, n; off < length && (n = in.read(body, off, length - off)) > 0; off += n) {
        }
        bodies.add(new String(body, "UTF-8"));
        byte[] bytes = reply.getBytes("UTF-8");
        OutputStream out = socket.getOutputStream();
        // The reason phrase is arbitrary. Content-Length counts UTF-8 bytes, not chars: "上传目录不存在"
        // is 7 chars but 21 bytes.
        out.write(("HTTP/1.1 " + status + " X\r\nContent-Type: application/json; charset=UTF-8\r\nContent-Length: "
                + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
        out.write(bytes);
        out.flush();
    }

    /**
     * This reads up to LF and drops CR. At end of stream it returns "", which also ends the header
     * loop.
     */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getLocalPort() + path;
    }

    @Test
    public void postsTheFormAndParsesTheReplyWithGson() throws Exception {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("userid", "42");
        params.put("xm", "张三");
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The sync call blocks, so it runs off the main thread while the main looper delivers.
        Future<UploadReply> future = executor.submit(new Callable<UploadReply>() {
            public UploadReply call() throws Exception {
                return new BaseApi().requestGsonObjectSyncApi(url("/photo"), params, UploadReply.class);
            }
        });
        // The response is delivered on the main looper, so that looper is idled until the blocked
        // call returns.
        while (!future.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        UploadReply result = future.get();
        executor.shutdown();

        assertEquals("http://127.0.0.1/p/1.jpg", result.imageUrl);
        assertTrue(bodies.get(0).contains("userid=42"));
        // The form is URL-encoded as UTF-8: 张三 becomes the six bytes E5 BC A0 E4 B8 89.
        assertTrue(bodies.get(0).contains("xm=%E5%BC%A0%E4%B8%89"));
    }

    @Test
    public void uploadsAFileAsMultipart() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        FileOutputStream out = new FileOutputStream(file);
        out.write("PNGDATA".getBytes("UTF-8"));
        out.close();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", "42");
        final UploadReply[] result = new UploadReply[1];

        // Any error callback throws through FailingErrorListener, which fails the test inside
        // waitForMainLooper.
        new BaseApi().requestGsonObjectWithMultiPart(file.getAbsolutePath(), params, UploadReply.class, url("/upload"),
                new HttpResponse.Listener<UploadReply>() {
                    public void onResponse(UploadReply response) {
                        result[0] = response;
                    }
                }, new FailingErrorListener());
        waitForMainLooper(result);

        assertEquals(0, result[0].code);
        String body = bodies.get(0);
        assertTrue(body.contains("name=\"file\"; filename=\"shot.png\""));
        assertTrue(body.contains("PNGDATA"));
        assertTrue(body.contains("name=\"userid\""));
    }

    @Test
    public void serverErrorsReachTheErrorListenerWithTheirStatus() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.png");
        // An empty file is enough; this test checks only the status handling.
        new FileOutputStream(file).close();
        final HttpResponse.ResponseError[] error = new HttpResponse.ResponseError[1];
        HttpResponse.ErrorListener listener = new HttpResponse.ErrorListener() {
            public void onErrorResponse(HttpResponse.ResponseError e) {
                error[0] = e;
            }
        };

        // These are set before each request because the server reads them when a connection
        // arrives.
        status = 404;
        reply = "not found";
        // Null params and a null success listener are both accepted.
        new BaseApi().requestGsonObjectWithMultiPart(file.getAbsolutePath(), null, UploadReply.class, url("/x"),
                null, listener);
        waitForMainLooper(error);
        assertEquals(404, error[0].errorCode);
        // For 404 the message is a fixed text rather than the body. For 500 the body text is
        // passed through as msg.
        assertEquals("网络异常", error[0].msg);

        error[0] = null;
        status = 500;
        reply = "上传目录不存在";
        new BaseApi().requestGsonObjectWithMultiPart(file.getAbsolutePath(), null, UploadReply.class, url("/x"),
                null, listener);
        waitForMainLooper(error);
        assertEquals(500, error[0].errorCode);
        assertEquals("上传目录不存在", error[0].msg);
    }

    static class FailingErrorListener extends HttpResponse.ErrorListener {
        public void onErrorResponse(HttpResponse.ResponseError error) {
            throw new AssertionError(error.errorCode + " " + error.msg);
        }
    }

    /**
     * Polls for up to 10 s, idling the main looper on each round because listeners run there. A
     * non-null slot[0] ends the wait.
     */
    private static void waitForMainLooper(Object[] slot) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (slot[0] == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
