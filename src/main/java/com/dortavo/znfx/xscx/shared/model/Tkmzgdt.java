/*
 * Settings record for item dth within subject kmh of test testh. It holds score values, ratio
 * fields with flags, marking counts, mode codes, grouping, status and a list of Tpjteacher
 * entries. Identity is only testh, kmh and dth. All other fields, including status and the teacher
 * list, can change without affecting equality or hashing, so updating them in place keeps a stored
 * instance findable in a HashSet.
 */
package com.dortavo.znfx.xscx.shared.model;

import eb.io.Serializable;

import java.util.List;

/**
 * Tkmzgdt Entity.
 */
public class Tkmzgdt  implements eb.io.Serializable {
	private static final long serialVersionUID = 1L;
	private int testh;//int	4
	private String kmh;//varchar	8
	private String dth;//varchar	30
	/**
	 * The numeric(9,2) columns are held as double, which stores two-decimal values approximately;
	 * 0.1 plus 0.2 gives 0.30000000000000004, not 0.3.
	 */
	private double val;// numeric	9(2)
	private double val0;// numeric	9(2)	
	private double passval;// numeric	9(2)
	private short iszcdd;//smallint	2
	/**
	 * The numeric(4,2) columns behind zcbl and hcbl hold values from -99.99 to 99.99, but nothing
	 * here checks that range before a value is stored.
	 */
	private double zcbl;//	numeric	4,2
	private short ishcdd;//	smallint	2
	private double hcbl;//	numeric	4,2
	/**
	 * pytimes and maxpytimes are independent shorts; no setter compares one with the other or
	 * checks a range.
	 */
	private short pytimes;//smallint	2
	private short maxpytimes;//smallint	2
	private short dpddmode;//smallint	2
	private short dpwcddmode;//smallint	2
	private short dpwczytype;
	private short dp2pddmode;//smallint	2
	private short dpjfmode;//smallint	2
	private double wcval;//numeric	9(2)
	/**
	 * Any int is accepted here, although the column comment lists only 0 and 1.
	 */
	private int flag;//int 4 标志 标志思维导图是题型还是大题（0：为大题，1：为知识点）

	private String mc;//	varchar	20
	private String setupmode;
	/**
	 * setLsTeacher stores the list it receives and getLsTeacher returns that same instance, so
	 * changes made through either reference are visible to both.
	 */
	private List<Tpjteacher> lsTeacher;
	private short spectype;
	private int grpid;
	private short status;//状态：1：正在批阅，2：批阅完成，3：已结分
	private String xzmode;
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
	public String getDth() {
		return dth;
	}
	public void setDth(String dth) {
		this.dth = dth;
	}
	public double getVal() {
		return val;
	}
	public void setVal(double val) {
		this.val = val;
	}
	public double getPassval() {
		return passval;
	}
	public void setPassval(double passval) {
		this.passval = passval;
	}
	public double getZcbl() {
		return zcbl;
	}
	public void setZcbl(double zcbl) {
		this.zcbl = zcbl;
	}
	public short getIszcdd() {
		return iszcdd;
	}
	public void setIszcdd(short iszcdd) {
		this.iszcdd = iszcdd;
	}
	public double getHcbl() {
		return hcbl;
	}
	public void setHcbl(double hcbl) {
		this.hcbl = hcbl;
	}
	public short getIshcdd() {
		return ishcdd;
	}
	public void setIshcdd(short ishcdd) {
		this.ishcdd = ishcdd;
	}
	public short getPytimes() {
		return pytimes;
	}
	public void setPytimes(short pytimes) {
		this.pytimes = pytimes;
	}
	public short getMaxpytimes() {
		return maxpytimes;
	}
	public void setMaxpytimes(short maxpytimes) {
		this.maxpytimes = maxpytimes;
	}
	public short getDpddmode() {
		return dpddmode;
	}
	public void setDpddmode(short dpddmode) {
		this.dpddmode = dpddmode;
	}
	public short getDpwcddmode() {
		return dpwcddmode;
	}
	public void setDpwcddmode(short dpwcddmode) {
		this.dpwcddmode = dpwcddmode;
	}
	public short getDpjfmode() {
		return dpjfmode;
	}
	public void setDpjfmode(short dpjfmode) {
		this.dpjfmode = dpjfmode;
	}
	public double getWcval() {
		return wcval;
	}
	public void setWcval(double wcval) {
		this.wcval = wcval;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	
	public String getMc() {
		return mc;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}
	public short getDpwczytype() {
		return dpwczytype;
	}
	public void setDpwczytype(short dpwczytype) {
		this.dpwczytype = dpwczytype;
	}
	
	public double getVal0() {
		return val0;
	}
	public void setVal0(double val0) {
		this.val0 = val0;
	}
	
	public short getSpectype() {
		return spectype;
	}
	public void setSpectype(short spectype) {
		this.spectype = spectype;
	}
	public String getXzmode() {
		return xzmode;
	}
	public void setXzmode(String xzmode) {
		this.xzmode = xzmode;
	}
	public int getGrpid() {
		return grpid;
	}
	public void setGrpid(int grpid) {
		this.grpid = grpid;
	}	
	public short getDp2pddmode() {
		return dp2pddmode;
	}
	public void setDp2pddmode(short dp2pddmode) {
		this.dp2pddmode = dp2pddmode;
	}
	public String getSetupmode() {
		return setupmode;
	}
	public void setSetupmode(String setupmode) {
		this.setupmode = setupmode;
	}
	public short getStatus() {
		return status;
	}
	public void setStatus(short status) {
		this.status = status;
	}
	public List<Tpjteacher> getLsTeacher() {
		return lsTeacher;
	}
	public void setLsTeacher(List<Tpjteacher> lsTeacher) {
		this.lsTeacher = lsTeacher;
	}

	/**
	 * Combines dth, kmh and testh with multiplier 31 and 0 for nulls. With both strings null and
	 * testh 5, the steps are 31, then 961, then 31*961+5 = 29796.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((dth == null) ? 0 : dth.hashCode());
		result = prime * result + ((kmh == null) ? 0 : kmh.hashCode());
		result = prime * result + testh;
		return result;
	}
	/**
	 * Matches on the same three fields as hashCode, and two null dth or kmh values count as equal.
	 * The getClass check rejects subclasses even when the fields match.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Tkmzgdt other = (Tkmzgdt) obj;
		if (dth == null) {
			if (other.dth != null)
				return false;
		} else if (!dth.equals(other.dth))
			return false;
		if (kmh == null) {
			if (other.kmh != null)
				return false;
		} else if (!kmh.equals(other.kmh))
			return false;
		if (testh != other.testh)
			return false;
		return true;
	}

	/**
	 * Prints the key fields plus mc, which is not part of identity, so two equal instances can
	 * print differently.
	 */
	@Override
	public String toString() {
		return "Tkmzgdt [testh=" + testh + ", kmh=" + kmh + ", dth=" + dth
				+ ", mc=" + mc + "]";
	}
	
}
