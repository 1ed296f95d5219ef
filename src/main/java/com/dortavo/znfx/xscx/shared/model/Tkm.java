/*
 * Subject of a test, keyed by testh and kmh. It carries names, the category kmlb, and full marks
 * split into kgnum/kgmfval and zgnum/zgmfval, plus lists of Tpjteacher and Tkmzgdt set by callers.
 * The entity serves as its own cache key. Its cache name comes from testkmmc, while toString shows
 * mc.
 */
package com.dortavo.znfx.xscx.shared.model;

import eb.cache.CacheValue;
import eb.io.Serializable;

import java.util.List;

/**
 * Tkm Entity.
 */

public class Tkm implements Serializable,CacheValue {
	private static final long serialVersionUID = 1L;
	private int testh;//int	4
	private String kmh;//varchar	8
	private String mc;//varchar	10
	private String jc;//varchar	4
	private short kmlb;//smallint	2			
	/**
	 * The mark fields are doubles for two-decimal numeric columns, so they hold such values only
	 * approximately; 0.1 plus 0.2 gives 0.30000000000000004, not 0.3.
	 */
	private double mfval;//numeric	9(2)			
	private short kgnum;//smallint	2
	private double kgmfval;//numeric	9(2)
	private short zgnum;//smallint	2
	private double zgmfval;//numeric	9(2)
	
	private List<Tpjteacher> lsTeacher;
	
	private String testkmmc;
	private List<Tkmzgdt> lsDt;
	
	public Tkm(){
	}
	/**
	 * Sets only the two key fields, enough to build a probe that equals a loaded instance.
	 */
	public Tkm(int testh, String kmh){
		this.testh = testh;
		this.kmh = kmh;
	}
	public void setTesth(int testh) {
		this.testh = testh;
	}
	public int getTesth() {
		return testh;
	}

	public void setKmh(String kmh) {
		this.kmh = kmh;
	}
	public String getKmh() {
		return kmh;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}
	public String getMc() {
		return mc;
	}

	public void setJc(String jc) {
		this.jc = jc;
	}
	public String getJc() {
		return jc;
	}
	
	public void setKmlb(short kmlb) {
		this.kmlb = kmlb;
	}
	public short getKmlb() {
		return kmlb;
	}
	
	public void setMfval(double mfval) {
		this.mfval = mfval;
	}
	public double getMfval() {
		return mfval;
	}	
	
	public void setKgnum(short kgnum) {
		this.kgnum = kgnum;
	}
	public short getKgnum() {
		return kgnum;
	}

	public void setKgmfval(double kgmfval) {
		this.kgmfval = kgmfval;
	}
	public double getKgmfval() {
		return kgmfval;
	}

	public void setZgnum(short zgnum) {
		this.zgnum = zgnum;
	}
	public short getZgnum() {
		return zgnum;
	}

	public void setZgmfval(double zgmfval) {
		this.zgmfval = zgmfval;
	}
	public double getZgmfval() {
		return zgmfval;
	}
	
	@Override
	public String toString() {
		return mc;
	}
	public String getTestkmmc() {
		return testkmmc;
	}
	public void setTestkmmc(String testkmmc) {
		this.testkmmc = testkmmc;
	}
	public List<Tkmzgdt> getLsDt() {
		return lsDt;
	}
	public void setLsDt(List<Tkmzgdt> lsDt) {
		this.lsDt = lsDt;
	}
	public List<Tpjteacher> getLsTeacher() {
		return lsTeacher;
	}
	public void setLsTeacher(List<Tpjteacher> lsTeacher) {
		this.lsTeacher = lsTeacher;
	}
	/**
	 * Hashes the text kmh~testh, so kmh 03 and testh 12 give the hash of 03~12. A null kmh hashes
	 * as null~12.
	 */
	@Override
	public int hashCode() {
		return (kmh+"~"+testh).hashCode();
	}
	@Override
	public boolean equals(Object obj) {
		// A null kmh on this side makes equals false for every argument, including the object
		// itself. Only kmh and testh are compared; names, marks and lists are ignored.
		if(obj instanceof Tkm){
			Tkm entity = (Tkm) obj;			
			if(kmh!=null && kmh.equals(entity.getKmh()) &&
					testh==entity.getTesth())
				return true;
			else
				return false;
		}else 
			return false;
	}
	public Object getValueKey() {
		return this;
	}
	/**
	 * Returns testkmmc rather than mc, so the cache name can differ from toString and stays null
	 * until setTestkmmc is called.
	 */
	public String getValueName() {
		return testkmmc;
	}
	public boolean isDefaultValue() {
		return false;
	}
}
