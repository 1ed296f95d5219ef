/*
 * Holds one mutable record made of two int fields and twelve String fields. Its code only stores
 * and returns values through getters and setters, with no checks on them. Equality and hashing
 * look only at kmh, testh and txh. Two instances that differ only in mc, cj or the other String
 * fields therefore count as the same key in hash-based collections.
 */
package com.dortavo.znfx.xscx.shared.model;

import eb.io.Serializable;

public class DataKmTx implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * testh, kmh and txh form the key used by equals and hashCode. Set them before the object goes
	 * into a HashSet or becomes a HashMap key, because a later change moves its hash and lookups
	 * then miss it.
	 */
	private int testh;
	private String kmh;
	private String mc;
	private String cj;
	private String mf;
	private String bpjf;
	private String xpjf;
	private String spjf;
	private String grdfl;
	private String bdfl;
	private String xdfl;
	private String sdfl;
	private String zwqk;
	private int txh;
	public int getTesth() {
		return testh;
	}
	public void setTesth(int testh) {
		this.testh = testh;
	}
	public String getKmh() {
		return kmh;
	}
	public void setKmh(String kmh) {
		this.kmh = kmh;
	}
	public String getMc() {
		return mc;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}
	public String getCj() {
		return cj;
	}
	public void setCj(String cj) {
		this.cj = cj;
	}
	public String getMf() {
		return mf;
	}
	public void setMf(String mf) {
		this.mf = mf;
	}
	public String getBpjf() {
		return bpjf;
	}
	public void setBpjf(String bpjf) {
		this.bpjf = bpjf;
	}
	public String getXpjf() {
		return xpjf;
	}
	public void setXpjf(String xpjf) {
		this.xpjf = xpjf;
	}
	public String getSpjf() {
		return spjf;
	}
	public void setSpjf(String spjf) {
		this.spjf = spjf;
	}
	public String getGrdfl() {
		return grdfl;
	}
	public void setGrdfl(String grdfl) {
		this.grdfl = grdfl;
	}
	public String getBdfl() {
		return bdfl;
	}
	public void setBdfl(String bdfl) {
		this.bdfl = bdfl;
	}
	public String getXdfl() {
		return xdfl;
	}
	public void setXdfl(String xdfl) {
		this.xdfl = xdfl;
	}
	public String getSdfl() {
		return sdfl;
	}
	public void setSdfl(String sdfl) {
		this.sdfl = sdfl;
	}
	public String getZwqk() {
		return zwqk;
	}
	public void setZwqk(String zwqk) {
		this.zwqk = zwqk;
	}
	public int getTxh() {
		return txh;
	}
	public void setTxh(int txh) {
		this.txh = txh;
	}
	/**
	 * Mixes the three key fields with a multiply-by-31 scheme and treats a null kmh as 0. For kmh
	 * null, testh 5 and txh 2, the steps give 31, 966 and 29948.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((kmh == null) ? 0 : kmh.hashCode());
		result = prime * result + testh;
		result = prime * result + txh;
		return result;
	}
	/**
	 * The getClass test means a subclass instance never equals a DataKmTx, which keeps equals
	 * symmetric. A null kmh matches only another null kmh.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DataKmTx other = (DataKmTx) obj;
		if (kmh == null) {
			if (other.kmh != null)
				return false;
		} else if (!kmh.equals(other.kmh))
			return false;
		if (testh != other.testh)
			return false;
		if (txh != other.txh)
			return false;
		return true;
	}
}
