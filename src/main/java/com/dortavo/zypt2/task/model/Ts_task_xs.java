package com.dortavo.zypt2.task.model;

import java.io.Serializable;

/**
 * <b>function:</b> 任务学生为项目表
 */
public class Ts_task_xs implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Overall task status codes: 0, 1 and 2 in increasing order of progress.
	 */
	public static final short RW_STATUS_WKS = 0;
    public static final short RW_STATUS_JXZ = 1;
    public static final short RW_STATUS_YWC = 2;
    
    /**
     * Micro-lesson, courseware and paper statuses share the same two codes, 0 and 1; they are
     * separate constants, so comparing against the wrong family still compiles.
     */
    public static final short WK_STATUS_WWC = 0;
    public static final short WK_STATUS_YWC = 1;
    
    public static final short KJ_STATUS_WWC = 0;
    public static final short KJ_STATUS_YWC = 1;
    
    public static final short SJ_STATUS_WWC = 0;
    public static final short SJ_STATUS_YWC = 1;
    /**
     * <b>fields: </b>任务有关学生的唯一标识
     */
	private String id;
	/**
	 * <b>fields: </b>任务ID
	 */
	private String taskId;
	/**
	 * <b>fields: </b>考试号
	 */
	private String ksh;
	/**
	 * <b>fields: </b>课件状态
	 */
	private short kjStatus;
	/**
	 * <b>fields: </b>微课状态
	 */
	private short wkStatus;
	/**
	 * <b>fields: </b>课件观看耗时
	 */
	private double kjckhs;
	/**
	 * <b>fields: </b>微课观看耗时
	 */
	private double wkckhs;
	/**
	 * <b>fields: </b>试卷耗时
	 */
	private double sjckhs;
	/**
	 * <b>fields: </b>课件点评
	 */
	private String kjComment;
	/**
	 * <b>fields: </b>微课点评
	 */
	private String wkComment;
	/**
	 * <b>fields: </b>试卷状态
	 */
	private short sjStatus;
	/**
	 * <b>fields: </b>任务总状态
	 */
	private short rwStatus;
	/**
	 * <b>fields: </b>试题点评
	 */
	private String sjComment;
	/**
	 * <b>fields: </b>练习检测号
	 */
	private String lxjcjh;
	/**
	 * <b>fields: </b>用户名
	 */
	private String username;
	/**
	 * <b>fields: </b>明细状态
	 */
	private short mxStauts;
	/**
	 * <b>fields: </b>明细状态中文
	 */
	private String mxStatusZw;
	/**
	 * <b>fields: </b>得分率
	 */
	private String dfl;
	/**
	 * <b>fields: </b>得分
	 */
	private double fs;
	/**
	 * <b>fields: </b>总分
	 */
	private double zf;
	/**
	 * <b>fields: </b>总耗时
	 */
	private short zhs;
	/**
	 * <b>fields: </b>发过的题号
	 */
	private String dts;
	/**
	 * <b>fields: </b>错对题号
	 */
	private String cdth;
	/**
	 * <b>fields: </b>得对题号
	 */
	private String zdda;

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}



	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}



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
	 * @return the ksh
	 */
	public String getKsh() {
		return ksh;
	}



	/**
	 * @param ksh the ksh to set
	 */
	public void setKsh(String ksh) {
		this.ksh = ksh;
	}



	/**
	 * @return the kjStatus
	 */
	public short getKjStatus() {
		return kjStatus;
	}



	/**
	 * @param kjStatus the kjStatus to set
	 */
	public void setKjStatus(short kjStatus) {
		this.kjStatus = kjStatus;
	}



	/**
	 * @return the wkStatus
	 */
	public short getWkStatus() {
		return wkStatus;
	}



	/**
	 * @param wkStatus the wkStatus to set
	 */
	public void setWkStatus(short wkStatus) {
		this.wkStatus = wkStatus;
	}



	/**
	 * @return the kjckhs
	 */
	public double getKjckhs() {
		return kjckhs;
	}



	/**
	 * @param kjckhs the kjckhs to set
	 */
	public void setKjckhs(double kjckhs) {
		this.kjckhs = kjckhs;
	}



	/**
	 * @return the wkckhs
	 */
	public double getWkckhs() {
		return wkckhs;
	}



	/**
	 * @param wkckhs the wkckhs to set
	 */
	public void setWkckhs(double wkckhs) {
		this.wkckhs = wkckhs;
	}



	/**
	 * @return the sjckhs
	 */
	public double getSjckhs() {
		return sjckhs;
	}



	/**
	 * @param sjckhs the sjckhs to set
	 */
	public void setSjckhs(double sjckhs) {
		this.sjckhs = sjckhs;
	}

	/**
	 * Overload for short input; the value widens to double, so 5 becomes 5.0. A call with a
	 * literal double picks the other overload.
	 */
	public void setSjckhs(short sjckhs) {
		this.sjckhs = sjckhs;
	}



	/**
	 * @return the kjComment
	 */
	public String getKjComment() {
		return kjComment;
	}



	/**
	 * @param kjComment the kjComment to set
	 */
	public void setKjComment(String kjComment) {
		this.kjComment = kjComment;
	}



	/**
	 * @return the wkComment
	 */
	public String getWkComment() {
		return wkComment;
	}



	/**
	 * @param wkComment the wkComment to set
	 */
	public void setWkComment(String wkComment) {
		this.wkComment = wkComment;
	}



	/**
	 * @return the sjStatus
	 */
	public short getSjStatus() {
		return sjStatus;
	}



	/**
	 * @param sjStatus the sjStatus to set
	 */
	public void setSjStatus(short sjStatus) {
		this.sjStatus = sjStatus;
	}



	/**
	 * @return the rwStatus
	 */
	public short getRwStatus() {
		return rwStatus;
	}



	/**
	 * @param rwStatus the rwStatus to set
	 */
	public void setRwStatus(short rwStatus) {
		this.rwStatus = rwStatus;
	}



	/**
	 * @return the sjComment
	 */
	public String getSjComment() {
		return sjComment;
	}



	/**
	 * @param sjComment the sjComment to set
	 */
	public void setSjComment(String sjComment) {
		this.sjComment = sjComment;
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
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}



	/**
	 * @param username the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}



	/**
	 * @return the mxStauts
	 */
	public short getMxStauts() {
		// The getter and setter keep the mxStauts spelling; any bean mapping by property name must
		// use it as written.
		return mxStauts;
	}



	/**
	 * @param mxStauts the mxStauts to set
	 */
	public void setMxStauts(short mxStauts) {
		this.mxStauts = mxStauts;
	}



	/**
	 * @return the mxStatusZw
	 */
	public String getMxStatusZw() {
		return mxStatusZw;
	}



	/**
	 * @param mxStatusZw the mxStatusZw to set
	 */
	public void setMxStatusZw(String mxStatusZw) {
		this.mxStatusZw = mxStatusZw;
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
	 * @return the fs
	 */
	public double getFs() {
		return fs;
	}



	/**
	 * @param fs the fs to set
	 */
	public void setDf(double fs) {
		// Writes fs although named setDf, so a property-based mapper looking for setFs finds no
		// setter for fs.
		this.fs = fs;
	}



	/**
	 * @return the zf
	 */
	public double getZf() {
		return zf;
	}



	/**
	 * @param zf the zf to set
	 */
	public void setZf(double zf) {
		this.zf = zf;
	}



	/**
	 * @return the zhs
	 */
	public short getZhs() {
		// Stored as short, so total times above 32767 cannot be held.
		return zhs;
	}



	/**
	 * @param zhs the zhs to set
	 */
	public void setZhs(short zhs) {
		this.zhs = zhs;
	}
	
	
	public String getDts() {
		return dts;
	}



	public void setDts(String dts) {
		this.dts = dts;
	}



	public String getCdth() {
		return cdth;
	}



	public void setCdth(String cdth) {
		this.cdth = cdth;
	}
	



	public String getZdda() {
		return zdda;
	}



	public void setZdda(String zdda) {
		this.zdda = zdda;
	}



	/**
	 * Identity rests on id alone; two rows with the same task and ksh but different ids are
	 * distinct, and rows with null ids are all equal to each other.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	/**
	 * Keep in step with hashCode: only id is compared, null equal to null, and the exact class
	 * must match.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Ts_task_xs other = (Ts_task_xs) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

}
