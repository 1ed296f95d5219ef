/*
 * Stand-in (not part of the product): the PC server's HTTP side for the LAN discovery flow.
 * - POST/GET .../ping answers {"flag":true} (TestApi.pingPcServer).
 * - POST multipart/form-data with a part named "file" (screenshots, photos, whiteboard images,
 *   voice files uploaded through BaseApi.requestGsonObjectWithMultiPart) stores the file in the
 *   store directory and answers {"flag":true,"imageUrl":url,"voiceFileUrl":url}.
 * - GET /files/<name> serves a stored file.
 * Binds 127.0.0.1 only.
 */
package com.dortavo.zhkt.standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PcUploadHttpServer implements Closeable {

    private final HttpServer server;
    private final File storeDir;
    private final List<File> stored = Collections.synchronizedList(new ArrayList<File>());
    private final AtomicInteger counter = new AtomicInteger();

    public PcUploadHttpServer(int port, File storeDir) throws IOException {
        this.storeDir = storeDir;
        storeDir.mkdirs();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
    }

    public PcUploadHttpServer start() {
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Files stored so far, in arrival order. */
    public List<File> getStoredFiles() {
        synchronized (stored) {
            return new ArrayList<File>(stored);
        }
    }

    public void close() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        if (path.endsWith("ping")) {
            JsonObject result = new JsonObject();
            result.addProperty("flag", true);
            send(exchange, 200, "application/json", result.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/files/")) {
            File file = new File(storeDir, new File(path.substring("/files/".length())).getName());
            if (file.isFile()) {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if ("POST".equals(exchange.getRequestMethod()) && contentType != null
                && contentType.startsWith("multipart/form-data") && contentType.contains("boundary=")) {
            String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
            Part part = findFilePart(body, boundary);
            if (part != null) {
                String name = counter.incrementAndGet() + "_" + new File(part.fileName).getName();
                File file = new File(storeDir, name);
                Files.write(file.toPath(), part.data);
                stored.add(file);
                System.out.println("stored " + path + " -> " + file.getAbsolutePath() + " (" + part.data.length + " bytes)");
                String url = "http://" + exchange.getLocalAddress().getHostString() + ":" + getPort() + "/files/" + name;
                JsonObject result = new JsonObject();
                result.addProperty("flag", true);
                result.addProperty("imageUrl", url);
                result.addProperty("voiceFileUrl", url);
                send(exchange, 200, "application/json", result.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static class Part {
        String fileName;
        byte[] data;
    }

    /** The part named "file" of a multipart body, or null. */
    static Part findFilePart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int dataStart = indexOf(body, headerEnd, headersStart);
            if (dataStart < 0) {
                return null;
            }
            String headers = new String(body, headersStart, dataStart - headersStart, StandardCharsets.UTF_8);
            dataStart += headerEnd.length;
            int next = indexOf(body, delimiter, dataStart);
            if (next < 0) {
                return null;
            }
            if (headers.contains("name=\"file\"")) {
                Part part = new Part();
                int fn = headers.indexOf("filename=\"");
                part.fileName = fn < 0 ? "upload" : headers.substring(fn + 10, headers.indexOf('"', fn + 10));
                int dataEnd = next - 2; // CRLF before the delimiter
                byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
                System.arraycopy(body, dataStart, data, 0, data.length);
                part.data = data;
                return part;
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + (type.startsWith("application/json") ? "; charset=UTF-8" : ""));
        exchange.sendResponseHeaders(code, data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }
}
