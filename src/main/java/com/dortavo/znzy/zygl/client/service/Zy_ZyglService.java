/*
 * Declares the service contract over Zy_Zytt, Zy_Zyt, Zy_Xszy and Zy_Xszymx. It covers saving
 * images and detail rows, saving a Zy_Zytt with a Tk_St list, paged queries keyed by tth, xxh,
 * xdh, njh, bjh and kmh, and single-record lookups. Many methods repeat that key set, but tth and
 * xxh switch between Integer and String from method to method. Each signature has to be checked
 * before calling.
 */
package com.dortavo.znzy.zygl.client.service;

import com.dortavo.zntk.jbzl.shared.model.B_Jc;
import com.dortavo.zntk.jbzl.shared.model.TUserProfile;
import com.dortavo.zntk.stgl.shared.model.Tk_St;
import com.dortavo.znzy.zygl.shared.model.Zy_Xszy;
import com.dortavo.znzy.zygl.shared.model.Zy_Xszymx;
import com.dortavo.znzy.zygl.shared.model.Zy_Zyt;
import com.dortavo.znzy.zygl.shared.model.Zy_Zytt;

import eb.dao.paging.PagingQueryParam;
import eb.dao.paging.PagingRowSet;
import eb.gwt.GWTService;

import java.util.Date;
import java.util.List;

public interface Zy_ZyglService extends GWTService {
	/**
	 * This method takes raw image bytes, whereas doSaveXszymx4Jzy refers to an image only by an
	 * img_id string.
	 */
	public void doSaveImage4Jzy(String id, String ksh, String xskdfabh,
			byte[] img) throws Exception;

	public void doSaveXszymx4Jzy(String tth,
			String kmh, String ksh, String img_id) throws Exception;

	/**
	 * The Short and Integer keys are boxed, so null can be passed for any of them. cjzyfs is an
	 * array of Double, and img is raw bytes.
	 */
	public void doSaveXszymx4Gzy(String tth, Integer xxh,
			String kmh, Short xdh, Short bjh, Short njh, String ksh,
			String id, Double[] cjzyfs, byte[] img) throws Exception;

	public Zy_Zytt getCjtj(Integer tth, String xxh, Short xdh,
			Short njh, Short bjh, String kmh) throws Exception;

	/**
	 * Here tth is Integer and xxh is String. The six-argument getZytts reverses the order to xxh
	 * Integer then tth String and adds kmh.
	 */
	public List<Zy_Zytt> getZytts(Integer tth, String xxh, Short xdh,
			Short njh, Short bjh) throws Exception;

	public void doSaveXszy4Jzy(String tth, String ksh) throws Exception;

	public PagingRowSet queryForZymx(PagingQueryParam param, TUserProfile tup,
			Short xdh, Short njh, Short bjh, String kmh) throws Exception;

	public List<Zy_Zytt> queryForZyll(List<String> ids) throws Exception;

	public List<Zy_Zyt> getZytByZytt(String zyttid,String ksh) throws Exception;

	public void saveZytt(Zy_Zytt zytt, TUserProfile tup, List<Tk_St> stlist)
			throws Exception;

	public PagingRowSet queryForZycx(PagingQueryParam param, TUserProfile tup,
			Short xdh, Short njh, Short bjh) throws Exception;

	/**
	 * This method and queryTtXq return untyped Object[] rows rather than a model type, so callers
	 * read columns by position.
	 */
	public List<Object[]> queryXszybs(Short xdh, String xskdfabh, String kmh) throws Exception;

	public List<Object[]> queryTtXq(Short xdfabh, String xskdfabh, String testh,
			String ksh) throws Exception;

	public Zy_Xszy getZymxData(Integer tth, String xxh, Short xdh,
			Short njh, Short bjh, String kmh, String ksh) throws Exception;

	public Zy_Xszymx getXszymx(Integer tth, String xxh, Short xdh,
			Short njh, Short bjh, String kmh, String ksh, Short sknum)
			throws Exception;

	/**
	 * Returns a list of detail rows for the key. getXszymx takes one more argument, sknum, and
	 * returns a single row.
	 */
	public List<Zy_Xszymx> getXszy4Gzy(Integer tth, String xxh,
			Short xdh, Short njh, Short bjh, String kmh, String ksh)
			throws Exception;

	public void doSaveXszymx4Jzgzy(String rootpath,List<Zy_Zyt> list) throws Exception;

	public PagingRowSet queryForZyyctj(PagingQueryParam param,
			Integer tth, String xxh, Short xdh, Short njh, Short bjh,
			String kmh, String ksh) throws Exception;

	/**
	 * zyknum is a primitive short here, so unlike the boxed keys elsewhere it cannot be null.
	 */
	public List<Zy_Xszymx> queryYctXq(Short xdh, String xskdfabh, String xskdfabs,short zyknum)
	throws Exception;

	public PagingRowSet queryForZyb(PagingQueryParam param,
			Integer tth, String xxh, Short xdh, Short njh, Short bjh,
			String kmh, String ksh) throws Exception;

	public Zy_Xszy getZyb(Integer tth, String xxh, Short xdh,
			Short njh, Short bjh, String kmh, String ksh) throws Exception;

	public Tk_St doAddZyj(String zyj_id) throws Exception;

	public PagingRowSet queryForStjs(PagingQueryParam param, TUserProfile tup,
			B_Jc jc, String kmh, Short xdh, String tth) throws Exception;

	/**
	 * This overload differs from the five-argument getZytts by parameter types, so the compiler
	 * picks it only when xxh is an Integer and tth is a String.
	 */
	public List<Zy_Zytt> getZytts(Integer xxh, String tth, Short xdh,
			Short njh, Short bjh, String kmh) throws Exception;

	/**
	 * ksh is a List here, unlike the single String ksh taken by the other queries, so one call
	 * covers several ksh values.
	 */
	public PagingRowSet queryZy4Xsgzy(PagingQueryParam param, Integer xxh,
			String tth, Short xdh, Short njh, Short bjh, String kmh,
			List<String> ksh) throws Exception;

	public PagingRowSet queryZy4Gzy(PagingQueryParam param, Integer xxh,
			String tth, Short xdh, Short njh, Short bjh, String kmh)
			throws Exception;

	/**
	 * Takes eb.user.model.TUserProfile, not the com.dortavo TUserProfile imported above; the two
	 * types are different.
	 */
	public int[] saveZySz(List<eb.user.model.TUserProfile> users) throws Exception;

	public String getDefaultTth(String xtdm,Short xkh,Date kssj) throws Exception;
	public void saveZyttByJybz(Zy_Zytt zytt, TUserProfile tup,
			List<Tk_St> stlist) throws Exception;
}
