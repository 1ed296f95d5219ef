/*
 * Carries one row of three text fields (ksh, xm, sfqk) and three double fields (kmzf, kmkgf,
 * kmzgf) through java.io serialization, with no logic beyond plain getters and setters.
 */
package com.dortavo.znfx.rkjs.server;

import java.io.Serializable;

public class Kmkscj implements Serializable {
	/**
	 * Stays fixed so serialized streams remain compatible while the fields are unchanged; unset
	 * strings stay null and unset doubles stay 0.0.
	 */
	private static final long serialVersionUID = 4497853502952735158L;
	private String ksh;
	private String xm;
	private String sfqk;
	private double kmzf;
	private double kmkgf;
	private double kmzgf;
	public String getKsh() {
		return ksh;
	}
	public void setKsh(String ksh) {
		this.ksh = ksh;
	}
	public String getXm() {
		return xm;
	}
	public void setXm(String xm) {
		this.xm = xm;
	}
	public String getSfqk() {
		return sfqk;
	}
	public void setSfqk(String sfqk) {
		this.sfqk = sfqk;
	}
	public double getKmzf() {
		return kmzf;
	}
	public void setKmzf(double kmzf) {
		this.kmzf = kmzf;
	}
	public double getKmkgf() {
		return kmkgf;
	}
	public void setKmkgf(double kmkgf) {
		this.kmkgf = kmkgf;
	}
	public double getKmzgf() {
		return kmzgf;
	}
	public void setKmzgf(double kmzgf) {
		this.kmzgf = kmzgf;
	}
}
