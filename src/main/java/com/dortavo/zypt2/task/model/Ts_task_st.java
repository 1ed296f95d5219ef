package com.dortavo.zypt2.task.model;

import eb.io.Serializable;

/**
 * <b>function:</b> 任务的试题
 */
public class Ts_task_st implements Serializable {
	/**
	 * Identity is the pair of task id and question number; every other field is ignored, so two
	 * rows for the same question in one task hash alike even when their scores or answers differ.
	 */
	@Override
	public int hashCode() {
		// Standard 31-multiplier combination; a null field contributes 0, so a row with both keys
		// null hashes to 31*31 = 961.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((sth == null) ? 0 : sth.hashCode());
		result = prime * result + ((taskId == null) ? 0 : taskId.hashCode());
		return result;
	}
	/**
	 * Must agree with hashCode: compares only sth and taskId, treating two nulls as equal, so
	 * changing one without the other breaks lookups in hash sets and maps.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison rather than instanceof, so a subclass instance is never equal to
		// a base instance even with the same keys.
		if (getClass() != obj.getClass())
			return false;
		Ts_task_st other = (Ts_task_st) obj;
		if (sth == null) {
			if (other.sth != null)
				return false;
		} else if (!sth.equals(other.sth))
			return false;
		if (taskId == null) {
			if (other.taskId != null)
				return false;
		} else if (!taskId.equals(other.taskId))
			return false;
		return true;
	}
	/**
	 * Fixed at 1; changing the field set without bumping it lets older serialized rows deserialize
	 * against the new shape.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * <b>fields: </b>任务id
	 */
	private String taskId;
	/**
	 * <b>fields: </b>试题号
	 */
	private String sth;
	/**
	 * <b>fields: </b>序号
	 */
	private short idx;
	/**
	 * <b>fields: </b>分值
	 */
	private double fz;
	/**
	 * <b>fields: </b>题目
	 */
	private String tmHtm;
	/**
	 * <b>fields: </b>知识量
	 */
	private double zql;
	/**
	 * <b>fields: </b>考生答案
	 */
	private String kgtda;
	/**
	 * <b>fields: </b>得分率
	 */
	private String dfl;
	/**
	 * <b>fields: </b>选择A
	 */
	private String xza;
	/**
	 * <b>fields: </b>选择B
	 */
	private String xzb;
	/**
	 * <b>fields: </b>选择C
	 */
	private String xzc;
	/**
	 * <b>fields: </b>选择D
	 */
	private String xzd;
	/**
	 * <b>fields: </b>知识点号
	 */
	private String zsdh;
	/**
	 * <b>fields: </b>得分
	 */
	private double df;
	/**
	 * <b>fields: </b>练习检测卷号
	 */
	private String lxjcjh;
	/**
	 * <b>fields: </b>批改状态
	 */
	private String pgStatus;
	/**
	 * @return the taskId
	 */
	public String getTaskId() {
		return taskId;
	}
	/**
	 * @param taskId the taskId to set
	 */
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	/**
	 * @return the sth
	 */
	public String getSth() {
		return sth;
	}
	/**
	 * @param sth the sth to set
	 */
	public void setSth(String sth) {
		this.sth = sth;
	}
	/**
	 * @return the idx
	 */
	public short getIdx() {
		return idx;
	}
	/**
	 * @param idx the idx to set
	 */
	public void setIdx(short idx) {
		this.idx = idx;
	}
	/**
	 * @return the fz
	 */
	public double getFz() {
		return fz;
	}
	/**
	 * @param fz the fz to set
	 */
	public void setFz(double fz) {
		this.fz = fz;
	}
	/**
	 * @return the tmHtm
	 */
	public String getTmHtm() {
		return tmHtm;
	}
	/**
	 * @param tmHtm the tmHtm to set
	 */
	public void setTmHtm(String tmHtm) {
		this.tmHtm = tmHtm;
	}
	/**
	 * @return the zql
	 */
	public double getZql() {
		return zql;
	}
	/**
	 * @param zql the zql to set
	 */
	public void setZql(double zql) {
		this.zql = zql;
	}
	/**
	 * @return the kgtda
	 */
	public String getKgtda() {
		return kgtda;
	}
	/**
	 * @param kgtda the kgtda to set
	 */
	public void setKgtda(String kgtda) {
		this.kgtda = kgtda;
	}
	/**
	 * @return the dfl
	 */
	public String getDfl() {
		return dfl;
	}
	/**
	 * @param dfl the dfl to set
	 */
	public void setDfl(String dfl) {
		this.dfl = dfl;
	}
	/**
	 * @return the xza
	 */
	public String getXza() {
		return xza;
	}
	/**
	 * @param xza the xza to set
	 */
	public void setXza(String xza) {
		this.xza = xza;
	}
	/**
	 * @return the xzb
	 */
	public String getXzb() {
		return xzb;
	}
	/**
	 * @param xzb the xzb to set
	 */
	public void setXzb(String xzb) {
		this.xzb = xzb;
	}
	/**
	 * @return the xzc
	 */
	public String getXzc() {
		return xzc;
	}
	/**
	 * @param xzc the xzc to set
	 */
	public void setXzc(String xzc) {
		this.xzc = xzc;
	}
	/**
	 * @return the xzd
	 */
	public String getXzd() {
		return xzd;
	}
	/**
	 * @param xzd the xzd to set
	 */
	public void setXzd(String xzd) {
		this.xzd = xzd;
	}
	/**
	 * @return the zsdh
	 */
	public String getZsdh() {
		return zsdh;
	}
	/**
	 * @param zsdh the zsdh to set
	 */
	public void setZsdh(String zsdh) {
		this.zsdh = zsdh;
	}
	/**
	 * @return the df
	 */
	public double getDf() {
		return df;
	}
	/**
	 * @param df the df to set
	 */
	public void setDf(double df) {
		this.df = df;
	}
	/**
	 * @return the lxjcjh
	 */
	public String getLxjcjh() {
		return lxjcjh;
	}
	/**
	 * @param lxjcjh the lxjcjh to set
	 */
	public void setLxjcjh(String lxjcjh) {
		this.lxjcjh = lxjcjh;
	}
	/**
	 * @return the pgStatus
	 */
	public String getPgStatus() {
		return pgStatus;
	}
	/**
	 * @param pgStatus the pgStatus to set
	 */
	public void setPgStatus(String pgStatus) {
		this.pgStatus = pgStatus;
	}
}
