/*
 * Holds one record keyed by the pair kwh and xh, with plain getters and setters for the other
 * string fields. Both equals and hashCode use only that pair, so two records with the same kwh and
 * xh count as one element in hash-based collections.
 */
package com.dortavo.znts.txzs.shared.model;

import eb.io.Serializable;

public class Tx_kwsc implements Serializable{

	private static final long serialVersionUID = 1L;
	private String kwh;
	private int xh;
	private String sc;
	private String pyzw;
	private String js;
	private String audio;
	private String fj;
	private String bz;

	public void setKwh(String kwh){
		this.kwh = kwh;
	}
	public String getKwh(){
		return this.kwh;
	}
	public void setXh(int xh) {
		this.xh = xh;
	}
	public int getXh() {
		return xh;
	}
	public void setSc(String sc){
		this.sc = sc;
	}
	public String getSc(){
		return this.sc;
	}
	public void setPyzw(String pyzw){
		this.pyzw = pyzw;
	}
	public String getPyzw(){
		return this.pyzw;
	}
	public void setJs(String js){
		this.js = js;
	}
	public String getJs(){
		return this.js;
	}
	public void setAudio(String audio){
		this.audio = audio;
	}
	public String getAudio(){
		return this.audio;
	}
	public void setFj(String fj){
		this.fj = fj;
	}
	public String getFj(){
		return this.fj;
	}
	public void setBz(String bz){
		this.bz = bz;
	}
	public String getBz(){
		return this.bz;
	}
	@Override
	public int hashCode() {
		// Hashes kwh and xh joined by a tilde, so kwh "A1" with xh 3 hashes the string "A1~3"; a
		// null kwh takes part as the text "null".
		return (kwh + "~" + xh).hashCode();
	}
	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj instanceof Tx_kwsc) {
			Tx_kwsc other = (Tx_kwsc) obj;
			// Both kwh and xh must match, and a null kwh on this side gives false even when the
			// other kwh is also null.
			result = (this.kwh != null && this.kwh.equals(other.getKwh())
					&& this.xh == other.getXh());
		}
		return result;
	}
}
