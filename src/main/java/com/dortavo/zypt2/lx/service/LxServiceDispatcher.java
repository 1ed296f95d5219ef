/*
 * Declares calls on entries addressed by lxjId or lxjcjh together with mxId, as an extension of
 * eb.service.Service. Every method declares Exception.
 */
package com.dortavo.zypt2.lx.service;

import eb.service.Service;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

public interface LxServiceDispatcher extends Service {

	/**
	 * Interface fields are implicitly public static final. Declaring them as short lets them be
	 * passed straight to the short module and mk parameters, where an int literal such as 1 would
	 * need a (short) cast.
	 */
	static short MODULE_TASK= 1;
	static short MODULE_XXB= 2;
 
	Map<String, Object> getLxj(String lxjId, String mxId, short module,String key) throws Exception;
	int saveLxjMx(String lxjId, String yhkm, String lxjc,
			double scoreWk, short kjzt,short wkzt, String mxId) throws Exception;
	int pgLxjMx(String lxjId,String mxId, double scoreKj,
			short pgzt,short yhlx, String jgCode)throws Exception;
	int batchSaveLxjMx(List<Map<String, Object>> kvs , short module, String zyid)throws Exception;
	int submitLxjCj(String lxjId, Timestamp lxScoreStartTime, Timestamp lxScoreEndTime, short mk , String taskId)throws Exception;
	/**
	 * This 11-parameter saveLxjMx differs from the 10-parameter one below only by the extra String
	 * fjmc after the byte[]. The 7-parameter overload above takes no byte[] at all.
	 */
	int saveLxjMx(String lxjcjh, String lxjcjmxh,
			String lxjczj, double wkscore,
			short kjzt, short wkzt,
			String mxId, byte[] lxjcbj,
			String fjmc, 
			short bjlx, String fjbs) throws Exception;
	int clearLxjMx(String zyid,short mk, String uid)throws Exception;
	int saveLxjMx(String lxjcjh, String lxjcjmxh,
			String lxjczj, double wkscore,
			short kjzt, short wkzt,
			String mxId, byte[] lxjcbj, short bjlx, String fjbs)
			throws Exception ;
}
