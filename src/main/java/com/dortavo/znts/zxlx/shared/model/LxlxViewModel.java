/*
 * Bundles a PagingRowSet and a cjid string so that one call can return both. The no-argument
 * constructor leaves both fields null until the setters fill them.
 */
package com.dortavo.znts.zxlx.shared.model;

import eb.dao.paging.PagingRowSet;
import eb.io.Serializable;

public class LxlxViewModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private PagingRowSet prs;
	private String cjid;
	public LxlxViewModel() {

	}
	public LxlxViewModel(PagingRowSet prs,String cjid) {
		this.prs=prs;
		this.cjid=cjid;
	}
	public PagingRowSet getPrs() {
		return prs;
	}
	public void setPrs(PagingRowSet prs) {
		this.prs = prs;
	}
	public String getCjid() {
		return cjid;
	}
	public void setCjid(String cjid) {
		this.cjid = cjid;
	}
}
