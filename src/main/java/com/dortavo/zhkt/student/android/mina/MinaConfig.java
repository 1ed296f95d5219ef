/*
 * Event codes that MinaManager and TcpClient put in ReceiveEvent to report connect, reconnect and
 * read results to subscribers.
 */
package com.dortavo.zhkt.student.android.mina;

public class MinaConfig {
	public static final int CONNECT_SUCCESS = 0; // 第一次连接成功
	public static final int CONNECT_ERROR = 1; // 第一次连接失败
	
	public static final int SERVER_ERROR = 3; // 读取服务器信息发生错误
	
	public static final int RECONNECT_SUCCESS = 4; // 重连成功
	public static final int RECONNECT_ERROR = 5; // 重连失败，所有重连都失败之后才提示
	public static final int RECONNECTING = 6; // 正在进行第几次重连

}
