/*
 * Declares the service contract around Zj_Sj data. It covers HTML and text lookups by id, paged
 * queries, submit and cancel calls by id, and two querySjsts1 overloads that return an
 * LxlxViewModel pairing a row set with a cjid.
 */
package com.dortavo.znts.zxlx.client.service;

import com.dortavo.zntk.sjgl.shared.model.Zj_Sj;
import com.dortavo.znts.zxlx.shared.model.LxlxViewModel;

import eb.dao.paging.PagingRowSet;
import eb.gwt.GWTService;

public interface Ts_ZxlxService  extends GWTService{

	String getStHtml(String id) throws Exception;

	PagingRowSet querySjsts(Zj_Sj sj,Short sjlx,String ksh) throws Exception;
	
	PagingRowSet querySjStAndJx(String id) throws Exception;
	public String getLxjCjId(Zj_Sj sj,Short sjlx,String ksh,short allcj) throws Exception;
	public String getStAll(String id) throws Exception;
	/**
	 * getStAndJxHtml and getStDaAndJxHtml return String arrays, while getStHtml and getStAll
	 * return a single String.
	 */
	public String[] getStAndJxHtml(String id) throws Exception;
	public String submitZxlx(String id) throws Exception;
	public String[] getStDaAndJxHtml(String id) throws Exception;
	public LxlxViewModel querySjsts1(Zj_Sj sj, Short sjlx, String ksh,
			String xskdfabh) throws Exception; 
	public int cancelZxlx(String id) throws Exception;
	public LxlxViewModel querySjsts1(Zj_Sj sj, Short sjlx, String ksh) throws Exception;

}
