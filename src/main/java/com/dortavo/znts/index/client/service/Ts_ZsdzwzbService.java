/*
 * Declares one query taking SqlParam conditions and a bAll flag, returning a PagingRowSet.
 */
package com.dortavo.znts.index.client.service;

import eb.dao.SqlParam;
import eb.dao.paging.PagingRowSet;
import eb.gwt.GWTService;

public interface Ts_ZsdzwzbService extends GWTService {

	PagingRowSet query(SqlParam params[], boolean bAll)throws Exception;

}
