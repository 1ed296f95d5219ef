package com.dortavo.zhkt.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN for the teacher's PC of the live class (the classroom server that commands the student
 * tablets). Not the real product: a plain program on loopback that lets the app's live-class code run.
 *
 * - TCP (default 50003): frames of int32 little-endian total length (header included), int32
 *   little-endian order, UTF-8 body. Answers the handshake (81 -> 82 {"mac","zwh"}; a name that is
 *   not on the class list, when one is given, gets the mac "非本班学生"), the state query 3 (replies
 *   with the current state order, 60 when idle), quick answer 1 (first one wins: 2 with the name to
 *   everybody), 72 (last pushed topics), 78 (79 with the marks given to that student), 96 (97 with the
 *   stored answers, empty when none). Prints and records what each student sends (2 answers, 73 marks,
 *   77 discussion photo, 94 strokes); pictures are written into the HTTP folder.
 * - HTTP (default 50004): GET /smarkclass/FILE from the data folder (topic and answer images).
 * - Orders to send come from the console or a script file, one a line:
 *     ORDER [BODY]          send to all students (BODY may be @file to read it from a file)
 *     to NAME ORDER [BODY]  send to one student
 *     sleep MS | students | answers | quit
 *
 * Start: java -cp CLASSPATH com.dortavo.zhkt.standin.TeacherMachine [--port 50003] [--http 50004]
 *        [--dir smarkclass] [--student NAME:ZWH[:MAC]]... [--script FILE]
 */
public class TeacherMachine {
    public static final String NOT_IN_CLASS = "非本班学生";

    /** 一个已连接的学生 */
    public class Student {
        final Socket socket;
        final OutputStream out;
        volatile String name = "";
        volatile String zwh = "";

        Student(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        public String getName() {
            return name;
        }

        public void send(int order, String body) throws IOException {
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            byte[] frame = new byte[bytes.length + 8];
            putInt(frame, 0, frame.length);
            putInt(frame, 4, order);
            System.arraycopy(bytes, 0, frame, 8, bytes.length);
            synchronized (out) {
                out.write(frame);
                out.flush();
            }
        }
    }

    /** 收到的一条学生消息 */
    public static class Received {
        public final String student;
        public final int order;
        public final String body;

        Received(String student, int order, String body) {
            this.student = student;
            this.order = order;
            this.body = body;
        }
    }

    private final Map<String, String[]> roster = new LinkedHashMap<>(); // 姓名 -> {座位号, mac}
    private final List<Student> students = new CopyOnWriteArrayList<>();
    private final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());
    private final Map<String, JsonArray> answersByName = new LinkedHashMap<>();
    private final Map<String, JsonArray> marksByName = new LinkedHashMap<>();
    private final Map<String, String> markerByName = new LinkedHashMap<>();
    private final File dir;
    private final Gson gson = new Gson();
    private ServerSocket serverSocket;
    private HttpServer httpServer;
    private volatile int stateOrder = 60;
    private volatile String stateBody = "";
    private volatile String topics = null;
    private volatile int topicsOrder = 0;
    private volatile String quickWinner = null;
    private volatile boolean running = true;
    private int nextZwh = 1;

    public TeacherMachine(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    /** 班级名单：给出后，名单外的学生会被拒绝 */
    public synchronized void addStudent(String name, String zwh, String mac) {
        roster.put(name, new String[]{zwh, mac});
    }

    public void start(int tcpPort, int httpPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        serverSocket = new ServerSocket(tcpPort, 50, loopback);
        httpServer = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        httpServer.createContext("/smarkclass/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring("/smarkclass/".length());
                File file = new File(dir, new File(name).getName());
                if (!file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] bytes = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "image/jpeg");
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
        httpServer.start();
        Thread acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    try {
                        final Student student = new Student(serverSocket.accept());
                        students.add(student);
                        Thread reader = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                read(student);
                            }
                        }, "teacher-student");
                        reader.setDaemon(true);
                        reader.start();
                    } catch (IOException e) {
                        break;
                    }
                }
            }
        }, "teacher-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
        log("教师机已启动 TCP " + getTcpPort() + "，HTTP " + getHttpPort() + " /smarkclass/ -> " + dir.getAbsolutePath());
    }

    public int getTcpPort() {
        return serverSocket.getLocalPort();
    }

    public int getHttpPort() {
        return httpServer.getAddress().getPort();
    }

    public List<Student> getStudents() {
        return students;
    }

    /** 学生发来的所有消息（心跳除外） */
    public List<Received> getReceived() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        try {
            serverSocket.close();
        } catch (IOException e) {
        }
        for (Student student : students) {
            try {
                student.socket.close();
            } catch (IOException e) {
            }
        }
        httpServer.stop(0);
    }

    private void read(Student student) {
        try {
            DataInputStream in = new DataInputStream(student.socket.getInputStream());
            byte[] header = new byte[8];
            while (true) {
                in.readFully(header);
                int length = getInt(header, 0);
                int order = getInt(header, 4);
                if (length < 8) {
                    throw new IOException("数据包长度错误:" + length);
                }
                byte[] body = new byte[length - 8];
                in.readFully(body);
                handle(student, order, new String(body, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            log("学生断开：" + student.name);
        } finally {
            students.remove(student);
            try {
                student.socket.close();
            } catch (IOException e) {
            }
        }
    }

    private void handle(Student student, int order, String body) throws IOException {
        if (order == 4) { // 心跳
            return;
        }
        received.add(new Received(student.name, order, body));
        switch (order) {
            case 81: { // 获取 mac 和座位号
                student.name = body;
                String[] info;
                synchronized (this) {
                    info = roster.get(body);
                    if (info == null && roster.isEmpty()) {
                        info = new String[]{String.valueOf(nextZwh++), ""};
                    }
                }
                JsonObject reply = new JsonObject();
                if (info == null) {
                    reply.addProperty("mac", NOT_IN_CLASS);
                    reply.addProperty("zwh", "");
                    log(body + " 不在本班名单，已拒绝");
                } else {
                    student.zwh = info[0];
                    reply.addProperty("mac", info[1] == null || info[1].isEmpty() ? "AA-BB-CC-DD-EE-" + String.format("%02d", Integer.parseInt(info[0]) % 100) : info[1]);
                    reply.addProperty("zwh", info[0]);
                    log(body + " 已连接，座位号 " + info[0]);
                }
                student.send(82, reply.toString());
                break;
            }
            case 3: // 查询当前状态
                student.send(stateOrder, stateBody);
                break;
            case 1: { // 抢答
                log("抢答：" + body);
                boolean won = false;
                synchronized (this) {
                    if (quickWinner == null) {
                        quickWinner = body;
                        won = true;
                    }
                }
                if (won) {
                    log("抢答成功：" + body);
                    sendAll(2, body);
                }
                break;
            }
            case 2: { // 答案
                JsonObject answers = JsonParser.parseString(body).getAsJsonObject();
                String name = answers.has("studentName") ? answers.get("studentName").getAsString() : student.name;
                JsonArray stored = new JsonArray();
                StringBuilder sb = new StringBuilder("答案 " + name + "：");
                for (JsonElement element : answers.getAsJsonArray("answerInfo")) {
                    JsonObject info = element.getAsJsonObject();
                    String index = info.get("index").getAsString();
                    String picture = info.has("picture") ? info.get("picture").getAsString() : "";
                    String answer = info.has("answer") ? info.get("answer").getAsString() : "";
                    JsonObject item = new JsonObject();
                    item.addProperty("index", index);
                    item.addProperty("answer", answer);
                    if (!picture.isEmpty()) {
                        String file = "answer_" + student.zwh + "_" + index + ".jpg";
                        write(file, picture);
                        item.addProperty("picture", file);
                        sb.append(" 第").append(index).append("题[图片 ").append(file).append("]");
                    } else {
                        item.addProperty("picture", "");
                        sb.append(" 第").append(index).append("题[").append(answer).append("]");
                    }
                    stored.add(item);
                }
                synchronized (answersByName) {
                    answersByName.put(name, stored);
                }
                log(sb.toString());
                break;
            }
            case 96: { // 已提交的答案
                JsonArray stored;
                synchronized (answersByName) {
                    stored = answersByName.get(body);
                }
                student.send(97, stored == null ? "" : stored.toString());
                break;
            }
            case 72: // 获取题目
                if (topics != null) {
                    student.send(topicsOrder, topics);
                }
                break;
            case 73: { // 互批结果
                JsonObject mark = JsonParser.parseString(body).getAsJsonObject();
                String zwh = mark.get("zwh").getAsString();
                String index = mark.get("index").getAsString();
                int score = mark.get("score").getAsInt();
                String marked = nameOfZwh(zwh);
                String file = "mark_" + zwh + "_" + index + ".jpg";
                if (mark.has("picture")) {
                    write(file, mark.get("picture").getAsString());
                }
                JsonObject item = new JsonObject();
                item.addProperty("index", index);
                item.addProperty("score", score);
                item.addProperty("filePath", file);
                synchronized (marksByName) {
                    JsonArray list = marksByName.get(marked);
                    if (list == null) {
                        list = new JsonArray();
                        marksByName.put(marked, list);
                    }
                    list.add(item);
                    markerByName.put(marked, student.name);
                }
                log("批改 " + student.name + " -> " + marked + "（" + zwh + "号）第" + index + "题：" + score + "分");
                break;
            }
            case 78: { // 我的得分
                JsonObject info = new JsonObject();
                info.addProperty("studentName", body);
                synchronized (marksByName) {
                    info.addProperty("nameForPG", markerByName.containsKey(body) ? markerByName.get(body) : "");
                    info.add("markDataList", marksByName.containsKey(body) ? marksByName.get(body) : new JsonArray());
                }
                student.send(79, info.toString());
                break;
            }
            case 77: { // 讨论结果照片
                JsonObject result = JsonParser.parseString(body).getAsJsonObject();
                String file = "discuss_" + result.get("teamId").getAsString() + ".jpg";
                write(file, result.get("img").getAsString());
                log("讨论结果 " + student.name + "（小组 " + result.get("teamId").getAsString() + "）：" + file);
                break;
            }
            case 94: // 笔迹
                log("笔迹 " + student.name + "：" + body);
                break;
            default:
                log("收到 " + student.name + " 指令" + order + "：" + body);
                break;
        }
    }

    private String nameOfZwh(String zwh) {
        String plain = zwh.replace("号", "");
        for (Student student : students) {
            if (plain.equals(student.zwh)) {
                return student.name;
            }
        }
        synchronized (this) {
            for (Map.Entry<String, String[]> entry : roster.entrySet()) {
                if (plain.equals(entry.getValue()[0])) {
                    return entry.getKey();
                }
            }
        }
        return zwh;
    }

    private void write(String file, String base64) throws IOException {
        FileOutputStream out = new FileOutputStream(new File(dir, file));
        try {
            out.write(Base64.getMimeDecoder().decode(base64));
        } finally {
            out.close();
        }
    }

    /** 发给所有学生，并记下当前状态（后连上的学生查询3时收到） */
    public void sendAll(int order, String body) throws IOException {
        remember(order, body);
        for (Student student : students) {
            if (!student.name.isEmpty()) {
                student.send(order, body);
            }
        }
    }

    public void sendTo(String name, int order, String body) throws IOException {
        remember(order, body);
        for (Student student : students) {
            if (student.name.equals(name)) {
                student.send(order, body);
            }
        }
    }

    private void remember(int order, String body) {
        switch (order) {
            case 1:
                quickWinner = null;
                stateOrder = order;
                stateBody = body;
                break;
            case 5:
            case 84:
            case 90:
                topics = body;
                topicsOrder = order;
                stateOrder = order;
                stateBody = body;
                break;
            case 4:
            case 76:
            case 83:
            case 89:
                stateOrder = order;
                stateBody = body;
                break;
            case 3:
            case 6:
            case 60:
            case 77:
                stateOrder = 60;
                stateBody = "";
                break;
        }
    }

    /** 执行一行命令（控制台或脚本） */
    public void command(String line) throws Exception {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        String[] parts = line.split("\\s+", 2);
        String rest = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "quit":
                stop();
                return;
            case "sleep":
                Thread.sleep(Long.parseLong(rest.trim()));
                return;
            case "students":
                for (Student student : students) {
                    log(student.name + " " + student.zwh + "号 " + student.socket.getRemoteSocketAddress());
                }
                return;
            case "answers":
                synchronized (answersByName) {
                    log(gson.toJson(answersByName));
                }
                return;
            case "to": {
                String[] p = rest.split("\\s+", 3);
                sendTo(p[0], Integer.parseInt(p[1]), body(p.length > 2 ? p[2] : ""));
                return;
            }
            default:
                sendAll(Integer.parseInt(parts[0]), body(rest));
        }
    }

    private String body(String text) throws IOException {
        if (text.startsWith("@")) {
            return new String(Files.readAllBytes(new File(text.substring(1)).toPath()), StandardCharsets.UTF_8).trim();
        }
        return text;
    }

    private static void log(String text) {
        System.out.println("[教师机] " + text);
    }

    private static void putInt(byte[] bytes, int offset, int value) {
        bytes[offset] = (byte) (value & 0xFF);
        bytes[offset + 1] = (byte) ((value >> 8) & 0xFF);
        bytes[offset + 2] = (byte) ((value >> 16) & 0xFF);
        bytes[offset + 3] = (byte) ((value >> 24) & 0xFF);
    }

    private static int getInt(byte[] bytes, int offset) {
        return (bytes[offset] & 0xFF) | ((bytes[offset + 1] & 0xFF) << 8) | ((bytes[offset + 2] & 0xFF) << 16) | ((bytes[offset + 3] & 0xFF) << 24);
    }

    public static void main(String[] args) throws Exception {
        int port = 50003;
        int http = 50004;
        File dir = new File("smarkclass");
        String script = null;
        List<String[]> roster = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--port":
                    port = Integer.parseInt(args[++i]);
                    break;
                case "--http":
                    http = Integer.parseInt(args[++i]);
                    break;
                case "--dir":
                    dir = new File(args[++i]);
                    break;
                case "--script":
                    script = args[++i];
                    break;
                case "--student":
                    roster.add(args[++i].split(":", 3));
                    break;
            }
        }
        TeacherMachine machine = new TeacherMachine(dir);
        for (String[] s : roster) {
            machine.addStudent(s[0], s.length > 1 ? s[1] : String.valueOf(roster.indexOf(s) + 1), s.length > 2 ? s[2] : "");
        }
        machine.start(port, http);
        InputStream input = script != null ? new FileInputStream(script) : System.in;
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
        String line;
        while (machine.running && (line = reader.readLine()) != null) {
            try {
                machine.command(line);
            } catch (Exception e) {
                log("命令出错：" + e);
            }
        }
        if (script != null) {
            // 脚本执行完后继续运行，接收学生消息，直到进程被结束
            Thread.sleep(Long.MAX_VALUE);
        }
        machine.stop();
    }
}
