package com.dortavo.zypt2.zzxx.model;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * <b>类名称：</b> Res_note<br>
 */
public class Res_note implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String zyh;
	private String userid;
	private String bt;
	private String nr;
	private int pageno;
	private long seconds;
	private Timestamp cjsj;
	private int lx;
	private int gkjb;
/**
 * @return the id
 */
public String getId() {
	return id;
}
/**
 * @param id the id to set
 */
public void setId(String id) {
	this.id = id;
}
/**
 * @return the zyh
 */
public String getZyh() {
	return zyh;
}
/**
 * @param zyh the zyh to set
 */
public void setZyh(String zyh) {
	this.zyh = zyh;
}
/**
 * @return the userid
 */
public String getUserid() {
	return userid;
}
/**
 * @param userid the userid to set
 */
public void setUserid(String userid) {
	this.userid = userid;
}
/**
 * @return the bt
 */
public String getBt() {
	return bt;
}
/**
 * @param bt the bt to set
 */
public void setBt(String bt) {
	this.bt = bt;
}
/**
 * @return the nr
 */
public String getNr() {
	return nr;
}
/**
 * @param nr the nr to set
 */
public void setNr(String nr) {
	this.nr = nr;
}
/**
 * @return the pageno
 */
public int getPageno() {
	return pageno;
}
/**
 * @param pageno the pageno to set
 */
public void setPageno(int pageno) {
	this.pageno = pageno;
}
/**
 * @return the seconds
 */
public long getSeconds() {
	return seconds;
}
/**
 * @param seconds the seconds to set
 */
public void setSeconds(long seconds) {
	this.seconds = seconds;
}
/**
 * @return the cjsj
 */
public Timestamp getCjsj() {
	return cjsj;
}
/**
 * @param cjsj the cjsj to set
 */
public void setCjsj(Timestamp cjsj) {
	this.cjsj = cjsj;
}
/**
 * @return the lx
 */
public int getLx() {
	return lx;
}
/**
 * @param lx the lx to set
 */
public void setLx(int lx) {
	this.lx = lx;
}
/**
 * @return the gkjb
 */
public int getGkjb() {
	return gkjb;
}
/**
 * @param gkjb the gkjb to set
 */
public void setGkjb(int gkjb) {
	this.gkjb = gkjb;
}

/**
 * Copies every field into a new HashMap keyed by the field names; primitives are boxed, so pageno
 * 0 appears as Integer 0, never as a missing key. Null fields are stored as null values, so
 * containsKey is true for all ten keys.
 */
public Map<String, Object> bean2Map() {
	Map<String, Object> map = new HashMap<String, Object>();
	map.put("id", this.id);
	map.put("zyh", this.zyh);
	map.put("userid", this.userid);
	map.put("bt", this.bt);
	map.put("nr", this.nr);
	// Numeric fields always carry a value; 0 here cannot be told apart from a value that was never
	// set.
	map.put("pageno", this.pageno);
	// Boxed as Long, not Integer, so readers must cast to Long or Number.
	map.put("seconds", this.seconds);
	map.put("cjsj", this.cjsj);
	map.put("lx", this.lx);
	map.put("gkjb", this.gkjb);
	return map;
}
}
