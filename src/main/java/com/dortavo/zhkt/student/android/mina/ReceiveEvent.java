package com.dortavo.zhkt.student.android.mina;

/**
 * EventBus消息：连接状态（code见MinaConfig）或服务器指令（code为2）
 */
public class ReceiveEvent {
	private int code;
	private String message;
	private int order;
	private String orderMessage;

	public ReceiveEvent(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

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
