/*
 * Carries one exam question between client and server as a serializable bean. Beside its scalar
 * attributes it holds a content object (Tk_Stnr), a question-bank link (Tk_Stk_St),
 * knowledge-point links (Tk_St_Zsd) and, for parent-child questions, a list of sub-questions. Most
 * members are plain accessors. Code tables turn status and parent-child codes into labels, getZt
 * defaults an unset status, and getZsds builds a display string from the knowledge-point links
 * when none was set. Static helpers classify a question-type code by its last two digits.
 */
package com.dortavo.zntk.stgl.shared.model;

import eb.io.Serializable;
import eb.pub.Utils;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 试题
 */
public class Tk_St implements Serializable {
	private static final long serialVersionUID = 1L;
	// 状态
	public static final Short ZT_WBJ = 0;
	public static final Short ZT_YBJ = 1;
	/**
	 * Indexed by the ZT_* values, so ZT_WBJ (0) maps to the first label and ZT_YBJ (1) to the
	 * second; the order must stay in step with those constants.
	 */
	public static final String[] ZT_CN = {"未编辑","已编辑"};
	// 是否子母题
	public static final Short SFZMT_F = 0;
	public static final Short SFZMT_MT = 1;
	public static final Short SFZMT_ZT = 2;
	/**
	 * Indexed by the SFZMT_* values 0, 1 and 2 in that order and read through getSfzmtCn.
	 */
	public static final String[] SFZMT_CN = {"否","母题","子题"};
	// 是否中心库试题
	public static final Short ZXKS_Y = 0;//0是
	public static final Short ZXKS_N = 1;//1否
	/**ID*/
	private String sth;
	/**科目号*/
	private String kmh;
	/**版本号*/
	private String bbh;
	/**章节号*/
	private Short jch;
	/**教材页码*/
	private String jcymth;
	/**目标难度*/
	private Double nd0;
	/**难度*/
	private Double nd;
	private Double qfd0;
	private Double qfd;
	/**题型 废除*/
	private Short tx;
	/**考试形式类型*/
	private Short stlb;
	/**考点*/
	private String kgtda;
	/**高考直击*/
	private String gfd;
	/**二级管理属性：考察的新课改要求*/
	private String xknl;
	/**二级管理属性：考查频率 废除*/
	private Short kgtkxs;
	/**参考答案*/
	private String stgjz;
	/**章节点号*/
	private Short xdh;
	/**建议用时*/
	private Short zdsj;
	/**目标分值*/
	private Double fz0;
	/**实际分值 废除*/
	private Double fz;
	/**母题试题号*/
	private String mtsth;
	/**是否子母题 0否 1母题 2子题，默认否*/
	private Short sfzmt;
	/**层次：即【领对稿】*/
	private Short xts;
	/**重点标识数，用于分析重点，与Tk_Stzsd统计得到NULL*/
	private Short zdhs;
	/**试题来源表ID*/
	private String stly_id;
	/**状态 初始默认未编辑*/
	private Short zt;
	/**录题人*/
	private String ltr;
	/**录题时间*/
	private Timestamp ltsj;
	/**非母题就是本题，是母题就是最后修改的子题，筛选用*/
	private String bjr;
	/**非母题就是本题，是母题就是最后修改的子题，筛选用*/
	private Date bjsj;
	/**审定状况*/
	private Short sdzt;
	/**组卷次数 废除*/
	private Integer zjyycs;
	/**最近出卷次数 废除*/
	private Integer zxcycs;
	/**考试使用次数 废除*/
	private Integer ksyycs;
	/**适宜题型*/
	private Short zht;
	/**适宜题型列表，逗号分割*/
	private String styylx;
	/**适宜教学环节*/
	private String stxjlx;
	/**是否中心库试题 默认0 0是 1否*/
	private Short zxks;
	
	// 子母题试题列表 仅用于传递 子题的 zhth为空
	private List<Tk_St> stxts = new ArrayList<Tk_St>();
	// 试题内容
	private Tk_Stnr stnr;
	// 试题来源
	private String stly;
	// 试题库信息
	private Tk_Stk_St stkst;
	// 试题知识点
	private List<Tk_St_Zsd> stzsds;
	// 待保存试题号
	private List<Object[]> dbjsts;
	
	private String stk_id;
	//用于系统组题或预览组卷时显示题目用
	private String tmHtm;
	//用于系统组题或预览组卷时显示答案用
	private String nrHtm;
	//用于系统组题或预览组卷时显示试卷所属任务
	private String rwid;
	//用于系统组题或预览组卷时显示母题下的子题，编排顺序
	private int xh;
	
	//用于系统组题 用于组卷难度的查询 难度区间
	private Double qz;
	//用于一对一辅导 子母题的子题们
	private List<Tk_St> zjjSts;
	
	private Short stlylx;
	
	/**
	 * Display string of knowledge points; when it is non-empty, getZsds returns it as is and
	 * ignores stzsds.
	 */
	private String zsds;
	/**题 组的知识点map ZJ存教材 KG存考纲 MX是否明晰 ZT：错误提示*/
	private Map<String,String> map;
	
	/**
	 * Sets only the question number; stxts still starts as an empty list from its initializer,
	 * while stzsds, dbjsts, zjjSts and the other object fields start null.
	 */
	public Tk_St(String sth) {
		this.sth = sth;
	}
	public Tk_St() {
	}
	/**
	 * Returns the label for a status code, or an empty string when the code is outside 0..1, e.g.
	 * 1 gives "已编辑" and 5 gives "". The parameter is a primitive short, so passing a null Short
	 * unboxes and throws NullPointerException.
	 */
	public static String getZtCn(short zt){
		return zt >= 0 && zt < ZT_CN.length ? ZT_CN[zt] : "";
	}
	/**
	 * Same bounds check as getZtCn over 0..2: 2 gives "子题", while -1 or 3 give an empty string.
	 */
	public static String getSfzmtCn(short sfzmt){
		return sfzmt >= 0 && sfzmt < SFZMT_CN.length ? SFZMT_CN[sfzmt] : "";
	}
	
	public String getSth() {
		return sth;
	}

	public void setSth(String sth) {
		this.sth = sth;
	}

	public String getKmh() {
		return kmh;
	}

	public void setKmh(String kmh) {
		this.kmh = kmh;
	}

	public String getBbh() {
		return bbh;
	}

	public void setBbh(String bbh) {
		this.bbh = bbh;
	}

	public Short getTx() {
		return tx;
	}

	public void setTx(Short tx) {
		this.tx = tx;
	}

	public String getStgjz() {
		return stgjz;
	}

	public void setStgjz(String stgjz) {
		this.stgjz = stgjz;
	}

	public Short getXdh() {
		return xdh;
	}

	public void setXdh(Short xdh) {
		this.xdh = xdh;
	}

	public Short getJch() {
		return jch;
	}

	public void setJch(Short jch) {
		this.jch = jch;
	}

	public Double getNd0() {
		return nd0;
	}

	public void setNd0(Double nd0) {
		this.nd0 = nd0;
	}

	public Double getNd() {
		return nd;
	}

	public void setNd(Double nd) {
		this.nd = nd;
	}

	public Double getQfd0() {
		return qfd0;
	}

	public void setQfd0(Double qfd0) {
		this.qfd0 = qfd0;
	}

	public Double getQfd() {
		return qfd;
	}

	public void setQfd(Double qfd) {
		this.qfd = qfd;
	}

	public String getXknl() {
		return xknl;
	}

	public void setXknl(String xknl) {
		this.xknl = xknl;
	}

	public Short getKgtkxs() {
		return kgtkxs;
	}

	public void setKgtkxs(Short kgtkxs) {
		this.kgtkxs = kgtkxs;
	}

	public String getKgtda() {
		return kgtda;
	}

	public void setKgtda(String kgtda) {
		this.kgtda = kgtda;
	}

	public String getGfd() {
		return gfd;
	}

	public void setGfd(String gfd) {
		this.gfd = gfd;
	}

	public Short getZdsj() {
		return zdsj;
	}

	public void setZdsj(Short zdsj) {
		this.zdsj = zdsj;
	}

	public Double getFz0() {
		return fz0;
	}

	public void setFz0(Double fz0) {
		this.fz0 = fz0;
	}

	public Double getFz() {
		return fz;
	}

	public void setFz(Double fz) {
		this.fz = fz;
	}

	public String getMtsth() {
		return mtsth;
	}

	public void setMtsth(String mtsth) {
		this.mtsth = mtsth;
	}

	public Short getSfzmt() {
		return sfzmt;
	}

	public void setSfzmt(Short sfzmt) {
		this.sfzmt = sfzmt;
	}

	public Short getXts() {
		return xts;
	}

	public void setXts(Short xts) {
		this.xts = xts;
	}

	public Short getZdhs() {
		return zdhs;
	}

	public void setZdhs(Short zdhs) {
		this.zdhs = zdhs;
	}

	public String getStly_id() {
		return stly_id;
	}

	public void setStly_id(String stly_id) {
		this.stly_id = stly_id;
	}

	/**
	 * Falls back to ZT_WBJ when the field is unset, so a freshly built question reads as status 0
	 * here even though the field itself stays null.
	 */
	public Short getZt() {
		return zt == null ? ZT_WBJ : zt;
	}

	public void setZt(Short zt) {
		this.zt = zt;
	}

	public String getLtr() {
		return ltr;
	}

	public void setLtr(String ltr) {
		this.ltr = ltr;
	}

	public Timestamp getLtsj() {
		return ltsj;
	}

	public void setLtsj(Timestamp ltsj) {
		this.ltsj = ltsj;
	}

	public String getBjr() {
		return bjr;
	}

	public void setBjr(String bjr) {
		this.bjr = bjr;
	}

	public Date getBjsj() {
		return bjsj;
	}

	public void setBjsj(Date bjsj) {
		this.bjsj = bjsj;
	}

	public Short getSdzt() {
		return sdzt;
	}

	public void setSdzt(Short sdzt) {
		this.sdzt = sdzt;
	}

	public Integer getZjyycs() {
		return zjyycs;
	}

	public void setZjyycs(Integer zjyycs) {
		this.zjyycs = zjyycs;
	}

	public Integer getZxcycs() {
		return zxcycs;
	}

	public void setZxcycs(Integer zxcycs) {
		this.zxcycs = zxcycs;
	}

	public Integer getKsyycs() {
		return ksyycs;
	}

	public void setKsyycs(Integer ksyycs) {
		this.ksyycs = ksyycs;
	}

	public Tk_Stnr getStnr() {
		return stnr;
	}

	public void setStnr(Tk_Stnr stnr) {
		this.stnr = stnr;
	}

	public String getStly() {
		return stly;
	}

	public void setStly(String stly) {
		this.stly = stly;
	}

	public Tk_Stk_St getStkst() {
		return stkst;
	}

	public void setStkst(Tk_Stk_St stkst) {
		this.stkst = stkst;
	}

	public List<Tk_St_Zsd> getStzsds() {
		return stzsds;
	}

	public void setStzsds(List<Tk_St_Zsd> stzsds) {
		this.stzsds = stzsds;
	} 

	public List<Tk_St> getStxts() {
		return stxts;
	}

	public void setStxts(List<Tk_St> stxts) {
		this.stxts = stxts;
	}

	public Short getZxks() {
		return zxks;
	}

	public void setZxks(Short zxks) {
		this.zxks = zxks;
	}
	public List<Object[]> getDbjsts() {
		return dbjsts;
	}
	public void setDbjsts(List<Object[]> dbjsts) {
		this.dbjsts = dbjsts;
	}
	public String getStk_id() {
		return stk_id;
	}
	public void setStk_id(String stk_id) {
		this.stk_id = stk_id;
	}
	public String getTmHtm() {
		return tmHtm;
	}
	public void setTmHtm(String tmHtm) {
		this.tmHtm = tmHtm;
	}
	public String getNrHtm() {
		return nrHtm;
	}
	public void setNrHtm(String nrHtm) {
		this.nrHtm = nrHtm;
	}
	public String getRwid() {
		return rwid;
	}
	public void setRwid(String rwid) {
		this.rwid = rwid;
	}
	public int getXh() {
		return xh;
	}
	public void setXh(int xh) {
		this.xh = xh;
	}
	public String getJcymth() {
		return jcymth;
	}
	public void setJcymth(String jcymth) {
		this.jcymth = jcymth;
	}
	public Double getQz() {
		return qz;
	}
	public void setQz(Double qz) {
		this.qz = qz;
	}
	public List<Tk_St> getZjjSts() {
		return zjjSts;
	}
	public void setZjjSts(List<Tk_St> zjjSts) {
		this.zjjSts = zjjSts;
	}
	public Short getStlylx() {
		return stlylx;
	}
	public void setStlylx(Short stlylx) {
		this.stlylx = stlylx;
	}
	public Short getZht() {
		return zht;
	}
	public void setZht(Short zht) {
		this.zht = zht;
	}
	public String getStyylx() {
		return styylx;
	}
	public void setStyylx(String styylx) {
		this.styylx = styylx;
	}
	public String getStxjlx() {
		return stxjlx;
	}
	public void setStxjlx(String stxjlx) {
		this.stxjlx = stxjlx;
	}
	/**
	 * Returns the stored zsds when it is non-empty; otherwise builds a label string from stzsds
	 * without storing it, so each call rebuilds it.
	 */
	public String getZsds() {
		if(this.zsds != null && !"".equals(this.zsds)){
			return zsds;
		}else if(stzsds != null && !stzsds.isEmpty()){
			// Each entry appends its short name, a source tag and a space, so entries A (lb 0) and
			// B (lb 1) yield "A(教材) B(考纲) " with a trailing space.
			String zsds = "";
			for(Tk_St_Zsd zsd : stzsds){
				String zsdJc=null;
				Short lb=zsd.getLb();
				zsdJc=zsd.getZsdJc();
				// Only lb 0 gets the textbook tag; every other value, including category 2 listed
				// in Tk_St_Zsd, gets the syllabus tag. lb must be set, since shortValue on null
				// throws NullPointerException, while a null zsdJc is appended as the text "null".
				if(lb.shortValue()==0){
					zsds+=zsdJc+"(教材) ";
				}else{
					zsds+=zsdJc+"(考纲) ";
				}
			}
			return zsds;
		}else{
			// Reached when zsds is null or empty and there are no knowledge points, so the caller
			// gets back that null or empty string.
			return this.zsds;
		}
		
	}
	public void setZsds(String zsds) {
		this.zsds = zsds;
	}
	
	public Map<String, String> getMap() {
		return map;
	}
	public void setMap(Map<String, String> map) {
		this.map = map;
	}
	public Short getStlb() {
		return stlb;
	}
	public void setStlb(Short stlb) {
		this.stlb = stlb;
	}
	/**
	 * Treats a type code as objective when its last two digits are at most 20. It trims first,
	 * then parses a two-character code whole and any other code by its last two characters only,
	 * so "0315" gives 15 and true while "0356" gives 56 and false. A null or empty code throws the
	 * cannot-be-empty exception.
	 */
	public static boolean isKgt(String txh) throws Exception{
		if(Utils.isEmpty(txh)) throw new Exception("题型号不能为空！");
		txh = txh.trim();
		try{
			if(txh.length() == 2){
				return Integer.parseInt(txh) <= 20 ? true : false;
			}else{
				// A one-character code makes substring(length-2) throw
				// StringIndexOutOfBoundsException and a non-numeric suffix makes parseInt throw;
				// the catch below turns both into the illegal-code exception. A three-character
				// code such as "123" is read as 23.
				return Integer.parseInt(txh.substring(txh.length()-2)) <= 20 ? true : false;
			}
		}catch(Exception ex){
			// The message carries the trimmed code; the caught exception is not attached as a
			// cause.
			throw new Exception("题型号非法，必须为4位整型数！ txh="+txh);
		}
	}
	/**客观题单选题*/
	public static boolean isKgtSingle(String txh) throws Exception{
		// Same parsing as isKgt but matches suffix 10 exactly, so any code accepted here is also
		// objective under isKgt, e.g. "0210" is true for both.
		if(Utils.isEmpty(txh)) throw new Exception("题型号不能为空！");
		txh = txh.trim();
		try{
			if(txh.length() == 2){
				return Integer.parseInt(txh) == 10 ? true : false;
			}else{
				return Integer.parseInt(txh.substring(txh.length()-2)) == 10 ? true : false;
			}
		}catch(Exception ex){
			throw new Exception("题型号非法，必须为2或4位整型数！ txh="+txh);
		}
	}
	/**客观题判断题*/
	public static boolean isKgtYesNo(String txh) throws Exception{
		// Matches suffix 13, which also lies within isKgt's objective range of 20 or less.
		if(Utils.isEmpty(txh)) throw new Exception("题型号不能为空！");
		txh = txh.trim();
		try{
			if(txh.length() == 2){
				return Integer.parseInt(txh) == 13 ? true : false;
			}else{
				return Integer.parseInt(txh.substring(txh.length()-2)) == 13 ? true : false;
			}
		}catch(Exception ex){
			throw new Exception("题型号非法，必须为2或4位整型数！ txh="+txh);
		}
	}
	/**英语听力材料题*/
	public static boolean isYyt(String txh) throws Exception{
		// Matches suffix 56, which is above 20, so a code accepted here, e.g. "0456", is never
		// objective under isKgt.
		if(Utils.isEmpty(txh)) throw new Exception("题型号不能为空！");
		txh = txh.trim();
		try{
			if(txh.length() == 2){
				return Integer.parseInt(txh) == 56 ? true : false;
			}else{
				return Integer.parseInt(txh.substring(txh.length()-2)) == 56 ? true : false;
			}
		}catch(Exception ex){
			throw new Exception("题型号非法，必须为4位整型数！ txh="+txh);
		}
	}
}
