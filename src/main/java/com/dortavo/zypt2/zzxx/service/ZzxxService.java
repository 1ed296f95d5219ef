/*
 * Declares operations on resources keyed by zyId and on practice test papers keyed by lxjcjh,
 * returning string-keyed maps, lists of them, or int and String results. Several methods take the
 * same keys, so callers can combine their results.
 */
package com.dortavo.zypt2.zzxx.service;

import com.dortavo.znpc.userParam.shared.model.Xsbj;

import eb.service.Service;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

public interface ZzxxService extends Service {
	public List<Map<String, Object>> getZzxxList(String zyname,String userid);
	public Map<String,Object> getLxjByLxj(String lxjcjh,String copywrite);
	public List<Map<String, Object>> getBjZzxx(String zyId,String userid,String zsdh,String keywords,String nj,int pageNo);
	public int saveZzxx(String zyId,String resId/*试卷，课件编号*/,String userid,String tname,String bt, String nr, String isShare,String token,String tlx,String flag,String zsdh,String lxjcjh);
	public int removeZzxx(String zyId);
	public List<Map<String, Object>> getJhkmList(String userid,String keyword);
	
	/**
	 * Every filter and sort option is passed as a String, while paging uses the int pageNo and
	 * pageSize.
	 */
	public List<Map<String, Object>> getResourceByZsdh(String zsdh,String userid,String zsd,String kmjb,String zyTypeAll,String zyType,String cJZZT,String zyNumAll,String sortTj,String start,String showAll,int pageNo,int pageSize);
	public String addBoFangShu(String zyId);
	public List<Map<String, Object>> getZzxxZt(String zyId,String userid,String zsdh);
	public String updateBoFanf(String zyId,int xxdm);
	public Map<String, Object> getZzxxZsdTj(String zyId);
	public void tjZzxxBySp(String zyId);
	public void tjZzxxByLxj(String zyId);
	public Map<String,Object> tjLxj(String lxjcjh);
	/**
	 * Takes a question sth on a paper lxjcjh with a score and mxstatus, but no answer text.
	 */
	public int pgLxjMx(String lxjcjh,String sth, double fs,short mxstatus);
	Map<String,Object> getZzxxBg(String zyId,String userid,String tname);
	List<Map<String,Object>> getKsZzxxKm();
	List<Map<String,Object>> getXgResByResId(String zyId);
	List<Map<String,Object>> getCyjl(String userid);
	public Map<String,Object> getReInfoByZyId(String zyId);
	public Xsbj getUseInfo();
	public Map<String,Object> getZzxx(String zyId);
	public Map<String,Object> getSttj(String zyId);
	List<Map<String,Object>> getBjZsdZzxx(String zyId,String zsdh,String keywords,String nj,String xq,int pagNo);
	Map<String,Object> getJhkmListXb(String keyword, String ld);
	/**
	 * The overload on the next line takes the same arguments plus mxslx, sj and a byte array.
	 */
	public int saveLxjMx(String lxjcjh,String sth,String da, double fs,short mxstatus);
	public int saveLxjMx(String lxjcjh,String sth,String da, double fs,short mxstatus,short mxslx,String sj,byte[] bytes);
	int submitLxjCj(String lxjcjh, Timestamp kssj, Timestamp jssj);
}
