/*
 * Describes one ranking entry: its kind pmty, its rank pm, a name, the count num, the ratio rate
 * and the total znum. equals and hashCode use only pm and pmty. The same rank under the two kinds
 * therefore stays distinct, while duplicate ranks of one kind collapse in sets.
 */
package com.dortavo.znfx.rkjs.shared.model;

import eb.io.Serializable;

public class Pmddef implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * These are the two pmty values named by the field comment, but nothing in this class rejects
	 * any other short.
	 */
	public static final short PMTY_Q=0;
	public static final short PMTY_H=1;
	private short pmty;//排名类型: PMTY_Q | PMTY_H
	private int pm;//排名：1，2，。。。n
	private String mc;//名称
	private int num;//该排名的考生数量
	private double rate;//比例
	private int znum;//考生总人数
	
	public Pmddef(){}
	
	/**
	 * Sets kind, rank and count only; mc stays null and rate and znum stay 0 until their setters
	 * run.
	 */
	public Pmddef(short pmty, int pm, int num) {
		super();
		this.pmty = pmty;
		this.pm = pm;
		this.num = num;
	}

	public short getPmty() {
		return pmty;
	}
	public void setPmty(short pmty) {
		this.pmty = pmty;
	}
	public int getPm() {
		return pm;
	}
	public void setPm(int pm) {
		this.pm = pm;
	}
	public String getMc() {
		return mc;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}

	public double getRate() {
		return rate;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public int getZnum() {
		return znum;
	}

	public void setZnum(int znum) {
		this.znum = znum;
	}

	/**
	 * For example, pm=2 with pmty=PMTY_H gives (31*1+2)*31+1=1024.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + pm;
		result = prime * result + pmty;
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
		Pmddef other = (Pmddef) obj;
		if (pm != other.pm)
			return false;
		if (pmty != other.pmty)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "Pmddef [pmty=" + pmty + ", pm=" + pm + ", mc=" + mc + ", num="
				+ num + ", rate=" + rate + ", znum=" + znum + "]";
	}
}
