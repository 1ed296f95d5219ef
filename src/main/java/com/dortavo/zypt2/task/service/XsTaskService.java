/*
 * Declares the student task queries, each returning a string-keyed map; the list query filters by
 * statuses, knowledge point and score band, and pages with from and limit.
 */
package com.dortavo.zypt2.task.service;

import eb.dao.DataAccessException;
import eb.service.Service;

import java.util.Map;

public interface XsTaskService extends Service {
	Map<String, Object> queryStuTaskList(String username,short rwStatus,short kjStatus/*1代表完成*/,String zsdh,
			short sjStatus/*1代表切换过*/,String dfValue,String dfl/*0-60,60-85,85-100*/,int from,int limit)throws DataAccessException;
	
	Map<String, Object> queryTaskById(String taskId) throws Exception;
	
	Map<String, Object> getXsrwZsdDfl(String ksh,String lxjcjh)throws Exception;
	
	Map<String, Object> getDoneTaskInfos(String ksh,String taskid)throws Exception;
}
