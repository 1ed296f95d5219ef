/*
 * One question placed in a paper. It holds the question, answer and scoring HTML, its order number
 * xh and its score fs, and links to its owning Sj_Part_Tx. For a combined question, xts holds
 * child items of this same type, so the structure can nest. The divid carries a type code before
 * its first underscore, which getTxdm reads and setTxdm rewrites. getZsdsCn and getXhCn build
 * display strings from the knowledge-point list and the numbering fields.
 */
package com.dortavo.zntk.sjgl.shared.model;

import com.dortavo.zntk.stgl.shared.model.Tk_St_Zsd;

import eb.io.Serializable;

import java.util.List;

public class Sj_Tx_St implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String txid;
	private String divid;
	private String sjid;
	private String sth;
	private String fs;
	private int xh;
	/**
	 * Whether this is empty decides which form getXhCn returns.
	 */
	private String mtid;  //for 换题
	private int daxxgs;  //添加答案选项行数
	private int zdths;//最大换题次数
	private String tmhtm;//题目HTML
	private String dahtm;//题目解析HTML
	private String pfbzhtm;//评分标准HTML
	
	/**
	 * Back-reference to the owning group; Sj_Part_Tx's sts list is the other direction.
	 */
	private Sj_Part_Tx tx;
	private List<Sj_Tx_St> xts;  //for 组合题 子题
	private List<Tk_St_Zsd> stzsds;
	private Double nd0;//难度
	private Double qfd0;//区分度
	private String jcCahceKey;
	private String jcymth;
	/**
	 * Used only in getXhCn's display form, and only when mtid is set.
	 */
	private Integer mtXh;
	
	private String stly;
	private Short stlylx;
	private String styylx;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTxid() {
		return txid;
	}
	public void setTxid(String txid) {
		this.txid = txid;
	}
	public String getDivid() {
		return divid;
	}
	public void setDivid(String divid) {
		this.divid = divid;
	}
	public String getSjid() {
		return sjid;
	}
	public void setSjid(String sjid) {
		this.sjid = sjid;
	}
	public String getSth() {
		return sth;
	}
	public void setSth(String sth) {
		this.sth = sth;
	}
	public String getTmhtm() {
		return tmhtm;
	}
	public void setTmhtm(String tmhtm) {
		this.tmhtm = tmhtm;
	}
	public String getDahtm() {
		return dahtm;
	}
	public void setDahtm(String dahtm) {
		this.dahtm = dahtm;
	}
	public String getPfbzhtm() {
		return pfbzhtm;
	}
	public void setPfbzhtm(String pfbzhtm) {
		this.pfbzhtm = pfbzhtm;
	}
	public String getFs() {
		return fs;
	}
	public void setFs(String fs) {
		this.fs = fs;
	}
	public int getXh() {
		return xh;
	}
	public void setXh(int xh) {
		this.xh = xh;
	}
	public Sj_Part_Tx getTx() {
		return tx;
	}
	public void setTx(Sj_Part_Tx tx) {
		this.tx = tx;
	}
	public String getMtid() {
		return mtid;
	}
	public void setMtid(String mtid) {
		this.mtid = mtid;
	}
	public int getDaxxgs() {
		return daxxgs;
	}
	public void setDaxxgs(int daxxgs) {
		this.daxxgs = daxxgs;
	}
	public int getZdths() {
		return zdths;
	}
	public void setZdths(int zdths) {
		this.zdths = zdths;
	}

	public List<Sj_Tx_St> getXts() {
		return xts;
	}

	public void setXts(List<Sj_Tx_St> xts) {
		this.xts = xts;
	}

	/**
	 * Appends each item's getZsdJc followed by a comma, then cuts the last comma off, so items "a"
	 * and "b" give "a,b". A null or empty list returns "" before the loop. A null getZsdJc appears
	 * as the text "null".
	 */
	public String getZsdsCn(){
		String result = "";
		if(stzsds==null || stzsds.size()==0 )
			return "";
		for(Tk_St_Zsd tkStZsd :stzsds){
			result += tkStZsd.getZsdJc()+",";
		}
		result = result.substring(0, result.length()-1);
		return result;
	}
	public List<Tk_St_Zsd> getStzsds() {
		return stzsds;
	}

	public void setStzsds(List<Tk_St_Zsd> stzsds) {
		this.stzsds = stzsds;
	}
	public Double getNd0() {
		return nd0;
	}
	public void setNd0(Double nd0) {
		this.nd0 = nd0;
	}
	public Double getQfd0() {
		return qfd0;
	}
	public void setQfd0(Double qfd0) {
		this.qfd0 = qfd0;
	}
	public String getJcCahceKey() {
		return jcCahceKey;
	}
	public void setJcCahceKey(String jcCahceKey) {
		this.jcCahceKey = jcCahceKey;
	}
	public String getJcymth() {
		return jcymth;
	}
	public void setJcymth(String jcymth) {
		this.jcymth = jcymth;
	}
	/**
	 * Takes the piece before the first underscore, so "12_3" gives 12. A divid with no underscore
	 * is parsed whole, so "12" also gives 12. A null or empty divid gives -1, and a non-numeric
	 * prefix throws NumberFormatException.
	 */
	public short getTxdm(){
		if(divid!=null && !"".equals(divid))
			return Short.parseShort(divid.split("_")[0]);
		else
			return -1;
	}
	/**
	 * Does nothing when divid is null or empty. The kept tail starts at the underscore itself, so
	 * txdm 7 applied to "5_12" yields "7_12". A divid with no underscore makes substring(-1)
	 * throw.
	 */
	public void setTxdm(short txdm){
		if(divid!=null && !"".equals(divid)){
			divid = txdm+divid.substring(divid.indexOf("_"));
		}
	}
	
	/**
	 * With a null or empty mtid the result is xh alone, for example "3". Otherwise it is mtXh
	 * followed by xh in parentheses: mtXh 2 and xh 3 give "2(3)". A null mtXh prints as "null(3)".
	 */
	public String getXhCn(){
		if(mtid == null || "".equals(mtid))
			return String.valueOf(xh);
		else
			return mtXh+"("+xh+")";
	}
	public Integer getMtXh() {
		return mtXh;
	}
	
	public void setMtXh(Integer mtXh) {
		this.mtXh = mtXh;
	}
	public String getStly() {
		return stly;
	}
	public void setStly(String stly) {
		this.stly = stly;
	}
	public Short getStlylx() {
		return stlylx;
	}
	public void setStlylx(Short stlylx) {
		this.stlylx = stlylx;
	}
	
	public String getStyylx() {
		return styylx;
	}
	public void setStyylx(String styylx) {
		this.styylx = styylx;
	}
	/**
	 * tx prints in Object's default form because Sj_Part_Tx has no toString. Children in xts print
	 * recursively through this same method. jcCahceKey, stly, stlylx and styylx are left out.
	 */
	@Override
	public String toString() {
		return "Sj_Tx_St [id=" + id + ", txid=" + txid + ", divid=" + divid
				+ ", sjid=" + sjid + ", sth=" + sth + ", fs=" + fs + ", xh="
				+ xh + ", mtid=" + mtid + ", daxxgs=" + daxxgs + ", zdths="
				+ zdths + ", tmhtm=" + tmhtm + ", dahtm="
				+ dahtm + ", pfbzhtm=" + pfbzhtm + ", tx=" + tx + ", xts="
				+ xts + ", stzsds=" + stzsds + ", nd0=" + nd0 + ", qfd0="
				+ qfd0 + ", jcymth="
				+ jcymth + ", mtXh=" + mtXh + "]";
	}
	
}
