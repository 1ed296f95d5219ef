/*
 * Service contract for zy records seen per ksh: a paged list filtered by kmh and an int zt, one
 * record returned as a map, and an int-returning confirm.
 */
package com.dortavo.znpc2.student.xxt.service;

import eb.dao.DataAccessException;
import eb.service.Service;

import java.util.Map;

public interface XsXxtZyService extends Service {

	public Map<String, Object> queryZyList(String ksh, String kmh, int zt, int pageNo, int pageSize) throws DataAccessException;

	public Map<String, Object> queryZyById(String zyId, String ksh) throws DataAccessException;

	public int confirm(String zyId, String ksh) throws DataAccessException;
}
