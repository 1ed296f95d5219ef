/*
 * Holds one Ts_Ctj record as a serializable bean with primitive short codes for lylb, zwzt, cwjb
 * and tk_sfzmt, scores dfl, bdfl and qtdfl, and attached ZsdBean and zsdh lists. getCwjbmc turns
 * the cwjb code into a display label through the static getCwjbmc, which Ts_Dfljb also calls.
 * Equality and hashing depend only on id. Primitive fields default to 0, so an unset zwzt reads as
 * ZWZT_WBJ, an unset cwjb as CWJB_WDY and an unset tk_sfzmt as SFZMT_N, while an lylb of 0 matches
 * no LYLB constant.
 */
package com.dortavo.znts.tsxl.shared.model;

import com.dortavo.znfx.xscx.shared.model.ZsdBean;

import eb.io.Serializable;

import java.sql.Timestamp;
import java.util.List;

public class Ts_Ctj implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Codes 1 to 4 for lylb; the field is a primitive short, so its unset value 0 has no constant
	 * here.
	 */
	public static final short  LYLB_TEST=1;
	public static final short  LYLB_ZY=2;
	public static final short  LYLB_ZP=3;
	public static final short  LYLB_LX=4;
	
	/**
	 * -1 sits outside the 0 to 2 range used by the other zwzt codes, so it cannot collide with
	 * them.
	 */
	public static final short ZWZT_ALL=-1;
	// 未标记
	public static final short  ZWZT_WBJ=0;
	public static final short ZWZT_YZW=1;
	public static final short ZWZT_DJQ=2;
	

	
	private String id;
	private String ksh;
	private String kmh;
	private short xdh;
	private short njh;
	private String lyh;
	private String sth;
	private double dfl;
	private double bdfl;
	private double qtdfl;

	private String cwlx;
	private String dtk;
	private Timestamp cjsj;
	private short zwzt;
	private String memo;
	private String tk_sth;
	private short lylb;
	private short cwjb;
	private String sjtm;
	private String zdda;
	private String bzda;

	private String testmc;
	private String testjc;
	/**
	 * Raw bytes; getDtkPic and setDtkPic pass the array itself, so edits made through either side
	 * are shared.
	 */
	private byte[] dtkPic;
	private String cwlxmc;

	private short wjlx;
	private String mfval;
	

	private short tk_sfzmt;
	private String tk_mtsth;
	/**
	 * Both lists stay null until set, unlike Ts_BjtsRw, which starts its list empty.
	 */
	private List<ZsdBean> zsdList;
	private List<String> zsdhList;
	private short kgt;
	
	//bean getter setter
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getKsh() {
		return ksh;
	}
	public void setKsh(String ksh) {
		this.ksh = ksh;
	}
	public String getKmh() {
		return kmh;
	}
	public void setKmh(String kmh) {
		this.kmh = kmh;
	}
	public short getXdh() {
		return xdh;
	}
	public void setXdh(short xdh) {
		this.xdh = xdh;
	}
	public short getNjh() {
		return njh;
	}
	public void setNjh(short njh) {
		this.njh = njh;
	}
	public String getLyh() {
		return lyh;
	}
	public void setLyh(String lyh) {
		this.lyh = lyh;
	}
	public String getSth() {
		return sth;
	}
	public void setSth(String sth) {
		this.sth = sth;
	}
	public double getDfl() {
		return dfl;
	}
	public void setDfl(double dfl) {
		this.dfl = dfl;
	}

	public String getCwlx() {
		return cwlx;
	}
	public void setCwlx(String cwlx) {
		this.cwlx = cwlx;
	}
	public String getDtk() {
		return dtk;
	}
	public void setDtk(String dtk) {
		this.dtk = dtk;
	}
	public Timestamp getCjsj() {
		return cjsj;
	}
	public void setCjsj(Timestamp cjsj) {
		this.cjsj = cjsj;
	}
	public short getZwzt() {
		return zwzt;
	}
	public void setZwzt(short zwzt) {
		this.zwzt = zwzt;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}

	public short getLylb() {
		return lylb;
	}
	public void setLylb(short lylb) {
		this.lylb = lylb;
	}
	public short getCwjb() {
		return cwjb;
	}
	public void setCwjb(short cwjb) {
		this.cwjb = cwjb;
	}
	public String getSjtm() {
		return sjtm;
	}
	public void setSjtm(String sjtm) {
		this.sjtm = sjtm;
	}
	public String getTk_sth() {
		return tk_sth;
	}
	public void setTk_sth(String tk_sth) {
		this.tk_sth = tk_sth;
	}
	public String getZdda() {
		return zdda;
	}
	public void setZdda(String zdda) {
		this.zdda = zdda;
	}
	public String getBzda() {
		return bzda;
	}
	public void setBzda(String bzda) {
		this.bzda = bzda;
	}
	public String getTestmc() {
		return testmc;
	}
	public void setTestmc(String testmc) {
		this.testmc = testmc;
	}
	public String getTestjc() {
		return testjc;
	}
	public void setTestjc(String testjc) {
		this.testjc = testjc;
	}
	public byte[] getDtkPic() {
		return dtkPic;
	}
	public void setDtkPic(byte[] dtkPic) {
		this.dtkPic = dtkPic;
	}

	public String getCwlxmc() {
		return cwlxmc;
	}
	public void setCwlxmc(String cwlxmc) {
		this.cwlxmc = cwlxmc;
	}
	public double getBdfl() {
		return bdfl;
	}
	public void setBdfl(double bdfl) {
		this.bdfl = bdfl;
	}
	public double getQtdfl() {
		return qtdfl;
	}
	public void setQtdfl(double qtdfl) {
		this.qtdfl = qtdfl;
	}

	/**
	 * Uses only id, matching equals, so records equal under equals get the same hash; for example,
	 * a null id always hashes to 31 (31*1+0).
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing getClass means a subclass instance is never equal to a plain Ts_Ctj.
		if (getClass() != obj.getClass())
			return false;
		final Ts_Ctj other = (Ts_Ctj) obj;
		// Two records that both have a null id count as equal, unlike Ts_BjtsRw, where a null id
		// never matches.
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

	/**
	 * Delegates to the static form with this record's cwjb, so an unset cwjb of 0 yields the label
	 * "0".
	 */
	public String getCwjbmc() {
		return getCwjbmc(cwjb);
	}
	
	
	public String getMfval() {
		return mfval;
	}
	public void setMfval(String mfval) {
		this.mfval = mfval;
	}
	public short getWjlx() {
		return wjlx;
	}
	public void setWjlx(short wjlx) {
		this.wjlx = wjlx;
	}
	
	public short getTk_sfzmt() {
		return tk_sfzmt;
	}
	public void setTk_sfzmt(short tk_sfzmt) {
		this.tk_sfzmt = tk_sfzmt;
	}
	public String getTk_mtsth() {
		return tk_mtsth;
	}
	public void setTk_mtsth(String tk_mtsth) {
		this.tk_mtsth = tk_mtsth;
	}
	public List<String> getZsdhList() {
		return zsdhList;
	}
	public void setZsdhList(List<String> zsdhList) {
		this.zsdhList = zsdhList;
	}
	public List<ZsdBean> getZsdList() {
		return zsdList;
	}
	public void setZsdList(List<ZsdBean> zsdList) {
		this.zsdList = zsdList;
	}
	/**
	 * Maps the four CWJB codes 1 to 4 to fixed labels. Any other value, including CWJB_WDY (0),
	 * falls through to its decimal text, so the result is never null. Example: 3 matches CWJB_YZ
	 * and returns 严重, while 7 returns "7". The CWJB constants are declared below this method,
	 * which Java allows for static fields.
	 */
	public static String getCwjbmc(short cwjb){
		String cwjbMc=null;
		if(cwjb==CWJB_0F) {
			cwjbMc="0分";
		}else if(cwjb==CWJB_YZ) {
			cwjbMc="严重";
		}else if(cwjb==CWJB_YB) {
			cwjbMc="一般";
		}else if(cwjb==CWJB_QW) {
			cwjbMc="轻微";
		}else {
			cwjbMc=String.valueOf(cwjb);
		}
		return cwjbMc;
	}
	
	// 0分
	public static final short CWJB_0F=4;
	// 严重
	public static final short CWJB_YZ=3;
	// 一般
	public static final short CWJB_YB=2;
	// 轻微
	public static final short CWJB_QW=1;
	// 未定义
	public static final short CWJB_WDY=0;
	
	
	/**
	 * Codes 0 to 2 for tk_sfzmt; 0 is also the default of the primitive field.
	 */
	public static final short SFZMT_N=0;
	public static final short SFZMT_MT=1;
	public static final short SFZMT_ZT=2;

	public short getKgt() {
		return kgt;
	}
	public void setKgt(short kgt) {
		this.kgt = kgt;
	}
}
