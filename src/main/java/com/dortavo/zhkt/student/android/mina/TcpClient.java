/*
 * Runs a blocking-socket client on its own thread, using the same frame format as MinaManager. run
 * connects and reports CONNECT_SUCCESS or CONNECT_ERROR. It then reads into a 1 MiB buffer, turns
 * every complete frame into a ReceiveEvent and moves any partial frame to the front before the
 * next read. It loops until closeSelf clears isRun or an error occurs, then closes the streams and
 * socket. send frames the data and writes it from a new thread on each call.
 */
package com.dortavo.zhkt.student.android.mina;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.greenrobot.eventbus.EventBus;

/**
 * TCP管理类
 */
public class TcpClient extends Thread {
	private boolean isRun = true;
	private Socket socket = null;
	private OutputStream outputStream;
	private InputStream inputStream;
	private DataInputStream dataInputStream;
	private byte[] buff = new byte[1472 ];
	/**
	 * The number of leftover bytes at the front of data, which is also the offset where the next
	 * read stores new bytes.
	 */
	private int startPos = 0;
	private String serverIP;
	private int serverPort;
	/**
	 * Accumulates received bytes; a length larger than its 1,048,576 bytes is rejected as invalid.
	 */
	private byte[] data = new byte[1048576];
	private String rcvMsg;
	/**
	 * Held for a whole frame so concurrent send threads do not interleave chunks of different
	 * frames; the order between frames is not fixed.
	 */
	private final Object sendLock = new Object();

	public TcpClient(String ip, int port) {
		this.serverIP = ip;
		this.serverPort = port;
		this.setPriority(Thread.MAX_PRIORITY);
	}

	@Override
	public void run() {
		try {// 连接服务器
			socket = new Socket(serverIP, serverPort);
			socket.setTcpNoDelay(true); // 禁用Nagle算法，减少发送延迟
			// Reads give up after 60 s with SocketTimeoutException, which the loop ignores, so on
			// a quiet line closeSelf is noticed within about a minute.
			socket.setSoTimeout(60000); // 超时时间60秒
			
			outputStream = socket.getOutputStream();
			inputStream = socket.getInputStream();
			dataInputStream = new DataInputStream(inputStream);
			ReceiveEvent event = new ReceiveEvent(MinaConfig.CONNECT_SUCCESS, "");
			EventBus.getDefault().post(event); // 通知UI连接成功
		} catch (Exception e) { // 连接失败
			ReceiveEvent event = new ReceiveEvent(MinaConfig.CONNECT_ERROR, e.toString());
			EventBus.getDefault().post(event);
			return;
		}

		try {
			int hasRecvAllCount = 0; // 缓冲区中已有的总字节数量
			data = new byte[1048576];
			while (isRun) {
				try {
					int count = inputStream.read(data, startPos, data.length-startPos);
					if (count == 0) { // 没有数据
						continue;
					}
					hasRecvAllCount += count;
					int allLength; // 当前解析到的位置
					int allRecvLength = 0; // 当前数据包的总长度
					// allLength is the start of the current frame; a frame is tried only when more
					// than 4 bytes lie past that start.
					for (allLength=0;(allLength+4)<hasRecvAllCount;allLength+=allRecvLength){
						byte[] tempLengthByte = new byte[4]; // 先读到长度
						System.arraycopy(data, allLength, tempLengthByte, 0, tempLengthByte.length);
						allRecvLength = bytesToInt(tempLengthByte, 0); // 解析数据总长度
						if (allRecvLength < 8 || allRecvLength > data.length) { // 数据包长度不合法
							throw new IOException("数据包长度错误:" + allRecvLength);
						}
						
						// A frame not yet fully received stops the scan with allLength at its
						// start, so it is kept for the next read.
						if (allRecvLength > (hasRecvAllCount-allLength)) {
							break;
						}
						
						// Drops the length field, so allRecvBuff holds the order and then the
						// body.
						byte[] allRecvBuff = new byte[allRecvLength-4]; // 减去长度
						
						System.arraycopy(data, allLength+4, allRecvBuff, 0, allRecvLength-4);
						
						// 解析数据
						byte[] orderByte = new byte[4]; 
						System.arraycopy(allRecvBuff, 0, orderByte, 0, orderByte.length);
						int order = bytesToInt(orderByte, 0);
						
						if (allRecvBuff.length > 4) { // 查看是否还有消息message
							byte[] rcvMsgByte = new byte[allRecvBuff.length - 4];
							System.arraycopy(allRecvBuff, 4, rcvMsgByte, 0, rcvMsgByte.length);
							// rcvMsg is a field; a frame with no body sets it to empty below.
							rcvMsg = new String(rcvMsgByte, "utf-8");
						} else {
							rcvMsg = "";
						}
						
						ReceiveEvent event = new ReceiveEvent(2, rcvMsg);
						event.setOrder(order);
						event.setOrderMessage(rcvMsg);
						EventBus.getDefault().post(event); // 通知UI
					}
					
					// 有粘包 获得未接收完的数据
					byte[] recvBuff = new byte[hasRecvAllCount-allLength]; // 未接收完的数据
					// Moves the unparsed tail to the front. Example: 20 bytes are held, a 14-byte
					// frame is decoded, and 6 bytes of a 10-byte frame follow. allLength is then
					// 14, the 6 bytes move to the front, and startPos and hasRecvAllCount both
					// become 6.
					System.arraycopy(data, allLength, recvBuff, 0 , recvBuff.length);
					System.arraycopy(recvBuff, 0, data, 0, recvBuff.length);
					startPos = recvBuff.length; 
					hasRecvAllCount -= allLength;
						
				} catch (SocketTimeoutException e) {
				} catch (Exception e) {
					// Any other failure, including a bad length, reports SERVER_ERROR and leaves
					// the loop, which then closes the socket.
					ReceiveEvent event = new ReceiveEvent(MinaConfig.SERVER_ERROR, e.toString());
					EventBus.getDefault().post(event); // 通知UI
					break;
				}
				try {
					// An interrupt here only skips ahead to the next loop test.
					this.sleep(50); // 休眠50毫秒
				} catch (Exception e) {
					continue;
				}
			}
			
			// Reached after closeSelf or an error; a failure while closing posts CONNECT_ERROR
			// from the outer catch.
			if (outputStream != null) {
				outputStream.close();
			}
			if (inputStream != null) {
				inputStream.close();
			}
			if (dataInputStream != null) {
				dataInputStream.close();
			}
			if (socket != null) {
				socket.close();
			}
			
		} catch (Exception e) {
			ReceiveEvent event = new ReceiveEvent(MinaConfig.CONNECT_ERROR, e.toString());
			EventBus.getDefault().post(event); // 通知UI
		}
	}

	/**
	 * 发送数据
	 */
	public void send(final int order, final byte[] buf) {
		Thread thread = new Thread(new Runnable() { // 创建线程发送数据
			@Override
			public void run() {
				try { // 往socket写数据，前四个字节设置长度，再四个字节设置指令，后面设置消息
					// Same frame layout as MinaManager.send: the length counts the 8 header bytes
					// plus the body.
					byte[] allLengthBuffer = intToBytes(buf.length + 8);
					byte[] orderBuffer = intToBytes(order);
					byte[] allMessage = new byte[buf.length + 8]; // 数据总长度
					System.arraycopy(allLengthBuffer, 0, allMessage, 0, 4);
					System.arraycopy(orderBuffer, 0, allMessage, 4, 4);
					System.arraycopy(buf, 0, allMessage, 8, buf.length);
					if (allMessage.length < 8) { // 如果数据长度太短，直接return
						return;
					}
					
					synchronized (sendLock) {
					int currentStartPos = 0; // 开始写数据的位置
					int allLength = allMessage.length; // 总长度
					// Example: a 3000-byte frame goes out as 1472, 1472 and 56 bytes.
					int number = 1472; // 每一次循环写的数据长度
					while (currentStartPos < allLength) { // 写数据，每次1472个字节
						if (currentStartPos + number > allLength) { // 不够1472字节写的时候
							outputStream.write(allMessage, currentStartPos, allLength - currentStartPos);
							break;
						}
						outputStream.write(allMessage, currentStartPos, number);
						currentStartPos += number; // 重新设置开始写数据位置
					}
					}
				} catch (IOException e) {
					// An IOException posts a ReceiveEvent with code 4 and the exception text; any
					// other exception ends this thread silently.
					ReceiveEvent event = new ReceiveEvent(4, e.toString());
					EventBus.getDefault().post(event); // 通知UI
				} catch (Exception e) {}
			}
		});
		thread.start();
	}

	/**
	 * 关闭本线程
	 */
	public void closeSelf() {
		// Only stops the read loop at its next check; it does not close the socket, so a blocked
		// read finishes first.
		isRun = false;
	}
	
	/**
	 * byte转int
	 */
	public static int bytesToInt(byte[] src, int offset) {  
        return (src[offset] & 0xFF) | ((src[offset+1] & 0xFF)<<8) | ((src[offset+2] & 0xFF)<<16) | ((src[offset+3] & 0xFF)<<24);
    }
    
    /** 
     * 转换int为byte数组,int占4byte,LITTLE_ENDIAN小端模式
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
