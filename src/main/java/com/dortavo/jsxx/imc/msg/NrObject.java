/*
 * Encodes a message part as one tagged line and decodes it back. getBody writes {<id H="href"
 * P="k=v;k=v">desc</id>}, or ends with />} when desc is null, and setBody recovers the id, href,
 * parameters and description by index searches. Parameters live in a lazily created HashMap that
 * backs typed accessors such as jsz, tip and length. Subclasses fix the id and map their own
 * fields onto these parts, and copyTo moves all four parts between objects.
 */
package com.dortavo.jsxx.imc.msg;

import eb.android.DialogUtils;
import eb.pub.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/** 说明：
 * 消息内容对象，统一编码为纯字符串（不换行）进行发送和接收，展示时再解码。
 * 
 * 文本格式看起来类似于HTML，但目标不是。
 * note：所有属性的值，只能使用英文双引号"括起来，值本身不能含有双引号。
 * 
 * 格式：
 * 1、有描述：
 * {<Id H="href" P="key=value;key=value">desc</Id>}
 * 2、无描述：
 * {<Id H="href" P="key=value;key=value"/>}
 * 
 * 要素：
 * 1. 格式信息由左右分隔符{<>}、标签、属性组成。
 * 2. 标签（Id）：必要，表示类型。
 * 3. 跳转关系（H）：类似于连接。
 * 4. 参数（P）：可选，"key=value;key=value"形式，可扩展。
 * 5. 描述：正文，为空时不用结束标签。
 */
public class NrObject {
	private static final String KEY_TIP = "p_tip";
	private static final String KEY_PARAM = "P";
	private static final String KEY_HREF = "H";
	private static final String KEY_LEN = "l";
	public static final String START = "{<";
	public static final String END = ">}";
	public static final String JSZ = "jsz";
	public static final String JSZ_ALL = "~all";
	
	private String id;//类型
	private String href; //跳转
	private String desc;//描述、文本
	/**
	 * Null until the first addParam or non-empty setParam; HashMap order decides how getParam
	 * lists the entries.
	 */
	private Map<String, String> mParam;//参数，可扩展性。例如：jsz=jsz1,jsz2
	
	public NrObject(){
		
	}
	public NrObject(String id, String href, String desc){
		this.id = id;
		this.href = href;
		this.desc = desc;
	}
	
	
	/** 用户特定人方面
	 * @return
	 */
	public String getJsz() {
		return getParam(JSZ);
	}
	public void setJsz(String jsz) {
		this.addParam(JSZ, jsz);
	}
	public void setAllJs(){
		this.addParam(JSZ, JSZ_ALL);
	}
	public boolean isAllJs(){
		return JSZ_ALL.equals(this.getJsz());
	}
	/** 是否仅针对某用户使用，即其它人不能使用
	 * @param userid
	 * @return
	 */
	public boolean limitedJsz(String userid){
		boolean b = false;//默认不限制
		String jsz = this.getJsz();
		if(Utils.isEmpty(jsz) || JSZ_ALL.equalsIgnoreCase(jsz)){
			return b;
		}
		StringTokenizer st = new StringTokenizer(jsz, ",");
		while(st.hasMoreTokens()){
			String j= st.nextToken();
			if(userid.equalsIgnoreCase(j)){
				return b;
			}
		}
		return true;
	}
	
	
	/**
	 * 清空
	 */
	private void reset() {
		this.id = null;
		this.desc = null;
		this.href = null;
		this.mParam = null;
	}
	/**
	 * 设置提示
	 * @param tip
	 */
	public void setTextTip(String tip){
		this.addParam(KEY_TIP, tip);
	}
	/**
	 * 获取提示
	 * @return
	 */
	public String getTextTip(){
		return this.getParam(KEY_TIP);
	}
	
	/**
	 * 消息内容的长度
	 * @param len
	 */
	public void setLength(int len){
		this.addParam(KEY_LEN, String.valueOf(len));
	}
	/**
	 * Missing or empty values give 0; any other non-numeric text makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public int getInt(String key){
		String str = this.getParam(key);
		if(str != null && !"".equals(str)){
			return Integer.parseInt(str);
		}
		return 0;
	}
	public int getLength(){
		return getInt(KEY_LEN);
	}
	
	/**
	 * 是否为框推消息对象 {< ...>}
	 * @param str
	 * @return
	 */
	public static boolean isNrObject(String str) {
		if(str != null && str.startsWith(START) && str.endsWith(END)) {
			return true;
		}
		return false;
	}
	/** 返回参数名的匹配串。要求值不含双引号
	 * @param param
	 * @return
	 */
	private String getMatchParamString(String param){
		return param + "=\"";
	}
	/**
	 * 设置一个消息。注意参数的值，不能含有双引号。
	 * 
	 * @param body
	 */
	public void setBody(String body) {
		// Clearing first means that input without the {< and >} ends, or with no space after the
		// id, leaves every part null.
		this.reset();
		if(!NrObject.isNrObject(body)) {//不合法
			//用户自己的输入等
			return;
		}
		int idx_t = "{<".length();
		int idx_h = -1;
		int idx_e = -1;
		int idx_h_m = -1;
		int idx_h_m_end = -1;
		int idx_d = -1;
		int idx_p_m = -1;
		int idx_p_m_end = -1;
		
		//1、ID
		{
			idx_h = body.indexOf(" ");//第一个空格
			if(idx_h < 0) {//用默认值
				return;
			}else {
				try {
					this.id = body.substring(idx_t, idx_h);
					
					//2、HREF
					{
						String m = getMatchParamString(KEY_HREF);//去除=所引起的 读写不匹配
						idx_h_m = body.indexOf(m, idx_h);
						if(idx_h_m > 0) {
							// The href ends at the next space, or at the first "> or /> when that
							// comes earlier, one past the closing quote. E.g. in {<url H="a"
							// P="k=v">d</url>} H=" is at 6 and the space at 11, so href is
							// substring(9, 10), "a".
							idx_h_m_end = body.indexOf(" ", idx_h_m);//空格分隔
							if(idx_h_m_end < 0){//参数与描述之间没空格
								idx_h_m_end = body.indexOf("\">");
								if(idx_h_m_end >= 0) {
									idx_h_m_end ++;
								}else {//可能是 /}
									// In a self-closing body like {<url H="a"/>} the / already
									// sits one past the closing quote, so no +1 is added here.
									idx_h_m_end = body.indexOf("/>");
								}
							}else {//参数与描述之间有空格
								int _e1 = body.indexOf("\">");//描述有内容
								if(_e1 < 0) {
									_e1 = body.indexOf("/>");//描述无内容
								}
								if(_e1 < idx_h_m_end) {
									idx_h_m_end = _e1 + 1;
								}
							}
							//当值为空时返回-1
							if(idx_h_m_end < 0) {
								return;
							}
							this.href = body.substring(idx_h_m + m.length(), idx_h_m_end - 1);//去除双引号
						}
					}
					
					//3、PARAM
					{
						//P 使用.indexOf(" ")可能出现在值中
						String m = getMatchParamString(KEY_PARAM);//去除=所引起的 读写不匹配
						idx_p_m = body.indexOf(m, idx_h_m > 0 ? idx_h_m_end : idx_h);//无HREF时从第一个空格开始
						if(idx_p_m > 0) {
							// Both markers are searched from the start of the body, and either way
							// the end lands on the closing quote: in {<url H="a" P="k=v"/>} the /
							// is at 19, so the value is substring(15, 18), "k=v".
							idx_p_m_end = body.indexOf("\">");//描述有内容
							if(idx_p_m_end < 0) {
								idx_p_m_end = body.indexOf("/>");//描述无内容
								if(idx_p_m_end > 0) {
									idx_p_m_end -= 1;
								}
							}
							//当值为空时返回-1
							if(idx_p_m_end < 0) {
								return;
							}
							String kv = body.substring(idx_p_m + m.length(), idx_p_m_end);//去除双引号结束
							this.setParam(kv);
						}
					}
					
					//4、DESC
					{
						//为空不用写了
						if(body.endsWith("/>}")) {//for null的desc
							this.desc = null;
						}else {
							// The description runs from the first "> to the last </, so it may
							// itself contain </.
							idx_d = body.indexOf("\">");//第一个
							idx_e = body.lastIndexOf("</");//末尾为之前
							if(idx_d > 0 && idx_e > 0) {
								this.desc = body.substring(idx_d + 2, idx_e);//去除 ">
							}
						}
					}
				} catch (Throwable e) {
					e.printStackTrace();
					this.desc = body;//真实值为描述
				}
			}
		}
	}
	
	/**
	 * 获取一个消息
	 * @return
	 */
	public String getBody() {
		// The H attribute is written even when href is null, in which case StringBuilder appends
		// the text null.
		StringBuilder sb = new StringBuilder();
		sb.append(START)
		.append(id)
		.append(" ")
		.append(KEY_HREF)
		.append("=\"")
		.append(href)
		.append("\"")
		;
		
		// P appears only for a non-empty map; because setBody splits on ; and the first =, keys
		// must avoid ; and =, and values must avoid ;.
		String param = this.getParam();
		if(param != null) {
			sb.append(" ")
			.append(KEY_PARAM)
			.append("=\"")
			.append(param)
			.append("\"");		
		}
		
		if(desc == null) {
			sb.append("/>}");
		}else {
			sb.append(">")
			.append(desc)
			.append("</")
			.append(id)
			.append(END)
			;
		}
		return sb.toString();
	}
	
	/**
	 * 添加属性
	 * @param key
	 * @param value
	 */
	public void addParam(String key, String value) {
		if(mParam == null) {
			mParam = new HashMap<String, String>();
		}
		mParam.put(key, value);
	}
	public void removeParam(String key){
		if(mParam != null){
			mParam.remove(key);
		}
	}
	/**
	 * 获取属性
	 * @return
	 */
	public String getParam() {
		// Joins entries as key=value separated by ; in HashMap order, so two entries may come out
		// as "k2=v2;k1=v1". A missing or empty map gives null, which getBody treats as no P
		// attribute.
		if(mParam == null || mParam.isEmpty()) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		Iterator<String> iter = mParam.keySet().iterator();
		while(iter.hasNext()) {
			String key = iter.next();
			String value = mParam.get(key);
			sb.append(key)
			.append("=")
			.append(value);
			
			if(iter.hasNext()) {
				sb.append(";");
			}
		}
		return sb.toString();
	}
	
	public String getParam(String key) {
		if(mParam != null && mParam.containsKey(key)) {
			return mParam.get(key);
		}
		return null;
	}
	/** 设置参数
	 * @param param 参数
	 * @return void
	 */
	public void setParam(String param) {
		// Clears old entries, then builds a new map; pieces with no = or a leading = are dropped,
		// and each value keeps everything after the first =, e.g. "a=1;b;c=x=y" gives a→1 and
		// c→x=y. Null or empty input only clears.
		if(mParam != null){
			mParam.clear();
		}
		if(param == null || "".equals(param)){
			return;
		}
		String[] ss = param.split(";");
		if(ss != null) {
			mParam = new HashMap<String, String>();
			for(String s : ss) {
				int idx = s.indexOf("=");
				if(idx > 0) {
					mParam.put(s.substring(0, idx), s.substring(idx + 1));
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
	/**
	 * 跳转
	 * @return
	 */
	public String getHref() {
		return href;
	}
	public void setHref(String href) {
		this.href = href;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	
	/**
	 * Parameters pass through their joined string and setParam, so an empty source clears the
	 * target's parameters.
	 */
	public void copyTo(NrObject des){
		des.setId(this.id);
		des.setHref(this.href);
		des.setDesc(this.desc);
		des.setParam(this.getParam());
	}
	
	
	/**
	 * Round-trips one object through getBody and setBody after each change (no parameters, one,
	 * two, then a null description) and logs both forms.
	 */
	public static void main(String[] args) {
		//1、测试生成内容
		{
			//基本测试
			NrObject no = new NrObject("url", "http://www.qq.com", "腾讯");
			String str = no.getBody();
			DialogUtils.showELog("", str);
			no.setBody(str);
			str = no.getBody();
			DialogUtils.showELog("", str);
			
			no.addParam("key1", "value1");
			str = no.getBody();
			DialogUtils.showELog("", str);
			no.setBody(str);
			str = no.getBody();
			DialogUtils.showELog("", str);
			
			no.addParam("key2", "value2");
			str = no.getBody();
			DialogUtils.showELog("", str);
			no.setBody(str);
			str = no.getBody();
			DialogUtils.showELog("", str);
			
			no.setDesc(null);
			str = no.getBody();
			DialogUtils.showELog("", str);
			no.setBody(str);
			str = no.getBody();
			DialogUtils.showELog("", str);
		}
		
	}
	
}
