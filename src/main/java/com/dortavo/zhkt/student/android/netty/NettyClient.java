package com.dortavo.zhkt.student.android.netty;

/**
 * Netty 客户端
 */
public class NettyClient {

	/**
	 * byte数组转int（低位在前，与 mina 一致）
	 */
	public static int bytesToInt(byte[] src, int offset) {
		return (src[offset] & 0xFF) | ((src[offset + 1] & 0xFF) << 8)
				| ((src[offset + 2] & 0xFF) << 16) | ((src[offset + 3] & 0xFF) << 24);
	}

}
