/*
 * Holds one teacher's profile and assignments, and answers role questions from them. The is*
 * checks scan teachLbList for entries whose getLb() matches one of the TEACH_LB_* codes. isJdzr
 * and isXz also accept a role whose rid is SUPER_JDZR or SUPER_XZ. The getBj* methods filter
 * teachBjList by a given xdh. Every helper treats a null list as empty, and as a CacheValue the
 * object is keyed by teacherId and named by xm.
 */
package com.dortavo.znpc.userParam.shared.model;

import eb.cache.CacheValue;
import eb.io.Serializable;
import eb.user.model.TRole;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TTeacher implements Serializable,CacheValue {
	/**
	 * Codes matched against TTeachLbSet.getLb() by the is* checks; XZ is 9, not the next value
	 * after BZR, so a new code must not assume the values run on without a gap.
	 */
	public static final short TEACH_LB_JDZR = 0;
	public static final short TEACH_LB_NJZ = 1;
	public static final short TEACH_LB_BKZZ = 2;
	public static final short TEACH_LB_BZR = 3;
	public static final short TEACH_LB_XZ = 9;
	private static final long serialVersionUID = 1L;
	private String teacherId; // 教师ID
	private String xm;
	private Integer xxh;
	private List<TTeachLbSet> teachLbList;// 教学岗位
	private List<TTeachBjSet> teachBjList;
	private String pwd;
	private int xb;// 性别
	private String kmh0;// 第一科目号
	private int ty;// 体育0:否 1：是
	private int jb;// 级别
	private String note;// 自我描述
	private String sfz;// 身份证
	private String mobile;// 移动电话
	private String tel;// 电话
	private String email;// 电子邮件
	/**
	 * A newly built teacher starts at 0 until setState changes it.
	 */
	private int state = 0;
	private String stsjk_id;//省题数据库id
	private List<TTeacherjc> teacherjcs;//教师所选择的教材 对象List
	private List<TRole> roles;
	private List<TRole> selectedRoles;
	private Integer sxh;

	/**
	 * Narrows jb to short, so a jb outside -32768..32767 wraps, e.g. 70000 becomes 4464.
	 */
	public short getNjh(){
		return (short)jb;
	}
	
	public boolean isBzr(){
		if(teachLbList!=null){
			for(TTeachLbSet tl:teachLbList){
				if(tl.getLb()==TEACH_LB_BZR){
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Builds one map per BZR entry whose xdh equals the argument, with keys njh, bjh and bjmc (the
	 * last from getMc()). It returns an empty list, never null, when teachLbList is null or
	 * nothing matches, and a duplicate entry gives a duplicate map.
	 */
	public ArrayList<Map<String,Object>> getBzrXx(short xdh){
		ArrayList<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
		if(teachLbList!=null){
			for(TTeachLbSet tl:teachLbList){
				if(tl.getLb()==TEACH_LB_BZR&&tl.getXdh()==xdh){
					HashMap<String,Object> map = new HashMap<String,Object>();
					map.put("njh", tl.getNjh());
					map.put("bjh", tl.getBjh());
					map.put("bjmc", tl.getMc());
					list.add(map);
				}
			}
		}
		return list;
	}
	/**
	 * Checks lb entries first and only then the roles list, so either a JDZR entry or a SUPER_JDZR
	 * role makes it true.
	 */
	public boolean isJdzr(){
		if(teachLbList!=null){
			for(TTeachLbSet tl:teachLbList){
				if(tl.getLb()==TEACH_LB_JDZR){
					return true;
				}
			}
		}
		List<TRole> roles = this.getRoles();
		if(roles!=null){
			for(TRole r:roles){
				if("SUPER_JDZR".equals(r.getRid())){
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean isXz(){
		if(teachLbList!=null){
			for(TTeachLbSet tl:teachLbList){
				if(tl.getLb()==TEACH_LB_XZ){
					return true;
				}
			}
		}
		List<TRole> roles = this.getRoles();
		if(roles!=null){
			for(TRole r:roles){
				if("SUPER_XZ".equals(r.getRid())){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Looks only at teachLbList: an NJZ, JDZR or XZ entry counts, but a SUPER_JDZR or SUPER_XZ
	 * role alone does not, so isJdzr can be true while this is false.
	 */
	public boolean isNjz(){
		if(teachLbList!=null){
			for(TTeachLbSet tl:teachLbList){
				if(tl.getLb()==TEACH_LB_NJZ||tl.getLb()==TEACH_LB_JDZR||tl.getLb()==TEACH_LB_XZ){
					return true;
				}
			}
		}
		return false;
	}
	public boolean isBkzz(){
		if(teachLbList!=null){
			for(TTeachLbSet tl:teachLbList){
				if(tl.getLb()==TEACH_LB_BKZZ){
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * True only when teachBjList holds at least one entry, whatever its xdh.
	 */
	public boolean isKrjs(){
		return teachBjList!=null&&!teachBjList.isEmpty();
	}
	/**
	 * Returns a new list, so a caller may add or remove items without touching teachBjList.
	 */
	public List<TTeachBjSet> getBj(short xdh){ //获取某学段任教班级
		List<TTeachBjSet> vBj = new ArrayList<TTeachBjSet>();
		if(teachBjList!=null && !teachBjList.isEmpty()){
			for(TTeachBjSet bj : teachBjList){
				if(xdh==bj.getXdh()){
					vBj.add(bj);
				}
			}
		}
		return vBj;
	}
	
	/**
	 * lin is empty before the first match and a comma after it, so no comma leads or trails:
	 * matches with bjh 1 and 3 give "1,3", and no match gives "".
	 */
	public String getBjhStrs(short xdh){ //获取某学段任教班级的班级号，中间以逗号隔开
		String str = "";
		String lin = "";
		if(teachBjList!=null && !teachBjList.isEmpty()){
			for(TTeachBjSet bj : teachBjList){
				if(xdh==bj.getXdh()){
					str += lin+bj.getBjh();
					lin = ",";
				}
			}
		}
		return str;
	}
	
	/**
	 * Joins the same way as getBjhStrs but with getMc() values, so a name that itself contains a
	 * comma cannot be told apart from the separator afterwards.
	 */
	public String getBjmcStrs(short xdh){ //获取某学段任教班级的班级名称，中间以逗号隔开
		String str = "";
		String lin = "";
		if(teachBjList!=null && !teachBjList.isEmpty()){
			for(TTeachBjSet bj : teachBjList){
				if(xdh==bj.getXdh()){
					str += lin+bj.getMc();
					lin = ",";
				}
			}
		}
		return str;
	}
	
	public String getTeacherId() {
		return this.teacherId;
	}

	public void setTeacherId(String id) {
		this.teacherId = id;
	}

	public String getXm() {
		return this.xm;
	}

	public void setXm(String name) {
		this.xm = name;
	}
		
	public Integer getXxh() {
		return this.xxh;
	}

	public void setXxh(Integer xxh) {
		this.xxh = xxh;
	}

	public List<TTeachLbSet> getTeachLbList() {
		return this.teachLbList;
	}

	public void setTeachLbList(List<TTeachLbSet> teachLbList) {
		this.teachLbList = teachLbList;
	}
	
	

	public List<TTeachBjSet> getTeachBjList() {
		return teachBjList;
	}

	public void setTeachBjList(List<TTeachBjSet> teachBjList) {
		this.teachBjList = teachBjList;
	}

	public String getPwd() {
		return this.pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public List<TTeacherjc> getTeacherjcs() {
		return teacherjcs;
	}

	public void setTeacherjcs(List<TTeacherjc> njmks) {
		this.teacherjcs = njmks;
	}

	public int getXb() {
		return this.xb;
	}

	public void setXb(int xb) {
		this.xb = xb;
	}

	public String getKmh0() {
		return kmh0;
	}

	public void setKmh0(String kmh0) {
		this.kmh0 = kmh0;
	}

	public int getTy() {
		return ty;
	}

	public void setTy(int ty) {
		this.ty = ty;
	}

	public int getJb() {
		return this.jb;
	}

	public void setJb(int jb) {
		this.jb = jb;
	}

	public String getNote() {
		return this.note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getSfz() {
		return this.sfz;
	}

	public void setSfz(String sfz) {
		this.sfz = sfz;
	}

	public String getMobile() {
		return this.mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getState() {
		return this.state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * The cache key and display name come from teacherId and xm, and isDefaultValue is false for
	 * every teacher.
	 */
	@Override
	public Object getValueKey() {
		return this.teacherId;
	}

	@Override
	public String getValueName() {
		return this.xm;
	}

	@Override
	public boolean isDefaultValue() {
		return false;
	}

	public String getStsjk_id() {
		return stsjk_id;
	}

	public void setStsjk_id(String stsjk_id) {
		this.stsjk_id = stsjk_id;
	}

	public List<TRole> getRoles() {
		return roles;
	}
	public List<TRole> getSelectedRoles() {
		return selectedRoles;
	}

	public void setSelectedRoles(List<TRole> selectedRoles) {
		this.selectedRoles = selectedRoles;
	}

	public void setRoles(List<TRole> roles) {
		this.roles = roles;
	}

	public Integer getSxh() {
		return sxh;
	}

	public void setSxh(Integer sxh) {
		this.sxh = sxh;
	}
	
}
