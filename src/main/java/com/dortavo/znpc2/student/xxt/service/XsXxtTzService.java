/*
 * Service contract for tz records seen per ksh: a paged list filtered by an int zt, one record
 * returned as a map, and an int-returning confirm.
 */
package com.dortavo.znpc2.student.xxt.service;

import eb.dao.DataAccessException;
import eb.service.Service;

import java.util.Map;

public interface XsXxtTzService extends Service {

	public Map<String, Object> queryTzList(String ksh, int zt, int pageNo, int pageSize) throws DataAccessException;

	public Map<String, Object> queryTzById(String tzId, String ksh) throws DataAccessException;

	public int confirm(String tzId, String ksh) throws DataAccessException;

}
