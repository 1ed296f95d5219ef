package eb.http.httpclient;

import static org.junit.Assert.assertEquals;

import eb.entity.ConstantEntity;
import eb.http.ResponseHeaderHandler;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

/** Servlet calls: a gzip reply is read, and the headers after the gzip marker (ebcache) still reach the handler. */
public class ApacheHttpClientTest {

    /** a header handler that records each header as key=value */
    private static ResponseHeaderHandler collectInto(final List<String> seen) {
        return new ResponseHeaderHandler() {
            @Override
            public void handleHeader(List headers) {
                for (Object o : headers) {
                    ConstantEntity ce = (ConstantEntity) o;
                    seen.add(ce.getStringKey() + "=" + ce.getMc());
                }
            }
        };
    }

    @Test
    public void gzipReplyAndLaterHeadersReachTheHandler() throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(new GZIPOutputStream(body));
        oos.writeObject("pong");
        oos.close();
        final byte[] reply = body.toByteArray();
        final ServerSocket ss = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread server = new Thread() {
            @Override
            public void run() {
                try (Socket s = ss.accept()) {
                    InputStream in = s.getInputStream();
                    // read the request head; the small body follows in the same buffer
                    int m = 0, c;
                    while (m < 4 && (c = in.read()) >= 0) m = (c == "\r\n\r\n".charAt(m)) ? m + 1 : (c == '\r' ? 1 : 0);
                    OutputStream out = s.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/x-java-serialized-object\r\n"
                            + "Dortavo-Content-Encoding: gzip\r\nebcache: CodeCache:9\r\nContent-Length: "
                            + reply.length + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
                    out.write(reply);
                    out.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        server.start();

        List<String> seen = new ArrayList<String>();
        ApacheHttpClient hc = new ApacheHttpClient();
        hc.setResponseHeaderHandler(collectInto(seen));
        Object result = hc.execServlet(new URL("http://127.0.0.1:" + ss.getLocalPort() + "/eb/x.eb"), "ping");
        server.join(5000);
        ss.close();

        assertEquals("pong", result);
        assertEquals(true, seen.contains("ebcache=CodeCache:9"));
    }

    /** the HttpURLConnection client sends the request object to the servlet address, reads the reply and hands on its headers */
    @Test
    public void urlConnectionSendsTheRequestObject() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/eb/echo.eb", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                InputStream in = ex.getRequestBody();
                String enc = ex.getRequestHeaders().getFirst("Dortavo-Client-Encoding");
                if (enc != null && enc.contains("gzip")) in = new GZIPInputStream(in);
                Object request;
                try {
                    request = new ObjectInputStream(in).readObject();
                } catch (ClassNotFoundException e) {
                    throw new IOException(e);
                }
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(reply);
                out.writeObject("echo:" + request);
                out.close();
                ex.getResponseHeaders().add("ebcache", "CodeCache:9");
                ex.sendResponseHeaders(200, reply.size());
                ex.getResponseBody().write(reply.toByteArray());
                ex.close();
            }
        });
        server.start();
        try {
            List<String> seen = new ArrayList<String>();
            ApacheHttpUrlConnection hc = new ApacheHttpUrlConnection();
            hc.setResponseHeaderHandler(collectInto(seen));
            Object result = hc.execServlet(
                    new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/eb/echo.eb"), "ping");
            assertEquals("echo:ping", result);
            assertEquals(true, seen.contains("Ebcache=CodeCache:9"));
        } finally {
            server.stop(0);
        }
    }
}
