/*
 * Describes one entry of an organization tree, either a group or a single person, as a
 * serializable bean. The type code decides which kind it is through isGroup, while the role checks
 * look only at which identifier strings are filled in, so type and the matching identifier must be
 * set together.
 */
package com.dortavo.cms.shared.model;

import eb.io.Serializable;
import eb.pub.Utils;

public class OrgObject implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Level codes run 1 to 5, from PTY_DS down to PTY_BJ.
	 */
	public static final int PTY_DS = 1;
	public static final int PTY_QX = 2;// type=2:区县
	public static final int PTY_XX = 3;// type=3:学校
	public static final int PTY_NJ = 4;// type=4:年级
	public static final int PTY_BJ = 5;// type=5:班级
	
	/**
	 * These four codes are distinct powers of two: 1, 2, 4 and 8.
	 */
	public static final int GTY_JS = 1;// type=1 老师(只含组织)
	public static final int GTY_XS = 2;// type=2 学生(只含组织)
	public static final int GTY_JZ = 4;// type=4 家长(只含组织)
	public static final int GTY_ZZJG = 8;
	
	public static final int UTY_JS = 3;// type=3 老师
	public static final int UTY_XS = 5;// type=5 学生
	public static final int UTY_JZ = 6;// type=6 家长
	public static final int UTY_JYJ = 7;// type=7
	

	private String id;// 当前账号
	private int type;// 当前账号类型
	private String mc;// 当前账号名称
	//组织特有的
	private short sxh;// 当前账号排序号
	private short njh;// 当前年级号--班级使用
	private short bjh;// 当前班级号--班级使用(年级为0)
	private short xdh;
	private String ksh;
	//学生、家长、老师有关的
	private String jzh;
	private int xxh;
	private String kmh;
	private String teacherid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public short getSxh() {
		return sxh;
	}

	public void setSxh(short sxh) {
		this.sxh = sxh;
	}

	public short getNjh() {
		return njh;
	}

	public void setNjh(short njh) {
		this.njh = njh;
	}

	public short getBjh() {
		return bjh;
	}

	public void setBjh(short bjh) {
		this.bjh = bjh;
	}

	public short getXdh() {
		return xdh;
	}

	public void setXdh(short xdh) {
		this.xdh = xdh;
	}

	public String getKsh() {
		return ksh;
	}

	public void setKsh(String ksh) {
		this.ksh = ksh;
	}

	public String getTeacherid() {
		return teacherid;
	}

	public void setTeacherid(String teacherid) {
		this.teacherid = teacherid;
	}

	public String getJzh() {
		return jzh;
	}

	public void setJzh(String jzh) {
		this.jzh = jzh;
	}

	public int getXxh() {
		return xxh;
	}

	public void setXxh(int xxh) {
		this.xxh = xxh;
	}

	public String getKmh() {
		return kmh;
	}

	public void setKmh(String kmh) {
		this.kmh = kmh;
	}

	/**
	 * True only for type 1 through 5: type 4 gives true, while 6, 7 and the unset default 0 give
	 * false.
	 */
	public boolean isGroup(){
		return type>0&&type<6?true:false;
	}

	/**
	 * 这里要用^联用
	 */
	public boolean isStudent(){
		// A non-empty ksh makes this true regardless of type and of the other two checks, so more
		// than one role check can be true at once.
		return !Utils.isEmpty(ksh);
	}
	/**
	 * 这里要用^联用
	 */
	public boolean isParent(){
		return !(Utils.isEmpty(jzh));
	}
	/**
	 * 这里要用^联用
	 */
	public boolean isTeacher(){
		return !(Utils.isEmpty(teacherid));
	}
	
}
