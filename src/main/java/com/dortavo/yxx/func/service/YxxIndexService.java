/*
 * Declares portal index queries: a version number, index entries grouped by string key with or
 * without a jsid, and a yes/no for mobile/email setup.
 */
package com.dortavo.yxx.func.service;

import com.dortavo.yxx.func.model.Yxx_index;

import eb.service.Service;

import java.util.List;
import java.util.Map;

public interface YxxIndexService extends Service {

	/**
	 * 获取门户索引版本
	 * @throws Exception
	 */
	public int queryIndexVersion() throws Exception;
	/** 获取索引
	 * @throws Exception
	 */
	public Map<String, List<Yxx_index>> queryIndexByUser() throws Exception;
	public boolean showSetupMobiEmail() throws Exception;
	Map<String, List<Yxx_index>> queryIndexByUser(String jsid) throws Exception;
}
