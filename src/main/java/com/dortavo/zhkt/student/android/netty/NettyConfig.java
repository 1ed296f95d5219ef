package com.dortavo.zhkt.student.android.netty;

/**
 * 自定义Netty常量类
 *
 */
public class NettyConfig {
    /**
     * netty链接成功
     */
    final public static int CONNECT_SUCCESS =0;
    /**
     * netty连接失败
     */
    final public static int CONNECT_ERROR =1;
    /**
     * netty服务端错误
     */
    final public static int SERVER_ERROR =3;
    /**
     * netty重连成功
     */
    final public static int RECONNECT_SUCCESS =4;

    /**
     * netty重连错误
     */
    final public static int RECONNECT_ERROR =5;


}
