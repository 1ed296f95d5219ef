package cn.renrador.filepersistent;

import android.app.Application;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Upload through FileManager and qiniu's client to a loopback HTTP server that stands in for the
 * upload host (qiniu's client reaches it as its HTTP proxy).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class FileManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    /**
     * The JVM-wide proxy selector in place before the test, kept so tearDown can put it back.
     * Otherwise later tests in the same JVM would still route through a stopped server.
     */
    private ProxySelector defaultSelector;
    /**
     * Both fields are volatile because the handler writes them on the server's thread and the test
     * thread reads them.
     */
    private volatile String requestLine;
    private volatile String body;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requestLine = exchange.getRequestMethod() + " " + exchange.getRequestURI();
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                InputStream in = exchange.getRequestBody();
                byte[] chunk = new byte[4096];
                int len;
                // read returns -1 at end of stream and, with a non-empty buffer, at least 1
                // otherwise, so "> 0" stops only at the end.
                while ((len = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, len);
                }
                // ISO-8859-1 maps every byte to exactly one char, so a body of any encoding turns
                // into a String without failing and its ASCII parts can be searched with contains.
                body = new String(buffer.toByteArray(), StandardCharsets.ISO_8859_1);
                byte[] reply = "{\"hash\":\"Fh8xVqod2MQ1mocfI4S4KpRL6D98\",\"key\":\"notes/a.txt\"}".getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.getResponseHeaders().add("X-Reqid", "loopback-1");
                // The declared length must equal the bytes written next, or the exchange is cut
                // short or left hanging.
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        server.start();
        final InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
        defaultSelector = ProxySelector.getDefault();
        // Every URI, whatever its host, goes through the loopback server as an HTTP proxy, so
        // qiniu's client never resolves or reaches a real upload host. connectFailed is left empty
        // on purpose.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, address));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    @After
    public void tearDown() {
        // Restore the selector before stopping the server so no request in between can pick up the
        // stale proxy.
        ProxySelector.setDefault(defaultSelector);
        server.stop(0);
    }

    @Test
    public void uploadFileReachesTheUploadHost() throws Exception {
        File file = tmp.newFile("a.txt");
        Files.write(file.toPath(), "hello board".getBytes(StandardCharsets.UTF_8));
        // The upload body is later checked to contain this exact token.
        String token = new TokenGenerator.Builder("test-ak", "test-sk").build().getToken(Bucket.BUCKET_FILE, "notes/a.txt");
        // One-element arrays let the anonymous callback hand its results back to the test.
        final ResponseInfo[] result = new ResponseInfo[1];
        final JSONObject[] response = new JSONObject[1];

        new FileManager.Builder().build().uploadFile(file, "notes/a.txt", token, new UpLoadCallback() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                result[0] = info;
                response[0] = res;
            }
        });

        // Poll for up to 10 seconds. Robolectric runs work queued on the main looper only when
        // told to, so each pass advances it by 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null) {
            assertTrue("no upload result", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        assertTrue(String.valueOf(result[0]), result[0].isOK());
        assertEquals("notes/a.txt", response[0].getString("key"));
        assertNotNull(requestLine);
        // Through an HTTP proxy the request line carries the full target URI, so only its method
        // is checked.
        assertTrue(requestLine, requestLine.startsWith("POST "));
        assertTrue(body.contains("hello board"));
        assertTrue(body.contains(token));
    }
}
