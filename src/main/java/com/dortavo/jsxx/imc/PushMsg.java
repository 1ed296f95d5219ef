/*
 * Holds one push message: its id, version, type, send time, title, content, url, description, jump
 * target, a string-to-string parameter map, and local status, use status and receive and read
 * timestamps. getBody and setBody convert the transmitted fields to and from a JSON object. Inside
 * that JSON, the parameter map is flattened into one "key=value;key=value" string by getParam and
 * rebuilt by setParam. The id, status values and timestamps stay outside the JSON, so they must be
 * set separately. The send time is kept as text in the FT_DATE pattern, which getPushTime turns
 * back into a Timestamp.
 */
package com.dortavo.jsxx.imc;

import eb.android.DialogUtils;
import eb.io.Serializable;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息对象封装类
 */
public class PushMsg implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Values for usestatus; isUse is true only for usestatus_succeed (1).
	 */
	public static final short usestatus_none = 0;
	public static final short usestatus_succeed = 1;
	public static final short usestatus_failure = -1;
	/**
	 * Values compared against target by isTargetActivity and isTargetWeb.
	 */
	public static final String TARGET_ACTIVITY="activity";
	public static final String TARGET_WEB="web";
	
	 /**
	  * Values of ty; isSysMessage compares ty with 0 directly, and getBody omits ty whenever it is
	  * not above zero.
	  */
	 public static final int TY_GG =1;
	  public static final int TY_SYS =0;
	/**
	 * Values for status; only status_readed (7) is tested here, by isRead.
	 */
	public static final short status_created = 1;
	public static final short status_prepared = 2;
	public static final short status_notified = 3;
	public static final short status_notify_offline = 4;
	public static final short status_notify_err = 5;
	public static final short status_received = 6;
	public static final short status_readed = 7;
	public static final short status_cancled = 8;
	private Timestamp readTime;

	private String id;// 推送消息的ID值
	private int ver;//版本
	private int ty;//消息类型 0:系统消息 1:公告消息
	private String sj;//发送时间
	
	private String title;//消息标题
	private String nr;//消息内容
	private String url;//地址信息
	private String des;//描述
  private String target;//消息试图跳转目标 
	private short opertatus;
	private short status;
	private short usestatus;
	private Timestamp receiveTime;
	/**
	 * Layout used by setSj(Date); getPushTime parses the same layout after appending ".0".
	 */
	private static final SimpleDateFormat FT_DATE = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Null until addParam or setParam creates it; getParam returns null while it is null or empty.
	 */
	private Map<String,String> mParam;
	
	public boolean isSysMessage(){
		return ty==0;
	}
	public void addParam(String key,String value){
		if(mParam==null){
			mParam = new HashMap<String, String>();
		}
		mParam.put(key, value);
	}
	public void removeParam(String key){
		if(mParam!=null){
			mParam.remove(key);
		}
	}
	/**
	 * Joins entries as key=value separated by ';' in HashMap iteration order, so {a=1,b=2} may
	 * give "a=1;b=2" or "b=2;a=1". No escaping is done, so setParam can only rebuild entries whose
	 * keys hold no '=' and whose keys and values hold no ';'.
	 */
	public String getParam(){
		String s = null;
		if(mParam!=null&&!mParam.isEmpty()){
			StringBuilder sb = new StringBuilder();
			Iterator<String> iter = mParam.keySet().iterator();
			while(iter.hasNext()){
				String key = iter.next();
				String value = mParam.get(key);
				sb.append(key).append("=").append(value);
				if(iter.hasNext()){
					sb.append(";");
				}
			}
			s = sb.toString();
		}
		return s;
	}
	public String getParam(String key){
		if(mParam!=null&&mParam.containsKey(key)){
			return mParam.get(key);
		}
		return null;
	}
	/**
	 * Null or empty input leaves the current map untouched. Otherwise the map is replaced and each
	 * segment is cut at its first '='. Segments without '=' or with an empty key are dropped, so
	 * "a=1;=x;b;k=v=w" gives {a=1, k=v=w}.
	 */
	public void setParam(String param){
		if(param!=null&&!"".equals(param)){
			String []ss = param.split(";");
			if(ss!=null){
				mParam = new HashMap<String, String>();
				for(String s:ss){
					int idx = s.indexOf("=");
				if(idx>0){
						String key = s.substring(0,idx);
						String value = s.substring(idx+1);
						mParam.put(key, value);
					}
				}
			}
		}
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	private static final String KEY_VER = "ver";//版本
	private static final String KEY_SJ = "sj";//发送时间
	private static final String KEY_TITLE = "title";//标题信息
	private static final String KEY_NR = "nr";//内容信息
	private static final String KEY_TY = "ty";//消息类型
	private static final String KEY_URL = "url";//地址信息
	private static final String KEY_DES = "des";//描述
	private static final String KEY_TARGET = "target";//跳转目标
	private static final String KEY_PARAM = "param";//参数
	
	
	/**
	 * Only set fields are written, and ver and ty only when above zero, so a system message (ty 0)
	 * carries no ty key; id, statuses and timestamps are never included. Returns null if
	 * JSONObject throws. Example: ty 1 and nr "test" give an object holding just ty and nr.
	 */
	public String getBody(){
		String s = null;
		JSONObject jo = new JSONObject();
		try {
			if(ver>0){
				jo.put(KEY_VER,ver);
			}
			if(ty>0){
				jo.put(KEY_TY, ty);
			}
			if(title!=null){
				jo.put(KEY_TITLE, title);
			}
			if(nr!=null){
				jo.put(KEY_NR, nr);
			}
			if(sj!=null){
				jo.put(KEY_SJ, sj);
			}
			if(target!=null){
				jo.put(KEY_TARGET, target);
			}
			if(url!=null){
				jo.put(KEY_URL, url);
			}
			if(des!=null){
				jo.put(KEY_DES, des); 
			}
			String param =getParam();
			if(param!=null){
				jo.put(KEY_PARAM, param); 
			}
			s = jo.toString();
		} catch (JSONException ne) {
			ne.printStackTrace();
		}
		return s;
	}
	/**
	 * Text starting with '{' is parsed, and only keys present overwrite fields, leaving the rest
	 * as they were. Any other text, null included, becomes nr as-is, so "1{...}" sets nr to the
	 * whole string. If parsing fails midway, fields read before the failure keep their new values.
	 */
	public void setBody(String body){
		if(body!=null&&body.startsWith("{")){
			try {
				JSONObject jo = new JSONObject(body);
				if(jo.has(KEY_VER)){
					ver = jo.getInt(KEY_VER);
				}
				if(jo.has(KEY_TY)){
					ty = jo.getInt(KEY_TY);
				}
				if(jo.has(KEY_TITLE)){
					title = jo.getString(KEY_TITLE);
				}
				if(jo.has(KEY_NR)){
					nr = jo.getString(KEY_NR);
				}
				if(jo.has(KEY_SJ)){
					sj = jo.getString(KEY_SJ);
				}
				if(jo.has(KEY_TARGET)){
					target = jo.getString(KEY_TARGET);
				}
				if(jo.has(KEY_URL)){
					url = jo.getString(KEY_URL);
				}
				if(jo.has(KEY_DES)){
					des = jo.getString(KEY_DES);
				}
				// An empty param string leaves the existing map in place, since setParam ignores
				// it.
				if(jo.has(KEY_PARAM)){
					setParam(jo.getString(KEY_PARAM));
				}
			} catch (JSONException je) {
				je.printStackTrace();
			}
		}else{
			this.nr = body;
		}
		
	}
	public int getVer() {
		return ver;
	}
	public void setVer(int ver) {
		this.ver = ver;
	}
	public int getTy() {
		return ty;
	}
	public void setTy(int ty) {
		this.ty = ty;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDes() {
		return des;
	}
	public void setDes(String des) {
		this.des = des;
	}
	/**
	 * Adds a zero fraction so Timestamp.valueOf accepts the FT_DATE layout; returns null when sj
	 * is null or does not parse.
	 */
	public Timestamp getPushTime(){
    	Timestamp ts = null;
    	if(sj!=null){
    		try {
				ts = Timestamp.valueOf(sj+".0");
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	return ts;
    }
	public String getSj() {
		return sj;
	}
	public void setSj(Date ts) {
		this.sj = FT_DATE.format(ts);
	}
	public void setSj(String sj) {
		this.sj = sj;
	}
	public String getNr() {
		return nr;
	}
	public void setNr(String nr) {
		this.nr = nr;
	}
	public String getTarget() {
		return target;
	}
	public void setTarget(String target) {
		this.target = target;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public boolean isRead(){
		return status==status_readed;
	}
	
	public short getOpertatus() {
		return opertatus;
	}
	public void setOpertatus(short opertatus) {
		this.opertatus = opertatus;
	}
	public boolean isUse(){
		return usestatus == usestatus_succeed;
	}
	/**
	 * Constant-first equals makes a null target give false.
	 */
	public boolean isTargetWeb(){
		return TARGET_WEB.equals(target);
	}
	public boolean isTargetActivity(){
		return TARGET_ACTIVITY.equals(target);
	}
	public short getStatus() {
		return status;
	}
	public void setStatus(short status) {
		this.status = status;
	}
	public short getUseStatus() {
		return usestatus;
	}

	public void setUseStatus(short usestatus) {
		this.usestatus = usestatus;
	}

	public Timestamp getReceiveTime() {
		return receiveTime;
	}

	public void setReceiveTime(Timestamp receiveTime) {
		this.receiveTime = receiveTime;
	}
	public Timestamp getReadTime() {
		return readTime;
	}

	public void setReadTime(Timestamp readTime) {
		this.readTime = readTime;
	}
	/**
	 * Returns the stored map itself, so changes made through it show up in getParam and getBody.
	 */
	public Map<String, String> getmParam() {
		return mParam;
	}
	public void setmParam(Map<String, String> mParam) {
		this.mParam = mParam;
	}
	/**
	 * Prints getBody for a ty-1 message, then shows setBody filling nr from JSON and storing text
	 * that does not start with '{' whole.
	 */
	public static void main(String []args){
		PushMsg pm = new PushMsg();
		pm.setTy(1);
		pm.setNr("test");
		DialogUtils.showSysOutln(pm.getBody());
		PushMsg pm1 = new PushMsg();
		pm1.setBody("{\"ty\":1,\"nr\":\"test\",\"ver\":10}");
		DialogUtils.showSysOutln(pm1.getNr());
		pm1.setBody("1{\"ty\":1,\"nr\":\"test\",\"ver\":10}");
		DialogUtils.showSysOutln(pm1.getNr());
	}
	
}
