/*
 * Service contract for kc items: a paged, filterable list, lookup by kcId, km and ts lists, live
 * info, and the apply and checkIn actions.
 */
package com.dortavo.znpc2.student.zb.service;

import eb.dao.DataAccessException;
import eb.service.Service;

import java.util.List;
import java.util.Map;

public interface XsZbService extends Service {

	/**
	 * apply and checkIn declare the broad Exception, so callers must handle failures beyond
	 * DataAccessException.
	 */
	public int apply(String kcId) throws Exception;

	Map<String, Object> getLiveInfo(String kcId) throws DataAccessException;
    void checkIn(String ksh, String kcId) throws Exception;
	public Map<String, Object> queryKcList(Integer kcType, String kmh, String keyword, Integer pageIndex) throws DataAccessException;
	
	public Map<String, Object> queryKcById(String kcId) throws DataAccessException;
	
	public List<Map<String, Object>> queryKmByKcType(Integer kcType) throws DataAccessException;
	
	public List<Map<String, Object>> queryTsList() throws DataAccessException;
}
