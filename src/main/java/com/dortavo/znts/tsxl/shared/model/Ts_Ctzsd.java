/*
 * Holds a serializable record of a keyid and keyjc pair with ksh, kmh, xdh, content, a double dfl,
 * an int xts and a list of Ts_Ctj items. Equality and hashing depend on keyid alone, and toString
 * shows keyid and keyjc.
 */
package com.dortavo.znts.tsxl.shared.model;

import eb.io.Serializable;

import java.util.List;

public class Ts_Ctzsd implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ksh;
	private String kmh;
	private String content;
	private short xdh;
	private String keyid;
	private String keyjc;
	private double dfl;
	private int xts;
	/**
	 * Null until setLsCtj is called; the getter returns the same list object, not a copy.
	 */
	private List<Ts_Ctj> lsCtj;

	public String getKeyid() {
		return keyid;
	}
	public void setKeyid(String keyid) {
		this.keyid = keyid;
	}
	public int getXts() {
		return xts;
	}
	public void setXts(int xts) {
		this.xts = xts;
	}
	public double getDfl() {
		return dfl;
	}
	public void setDfl(double dfl) {
		this.dfl = dfl;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getKeyjc() {
		return keyjc;
	}
	public void setKeyjc(String keyjc) {
		this.keyjc = keyjc;
	}
	public List<Ts_Ctj> getLsCtj() {
		return lsCtj;
	}
	public void setLsCtj(List<Ts_Ctj> lsCtj) {
		this.lsCtj = lsCtj;
	}
	public String getKsh() {
		return ksh;
	}
	public void setKsh(String ksh) {
		this.ksh = ksh;
	}
	public String getKmh() {
		return kmh;
	}
	public void setKmh(String kmh) {
		this.kmh = kmh;
	}
	public short getXdh() {
		return xdh;
	}
	public void setXdh(short xdh) {
		this.xdh = xdh;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null keyid hashes to 31 (31*1+0), and any two records with equal keyid hash alike.
		result = prime * result + ((keyid == null) ? 0 : keyid.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final Ts_Ctzsd other = (Ts_Ctzsd) obj;
		// Records whose keyid is null count as equal to each other; the getClass check above
		// excludes subclasses.
		if (keyid == null) {
			if (other.keyid != null)
				return false;
		} else if (!keyid.equals(other.keyid))
			return false;
		return true;
	}
	@Override
	public String toString() {
		// Example: keyid k1 and keyjc null give Ts_Ctzsd [keyid=k1, keyjc=null], since string
		// concatenation prints null as text.
		return "Ts_Ctzsd [keyid=" + keyid + ", keyjc=" + keyjc + "]";
	}
	
}
