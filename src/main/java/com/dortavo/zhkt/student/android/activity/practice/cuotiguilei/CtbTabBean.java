/*
 * Serializable holder for one tab entry, using the eb.io Serializable type. It stores an id, name,
 * parent id, child flag, hidden flag and level (zsdJb), plus error and total counts kept as
 * strings. The constructors differ only in which fields they fill. Fields a constructor does not
 * set keep Java defaults: null for strings, false for booleans, 0 for zsdJb. The accessors read
 * and write the fields directly, with no checks.
 */
package com.dortavo.zhkt.student.android.activity.practice.cuotiguilei;

import eb.io.Serializable;

public class CtbTabBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	/**
	 * Both counts are strings, not numbers, so callers must parse them before doing arithmetic;
	 * the count-less constructor leaves them null.
	 */
	private String errorNum;
	private String allNum;
	private String parentId;
	private boolean hasChiled;
	private boolean isHide;
	// 知识点级别
	private int zsdJb;

	public CtbTabBean(){
		
	}
	/**
	 * Sets neither zsdJb nor hasChiled, so they stay 0 and false.
	 */
	public CtbTabBean(String id, String name, String errorNum, String allNum,
			String parentId,boolean isHide) {
		super();
		this.id = id;
		this.name = name;
		this.errorNum = errorNum;
		this.allNum = allNum;
		this.parentId = parentId;
		this.isHide = isHide;
	}

	/**
	 * Here zsdJb comes before isHide, while the two longer constructors below take isHide first;
	 * check the argument order when calling.
	 */
	public CtbTabBean(String id, String name, String errorNum, String allNum,
			String parentId, int zsdJb,boolean isHide) {
		super();
		this.id = id;
		this.name = name;
		this.errorNum = errorNum;
		this.allNum = allNum;
		this.parentId = parentId;
		this.zsdJb = zsdJb;
		this.isHide = isHide;
	}

	/**
	 * Leaves errorNum and allNum null, so callers that show counts must set them afterwards.
	 */
	public CtbTabBean(String id, String name, String parentId,boolean isHide,int zsdJb, boolean hasChiled){
		this.id = id;
		this.name = name;
		this.parentId = parentId;
		this.isHide = isHide;
		this.zsdJb = zsdJb;
		this.hasChiled=hasChiled;
	}
	
	public CtbTabBean(String id, String name, String errorNum, String allNum,
			String parentId, boolean isHide, int zsdJb, boolean hasChiled) {
		super();
		this.id = id;
		this.name = name;
		this.errorNum = errorNum;
		this.allNum = allNum;
		this.parentId = parentId;
		this.isHide = isHide;
		this.zsdJb = zsdJb;
		this.hasChiled=hasChiled;
	}
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getErrorNum() {
		return errorNum;
	}

	public void setErrorNum(String errorNum) {
		this.errorNum = errorNum;
	}

	public String getAllNum() {
		return allNum;
	}

	public void setAllNum(String allNum) {
		this.allNum = allNum;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	/**
	 * The accessor pair for isHide is named isHide()/setHide(), not isIsHide.
	 */
	public boolean isHide() {
		return isHide;
	}
	public void setHide(boolean isHide) {
		this.isHide = isHide;
	}
	public int getZsdJb() {
		return zsdJb;
	}
	public void setZsdJb(int zsdJb) {
		this.zsdJb = zsdJb;
	}
	public boolean isHasChiled() {
		return hasChiled;
	}
	public void setHasChiled(boolean hasChiled) {
		this.hasChiled = hasChiled;
	}
}
