/*
 * Stand-in for the BugHD crash-report server (a remote service), for runs and tests: a small HTTP server on
 * loopback (127.0.0.1, port 0 = any free port). It keeps the error reports posted to /api/errors (answering
 * {"id": n}), answers /api/apps/latest/{id} with the latest version set by setLatestVersion (or {} when none),
 * and accepts the other reports. Point the SDK at it with System property bughd.endpoint = getEndpoint().
 */
package im.fir.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BugHdStandInServer {

    private final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private volatile String latestVersion;
    private ServerSocket serverSocket;

    public void start() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        Socket socket = serverSocket.accept();
                        try {
                            handle(socket);
                        } finally {
                            socket.close();
                        }
                    } catch (IOException e) {
                        // closed
                    }
                }
            }
        }, "BugHdStandInServer");
        thread.setDaemon(true);
        thread.start();
    }

    public String getEndpoint() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort();
    }

    public void setLatestVersion(String version) {
        this.latestVersion = version;
    }

    /** 收到的错误报告(JSON) */
    public List<String> getReports() {
        return reports;
    }

    /** 收到的请求行 */
    public List<String> getRequests() {
        return requests;
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    private void handle(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        String requestLine = readLine(in);
        if (requestLine == null) {
            return;
        }
        int length = 0;
        String line;
        while ((line = readLine(in)) != null && line.length() > 0) {
            if (line.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        byte[] body = new byte[length];
        int off = 0;
        while (off < length) {
            int n = in.read(body, off, length - off);
            if (n < 0) {
                break;
            }
            off += n;
        }
        requests.add(requestLine);
        String path = requestLine.split(" ")[1];
        String answer;
        if (path.startsWith("/api/errors")) {
            reports.add(new String(body, 0, off, "UTF-8"));
            answer = "{\"id\":\"" + reports.size() + "\"}";
        } else if (path.startsWith("/api/apps/latest/")) {
            answer = latestVersion == null ? "{}" : "{\"version\":\"" + latestVersion + "\"}";
        } else {
            answer = "{\"ok\":true}";
        }
        byte[] bytes = answer.getBytes("UTF-8");
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=UTF-8\r\nContent-Length: "
                + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
        out.write(bytes);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return c == -1 && line.length() == 0 ? null : line.toString();
    }
}
