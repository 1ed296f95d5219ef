/*
 * One section of a paper. It sits in Sj_Main's parts list and carries its own heading and an
 * ordered list of Sj_Part_Tx groups. It keeps a main back-reference object alongside the mainid
 * and sjid strings. Its xh is what Sj_Part_Head uses to choose default texts: 1, 2, or any other
 * value.
 */
package com.dortavo.zntk.sjgl.shared.model;

import eb.io.Serializable;

import java.util.List;

public class Sj_Main_Part implements Serializable {
	/**
	 * Suffix-shaped strings for divid values; this class itself never uses them.
	 */
	public static final String PART1_DIVID_INDEX_DEFLAUT = "_part1";
	public static final String PART2_DIVID_INDEX_DEFLAUT = "_part2";
	private static final long serialVersionUID = 1L;
	private String id;
	private String sjid;
	private String mainid;
	private String divid;
	/**
	 * Read by Sj_Part_Head's default-text methods; only 1 and 2 get their own wording.
	 */
	private int xh;
	private Sj_Part_Head head;
	private List<Sj_Part_Tx> txs;
	private Sj_Main main;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMainid() {
		return mainid;
	}
	public void setMainid(String mainid) {
		this.mainid = mainid;
	}
	public String getDivid() {
		return divid;
	}
	public void setDivid(String divid) {
		this.divid = divid;
	}
	public int getXh() {
		return xh;
	}
	public void setXh(int xh) {
		this.xh = xh;
	}
	public Sj_Part_Head getHead() {
		return head;
	}
	public void setHead(Sj_Part_Head head) {
		this.head = head;
	}
	public List<Sj_Part_Tx> getTxs() {
		return txs;
	}
	public void setTxs(List<Sj_Part_Tx> txs) {
		this.txs = txs;
	}
	public Sj_Main getMain() {
		return main;
	}
	public void setMain(Sj_Main main) {
		this.main = main;
	}
	public String getSjid() {
		return sjid;
	}
	public void setSjid(String sjid) {
		this.sjid = sjid;
	}
	
}
