/*
 * Splits the buffered byte stream into MinaMessage objects, using the frame layout
 * MinaManager.send writes: a 4-byte little-endian total length, a 4-byte order and a UTF-8 body.
 * CumulativeProtocolDecoder keeps unconsumed bytes and calls doDecode again while it returns true,
 * so each call consumes at most one frame.
 */
package com.dortavo.zhkt.student.android.mina;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

/**
 * 自定义数据解码器
 */
public class MinaMessageDecoder extends CumulativeProtocolDecoder {

	@Override
	public boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
		boolean hasMessage = false;
		if (in.remaining() >= 4) { // 读取并且解析数据，处理粘包问题，如果有粘包的，返回true，再次调用该方法
			byte[] lengthTempBuf = new byte[4];
			in.mark(); // 标记当前读指针位置
			in.get(lengthTempBuf, 0, 4); // 先读取四个字节，得到数据包长度
			
			int allLength = bytesToInt(lengthTempBuf, 0); // 获得数据长度allLength
			// Resetting undoes the length read, so an incomplete frame stays whole in the buffer
			// for a later call.
			in.reset(); // 恢复读指针从刚才标记的地方开始
			if (allLength < 8) { // 数据包长度至少包含长度和指令共8个字节，否则丢弃数据并断开
				in.position(in.limit());
				session.close(true);
				return false;
			}
			// Example: with 17 bytes buffered and a 14-byte frame first, 14 bytes are consumed and
			// 3 remain, so true is returned. The next call sees fewer than 4 bytes and returns
			// false, keeping them until more data arrives.
			if (allLength <= in.remaining()) { // 判断数据是否完整 allLength为整个数据包的长度，in.remaining()为剩余可读的数据长度
				byte[] all = new byte[allLength];
				in.get(all, 0, allLength); // 读取allLength字节数据到all中
				MinaMessage minaMessage = new MinaMessage(); 
				
				byte[] orderBytes = new byte[4];
				System.arraycopy(all, 4, orderBytes, 0, 4);
				int order = bytesToInt(orderBytes, 0);
				minaMessage.setOrder(order);
				
				if (all.length > 8) { // 解析数据消息体
					byte[] contentBytes = new byte[all.length - 8];
					System.arraycopy(all, 8, contentBytes, 0, contentBytes.length);
					String rcvMsg = new String(contentBytes, "utf-8"); // 消息体
					minaMessage.setOrderMessage(rcvMsg);
				}
				out.write(minaMessage); // 往下一处filter或handler写数据
				
				if (in.remaining() > 0) { // 有粘包，继续执行doDecode
					hasMessage = true;
				}
			}
		}
		// false leaves any partial frame buffered; true makes the base class call again for the
		// next frame.
		return hasMessage;
	}
	
	/**
	 * byte转int
	 */
	public static int bytesToInt(byte[] src, int offset) {  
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
