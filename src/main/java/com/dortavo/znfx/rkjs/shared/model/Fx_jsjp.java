/*
 * Holds one uploaded-file record keyed by testh, kmh, teacherid, xxh and bjh, together with path,
 * xzcs, status, scsj and mc. equals and hashCode cover only the five key fields. Changing path,
 * the download count, status, upload time or name therefore keeps the object equal to its earlier
 * state and in the same hash bucket.
 */
package com.dortavo.znfx.rkjs.shared.model;

import eb.io.Serializable;

import java.sql.Timestamp;

public class Fx_jsjp implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private int testh;
	private String kmh;
	private String teacherid;
	private int xxh;
	private short bjh;	
	private String path;
	private int xzcs;//下载次数
	private short status;// 状态
	private Timestamp scsj;//上传时间
	private String mc;//名称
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
	public String getTeacherid() {
		return teacherid;
	}
	public void setTeacherid(String teacherid) {
		this.teacherid = teacherid;
	}
	
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public int getXzcs() {
		return xzcs;
	}
	public void setXzcs(int xzcs) {
		this.xzcs = xzcs;
	}
	public short getStatus() {
		return status;
	}
	public void setStatus(short status) {
		this.status = status;
	}
	public Timestamp getScsj() {
		return scsj;
	}
	public void setScsj(Timestamp scsj) {
		this.scsj = scsj;
	}
	public int getXxh() {
		return xxh;
	}
	public void setXxh(int xxh) {
		this.xxh = xxh;
	}
	public short getBjh() {
		return bjh;
	}
	public void setBjh(short bjh) {
		this.bjh = bjh;
	}
	/**
	 * Mixes the key fields in the order bjh, kmh, teacherid, testh, xxh; the short bjh widens to
	 * int and a null string counts as 0.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + bjh;
		result = prime * result + ((kmh == null) ? 0 : kmh.hashCode());
		result = prime * result
				+ ((teacherid == null) ? 0 : teacherid.hashCode());
		result = prime * result + testh;
		result = prime * result + xxh;
		return result;
	}
	/**
	 * Checks bjh first, then the two strings, where null matches only null, then testh and xxh,
	 * and returns false at the first mismatch.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Fx_jsjp other = (Fx_jsjp) obj;
		if (bjh != other.bjh)
			return false;
		if (kmh == null) {
			if (other.kmh != null)
				return false;
		} else if (!kmh.equals(other.kmh))
			return false;
		if (teacherid == null) {
			if (other.teacherid != null)
				return false;
		} else if (!teacherid.equals(other.teacherid))
			return false;
		if (testh != other.testh)
			return false;
		if (xxh != other.xxh)
			return false;
		return true;
	}
	/**
	 * Debug text of the record that leaves out mc; a null scsj or a null string prints as "null".
	 */
	@Override
	public String toString() {
		return "Fx_jsjp [testh=" + testh + ", kmh=" + kmh + ", teacherid="
				+ teacherid + ", xxh=" + xxh + ", bjh=" + bjh + ", path="
				+ path + ", xzcs=" + xzcs + ", status=" + status + ", scsj="
				+ scsj + "]";
	}
	public String getMc() {
		return mc;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}
	
}
