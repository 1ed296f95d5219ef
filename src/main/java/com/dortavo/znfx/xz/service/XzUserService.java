/*
 * One query taking an xxh string and returning string-keyed maps, or throwing DataAccessException.
 */
package com.dortavo.znfx.xz.service;

import eb.dao.DataAccessException;
import eb.service.Service;

import java.util.List;
import java.util.Map;

public interface XzUserService extends Service {

	public List<Map<String, Object>> queryNjs(String xxh) throws DataAccessException;

}
