/*
 * Holds one record made of string fields, a Timestamp, two pairs of short score and string fields
 * (jzpf with jzpy, lspf with lspy) and raw image bytes. Its identity rests on id alone through
 * equals and hashCode. The byte array is stored and returned as the same reference, so changes a
 * caller makes to it show up in this object.
 */
package com.dortavo.znts.txzs.shared.model;

import eb.io.Serializable;

import java.sql.Timestamp;

public class Tx_xstxjg implements Serializable{

	private static final long serialVersionUID = 1L;
	private String id;
	private String kwh;
	private String txjgtp;
	private String xsh;
	private Timestamp tjsj;
	/**
	 * jzpf and lspf are primitives, so an unset value reads as 0, not null.
	 */
	private short jzpf;
	private String jzpy;
	private short lspf;
	private String lspy;
	private String kwmc;
	/**
	 * setImage keeps the caller's array and getImage returns that same array. Neither method makes
	 * a copy.
	 */
	private byte[] image;
	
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
	public void setXsh(String xsh){
		this.xsh = xsh;
	}
	public String getXsh(){
		return this.xsh;
	}
	public void setTxjgtp(String txjgtp){
		this.txjgtp = txjgtp;
	}
	public String getTxjgtp(){
		return this.txjgtp;
	}
	public void setTjsj(Timestamp tjsj){
		this.tjsj = tjsj;
	}
	public Timestamp getTjsj(){
		return this.tjsj;
	}
	public void setJzpf(short jzpf){
		this.jzpf = jzpf;
	}
	public short getJzpf(){
		return this.jzpf;
	}
	public void setJzpy(String jzpy){
		this.jzpy = jzpy;
	}
	public String getJzpy(){
		return this.jzpy;
	}
	public void setLspf(short lspf){
		this.lspf = lspf;
	}
	public short getLspf(){
		return this.lspf;
	}
	public void setLspy(String lspy){
		this.lspy = lspy;
	}
	public String getLspy(){
		return this.lspy;
	}
	
	public byte[] getImage() {
		return image;
	}
	public void setImage(byte[] image) {
		this.image = image;
	}
	public String getKwmc() {
		return kwmc;
	}
	public void setKwmc(String kwmc) {
		this.kwmc = kwmc;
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
		if (obj instanceof Tx_xstxjg) {
			Tx_xstxjg other = (Tx_xstxjg) obj;
			// A null id on this side gives false, even against another record whose id is null.
			result = (this.id != null && this.id.equals(other.getId()));
		}
		return result;
	}
}
