package com.dortavo.znpc.userParam.shared.model;

import eb.io.Serializable;

/**
 * Both constructors leave bjmc null until setBjmc is called.
 */
public class Xsbj implements Serializable {
	private static final long serialVersionUID = 1L;
	private Short xdh;
	private Short njh;
	private Short bjh;
	private Short zwh;
	private String bjmc;
	public Xsbj(){}
	/**
	 * Boxed Shorts, so any of these may be null. Unboxing a null value elsewhere would throw.
	 */
	public Xsbj(Short xdh,Short njh,Short bjh,Short zwh){
		this.xdh = xdh;
		this.njh = njh;
		this.bjh = bjh;
		this.zwh = zwh;
	}
	/**
	 * @return the xdh
	 */
	public Short getXdh() {
		return xdh;
	}
	/**
	 * @param xdh the xdh to set
	 */
	public void setXdh(Short xdh) {
		this.xdh = xdh;
	}
	/**
	 * @return the njh
	 */
	public Short getNjh() {
		return njh;
	}
	/**
	 * @param njh the njh to set
	 */
	public void setNjh(Short njh) {
		this.njh = njh;
	}
	/**
	 * @return the bjh
	 */
	public Short getBjh() {
		return bjh;
	}
	/**
	 * @param bjh the bjh to set
	 */
	public void setBjh(Short bjh) {
		this.bjh = bjh;
	}
	/**
	 * @return the zwh
	 */
	public Short getZwh() {
		return zwh;
	}
	/**
	 * @param zwh the zwh to set
	 */
	public void setZwh(Short zwh) {
		this.zwh = zwh;
	}
	public String getBjmc() {
		return bjmc;
	}
	public void setBjmc(String bjmc) {
		this.bjmc = bjmc;
	}

}
