/*
 * Declares the service contract for Ts_Xyyj records, extending GWTService: a partial update with a
 * property-name array, a fetch by example object, and a paged query filtered by an array of ksh
 * values.
 */
package com.dortavo.znts.yj.client.service;

import com.dortavo.znts.yj.shared.model.Ts_Xyyj;

import eb.dao.paging.PagingQueryParam;
import eb.dao.paging.PagingRowSet;
import eb.gwt.GWTService;

public interface YjService extends GWTService {
	public int updateXyyj(Ts_Xyyj irxy, String[] props) throws Exception;
	public Ts_Xyyj getXyyj(Ts_Xyyj xyyj) throws Exception;
	public PagingRowSet query(PagingQueryParam param, String[] ksh)
	throws Exception;
}
