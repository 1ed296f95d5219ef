/*
 * Holds one Ts_BjtsRw record as a serializable bean with plain getters and setters, a list of
 * Ts_Tsj items, and Short code constants for rwly and zt. Identity rests on id alone, so hashCode
 * and equals ignore every other field.
 */
package com.dortavo.znts.tsxl.shared.model;

import eb.io.Serializable;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class Ts_BjtsRw implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Codes 1 to 3 for rwly; they are boxed Short objects, matching the boxed rwly field, which
	 * may also be null.
	 */
	public static final Short RWLY_PARENT=1;
	public static final Short RWLY_STUDENT=2;
	public static final Short RWLY_SYSTEM=3;
	/**
	 * Codes 1 to 3 for zt, boxed like the zt field they describe.
	 */
	public static final Short ZT_WWC=1;
	public static final Short ZT_YWC=2;
	public static final Short ZT_YQX=3;
	private String id;
	private String bt;
	private String kmh;
	private Short njh;
	private String xsh;
	private String jzh;
	private Short rwly;
	private Timestamp bzsj;
	private Timestamp kssj;
	private Timestamp wcsj;
	private Timestamp sjkssj;
	private Timestamp sjwcsj;
	private String lxjh;
	private Short zt;
	private String bz;
	private String lxjcjh;
	/**
	 * Starts as an empty ArrayList, so getTsjs returns non-null unless setTsjs is given null;
	 * getTsjs hands back this same list, so changes made by callers alter this record.
	 */
	private List<Ts_Tsj> tsjs=new ArrayList<Ts_Tsj>();
	
	public void setId(String id){
		this.id=id;					
	}
	public String getId(){
		return this.id;
	}
	public void setBt(String bt){
		this.bt=bt;					
	}
	public String getBt(){
		return this.bt;
	}
	public void setKmh(String kmh){
		this.kmh=kmh;					
	}
	public String getKmh(){
		return this.kmh;
	}
	public void setNjh(Short njh){
		this.njh=njh;					
	}
	public Short getNjh(){
		return this.njh;
	}
	public void setXsh(String xsh){
		this.xsh=xsh;					
	}
	public String getXsh(){
		return this.xsh;
	}
	public void setJzh(String jzh){
		this.jzh=jzh;					
	}
	public String getJzh(){
		return this.jzh;
	}
	public void setRwly(Short rwly){
		this.rwly=rwly;					
	}
	public Short getRwly(){
		return this.rwly;
	}
	public void setBzsj(Timestamp bzsj){
		this.bzsj=bzsj;					
	}
	public Timestamp getBzsj(){
		return this.bzsj;
	}
	public void setKssj(Timestamp kssj){
		this.kssj=kssj;					
	}
	public Timestamp getKssj(){
		return this.kssj;
	}
	public void setWcsj(Timestamp wcsj){
		this.wcsj=wcsj;					
	}
	public Timestamp getWcsj(){
		return this.wcsj;
	}
	public void setSjkssj(Timestamp sjkssj){
		this.sjkssj=sjkssj;					
	}
	public Timestamp getSjkssj(){
		return this.sjkssj;
	}
	public void setSjwcsj(Timestamp sjwcsj){
		this.sjwcsj=sjwcsj;					
	}
	public Timestamp getSjwcsj(){
		return this.sjwcsj;
	}
	public void setLxjh(String lxjh){
		this.lxjh=lxjh;					
	}
	public String getLxjh(){
		return this.lxjh;
	}
	public void setZt(Short zt){
		this.zt=zt;					
	}
	public Short getZt(){
		return this.zt;
	}
	public void setBz(String bz){
		this.bz=bz;					
	}
	public String getBz(){
		return this.bz;
	}

	public String getLxjcjh() {
		return lxjcjh;
	}
	public void setLxjcjh(String lxjcjh) {
		this.lxjcjh = lxjcjh;
	}
	/**
	 * Hashes id alone and returns 0 when id is null, which keeps it consistent with equals.
	 */
	@Override
	public int hashCode() {
		int hash=0;
		hash = (id == null ? 0 : id.hashCode());
		return hash;
	}
	@Override
	public boolean equals(Object obj) {
		if(this==obj){
			return true;
		}
		if(obj instanceof Ts_BjtsRw){
			Ts_BjtsRw tmp=((Ts_BjtsRw) obj);
			// A null id never equals another object, even one whose id is also null; instanceof
			// also lets subclass instances compare equal.
			return id!=null && id.equals(tmp.getId());
		}
		return false;
	}
	public List<Ts_Tsj> getTsjs() {
		return tsjs;
	}
	public void setTsjs(List<Ts_Tsj> tsjs) {
		this.tsjs = tsjs;
	}
	
}
