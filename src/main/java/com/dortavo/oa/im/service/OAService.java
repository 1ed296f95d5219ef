/*
 * Declares the data-access operations that callers use for process definitions, process instances
 * and their flow steps, and every one of them may throw DataAccessException. The list methods that
 * take beginIndex and limit page through results for one user. requestProcess and
 * updateProcessInst take parallel lists of step names and user ids and return flow steps.
 */
package com.dortavo.oa.im.service;

import com.dortavo.oa.im.entity.OAGg;
import com.dortavo.oa.im.entity.OAProcess;
import com.dortavo.oa.im.entity.OAProcessInst;
import com.dortavo.oa.im.entity.OAProcessInstFlow;

import eb.dao.DataAccessException;
import eb.service.Service;

import java.util.List;

public interface OAService extends Service {
	OAProcessInstFlow getOAProcessInstFlow(String oaProcessInstFlowId)
			throws DataAccessException;

	OAProcessInst getProcessInst(String processInstId)
			throws DataAccessException;

	List<OAProcessInst> listDclProcessInst(String userId, long beginIndex,
			int limit) throws DataAccessException;
	
	List<OAProcessInst> listGg(String userId,long beginIndex,int limit) throws DataAccessException;
	
	List<OAProcess> listProcess() throws DataAccessException;

	List<OAProcessInst> listProcessInst(String mlbm, String processName,
			String userId, long beginIndex, int limit)
			throws DataAccessException;

	/**
	 * Overload that adds the boolean all flag. The five-argument form above takes the same filters
	 * without it.
	 */
	List<OAProcessInst> listProcessInst(String mlbm, String processName,
			boolean all, String userId, long beginIndex, int limit)
			throws DataAccessException;

	void recordGg(OAGg gg, List<String> receivers) throws DataAccessException;

	List<OAProcessInstFlow> requestProcess(OAProcessInst instance,
			List<String> stepNames, List<String> userIds) throws DataAccessException;

	void sp(String stepId, boolean result, String comments)
			throws DataAccessException;

	OAProcessInstFlow spThenNext(String oaProcessInstFlowId, String result,
			String comments, int spjg) throws DataAccessException;

	List<OAProcessInstFlow> updateProcessInst(OAProcessInst instance,
			List<String> stepNames, List<String> userIds)
			throws DataAccessException;

}
