/*
 * Holds one decoded frame: the order code and the UTF-8 body, which stays null when the frame has
 * no body.
 */
package com.dortavo.zhkt.student.android.mina;

/**
 * 接收信息类
 */
public class MinaMessage {
	private int order;
	private String orderMessage;
	
	public int getOrder() {
		return order;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	public String getOrderMessage() {
		return orderMessage;
	}
	public void setOrderMessage(String orderMessage) {
		this.orderMessage = orderMessage;
	}

}
