package com.dortavo.znfx.xscx.shared.model;

import eb.io.Serializable;

import java.util.List;

/**
 * 查询结果列表的包装（与 eb.pub.ListWrap 同用途，传输时需本类名）
 */
public class ListResult<T> implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Null until setList is called; callers must handle a null list.
	 */
	private List<T> list;

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}
}
