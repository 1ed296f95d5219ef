/*
 * Holds a table as two ListWrap arrays, FxTableColumn columns and Object[] rows; both stay null
 * until set.
 */
package com.dortavo.znfx.njz.shared.model;

import eb.io.Serializable;
import eb.pub.ListWrap;

public class FxTableData implements Serializable{
	private static final long serialVersionUID = 3106999223994726632L;
	private ListWrap<FxTableColumn>[] cols;
	private ListWrap<Object[]>[] datas;
	/**
	 * Hands out the stored array, not a copy, so edits made through it reach this object.
	 */
	public ListWrap<FxTableColumn>[] getCols() {
		return cols;
	}
	public void setCols(ListWrap<FxTableColumn>[] cols) {
		this.cols = cols;
	}
	public ListWrap<Object[]>[] getDatas() {
		return datas;
	}
	public void setDatas(ListWrap<Object[]>[] datas) {
		this.datas = datas;
	}
	
}
