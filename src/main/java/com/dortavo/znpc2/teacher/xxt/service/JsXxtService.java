/*
 * Declares a single lookup that returns a keyed map of values for a user id.
 */
package com.dortavo.znpc2.teacher.xxt.service;

import eb.dao.DataAccessException;

import java.util.Map;

public interface JsXxtService {
	public Map<String, Object> getTeacherInfo(String userId) throws DataAccessException;
}
