/*
 * Holds a serializable record of id, ksh, kmh, a double dfl and a short cwjb, with equality and
 * hashing on id alone. getCwjbmc borrows the label mapping from Ts_Ctj, so both classes show the
 * same cwjb labels.
 */
package com.dortavo.znts.tsxl.shared.model;

import eb.io.Serializable;

public class Ts_Dfljb implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String ksh;
	private String kmh;
	private double dfl;
	private short cwjb;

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
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public double getDfl() {
		return dfl;
	}
	public void setDfl(double dfl) {
		this.dfl = dfl;
	}
	public short getCwjb() {
		return cwjb;
	}
	public void setCwjb(short cwjb) {
		this.cwjb = cwjb;
	}
	/**
	 * An unset cwjb is 0, which Ts_Ctj.getCwjbmc renders as "0" rather than a named label.
	 */
	public String getCwjbmc() {
		return Ts_Ctj.getCwjbmc(cwjb);
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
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
		final Ts_Dfljb other = (Ts_Dfljb) obj;
		// As in Ts_Ctj, two records with a null id are equal.
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}
}
