/*
 * Holds one exam statistics entry whose identity is the exam number, subject code, question type
 * and group number. The full-score value, title, exam type, category and the attached StsData
 * array and map travel with it but play no part in equality. Because getValueKey returns the
 * object itself, a cache that uses it is keyed by those four fields through equals and hashCode.
 */
package com.dortavo.xmfx.jxzljc.kszlfx.xk.shared.model;

import eb.cache.CacheValue;
import eb.io.Serializable;

import java.util.HashMap;

public class Vkscj extends StsData implements Serializable,CacheValue{
	private static final long serialVersionUID = 1L;
	/**
	 * 考试流水号
	 */
	private int testh;
	/**
	 * 科目编码
	 */
	private String subjectCode;
	/**
	 * 题型
	 */
	private String questionType;
	/**
	 * 题组号
	 */
	private String groupNo;
	/**
	 * 满分分值
	 */
	private double mfval;
	/**
	 * 名称
	 */
	private String title;
	/**
	 * 考试类别
	 */
	private short examType;
	
	private short category;
	
	private StsData[] otherStsData;
	
	private HashMap<String, StsData> hsJsStsData;

	public int getTesth() {
		return testh;
	}

	public void setTesth(int testh) {
		this.testh = testh;
	}

	public String getKmh() {
		return subjectCode;
	}

	public void setKmh(String kmh) {
		this.subjectCode = kmh;
	}

	public String getTy() {
		return questionType;
	}

	public void setTy(String ty) {
		this.questionType = ty;
	}

	public double getMfval() {
		return mfval;
	}

	public void setMfval(double mfval) {
		this.mfval = mfval;
	}

	public String getMc() {
		return title;
	}

	public void setMc(String mc) {
		this.title = mc;
	}
	
	/**
	 * Mixes subjectCode, testh, questionType and groupNo with prime 31, the same four fields
	 * equals compares, so equal objects hash alike; null strings add 0.
	 */
	@Override
	public int hashCode() {
		final int prime=31;
		int result=1;
		result = prime * result + ((subjectCode==null) ? 0 : subjectCode.hashCode());
		result = prime * result + testh;
		result = prime * result + ((questionType==null) ? 0 : questionType.hashCode());
		result = prime * result + ((groupNo==null) ? 0 : groupNo.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(this == obj) return true;
		if(obj == null) return false;
		// Requires the exact same runtime class, so an instance of a subclass never equals a plain
		// Vkscj even with matching keys.
		if(getClass() != obj.getClass()) return false;
		Vkscj other = (Vkscj) obj;
		// Two null values count as equal here; a null against a non-null value does not.
		if(subjectCode == null){
			if(other.subjectCode != null) return false;
		}else if(!subjectCode.equals(other.subjectCode)) return false;
		if(testh != other.testh) return false;
		if(questionType == null){
			if(other.questionType != null) return false;
		}else if(!questionType.equals(other.questionType)) return false;
		if(groupNo == null){
			if(other.groupNo != null) return false;
		}else if(!groupNo.equals(other.groupNo)) return false;
		return true;
	}

	public String getTzh() {
		return groupNo;
	}

	public void setTzh(String tzh) {
		this.groupNo = tzh;
	}

	public StsData[] getOtherStsData() {
		return otherStsData;
	}

	public void setOtherStsData(StsData[] otherStsData) {
		this.otherStsData = otherStsData;
	}

	public HashMap<String, StsData> getHsJsStsData() {
		return hsJsStsData;
	}

	public void setHsJsStsData(HashMap<String, StsData> hsJsStsData) {
		this.hsJsStsData = hsJsStsData;
	}
	public short getKslb() {
		return examType;
	}
	public void setKslb(short kslb) {
		this.examType = kslb;
	}

	public short getLb() {
		return category;
	}

	public void setLb(short lb) {
		this.category = lb;
	}

	/**
	 * The entry is its own cache key, so changing testh, subject code, question type or group
	 * number after it is stored changes its hash.
	 */
	public Object getValueKey() {
		return this;
	}

	public String getValueName() {
		return title;
	}

	/**
	 * Always false, so no entry is ever reported as a default value.
	 */
	public boolean isDefaultValue() {
		return false;
	}
	public Vkscj() {
		super();
	}

	public Vkscj(int testh, String subjectCode, String questionType,
			String groupNo, double mfval, String title) {
		super();
		this.testh = testh;
		this.subjectCode = subjectCode;
		this.questionType = questionType;
		this.groupNo = groupNo;
		this.mfval = mfval;
		this.title = title;
	}
	/**
	 * Only the six constructor fields are copied; examType, category, otherStsData, hsJsStsData
	 * and any StsData state keep the no-argument defaults.
	 */
	public Vkscj clone(){
		Vkscj r=new Vkscj(this.testh, this.subjectCode, this.questionType, this.groupNo, this.mfval, this.title);
		return r;
	}

	public String toString() {
		return "Vkscj [testh=" + testh + ", kmh=" + subjectCode + ", ty="
				+ questionType + ", tzh=" + groupNo + ", mfval=" + mfval
				+ ", mc=" + title + "]"+super.toString2();
	}
	
}
