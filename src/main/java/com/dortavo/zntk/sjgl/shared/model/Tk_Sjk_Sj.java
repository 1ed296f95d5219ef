/*
 * Pairs an sjk_id with an sjid and records two review states. The first is sdzt, with sdr and
 * sdsj; the second is jpsdzt, with jpshr and jpshsj. The SDZT_ values 0 to 2 index SDZT_CN, and
 * getSdztCn uses that table to turn a state into its label. Both times are java.sql.Date.
 */
package com.dortavo.zntk.sjgl.shared.model;

import eb.io.Serializable;

import java.sql.Date;

public class Tk_Sjk_Sj implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final Short SDZT_DSH=0;
	public static final Short SDZT_SHTG=1;
	public static final Short SDZT_SHWTG=2;
	/**
	 * Order must match the SDZT_ values: the label at index 0 belongs to SDZT_DSH, index 1 to
	 * SDZT_SHTG and index 2 to SDZT_SHWTG.
	 */
	public static final String [] SDZT_CN={"待审核","审核通过","审核未通过"};
	public static final Short JPSDZT_FJP=0;
	public static final Short JPSDZT_JP=1;
	
	private String sjk_id;
	private String sjid;
	private Short sdzt;
	private String sdr;
	private Date sdsj;
	private Short jpsdzt;
	private String jpshr;
	private Date jpshsj;
	
	/**
	 * Any value outside 0 to 2, negative ones included, returns "" instead of throwing; 1 gives
	 * the second label and 3 gives "". The parameter is a primitive short, so passing a null
	 * getSdzt() result throws NullPointerException when it is unboxed.
	 */
	public static String getSdztCn(short sdzt){
		if(sdzt<0 || sdzt>=SDZT_CN.length)
			return "";
		return SDZT_CN[sdzt];
	}
	
	/**
	 * Leaves every field null, including both state fields.
	 */
	public Tk_Sjk_Sj(){}
	public Tk_Sjk_Sj(String sjk_id,String sjid){
		this.sjk_id = sjk_id;
		this.sjid = sjid;
	}
	public String getSjid() {
		return sjid;
	}
	public void setSjid(String sjid) {
		this.sjid = sjid;
	}
	public String getSjk_id() {
		return sjk_id;
	}
	public void setSjk_id(String sjk_id) {
		this.sjk_id = sjk_id;
	}
	public Short getSdzt() {
		return sdzt;
	}
	public void setSdzt(Short sdzt) {
		this.sdzt = sdzt;
	}
	public String getSdr() {
		return sdr;
	}
	public void setSdr(String sdr) {
		this.sdr = sdr;
	}
	public Date getSdsj() {
		return sdsj;
	}
	public void setSdsj(Date sdsj) {
		this.sdsj = sdsj;
	}
	public Short getJpsdzt() {
		return jpsdzt;
	}
	public void setJpsdzt(Short jpsdzt) {
		this.jpsdzt = jpsdzt;
	}
	public String getJpshr() {
		return jpshr;
	}
	public void setJpshr(String jpshr) {
		this.jpshr = jpshr;
	}
	public Date getJpshsj() {
		return jpshsj;
	}
	public void setJpshsj(Date jpshsj) {
		this.jpshsj = jpshsj;
	}
}
