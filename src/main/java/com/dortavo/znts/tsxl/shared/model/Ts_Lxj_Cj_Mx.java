/*
 * Holds one record as a serializable bean of strings, a Double, a timestamp, a short and a double,
 * with identity resting on id alone. hashCode and equals read only that field, so two instances
 * with the same id compare equal whatever their other fields hold.
 */
package com.dortavo.znts.tsxl.shared.model;

import eb.io.Serializable;

import java.sql.Timestamp;

public class Ts_Lxj_Cj_Mx implements Serializable 
{
	
	private static final long serialVersionUID = 1L;
	// 成绩标识号
	private String id;
	// 练习卷成绩编号
	private String lxjcjh;
	// 所填答案
	private String sth;
	// 得分
	private Double df;
	// 点评答案
	private String zdda;
	
	private String gfd;
	
	private String pxh;
	
	private String py;
	
	private Timestamp zdsj;
	
	private String xsh;

	public String getGfd() {
		return gfd;
	}

	public void setGfd(String gfd) {
		this.gfd = gfd;
	}

	public String getPxh() {
		return pxh;
	}

	public void setPxh(String pxh) {
		this.pxh = pxh;
	}

	public String getPy() {
		return py;
	}

	public void setPy(String pjnr) {
		this.py = pjnr;
	}

	public void setId(String id) 
	{
		this.id = id;
	}

	public String getId() 
	{
		return id;
	}

	public void setLxjcjh(String lxjcjh) 
	{
		this.lxjcjh = lxjcjh;
	}

	public String getLxjcjh() 
	{
		return lxjcjh;
	}

	public void setSth(String sth) 
	{
		this.sth = sth;
	}

	public String getSth() 
	{
		return sth;
	}

	public void setDf(Double df) 
	{
		this.df = df;
	}

	public Double getDf() 
	{
		return df;
	}

	public void setZdda(String zdda) 
	{
		this.zdda = zdda;
	}

	public String getZdda() 
	{
		return zdda;
	}

	public Timestamp getZdsj() {
		return zdsj;
	}

	public void setZdsj(Timestamp zdsj) {
		this.zdsj = zdsj;
	}

	public String getXsh() {
		return xsh;
	}

	public void setXsh(String xsh) {
		this.xsh = xsh;
	}

	/**
	 * Unlike df, sfpg and fs are primitives, so an instance never given them reads 0 and cannot
	 * carry null.
	 */
	private short sfpg;
	
	private double fs;
	
	public short getSfpg() {
		return sfpg;
	}

	public void setSfpg(short sfpg) {
		this.sfpg = sfpg;
	}

	public double getFs() {
		return fs;
	}

	public void setFs(double fs) {
		this.fs = fs;
	}

	public int hashCode() 
	{
		// A null id hashes to 0; otherwise this returns id's String hash, so instances that equals
		// treats as equal share a hash.
		return (this.id == null) ? 0 : this.id.hashCode();
	}

	public boolean equals(Object obj) 
	{
		boolean result = false;
		if (obj instanceof Ts_Lxj_Cj_Mx) 
		{
			Ts_Lxj_Cj_Mx entity = (Ts_Lxj_Cj_Mx) obj;
			// Equality needs a non-null id on this side, so an instance whose id is null equals no
			// object. A subclass instance with the same id also passes the instanceof test.
			if (this.id != null && this.id.equals(entity.getId())) 
			{
				result = true;
			}
		}
		return result;
	}
	
}
