/*
 * Service contract for xxb operations keyed by a ksh: a paged, filtered list returned as a map,
 * lookup of one Ts_xxb, and int- or double-returning actions on one xxbId.
 */
package com.dortavo.znpc2.student.ts.service;

import com.dortavo.znpc2.admin.ts.model.Ts_xxb;

import eb.dao.DataAccessException;
import eb.service.Service;

import java.util.Map;

public interface XsXxbService extends Service {

	Map<String, Object> queryXxbList(String ksh, Integer type, String kmh, String keyword, Integer gmzt, Integer zsslzt, int pageNo, int pageSize) throws DataAccessException;

	Ts_xxb queryXxbById(String ksh, String xxbId) throws DataAccessException;

	int scXxb(String ksh, String xxbId) throws DataAccessException;

	int qxscXxb(String ksh, String xxbId) throws DataAccessException;

	int singUpFree(String ksh, String xxbId) throws DataAccessException;

	/**
	 * Unlike the other methods here, getXxrL declares no checked DataAccessException.
	 */
	Map<String, Object> getXxrL(String ksh, String xxbId);

	double pjXxb(String ksh, String xxbId, double pf, String pfpj) throws DataAccessException;

}
