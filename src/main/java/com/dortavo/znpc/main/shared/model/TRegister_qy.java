/*
 * Serializable bean of string fields describing one register entry, with the device-type codes
 * TY_ANDROID and TY_PC that RegisterQyService repeats.
 */
package com.dortavo.znpc.main.shared.model;

import eb.io.Serializable;

public class TRegister_qy implements Serializable{

	//连接指向  设备类型 android pc
	public static final int TY_ANDROID = 0;
	public static final int TY_PC = 1;
	
	private static final long serialVersionUID = 1L;
	private String qymc;
	private String qyurl;
	private String pxh;
	private String descn;
	private String imAppID;
	
	
	
	public String getQymc() {
		return qymc;
	}
	public void setQymc(String qymc) {
		this.qymc = qymc;
	}
	public String getQyurl() {
		return qyurl;
	}
	public void setQyurl(String qyurl) {
		this.qyurl = qyurl;
	}
	public String getPxh() {
		return pxh;
	}
	public void setPxh(String pxh) {
		this.pxh = pxh;
	}
	public TRegister_qy(){}
	/**
	 * Sets only qyurl; every other field stays null until its setter runs.
	 */
	public TRegister_qy(String qyurl){
		this.qyurl = qyurl;
	}
	public String getDescn() {
		return descn;
	}
	public void setDescn(String descn) {
		this.descn = descn;
	}
	/**
	 * Maps a null imAppID to the empty string, so this getter never returns null while the others
	 * return null when unset.
	 */
	public String getImAppID() {
		return imAppID==null?"":imAppID;
	}
	public void setImAppID(String imAppID) {
		this.imAppID = imAppID;
	}

	
	
}
