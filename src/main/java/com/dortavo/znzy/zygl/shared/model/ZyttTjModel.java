/*
 * Serializable bean of figures for one tth and xtxh: fz, pjf and bfz_pjf as Double values, plus
 * five pairs of a Short count and a String description, labelled A, B, C, D and N. Zy_Zytt keeps
 * one of these as tttj and a list of them as xttjs. Nothing here computes or checks the values, so
 * a count and its description may be null or may not match.
 */
package com.dortavo.znzy.zygl.shared.model;

import eb.io.Serializable;

public class ZyttTjModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String tth;
	private Short xtxh;
	private Double fz;
	private Double pjf;
	private Double bfz_pjf;
	private Short A_Count;
	private String A_Descn;
	private Short B_Count;
	private String B_Descn;
	private Short C_Count;
	private String C_Descn;
	private Short D_Count;
	private String D_Descn;
	private Short N_Count;
	private String N_Descn;
	
	public String getTth() {
		return tth;
	}

	public void setTth(String tth) {
		this.tth = tth;
	}

	public Short getXtxh() {
		return xtxh;
	}

	public void setXtxh(Short xtxh) {
		this.xtxh = xtxh;
	}

	public Double getFz() {
		return fz;
	}

	public void setFz(Double fz) {
		this.fz = fz;
	}

	public Double getPjf() {
		return pjf;
	}

	public void setPjf(Double pjf) {
		this.pjf = pjf;
	}

	public Double getBfz_pjf() {
		return bfz_pjf;
	}

	public void setBfz_pjf(Double bfz_pjf) {
		this.bfz_pjf = bfz_pjf;
	}

	public Short getA_Count() {
		return A_Count;
	}

	/**
	 * The upper-case fields are assigned without "this." because the lower-case parameter names do
	 * not shadow them. The same holds for every A, B, C, D and N setter.
	 */
	public void setA_Count(Short a_Count) {
		A_Count = a_Count;
	}

	public String getA_Descn() {
		return A_Descn;
	}

	public void setA_Descn(String a_Descn) {
		A_Descn = a_Descn;
	}

	public Short getB_Count() {
		return B_Count;
	}

	public void setB_Count(Short b_Count) {
		B_Count = b_Count;
	}

	public String getB_Descn() {
		return B_Descn;
	}

	public void setB_Descn(String b_Descn) {
		B_Descn = b_Descn;
	}

	public Short getC_Count() {
		return C_Count;
	}

	public void setC_Count(Short c_Count) {
		C_Count = c_Count;
	}

	public String getC_Descn() {
		return C_Descn;
	}

	public void setC_Descn(String c_Descn) {
		C_Descn = c_Descn;
	}

	public Short getD_Count() {
		return D_Count;
	}

	public void setD_Count(Short d_Count) {
		D_Count = d_Count;
	}

	public String getD_Descn() {
		return D_Descn;
	}

	public void setD_Descn(String d_Descn) {
		D_Descn = d_Descn;
	}

	public Short getN_Count() {
		return N_Count;
	}

	public void setN_Count(Short n_Count) {
		N_Count = n_Count;
	}

	public String getN_Descn() {
		return N_Descn;
	}

	public void setN_Descn(String n_Descn) {
		N_Descn = n_Descn;
	}
	
}
