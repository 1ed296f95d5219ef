/*
 * Heading of one question-type group: name txmc, note txzs, pfl and sfxs. The CLASS_TX_ constants
 * give CSS class names and TPL_PATH names an HTML template. The tx field links back to the owning
 * Sj_Part_Tx, whose head field is the other direction.
 */
package com.dortavo.zntk.sjgl.shared.model;

import eb.io.Serializable;

public class Sj_Tx_Head implements Serializable{
	private static final long serialVersionUID = 1L;
	public static final String CLASS_TX_XH = "tx_xh";
	public static final String CLASS_TX_TXMC = "tx_txmc";
	public static final String CLASS_TX_TXZS = "tx_txzs";
	public static final String CLASS_TX_PFL = "tx_pfl";
	public static final String TPL_PATH = "zujuan/templete/txHeadTpl.htm";
	
	private String id;
	private String txid;
	private String divid;
	private String txmc;
	private String txzs;
	private String sfxs;
	private String pfl;
	
	private Sj_Part_Tx tx;
	
	/**
	 * Fixed placeholder text for txzs. It does not look at txzs, so callers choose when to use it.
	 */
	public String getDefaultTxzs() {
		return "(题型注释)";
	}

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
	public String getTxmc() {
		return txmc;
	}
	public void setTxmc(String txmc) {
		this.txmc = txmc;
	}
	public String getTxzs() {
		return txzs;
	}
	public void setTxzs(String txzs) {
		this.txzs = txzs;
	}
	public String getSfxs() {
		return sfxs;
	}
	public void setSfxs(String sfxs) {
		this.sfxs = sfxs;
	}
	public String getPfl() {
		return pfl;
	}
	public void setPfl(String pfl) {
		this.pfl = pfl;
	}
	public Sj_Part_Tx getTx() {
		return tx;
	}
	public void setTx(Sj_Part_Tx tx) {
		this.tx = tx;
	}
}
