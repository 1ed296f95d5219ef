/*
 * Keeps one process-wide MINA client connection. connect builds an NIO connector with the
 * length-prefixed codec and MinaClientHandler, waits for the session, and starts a 10-second
 * heartbeat. It then blocks its calling thread until the session closes, calling reconnect after
 * each close. reconnect reuses the connector and replaces session, and send frames bytes onto
 * whatever session is current. closeSession stops the timer, marks the close as user-initiated and
 * disposes the connector. Results reach the UI only as ReceiveEvents on the default EventBus.
 */
package com.dortavo.zhkt.student.android.mina;

import android.util.Log;

import java.net.InetSocketAddress;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoConnector;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.greenrobot.eventbus.EventBus;

/**
 * mina管理类
 */
public class MinaManager {
	private static MinaManager mInstance = null;
	private IoSession session = null;
	private IoConnector connector = null;
	private Timer timer;
	private TimerTask timerTask;
	private String address;
	private int port;
	/**
	 * The thread waiting in connect's finally loop reads it while closeSession may run on another
	 * thread; connect clears it for each new connection.
	 */
	private volatile boolean closedByUser = false; // 主动断开（stopServer）后不再重连
	
	private MinaManager() {}
	
	public static MinaManager getInstance(){
		if (mInstance == null) {
			synchronized (MinaManager.class) {
				if (mInstance == null){
					mInstance = new MinaManager();
				}
			}
		}
		return mInstance;
	}
	
	/**
	 * 第一次连接mina服务器
	 * @param address
	 * @param port
	 */
	public void connect(String address, int port){
		this.address = address;
		this.port = port;
		closedByUser = false;
		// Each call gets a fresh connector; its default remote address lets reconnect call
		// connect() with no arguments.
		connector = new NioSocketConnector();
        connector.setConnectTimeoutMillis(5 * 1000); // 设置连接超时时间
     	// 设置编码过滤器
     	connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new MinaCodecFactory()));
     	connector.setHandler(new MinaClientHandler());
     	connector.setDefaultRemoteAddress(new InetSocketAddress(address, port));
     	
     	try {
     		ConnectFuture future = connector.connect(); // 连接  
     		future.awaitUninterruptibly(); // 等待连接创建完成  
			session = future.getSession(); // 获得session
			
			if (session != null && session.isConnected()) { // 判断是否连接成功
				ReceiveEvent event = new ReceiveEvent(MinaConfig.CONNECT_SUCCESS, "");
				EventBus.getDefault().post(event);// 通知UI连接成功
				
				timer = new Timer();
				timerTask = new TimerTask(){
					@Override
					public void run() {
						TcpOrderHelper.sendHeartbeat();
					}
				};
	    		// The heartbeat runs at once, then every 10 s on the timer thread; it keeps
	    		// running across drops, and send skips it while disconnected.
	    		timer.schedule(timerTask, 0, 1000 * 10);
			} 
		} catch (Exception e) {
			ReceiveEvent event = new ReceiveEvent(MinaConfig.CONNECT_ERROR, e.toString());
			EventBus.getDefault().post(event); // 通知UI连接失败
			return;
		}finally {
			// 等待Session关闭；断线后在本线程重连，重连成功则继续等待新的Session
			while (session != null) {
				IoSession closed = session;
				closed.getCloseFuture().awaitUninterruptibly();
				reconnect();
				// reconnect leaves session unchanged only when it returns early for closedByUser;
				// breaking here avoids spinning on a close future that is already done. A failed
				// reconnect sets session to null, and closeSession nulls it too, so the while test
				// ends the loop.
				if (session == closed) {
					break;
				}
			}
		}
	}
	
	/**
	 * 重新连接mina服务器
	 */
	public void reconnect() {
		if (closedByUser) {
			return;
		}
		try {
			boolean hasReconnectSuccess = false;
			int connectCount = 0;
			// Four attempts, counted 1 to 4, each after a 1.5 s pause; with the 5 s connect
			// timeout a full failure can take about 26 s.
			while (connectCount <= 3) {
				Thread.sleep(1500);
				connectCount++;
				ReceiveEvent reconnectinfEvent = new ReceiveEvent(MinaConfig.RECONNECTING, "正在进行第" + connectCount + "次重连");
				EventBus.getDefault().post(reconnectinfEvent); // 通知UI正在进行第几次重连
	    		ConnectFuture future = connector.connect(); // 连接  
	    		future.awaitUninterruptibly(); // 等待连接创建完成  
				// Checking isConnected first means a failed attempt just sets session to null and
				// the loop retries.
				session = future.isConnected() ? future.getSession() : null; // 获得session
				if (session != null && session.isConnected()) { // 判断是否连接成功
					ReceiveEvent event = new ReceiveEvent(MinaConfig.RECONNECT_SUCCESS, "重连成功");
					EventBus.getDefault().post(event); // 通知UI连接成功
					hasReconnectSuccess = true;
					break;
				}
				Log.i("mina", "第" + connectCount + "次重连失败");
			}
			if (!hasReconnectSuccess) {
				ReceiveEvent event = new ReceiveEvent(MinaConfig.RECONNECT_ERROR, "重连失败");
				EventBus.getDefault().post(event);
			}
		} catch (Exception e) {
			// Any exception, such as an interrupted sleep, ends the attempts with the same
			// RECONNECT_ERROR.
			ReceiveEvent event = new ReceiveEvent(MinaConfig.RECONNECT_ERROR, "重连失败");
			EventBus.getDefault().post(event);
		}
	}
	
	/**
	 * 发送数据
	 */
	public void send(int order, byte[] buf) {
		if (session != null && session.isConnected()) {
			// Frame layout: a 4-byte little-endian total length that includes the 8 header bytes,
			// a 4-byte order, then the body. For "online" (6 bytes) the length is 14, sent as 0E
			// 00 00 00. Nothing is written when no session is connected.
			byte[] allLengthBuffer = intToBytes(buf.length + 8);
			byte[] orderBuffer = intToBytes(order);
			byte[] allMessage = new byte[buf.length + 8];
			System.arraycopy(allLengthBuffer, 0, allMessage, 0, 4);
			System.arraycopy(orderBuffer, 0, allMessage, 4, 4);
			System.arraycopy(buf, 0, allMessage, 8, buf.length);
			session.write(allMessage);
		}
	}
	
	/**
	 * 关闭session
	 */
	public void closeSession(){
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (session != null && session.isConnected()){
			// It is set before close so that reconnect, woken in connect's loop, returns early; it
			// is set only when a connected session exists.
			closedByUser = true;
			session.close(true);
		}
		if (connector != null && !connector.isDisposed()){
			connector.dispose();
		}
		session=null;
		connector=null;
	}
	
	/**
	 * byte转int
	 */
	public static int bytesToInt(byte[] src, int offset) {  
        // Little-endian: the byte at offset is least significant, so {0x0E,0,0,0} gives 14; & 0xFF
        // stops negative bytes from sign-extending.
        return (src[offset] & 0xFF) | ((src[offset+1] & 0xFF)<<8) | ((src[offset+2] & 0xFF)<<16) | ((src[offset+3] & 0xFF)<<24);
    }
    
    /** 
     * 转换int为byte数组
     */  
    public static byte[] intToBytes(int value) {   
        byte[] src = new byte[4];
        src[3] = (byte) ((value >> 24) & 0xFF);  
        src[2] = (byte) ((value >> 16) & 0xFF);  
        src[1] = (byte) ((value >> 8) & 0xFF);    
        src[0] = (byte) (value & 0xFF);
        return src;
    } 

}
