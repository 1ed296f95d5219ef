/*
 * Tree node that wraps either a B_Zj (zj) or a Tk_Zj_Zsd (zsd), with child nodes in subNodes and a
 * set of extra plain fields. getType works the type out afresh on every call from which of the two
 * is set. getId, getName and getZjh branch on that type, so their results depend on zj and zsd,
 * not only on their own fields.
 */
package com.dortavo.zntk.jbzl.shared.model;

import eb.io.Serializable;

import java.util.List;

public class ZjzsdNode implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private B_Zj zj;
	private String zjh;
	private Tk_Zj_Zsd zsd;
	/**
	 * Any value given through setType is overwritten the next time getType is called.
	 */
	private Short type;
	/**
	 * This field is separate from zsd.getZsdh(). getZsdh returns only this field.
	 */
	private String zsdh;
	private String sxh;
	private Short nf;
	private Short tx;
	private String nd;
	private String zbmb_id;
	private Short ts;
	private Short sjs;
	private Short ljs;
	private Short yys;
	private Short fxs;
	private Short zhs;
	private Short pjs;
	private String xknl;

	/**
	 * Null until setSubNodes is called.
	 */
	private List<ZjzsdNode> subNodes;

	public ZjzsdNode() {
	}

	public ZjzsdNode(B_Zj zj) {
		this.zj = zj;
	}

	public ZjzsdNode(Tk_Zj_Zsd zsd) {
		this.zsd = zsd;
	}

	/**
	 * A zsd node takes its zjh from the field, not from zsd, which is why this constructor takes
	 * both.
	 */
	public ZjzsdNode(String zjh, Tk_Zj_Zsd zsd) {
		this.zjh = zjh;
		this.zsd = zsd;
	}

	/**
	 * Type 0 or 1 reads zj.getId(), and type 2 reads zsd.getZsdh(); both overwrite the stored id.
	 * For any other type the value from setId is returned. When zj is set, zj.getZ() must not be
	 * null, because the comparison unboxes it.
	 */
	public String getId() {
		if (getType() == 0 || getType() == 1) {
			id = zj.getId();
		} else if (getType() == 2) {
			id = zsd.getZsdh();
		}
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The same branching as getId: zj.getMc() for type 0 or 1, zsd.getJc() for type 2, and
	 * otherwise the stored name.
	 */
	public String getName() {
		if (getType() == 0 || getType() == 1) {
			name = zj.getMc();
		} else if (getType() == 2) {
			name = zsd.getJc();
		}
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public B_Zj getZj() {
		return zj;
	}

	public void setZj(B_Zj zj) {
		this.zj = zj;
	}

	/**
	 * Types 0 and 1 read zj.getZjh(). Every other type, including 2, returns the stored zjh.
	 */
	public String getZjh() {
		String ret;
		if (getType() == 0 || getType() == 1) {
			ret = zj.getZjh();
		} else if (getType() == 2) {
			ret = zjh;
		} else {
			ret = zjh;
		}
		return ret;
	}

	public void setZjh(String zjh) {
		this.zjh = zjh;
	}

	public Tk_Zj_Zsd getZsd() {
		return zsd;
	}

	public void setZsd(Tk_Zj_Zsd zsd) {
		this.zsd = zsd;
	}

	/**
	 * zj wins when both are set, and its type is whatever zj.getZ() returns. A node with only zsd
	 * is type 2, and one with neither is type 3.
	 */
	public Short getType() {
		if (zj != null) {
			type = zj.getZ();
		} else if (zsd != null) {
			type = 2;
		} else {
			type = 3;
		}
		return type;
	}

	public void setType(Short type) {
		this.type = type;
	}

	public String getZbmb_id() {
		return zbmb_id;
	}

	public void setZbmb_id(String zbmb_id) {
		this.zbmb_id = zbmb_id;
	}

	public List<ZjzsdNode> getSubNodes() {
		return subNodes;
	}

	public void setSubNodes(List<ZjzsdNode> subNodes) {
		this.subNodes = subNodes;
	}

	public String getZsdh() {
		return zsdh;
	}

	public void setZsdh(String zsdh) {
		this.zsdh = zsdh;
	}

	public String getSxh() {
		return sxh;
	}

	public void setSxh(String sxh) {
		this.sxh = sxh;
	}

	public Short getNf() {
		return nf;
	}

	public void setNf(Short nf) {
		this.nf = nf;
	}

	public Short getTx() {
		return tx;
	}

	public void setTx(Short tx) {
		this.tx = tx;
	}

	public String getNd() {
		return nd;
	}

	public void setNd(String nd) {
		this.nd = nd;
	}

	public Short getTs() {
		return ts;
	}

	public void setTs(Short ts) {
		this.ts = ts;
	}

	public Short getSjs() {
		return sjs;
	}

	public void setSjs(Short sjs) {
		this.sjs = sjs;
	}

	public Short getLjs() {
		return ljs;
	}

	public void setLjs(Short ljs) {
		this.ljs = ljs;
	}

	public Short getYys() {
		return yys;
	}

	public void setYys(Short yys) {
		this.yys = yys;
	}

	public Short getFxs() {
		return fxs;
	}

	public void setFxs(Short fxs) {
		this.fxs = fxs;
	}

	public Short getZhs() {
		return zhs;
	}

	public void setZhs(Short zhs) {
		this.zhs = zhs;
	}

	public Short getPjs() {
		return pjs;
	}

	public void setPjs(Short pjs) {
		this.pjs = pjs;
	}

	public String getXknl() {
		return xknl;
	}

	public void setXknl(String xknl) {
		this.xknl = xknl;
	}

}
