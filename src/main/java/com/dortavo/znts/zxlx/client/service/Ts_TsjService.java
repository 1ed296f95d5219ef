/*
 * Declares the service contract for Ts_Tsj records and related Zj_Sj data. It covers single
 * insert, update and get calls, a batch delete of a list, paged queries including an Android-named
 * variant, and calls that build or fetch a Zj_Sj. insert, update and get declare
 * DataAccessException, and the other methods declare Exception.
 */
package com.dortavo.znts.zxlx.client.service;

import com.dortavo.zntk.sjgl.shared.model.Zj_Sj;
import com.dortavo.zntk.sjgl.shared.model.Zj_Zbmb;
import com.dortavo.znts.tsxl.shared.model.Ts_Tsj;

import eb.dao.DataAccessException;
import eb.dao.paging.PagingQueryParam;
import eb.dao.paging.PagingRowSet;
import eb.gwt.GWTService;

import java.util.List;

public interface Ts_TsjService  extends GWTService{
	public int myUpdateTsj(Ts_Tsj tsj,Zj_Zbmb zbmb,String zbmbid,boolean tag) throws Exception;
	public int[] batchDelete(List<Ts_Tsj> list) throws Exception;
	/**
	 * update and insert take a String[] props next to the record, the same shape as
	 * YjService.updateXyyj.
	 */
	public int update(Ts_Tsj irXlqk, String[] props) throws DataAccessException;
	public int insert(Ts_Tsj xlqk, String[] props) throws DataAccessException;
	public Ts_Tsj get(Ts_Tsj xlqk) throws DataAccessException;
	public PagingRowSet query(PagingQueryParam param,boolean istest,String xkdm,String ksh)
			throws Exception;
	public void ZuoYe_Yjpg4Android(String xkdm, Integer bh,Short pgzt,Short sbzt, Short sjlx, String pfyjzh, String yjlzl, List<String> yjlyy,
			Double ksjcs) throws Exception;
	public PagingRowSet queryZj_Sjst(String id) throws Exception;
	
	public String getSjByZbmb(List<Ts_Tsj> str, Short sjlx, String kmh, String ksh,String tth) throws Exception;
	public Zj_Sj myGetSj(Zj_Sj sj) throws Exception;
	/**
	 * It has no public modifier, but interface methods are implicitly public, so it is callable
	 * like the rest.
	 */
	PagingRowSet query4Android(String tth, String kmh, boolean istest, short xdh,
			short njh) throws Exception;
	
}
