/*
 * Declares a service contract whose only method returns a list of row maps.
 */
package com.dortavo.common.service;

import eb.service.Service;

import java.util.List;
import java.util.Map;

public interface CommonService extends Service {
	public List<Map<String, Object>> kmList() throws Exception;
}
