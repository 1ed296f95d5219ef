/*
 * Declares the read and write operations for Xxt_tz records. Reads are a paged list filtered by a
 * date string and a status, a detail list, and a single fetch by id. Add, save and update each
 * come in two forms: one taking the record alone, and one also taking attachment bytes and a file
 * name.
 */
package com.dortavo.znpc2.teacher.xxt.service;

import com.dortavo.znpc2.teacher.xxt.model.Xxt_tz;

import eb.dao.DataAccessException;

import java.util.Map;

public interface JsXxtTzService {
    public Map<String, Object> queryTzList(String bbrq, int pageIndex, int pageSize, int status) throws DataAccessException;    
    public Map<String, Object> queryTzMxList(String tzId) throws DataAccessException;
    public Xxt_tz queryTzById(String tzId) throws DataAccessException;
    
	public int addTz(Xxt_tz tz, byte[] bytFj, String bytFjName) throws Exception;
	public int addTz(Xxt_tz tz) throws Exception;
	public int saveTz(Xxt_tz tz, byte[] bytFj, String bytFjName) throws Exception;
	public int saveTz(Xxt_tz tz) throws Exception;
	public int updateTz(Xxt_tz tz, byte[] bytFj, String bytFjName) throws Exception;
	public int updateTz(Xxt_tz tz) throws Exception;	
}
