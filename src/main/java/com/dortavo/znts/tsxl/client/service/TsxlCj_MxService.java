/*
 * Declares the service contract for Ts_Lxj_Cj_Mx entries: saving one entity with a cwh array, a
 * bulk save keyed by kmh and xsh, paged querying, and a lookup by kmh and xsh that returns the
 * matching entity.
 */
package com.dortavo.znts.tsxl.client.service;

import com.dortavo.znts.tsxl.shared.model.Ts_Lxj_Cj_Mx;

import eb.dao.DataAccessException;
import eb.dao.paging.PagingQueryParam;
import eb.dao.paging.PagingRowSet;
import eb.gwt.GWTService;

public interface TsxlCj_MxService extends GWTService {

	int save(Ts_Lxj_Cj_Mx entity,String cwh[]) throws DataAccessException;

	boolean saveCjMxs(String kmh, String xsh) throws Exception;

	PagingRowSet query(PagingQueryParam queryParam, String[] fields)throws Exception;

	Ts_Lxj_Cj_Mx isExist(String kmh, String xsh) throws Exception;

}
