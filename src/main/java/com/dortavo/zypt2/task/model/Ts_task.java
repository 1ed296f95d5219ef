/*
 * Holds one task together with lists describing its parts. It keeps its classes in two forms,
 * bjList of Ts_task_bj and bjList2 of BanJiXinxi, plus resources, exercises, kjList2 and wkList2
 * of TaskZy, and lists of Ts_task_dx, Stqk and Ts_task_st. The scalar fields are Strings, shorts,
 * ints, doubles and Timestamps, and the short fields share the type of the STATUS_, UTY_,
 * TASK_TYPE_ and XD_ constants at the top. Accessors store and return values and list references
 * unchanged. Equality and hashing read only id, so tasks with the same id act as one key in hash
 * sets and maps.
 */
package com.dortavo.zypt2.task.model;

import eb.io.Serializable;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

/**
 * Marked with eb.io.Serializable, the same interface Res_jyhd uses, rather than
 * java.io.Serializable.
 */
public class Ts_task implements Serializable {
	/**
	 * The three status values run from 1 to 3. A task built by either constructor has status 0
	 * until setStatus is called, and 0 matches none of them.
	 */
	public static final short STATUS_BC = 1;
	public static final short STATUS_JJFB = 2;
	
	public static final short STATUS_YFB = 3;
	
	/**
	 * The UTY_ values 3, 5 and 6 are shorts like uty, so a test such as uty == UTY_STUDENT needs
	 * no cast; other numbers have no name here.
	 */
	public static final short UTY_TEACHER = 3;// 老师
	public static final short UTY_STUDENT = 5;// 学生
	public static final short UTY_PARENT = 6;// 家长
	
	//任务类型
	public static final short TASK_TYPE_WK =1; //文科
	/**
	 * Together with TASK_TYPE_WK above, this gives taskType the named values 1 and 2; the default
	 * taskType of 0 is neither.
	 */
	public static final short TASK_TYPE_KJ =2; //理科
	//校点
	public static final short XD_XX = 91; //校
	/**
	 * With XD_XX above, the xd codes run from 91 to 93 as shorts, unlike Res_course, which stores
	 * xd as a String.
	 */
	public static final short XD_CZ = 92; //线上
	public static final short XD_GZ = 93; //广州
	
	private static final long serialVersionUID = 1L;

	private String id;

	private String name;

	private String kmh;

	private short xd;

	private short njh;

	private String creater;

	/**
	 * The create, release and end times are java.sql.Timestamp values and stay null until set.
	 */
	private Timestamp createTime;

	private short status;

	private Timestamp releaseTime;

	private short timeLimit;
	
	private int wkNum;//文科计划完成数量
	
	private int kjNum;//理科计划完成数量
	
	private int stNum;//实体计划完成数量
	
	/**
	 * xsNum and wcxsNum are stored independently; nothing here keeps wcxsNum at or below xsNum.
	 */
	private int xsNum;//学生数量
	
	private int wcxsNum;//完成任务学生数量
	
	private Timestamp endTime;
	
	private String bjName;
	
	private String bjId;
	
	private String createrName;
	
	private double nd;
	
	/**
	 * zql is a double here but a String in Stqk, so copying it from stqkList entries needs
	 * parsing.
	 */
	private double zql;
	
	private int tjNum;//提交人数
	
	private int minutes;//算分分钟数
	
	private short xsStatus;//分页使用
	
	private short taskType;//任务类型
	
	private short uty;//用户类型
	
	private short type;//操作类型
	
	/**
	 * bjList2 and bjList hold different element types, BanJiXinxi and Ts_task_bj, so one cannot be
	 * assigned to the other.
	 */
	private List<BanJiXinxi> bjList2;//班级信息
	
	private List<Stqk> stqkList;
	
	private String dxname;
	
	private List<Ts_task_zy> zyList;//资源信息
	
	private List<Map<String,Object>> xtList2;//习题信息
	
	/**
	 * kjList2 holds TaskZy, while kjList, declared further down, holds Ts_task_zy; the two are
	 * separate lists with separate accessors.
	 */
	private List<TaskZy> kjList2;//课件信息
	
	private List<TaskZy> wkList2;//文科信息
	
	private List<Ts_task_bj> bjList;//班级信息
	
	private List<Ts_task_dx> dxList;//答线信息
	
	private String sjId;//试卷ID
	
	private short pgfs;//评估方式
	
	private short xsxm;
	
	private List<Ts_task_st> stList;//实体同步学习课程
	
	
	public String getBjName() {
		return bjName;
	}

	public void setBjName(String bjName) {
		this.bjName = bjName;
	}

	public String getBjId() {
		return bjId;
	}

	public void setBjId(String bjId) {
		this.bjId = bjId;
	}

	/**
	 * Like every list getter here, this returns the stored list itself. A caller may get null, and
	 * any change a caller makes to the list is seen by this task.
	 */
	public List<Ts_task_zy> getZyList() {
		return zyList;
	}

	public void setZyList(List<Ts_task_zy> zyList) {
		this.zyList = zyList;
	}

	public List<Map<String, Object>> getXtList2() {
		return xtList2;
	}

	public void setXtList2(List<Map<String, Object>> xtList2) {
		this.xtList2 = xtList2;
	}

	public List<TaskZy> getKjList2() {
		return kjList2;
	}

	public void setKjList2(List<TaskZy> kjList2) {
		this.kjList2 = kjList2;
	}

	public List<TaskZy> getWkList2() {
		return wkList2;
	}

	public void setWkList2(List<TaskZy> wkList2) {
		this.wkList2 = wkList2;
	}

	/**
	 * Leaves every field at its default: references are null and numbers are 0, so status is 0 and
	 * every list is null.
	 */
	public Ts_task() {
	}

	/**
	 * Sets only id, which is all that equals and hashCode read. An instance built this way
	 * therefore equals a fully filled task with the same id.
	 */
	public Ts_task(String id) {
		this.id = id;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKmh() {
		return this.kmh;
	}

	public void setKmh(String kmh) {
		this.kmh = kmh;
	}

	public short getXd() {
		return this.xd;
	}

	public void setXd(short xd) {
		this.xd = xd;
	}

	public short getNjh() {
		return this.njh;
	}

	public void setNjh(short njh) {
		this.njh = njh;
	}

	public String getCreater() {
		return this.creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public Timestamp getCreateTime() {
		return this.createTime;
	}

	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}

	public short getStatus() {
		return this.status;
	}

	public void setStatus(short status) {
		this.status = status;
	}

	public Timestamp getReleaseTime() {
		return this.releaseTime;
	}

	public void setReleaseTime(Timestamp releaseTime) {
		this.releaseTime = releaseTime;
	}

	public short getTimeLimit() {
		return this.timeLimit;
	}

	public void setTimeLimit(short timeLimit) {
		this.timeLimit = timeLimit;
	}

	/**
	 * @return the endTime
	 */
	public Timestamp getEndTime() {
		
		return endTime;
	}

	/**
	 * @param endTime the endTime to set
	 */
	public void setEndTime(Timestamp endTime) {
		
		this.endTime = endTime;
	}

	



	public String getSjId() {
		
		return sjId;
	}



	public void setSjId(String sjId) {
		
		this.sjId = sjId;
	}



	public List<Ts_task_bj> getBjList() {
		
		return bjList;
	}

	/**
	 * @param bjList the bjList to set
	 */
	public void setBjList(List<Ts_task_bj> bjList) {
		
		this.bjList = bjList;
	}

	



	public int getWkNum() {
		
		return wkNum;
	}



	public void setWkNum(int wkNum) {
		
		this.wkNum = wkNum;
	}



	public int getKjNum() {
		
		return kjNum;
	}

	public void setKjNum(int kjNum) {
		
		this.kjNum = kjNum;
	}

	public int getStNum() {
		
		return stNum;
	}

	public void setStNum(int stNum) {
		
		this.stNum = stNum;
	}

	public List<Ts_task_zy> getKjList() {
		
		return kjList;
	}

	public void setKjList(List<Ts_task_zy> kjList) {
		
		this.kjList = kjList;
	}

	public List<Ts_task_st> getStList() {
		
		return stList;
	}

	public void setStList(List<Ts_task_st> stList) {
		
		this.stList = stList;
	}

	/**
	 * Declared after its accessors; field order does not affect how Java resolves the name.
	 */
	private List<Ts_task_zy> kjList;

	public int getXsNum() {
		
		return xsNum;
	}

	public void setXsNum(int xsNum) {
		
		this.xsNum = xsNum;
	}

	public int getWcxsNum() {
		
		return wcxsNum;
	}
	
	

	public void setWcxsNum(int wcxsNum) {
		
		this.wcxsNum = wcxsNum;
	}

	

	public double getNd() {
		
		return nd;
	}

	public void setNd(double nd) {
		
		this.nd = nd;
	}

	public double getZql() {
		
		return zql;
	}

	public void setZql(double zql) {
		
		this.zql = zql;
	}

	
	

	public String getCreaterName() {
	
		return createrName;
	}

	public void setCreaterName(String createrName) {
		
		this.createrName = createrName;
	}

	
	
	

	public int getTjNum() {
		
		return tjNum;
	}

	public void setTjNum(int tjNum) {
		
		this.tjNum = tjNum;
	}

	public short getXsStatus() {
		
		return xsStatus;
	}

	public void setXsStatus(short xsStatus) {
		
		this.xsStatus = xsStatus;
	}

	public int getMinutes() {
		
		return minutes;
	}

	public void setMinutes(int minutes) {
		
		this.minutes = minutes;
	}

	public short getTaskType() {
		
		return taskType;
	}

	public void setTaskType(short taskType) {
		
		this.taskType = taskType;
	}

	public short getUty() {
		
		return uty;
	}

	public void setUty(short uty) {
		
		this.uty = uty;
	}

	public short getType() {
		
		return type;
	}

	public void setType(short type) {
		
		this.type = type;
	}

	public List<BanJiXinxi> getBjList2() {
		
		return bjList2;
	}

	public void setBjList2(List<BanJiXinxi> bjList2) {
		
		this.bjList2 = bjList2;
	}

	public List<Stqk> getStqkList() {
		
		return stqkList;
	}

	public void setStqkList(List<Stqk> stqkList) {
		
		this.stqkList = stqkList;
	}

	public List<Ts_task_dx> getDxList() {
		
		return dxList;
	}

	public void setDxList(List<Ts_task_dx> dxList) {
		
		this.dxList = dxList;
	}

	public short getPgfs() {
		
		return pgfs;
	}

	public void setPgfs(short pgfs) {
		
		this.pgfs = pgfs;
	}

	public short getXsxm() {
		
		return xsxm;
	}

	public void setXsxm(short xsxm) {
		
		this.xsxm = xsxm;
	}

	public String getDxname() {
		
		return dxname;
	}

	public void setDxname(String dxname) {
		
		this.dxname = dxname;
	}

	@Override
	public int hashCode() {
		// Derives the hash from id alone, in step with equals. A null id gives 31 * 1 + 0 = 31,
		// and the id "a" gives 31 * 1 + 97 = 128.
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
		// Using getClass rather than instanceof means an instance of a subclass never equals a
		// plain Ts_task, even with the same id.
		if (getClass() != obj.getClass())
			return false;
		Ts_task other = (Ts_task) obj;
		// Two tasks whose ids are both null count as equal, so tasks with no id set all collide as
		// one key in sets and maps.
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

}
