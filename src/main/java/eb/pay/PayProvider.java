/*
 * Holds one payment channel's settings as a serializable bean. It keeps a channel code from the
 * TGS_ constants, a client type from the CTY_ constants, several text fields, and notify and
 * return URLs, each read and written through its own getter and setter.
 */
package eb.pay;

import eb.io.Serializable;

public class PayProvider implements Serializable {
	private static final long serialVersionUID = 1L;
	
	// 渠道 1:银联，2:快钱，3:支付宝web，4:支付宝app,5:微信版
	public final static short TGS_YL=1;
	public final static short TGS_KQ=2;
	public final static short TGS_ZFB_WEB=3;
	public final static short TGS_ZFB_APP=4;
	public final static short TGS_WX=5;

	// web端, app端
	public final static short CTY_WEB=1;
	public final static short CTY_APP=2;
	
	/**
	 * Meant to hold a TGS_ value, but the setter accepts any short; an unset instance holds 0,
	 * which matches no channel.
	 */
	private short tgsbh; // 运营渠道代码
	private String mc; // 运营商名称
	private String zh; // 商家账号
	private String my;	//商家密钥
	private String qtxx;	//额外信息
	private String bz;	//备注
	/**
	 * Like tgsbh, this is expected to be CTY_WEB or CTY_APP but is never checked, and stays 0
	 * until set.
	 */
	private short cty;	//web端、app客户端
	private String notify_url;
	private String return_url;

	public short getTgsbh() {
		return tgsbh;
	}
	public void setTgsbh(short tgsbh) {
		this.tgsbh = tgsbh;
	}
	public String getMc() {
		return mc;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}
	public String getZh() {
		return zh;
	}
	public void setZh(String zh) {
		this.zh = zh;
	}

	public String getMy() {
		return my;
	}
	public void setMy(String my) {
		this.my = my;
	}
	public String getQtxx() {
		return qtxx;
	}
	public void setQtxx(String qtxx) {
		this.qtxx = qtxx;
	}

	public String getBz() {
		return bz;
	}
	public void setBz(String bz) {
		this.bz = bz;
	}
	

	public short getCty() {
		return cty;
	}
	public void setCty(short cty) {
		this.cty = cty;
	}
	
	public String getNotify_url() {
		return notify_url;
	}
	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}
	public String getReturn_url() {
		return return_url;
	}
	public void setReturn_url(String return_url) {
		this.return_url = return_url;
	}
	
}
