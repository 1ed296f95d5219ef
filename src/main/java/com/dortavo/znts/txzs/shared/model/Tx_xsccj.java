/*
 * Holds one record with an id, a zt status, a Timestamp and a Tx_kwsc reference that callers set
 * on their own. Its identity rests on id alone through equals and hashCode, so kwsc, kwmc and kwxh
 * play no part in matching.
 */
package com.dortavo.znts.txzs.shared.model;

import eb.io.Serializable;

import java.sql.Timestamp;

public class Tx_xsccj implements Serializable{

	private static final long serialVersionUID = 1L;
	public static final short ZT_WZW = 0;//未制作
	public static final short ZT_YZW = 1;//已制作
	private String id;
	private String kwh;
	private int scxh;
	private String xsh;
	/**
	 * zt is a plain short, so setZt also accepts values other than the two constants above. A
	 * newly created record has zt 0, which equals ZT_WZW.
	 */
	private short zt;
	private Timestamp tjsj;
	private int kwxh;
	private String kwmc;
	/**
	 * The field stays null until setKwsc is called, and equals does not compare it.
	 */
	private Tx_kwsc kwsc;

	public void setId(String id){
		this.id = id;
	}
	public String getId(){
		return this.id;
	}
	public void setKwh(String kwh){
		this.kwh = kwh;
	}
	public String getKwh(){
		return this.kwh;
	}
	public void setScxh(int scxh) {
		this.scxh = scxh;
	}
	public int getScxh() {
		return scxh;
	}
	public void setXsh(String xsh){
		this.xsh = xsh;
	}
	public String getXsh(){
		return this.xsh;
	}
	public void setZt(short zt){
		this.zt = zt;
	}
	public short getZt(){
		return this.zt;
	}
	public void setTjsj(Timestamp tjsj){
		this.tjsj = tjsj;
	}
	public Timestamp getTjsj(){
		return this.tjsj;
	}
	public int getKwxh() {
		return kwxh;
	}
	public void setKwxh(int kwxh) {
		this.kwxh = kwxh;
	}
	public String getKwmc() {
		return kwmc;
	}
	public void setKwmc(String kwmc) {
		this.kwmc = kwmc;
	}
	public Tx_kwsc getKwsc() {
		return kwsc;
	}
	public void setKwsc(Tx_kwsc kwsc) {
		this.kwsc = kwsc;
	}
	@Override
	public int hashCode() {
		int result = 0;
		// Hashes only id, with 0 for a null id, in step with equals.
		result = id == null ? 0 : id.hashCode();
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj instanceof Tx_xsccj) {
			Tx_xsccj other = (Tx_xsccj) obj;
			// A null id on this side gives false, even against a record whose id is also null.
			result = (this.id != null && this.id.equals(other.getId()));
		}
		return result;
	}
}
