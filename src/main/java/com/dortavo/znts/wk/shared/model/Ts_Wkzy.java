/*
 * Holds one record of descriptive, status and counter fields, plus a currPage value and two nested
 * lists of Ts_Zsdwk and Ts_Xtwk. Its identity rests on id alone: hashCode and equals read only id,
 * and equals also requires the exact same class. toString prints the scalar fields from id through
 * pjcs. It leaves out xths, zsdh, mimeType, currPage and both lists.
 */
package com.dortavo.znts.wk.shared.model;

import eb.io.Serializable;

import java.sql.Timestamp;
import java.util.List;

public class Ts_Wkzy implements Serializable{

	private static final long serialVersionUID = 1L;
	/**文件类型-文档*/
	public static final short ZYLX_DOC = 0;
	/**文件类型-视频*/
	public static final short ZYLX_VIDEO = 1;
	private String id;
	private String mc;
	private short xdh;
	private short njh;
	private String kmh;
	private short lx;
	private short jb;
	private String wjlj;
	private String ms;
	private String zzr;
	private String szr;
	private Timestamp cjsj;
	private short shzt;
	private short zt;
	/**
	 * ckcs, xzcs, pjzf and pjcs are plain ints with setters only. Nothing here increments them or
	 * keeps them consistent with one another, and each starts at 0.
	 */
	private int ckcs;
	private int xzcs;
	private int pjzf;
	private int pjcs;
	private String xths;
	private String zsdh;
	private String mimeType;
	//分页显示当前页
	private int currPage;
	/**
	 * Both lists stay null until set. Each is stored and returned as the same reference, so every
	 * caller shares it.
	 */
	private List<Ts_Zsdwk> zsdwks;
	private List<Ts_Xtwk> xtwks;

	public String getId(){
		return this.id;
	}
	public void setId(String id){
		this.id = id;
	}
	public String getMc(){
		return this.mc;
	}
	public void setMc(String mc){
		this.mc = mc;
	}
	public short getXdh(){
		return this.xdh;
	}
	public void setXdh(short xdh){
		this.xdh = xdh;
	}
	public short getNjh(){
		return this.njh;
	}
	public void setNjh(short njh){
		this.njh = njh;
	}
	public String getKmh(){
		return this.kmh;
	}
	public void setKmh(String kmh){
		this.kmh = kmh;
	}
	public short getLx(){
		return this.lx;
	}
	public void setLx(short lx){
		this.lx = lx;
	}
	public short getJb(){
		return this.jb;
	}
	public void setJb(short jb){
		this.jb = jb;
	}
	public String getWjlj(){
		return this.wjlj;
	}
	public void setWjlj(String wjlj){
		this.wjlj = wjlj;
	}
	public String getMs(){
		return this.ms;
	}
	public void setMs(String ms){
		this.ms = ms;
	}
	public String getZzr(){
		return this.zzr;
	}
	public void setZzr(String zzr){
		this.zzr = zzr;
	}
	public String getSzr(){
		return this.szr;
	}
	public void setSzr(String szr){
		this.szr = szr;
	}
	public Timestamp getCjsj(){
		return this.cjsj;
	}
	public void setCjsj(Timestamp cjsj){
		this.cjsj = cjsj;
	}
	public short getShzt(){
		return this.shzt;
	}
	public void setShzt(short shzt){
		this.shzt = shzt;
	}
	public short getZt(){
		return this.zt;
	}
	public void setZt(short zt){
		this.zt = zt;
	}
	public int getCkcs(){
		return this.ckcs;
	}
	public void setCkcs(int ckcs){
		this.ckcs = ckcs;
	}
	public int getXzcs(){
		return this.xzcs;
	}
	public void setXzcs(int xzcs){
		this.xzcs = xzcs;
	}
	public int getPjzf(){
		return this.pjzf;
	}
	public void setPjzf(int pjzf){
		this.pjzf = pjzf;
	}
	public int getPjcs(){
		return this.pjcs;
	}
	public void setPjcs(int pjcs){
		this.pjcs = pjcs;
	}
	public String getXths(){
		return this.xths;
	}
	public void setXths(String xths){
		this.xths = xths;
	}
	public String getZsdh(){
		return this.zsdh;
	}
	public void setZsdh(String zsdh){
		this.zsdh = zsdh;
	}
	public String getMimeType() {
		return mimeType;
	}
	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}
	public int getCurrPage() {
		return currPage;
	}
	public void setCurrPage(int currPage) {
		this.currPage = currPage;
	}
	public List<Ts_Zsdwk> getZsdwks() {
		return zsdwks;
	}
	public void setZsdwks(List<Ts_Zsdwk> zsdwks) {
		this.zsdwks = zsdwks;
	}
	public List<Ts_Xtwk> getXtwks() {
		return xtwks;
	}
	public void setXtwks(List<Ts_Xtwk> xtwks) {
		this.xtwks = xtwks;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Starts at 1 and folds in id with the factor 31. A null id therefore gives 31, and any
		// other id gives 31 plus that id's hash.
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing getClass, unlike an instanceof test, makes an instance of a subclass unequal
		// to a plain Ts_Wkzy.
		if (getClass() != obj.getClass())
			return false;
		Ts_Wkzy other = (Ts_Wkzy) obj;
		// Two records whose ids are both null count as equal here, unlike the id checks in the Tx_
		// records.
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}
	@Override
	public String toString() {
		// Null fields print as the text null, so a record with only id "a" set begins "Ts_Wkzy
		// [id=a, mc=null, xdh=0, ...".
		StringBuffer sb = new StringBuffer();
		sb.append("Ts_Wkzy [");
		sb.append("id=").append(id).append(", ");
		sb.append("mc=").append(mc).append(", ");
		sb.append("xdh=").append(xdh).append(", ");
		sb.append("njh=").append(njh).append(", ");
		sb.append("kmh=").append(kmh).append(", ");
		sb.append("lx=").append(lx).append(", ");
		sb.append("jb=").append(jb).append(", ");
		sb.append("wjlj=").append(wjlj).append(", ");
		sb.append("ms=").append(ms).append(", ");
		sb.append("zzr=").append(zzr).append(", ");
		sb.append("szr=").append(szr).append(", ");
		sb.append("cjsj=").append(cjsj).append(", ");
		sb.append("shzt=").append(shzt).append(", ");
		sb.append("zt=").append(zt).append(", ");
		sb.append("ckcs=").append(ckcs).append(", ");
		sb.append("xzcs=").append(xzcs).append(", ");
		sb.append("pjzf=").append(pjzf).append(", ");
		sb.append("pjcs=").append(pjcs);
		sb.append("]");
		return sb.toString();
	}
}
