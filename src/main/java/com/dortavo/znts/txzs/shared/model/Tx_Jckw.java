/*
 * Holds one record of string and short fields behind plain getters and setters, and takes its
 * identity from id alone. When the object is shown as text, toString prints only dymc. Both equals
 * and hashCode read only id, so records with the same id match in hash-based collections whatever
 * their other fields hold.
 */
package com.dortavo.znts.txzs.shared.model;

import eb.io.Serializable;

public class Tx_Jckw implements Serializable{

	private static final long serialVersionUID = 1L;
	private String id;
	private String kmh;
	private short xdh;
	private short njh;
	private short sxc;
	private short dyh;
	private String dymc;
	private short kwh;
	private String kwmc;
	private short sxh;  //上下册号，用来区分一册还是二册

	public void setId(String id){
		this.id = id;
	}
	public String getId(){
		return this.id;
	}
	public void setKmh(String kmh){
		this.kmh = kmh;
	}
	public String getKmh(){
		return this.kmh;
	}
	public void setXdh(short xdh){
		this.xdh = xdh;
	}
	public short getXdh(){
		return this.xdh;
	}
	public void setNjh(short njh){
		this.njh = njh;
	}
	public short getNjh(){
		return this.njh;
	}
	public void setSxc(short sxc){
		this.sxc = sxc;
	}
	public short getSxc(){
		return this.sxc;
	}
	public void setDyh(short dyh){
		this.dyh = dyh;
	}
	public short getDyh(){
		return this.dyh;
	}
	public void setDymc(String dymc){
		this.dymc = dymc;
	}
	public String getDymc(){
		return this.dymc;
	}
	public void setKwh(short kwh){
		this.kwh = kwh;
	}
	public short getKwh(){
		return this.kwh;
	}
	public void setKwmc(String kwmc){
		this.kwmc = kwmc;
	}
	public String getKwmc(){
		return this.kwmc;
	}
	public void setSxh(short sxh) {
		this.sxh = sxh;
	}
	public short getSxh() {
		return sxh;
	}
	/**
	 * Returns dymc as it is, so the result is null when dymc was never set.
	 */
	public String toString(){
		return this.dymc;
	}
	
	@Override
	public int hashCode() {
		int result = 0;
		// Hashes only id, in step with equals; a null id hashes to 0.
		result = id == null ? 0 : id.hashCode();
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj instanceof Tx_Jckw) {
			Tx_Jckw other = (Tx_Jckw) obj;
			// The result is true only when this side has a non-null id; two records whose ids are
			// both null compare unequal.
			result = (this.id != null && this.id.equals(other.getId()));
		}
		return result;
	}
}
