package com.dortavo.oa.im.entity;

import eb.io.Serializable;

/**
 * 表单中的一个字段，由 Form 从表单 XML 的 field 元素解析
 */
public class Field implements Serializable {

	private static final long serialVersionUID = 1L;
	private String code;
	private String name;
	private String ty;
	/**
	 * The accessors are named isNull and setIsNull rather than the usual bean pair.
	 */
	private boolean isNull;
	private int len;
	private String ctrl;
	private String search;
	private String cbstr;
	/**
	 * min and max have setters only. Nothing in this class reads them back.
	 */
	private String min;
	private String max;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTy() {
		return ty;
	}

	public void setTy(String ty) {
		this.ty = ty;
	}

	public boolean isNull() {
		return isNull;
	}

	public void setIsNull(boolean isNull) {
		this.isNull = isNull;
	}

	public int getLen() {
		return len;
	}

	public void setLen(int len) {
		this.len = len;
	}

	public String getCtrl() {
		return ctrl;
	}

	public void setCtrl(String ctrl) {
		this.ctrl = ctrl;
	}

	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}

	public String getCbstr() {
		return cbstr;
	}

	public void setCbstr(String cbstr) {
		this.cbstr = cbstr;
	}

	public void setMin(String min) {
		this.min = min;
	}

	public void setMax(String max) {
		this.max = max;
	}
}
