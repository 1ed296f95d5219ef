/*
 * Holds a record made only of String fields, with getters and setters that store and return values
 * unchanged. Codes such as lx, xd, zyid and kfjb are kept as text, so a code matches only by its
 * exact characters. The class neither checks nor converts them. Unlike Ts_task and Res_jyhd, it
 * implements no Serializable interface.
 */
package com.dortavo.zypt2.task.model;

public class Res_course{

	private String id;
	private String name;
	private String kmh;
	/**
	 * xd is a String here, while Ts_task keeps xd as a short with its own XD_ constants 91 to 93,
	 * so values do not carry over between the two without conversion.
	 */
	private String xd;//0=学校，5=云南本校
	private String njh;
	/**
	 * Because lx is text, "01" and "1" are different values, and a caller comparing with equals
	 * must use the two-digit form listed.
	 */
	private String lx; // 01=课本同步学习课程;02=备考复习;03=专题;无所属知元为任务
	private String zylx; // 资源类型，与t_sob_zyml.id对应
	private String zyid; // 为zype的zylx字段赋有效值。1=单元教学任务;
								// 99=专用同步学习课程(其中包含子单元);
								// 100=专用备考复习课程;
								// 101=专用专题课程
	private String creater;
	private String createtime;
	private String status;
	private String releasetime;
	private String jch; // 课件批次号。GUID，所有创建的流程实例需要与任何存在的流程建立系属
	private String bbh;// 课件版本
	/**
	 * kfjb is also compared as text, and setting it to a value outside the listed codes is not
	 * rejected here.
	 */
	private String kfjb; // 课程开放级别。0=私有 1=学科组公开 2=课程中心公开 3=课程中心推荐 4=学科组推荐
	
	private String zjh; // 章节号。目前无同步学习的课程只有当云南为备考年级课程建立分章节的如初一=化学下册-第1单元   时有效 。如无，则空
	private String zsdh; //知识点号。目前无同步学习的课程只有当云南为备考年级课程建立如初一=化学下册-第1单元=二氧化碳  时有效 。如无，则空
	
	
	public String getKfjb() {
		
		return kfjb;
	}

	public void setKfjb(String kfjb) {
		
		this.kfjb = kfjb;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKmh() {
		return kmh;
	}

	public void setKmh(String kmh) {
		this.kmh = kmh;
	}

	public String getXd() {
		return xd;
	}

	public void setXd(String xd) {
		this.xd = xd;
	}

	public String getNjh() {
		return njh;
	}

	public void setNjh(String njh) {
		this.njh = njh;
	}

	public String getLx() {
		return lx;
	}

	public void setLx(String lx) {
		this.lx = lx;
	}

	public String getZylx() {
		return zylx;
	}

	public void setZylx(String zylx) {
		this.zylx = zylx;
	}

	public String getZyid() {
		return zyid;
	}

	public void setZyid(String zyid) {
		this.zyid = zyid;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getReleasetime() {
		return releasetime;
	}

	public void setReleasetime(String releasetime) {
		this.releasetime = releasetime;
	}

	public String getJch() {
		return jch;
	}

	public void setJch(String jch) {
		this.jch = jch;
	}

	public String getBbh() {
		return bbh;
	}

	public void setBbh(String bbh) {
		this.bbh = bbh;
	}

	public String getZjh() {
		return zjh;
	}

	public void setZjh(String zjh) {
		this.zjh = zjh;
	}

	public String getZsdh() {
		return zsdh;
	}

	public void setZsdh(String zsdh) {
		this.zsdh = zsdh;
	}
	
}
