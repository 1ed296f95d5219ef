/*
 * Entry for item idx of subject kmh in test testh, keyed by testh, kmh, idx, answer and abcard.
 * The remaining fields are carried as data only: val, da, dx, sjtm, spectype, grp, tmtype, bidx
 * and bda. It is its own cache key and exposes sjtm as its cache name.
 */
package com.dortavo.znfx.xscx.shared.model;

import eb.cache.CacheValue;
import eb.io.Serializable;

/**
 * Tkmkgda Entity.
 */

public class Tkmkgda  implements Serializable,CacheValue {
	private static final long serialVersionUID = 1L;
	private int testh;//int	4
	private String kmh;//varchar	2
	private short idx;//smallint	2
	private String answer;//varchar	50	Y		答案	
	private String abcard;//varchar	10	Y		答案		A/B	Card
	private double val;//	numeric	9(2)
	private String da;//varchar	50	Y
	private short dx;//smallint	2	Y
	private String sjtm;//	varchar	20	Y
	private short spectype;//	smallint	2	Y
	private String grp;//	varchar	2	Y
	private short tmtype;//smallint	2	Y
	private short bidx;//smallint	2	Y
	private String bda;//	varchar	50	Y	
	
	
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

	public void setIdx(short idx) {
		this.idx = idx;
	}
	public short getIdx() {
		return idx;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public String getAnswer() {
		return answer;
	}

	public void setAbcard(String abcard) {
		this.abcard = abcard;
	}
	public String getAbcard() {
		return abcard;
	}

	public void setVal(double val) {
		this.val = val;
	}
	public double getVal() {
		return val;
	}

	public void setDa(String da) {
		this.da = da;
	}
	public String getDa() {
		return da;
	}

	public void setDx(short dx) {
		this.dx = dx;
	}
	public short getDx() {
		return dx;
	}

	public void setSjtm(String sjtm) {
		this.sjtm = sjtm;
	}
	public String getSjtm() {
		return sjtm;
	}

	public void setSpectype(short spectype) {
		this.spectype = spectype;
	}
	public short getSpectype() {
		return spectype;
	}

	public void setGrp(String grp) {
		this.grp = grp;
	}
	public String getGrp() {
		return grp;
	}

	public void setTmtype(short tmtype) {
		this.tmtype = tmtype;
	}
	public short getTmtype() {
		return tmtype;
	}

	public void setBidx(short bidx) {
		this.bidx = bidx;
	}
	public short getBidx() {
		return bidx;
	}

	public void setBda(String bda) {
		this.bda = bda;
	}
	public String getBda() {
		return bda;
	}

	/**
	 * Hashes abcard~answer~idx~kmh~testh, so a null abcard or answer becomes the text null, in
	 * line with equals treating two nulls as a match. For example, A, B, 5, 01 and 7 hash the text
	 * A~B~5~01~7.
	 */
	@Override
	public int hashCode() {
		return (abcard+"~"+answer+"~"+idx+"~"+kmh+"~"+testh).hashCode();
	}
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof Tkmkgda){
			Tkmkgda entity = (Tkmkgda) obj;			
			// A null abcard or answer matches only another null; a null kmh on this side makes
			// equals false, even against the same instance.
			if((abcard==null ? entity.getAbcard()==null : abcard.equals(entity.getAbcard())) &&
					(answer==null ? entity.getAnswer()==null : answer.equals(entity.getAnswer())) &&
						idx==entity.getIdx() && kmh!=null && kmh.equals(entity.getKmh()) &&
							testh==entity.getTesth())
				return true;
			else
				return false;
		}else 
			return false;
	}
	/**
	 * Returning this makes the whole entity the cache key, so lookups rely on the five-field
	 * equals and hashCode. Changing a key field after caching leaves the entry under its old hash.
	 */
	public Object getValueKey() {
		return this;
	}
	/**
	 * Returns sjtm, which is null until setSjtm is called, while toString is not overridden.
	 */
	public String getValueName() {
		return sjtm;
	}
	public boolean isDefaultValue() {
		return false;
	}
}
