/*
 * One timetable record for a semester, weekday, week, grade, class and student. Ten string slots,
 * j1 to j10, hold a subject per period. Identity depends only on the six key fields, and updateJ
 * and getKcKm map a period number to its slot.
 */
package com.dortavo.yixuejiao.main.shared.model;

import eb.io.Serializable;

public class Yxj_b_kc implements Serializable {
	public static final short J_LIMIT = 8;
	private static final long serialVersionUID = 1L;

	private short semesterNo;
	/**
	 * 某个星期
	 */
	private short weekday;
	/**
	 * 某个周
	 */
	private short weekNo;
	/**
	 * 年级
	 */
	private short gradeNo;
	/**
	 * 班级
	 */
	private short classNo;
	/**
	 * 学生
	 */
	private int studentNo;
	
	private String j1;
	private String j2;
	private String j3;
	private String j4;
	private String j5;
	private String j6;
	private String j7;
	private String j8;
	private String j9;
	private String j10;
	public void setXdh(short xdh) {
		this.semesterNo = xdh;
	}
	public short getXdh() {
		return semesterNo;
	}
	public void setXxh(int xxh) {
		this.studentNo = xxh;
	}
	public int getXxh() {
		return studentNo;
	}
	
	public void setNjh(short njh) {
		this.gradeNo = njh;
	}
	public short getNjh() {
		return gradeNo;
	}
	public void setBjh(short bjh) {
		this.classNo = bjh;
	}
	public short getBjh() {
		return classNo;
	}
	
	public void setZc(short zc) {
		this.weekNo = zc;
	}
	public short getZc() {
		return weekNo;
	}
	public void setXqj(short xqj) {
		this.weekday = xqj;
	}
	public short getXqj() {
		return weekday;
	}
	public void setJ1(String j1) {
		this.j1 = j1;
	}
	public String getJ1() {
		return j1;
	}
	public void setJ2(String j2) {
		this.j2 = j2;
	}
	public String getJ2() {
		return j2;
	}
	public void setJ3(String j3) {
		this.j3 = j3;
	}
	public String getJ3() {
		return j3;
	}
	public void setJ4(String j4) {
		this.j4 = j4;
	}
	public String getJ4() {
		return j4;
	}
	public void setJ5(String j5) {
		this.j5 = j5;
	}
	public String getJ5() {
		return j5;
	}
	public void setJ6(String j6) {
		this.j6 = j6;
	}
	public String getJ6() {
		return j6;
	}
	public void setJ7(String j7) {
		this.j7 = j7;
	}
	public String getJ7() {
		return j7;
	}
	public void setJ8(String j8) {
		this.j8 = j8;
	}
	public String getJ8() {
		return j8;
	}
	public void setJ9(String j9) {
		this.j9 = j9;
	}
	public String getJ9() {
		return j9;
	}
	public void setJ10(String j10) {
		this.j10 = j10;
	}
	public String getJ10() {
		return j10;
	}
	@Override
	public int hashCode() {
		// Joins the six key fields with "~", so class 2, grade 1, semester 3, weekday 5, student
		// 0, week 4 hashes "2~1~3~5~0~4". The separator keeps values like 1 and 23 apart from 12
		// and 3, and the slots are left out to match equals.
		return ((int)classNo + "~" + gradeNo + "~" + semesterNo + "~"
				+ weekday + "~" + this.studentNo+"~"+this.weekNo).hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		// instanceof lets subclass instances compare equal, and the same six fields are read
		// through their getters.
		if (obj instanceof Yxj_b_kc) {
			Yxj_b_kc entity = (Yxj_b_kc) obj;
			return classNo==entity.getBjh()
					&& gradeNo==entity.getNjh()
					&& semesterNo==entity.getXdh()
					&& weekday==entity.getXqj()
					&& this.studentNo==entity.getXxh()
					&& this.weekNo==entity.getZc();
		}
		return false;
	}
	
	/**
	 * 该时间片作为科目更新
	 */
	public void updateJ(Short jc, String km) {
		// Switching on the Short unboxes it, so a null period throws NullPointerException; numbers
		// outside 1..10 change nothing.
		switch (jc) {
		case 1:
			setJ1(km);
			break;
		case 2:
			setJ2(km);
			break;
		case 3:
			setJ3(km);
			break;
		case 4:
			setJ4(km);
			break;
		case 5:
			setJ5(km);
			break;
		case 6:
			setJ6(km);
			break;
		case 7:
			setJ7(km);
			break;
		case 8:
			setJ8(km);
			break;
		case 9:
			setJ9(km);
			break;
		case 10:
			setJ10(km);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取该时间片作为科目编号
	 */
	public String getKcKm(Short jc) {
		// Gives null for a period outside 1..10 or a slot never set.
		String km=null;
		switch (jc) {
		case 1:
			km=getJ1();
			break;
		case 2:
			km=getJ2();
			break;
		case 3:
			km=getJ3();
			break;
		case 4:
			km=getJ4();break;
		case 5:
			km=(getJ5());break;
		case 6:
			km=(getJ6());break;
		case 7:
			km=(getJ7());break;
		case 8:
			km=(getJ8());break;
		case 9:
			km=(getJ9());break;
		case 10:
			km=(getJ10());break;
		default:break;
		}
	
		return km;
	}

	
}
