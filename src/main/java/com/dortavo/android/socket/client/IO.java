package com.dortavo.android.socket.client;

import java.net.URISyntaxException;

/**
 * SocketIO 客户端工厂,由 io.socket.client.IO 创建连接并包装为带超时回执的 Socket
 */
public class IO {

    /**
     * 连接参数(timeout、reconnection、reconnectionDelay、reconnectionDelayMax 等)
     */
    public static class Options extends io.socket.client.IO.Options {
    }

    /**
     * Throws URISyntaxException for a malformed uri. opts are passed unchanged to io.socket.
     */
    public static Socket socket(String uri, Options opts) throws URISyntaxException {
        return new Socket(io.socket.client.IO.socket(uri, opts));
    }
}
