/*
 * Serializable week information: the week count, the current week, a message count and xdh. The
 * two-argument constructor leaves xdh at 0, and msgCount is set only through its setter.
 */
package com.dortavo.yixuejiao.main.shared.model;

import eb.io.Serializable;

public class XdWeek implements Serializable {
	private static final long serialVersionUID = 1L;
	private short weeks;//周次
	private short zc;//当前周次
	private int msgCount;
	private short xdh;
	
	public XdWeek() {
		
	}
	public XdWeek(short weeks, short zc) {
		super();
		this.weeks = weeks;
		this.zc = zc;
	}

	public XdWeek(short weeks, short zc, short xdh) {
		this(weeks, zc);
		this.xdh = xdh;
	}

	public short getWeeks() {
		return weeks;
	}
	public void setWeeks(short weeks) {
		this.weeks = weeks;
	}
	public short getZc() {
		return zc;
	}
	public void setZc(short zc) {
		this.zc = zc;
	}
	public int getMsgCount() {
		return msgCount;
	}
	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}
	public short getXdh() {
		return xdh;
	}
	public void setXdh(short xdh) {
		this.xdh = xdh;
	}
	
}
