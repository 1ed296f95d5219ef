/*
 * Declares, on top of the Service base, the operations for Xxt_zy records. Reads are a paged list
 * filtered by a date string and a status code, a detail list, and a fetch of one record by id.
 * Add, save and update each have a form with the record alone and a form that also takes
 * attachment bytes with a file name.
 */
package com.dortavo.znpc2.teacher.xxt.service;

import com.dortavo.znpc2.teacher.xxt.model.Xxt_zy;

import eb.dao.DataAccessException;
import eb.service.Service;

import java.util.Map;

public interface JsXxtZyService extends Service{
	public Map<String, Object> queryZyList(String bbrq, int pageIndex, int pageSize, int status) throws DataAccessException;
    public Map<String, Object> queryZyMxList(String zyId) throws DataAccessException;
    public Xxt_zy queryZyById(String zyId) throws DataAccessException;
    
	public int addZy(Xxt_zy zy, byte[] bytFj, String bytFjName) throws Exception;
	public int addZy(Xxt_zy zy) throws Exception;
	public int saveZy(Xxt_zy zy, byte[] bytFj, String bytFjName) throws Exception;
	public int saveZy(Xxt_zy zy) throws Exception;
	public int updateZy(Xxt_zy zy, byte[] bytFj, String bytFjName) throws Exception;
	public int updateZy(Xxt_zy zy) throws Exception;
}
