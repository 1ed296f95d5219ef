package com.dortavo.zhkt.student.android.model;

/**
 * 点阵笔事件：连接状态，或一个笔迹点（status 为 STATUS_POINT，writeStatus 为 down/move/up）
 */
public class DigitalNoteEvent {

	/**
	 * 笔迹点事件的 status
	 */
	public static final String STATUS_POINT = "558923";

	private String status;
	private String writeStatus;
	private int x;
	private int y;

	public DigitalNoteEvent(String status) {
		this.status = status;
	}

	public DigitalNoteEvent(String status, String writeStatus, int x, int y) {
		this.status = status;
		this.writeStatus = writeStatus;
		this.x = x;
		this.y = y;
	}

	public String getStatus() {
		return status;
	}

	public String getWriteStatus() {
		return writeStatus;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
