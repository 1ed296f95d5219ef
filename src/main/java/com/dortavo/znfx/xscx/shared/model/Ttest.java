/*
 * Holds one test record: codes, names, timestamp windows for entry, course, feedback and grading
 * phases, status numbers and a list of subject codes. Identity is testh alone, and equals,
 * hashCode and the CacheValue key all derive from it. Every other field can therefore change
 * without moving the object in a map or cache. The class only stores values and no method reads a
 * begin/end pair together, so nothing enforces that a window is set or that its begin comes before
 * its end.
 */
package com.dortavo.znfx.xscx.shared.model;

import eb.cache.CacheValue;
import eb.io.Serializable;

import java.util.List;

public class Ttest implements Serializable,CacheValue{
	private static final long serialVersionUID = 1L;
	//考试号
    private int testh;
    //名称
    private String mc;
    //简称
    private String jc;
    //类别
    private short lb;
    //考试类别
    private short kslb;
    //年级号
    private short njh;
    //学段号
    private short xdh;
    //考试科类
    private short kskl;
    //时间（可以为空）
    private java.sql.Timestamp sj;
    //节开始时间
    private java.sql.Timestamp begintime;
    //节结束时间
    private java.sql.Timestamp endtime;
    //文件名 session 对象 id
    private String objsid;
    //教师锁定试卷中源试卷
    private String locktest;
    //教师锁定试卷中源数据
    private String lockdata;
    //模块标识
    private short isemark;
    //试卷说明
    private String testnote;
    //试卷录入开始时间
	private java.sql.Timestamp testbegin;
	//试卷录入截止时间
	private java.sql.Timestamp testend;
	//考试状态标志
	private short status;
	//课程信教开始时间
	private java.sql.Timestamp kcxjbegin;
	//课程信教截止时间
	private java.sql.Timestamp kcxjend;
	//意见反馈开始时间
	private java.sql.Timestamp yjfkbegin;
	//意见反馈截止时间
	private java.sql.Timestamp yjfkend;
	//考试等第开始时间
	private java.sql.Timestamp ksdjbegin;
	//考试等第截止时间
	private java.sql.Timestamp ksdjend;
	//标志字段
	private int flag;
	private short kshty;
	//学生科目表信息
	private List<String> lsKmh;
	
	public void setTesth( int testh ) 
	{
		this.testh = testh;
	}

	public int getTesth() 
	{
		return testh;
	}

	public void setMc( String mc ) 
	{
		this.mc = mc;
	}

	public String getMc() 
	{
		return mc;
	}

	public void setJc( String jc ) 
	{
		this.jc = jc;
	}

	public String getJc() 
	{
		return jc;
	}

	public void setLb( short lb ) 
	{
		this.lb = lb;
	}

	public short getLb() 
	{
		return lb;
	}

	public void setKslb( short kslb ) 
	{
		this.kslb = kslb;
	}

	public short getKslb() 
	{
		return kslb;
	}

	public void setNjh( short njh ) 
	{
		this.njh = njh;
	}

	public short getNjh() 
	{
		return njh;
	}

	public void setXdh( short xdh ) 
	{
		this.xdh = xdh;
	}

	public short getXdh() 
	{
		return xdh;
	}

	public void setKskl( short kskl ) 
	{
		this.kskl = kskl;
	}

	public short getKskl() 
	{
		return kskl;
	}

	public void setSj( java.sql.Timestamp sj ) 
	{
		this.sj = sj;
	}

	public java.sql.Timestamp getSj() 
	{
		return sj;
	}

	public void setBegintime( java.sql.Timestamp begintime ) 
	{
		this.begintime = begintime;
	}

	public java.sql.Timestamp getBegintime() 
	{
		return begintime;
	}

	public void setEndtime( java.sql.Timestamp endtime ) 
	{
		this.endtime = endtime;
	}

	public java.sql.Timestamp getEndtime() 
	{
		return endtime;
	}

	public void setObjsid( String objsid ) 
	{
		this.objsid = objsid;
	}

	public String getObjsid() 
	{
		return objsid;
	}

	public void setLocktest( String locktest ) 
	{
		this.locktest = locktest;
	}

	public String getLocktest() 
	{
		return locktest;
	}

	public void setLockdata( String lockdata ) 
	{
		this.lockdata = lockdata;
	}

	public String getLockdata() 
	{
		return lockdata;
	}

	public void setIsemark( short isemark ) 
	{
		this.isemark = isemark;
	}

	public short getIsemark() 
	{
		return isemark;
	}

	public void setTestnote( String testnote ) 
	{
		this.testnote = testnote;
	}

	public String getTestnote() 
	{
		return testnote;
	}

	public String toString()
	{
		return mc;
	}
	
	/**
	 * Returns testh unchanged, matching equals, so two objects for test 7 share hash 7 even when
	 * their names differ.
	 */
	public int hashCode( )
	{
		int hashcode = 0;
		hashcode = this.testh;
		return hashcode;
	}

	
	/**
	 * Any Ttest with the same testh is equal, whatever its names, times or status.
	 */
	public boolean equals(Object obj)
	{
		if (obj instanceof Ttest){
			Ttest t = (Ttest)obj;			
			return this.testh==t.getTesth();
		}
		return false;
	}
	
    /**
     * Returns testh boxed as an Integer, unlike classes here that return the object itself, so a
     * lookup by this key takes the bare number.
     */
    public Object getValueKey() {
		return testh;
	}

	public String getValueName() {
		return mc;
	}

	/**
	 * Always false, so no test is ever treated as the default entry.
	 */
	public boolean isDefaultValue() {
		return false;
	}
	/**
	 * testbegin and testend form the entry window per the field comments; the setters accept any
	 * pair, including a null or an end earlier than the begin.
	 */
	public void setTestbegin(java.sql.Timestamp testbegin) {
		this.testbegin = testbegin;
	}

	public java.sql.Timestamp getTestbegin() {
		return testbegin;
	}

	public void setTestend(java.sql.Timestamp testend) {
		this.testend = testend;
	}

	public java.sql.Timestamp getTestend() {
		return testend;
	}

	public void setStatus(short status) {
		this.status = status;
	}

	public short getStatus() {
		return status;
	}

	public void setKcxjbegin(java.sql.Timestamp kcxjbegin) {
		this.kcxjbegin = kcxjbegin;
	}

	public java.sql.Timestamp getKcxjbegin() {
		return kcxjbegin;
	}

	public void setKcxjend(java.sql.Timestamp kcxjend) {
		this.kcxjend = kcxjend;
	}

	public java.sql.Timestamp getKcxjend() {
		return kcxjend;
	}

	public void setYjfkbegin(java.sql.Timestamp yjfkbegin) {
		this.yjfkbegin = yjfkbegin;
	}

	public java.sql.Timestamp getYjfkbegin() {
		return yjfkbegin;
	}

	public void setYjfkend(java.sql.Timestamp yjfkend) {
		this.yjfkend = yjfkend;
	}

	public java.sql.Timestamp getYjfkend() {
		return yjfkend;
	}

	public void setKsdjbegin(java.sql.Timestamp ksdjbegin) {
		this.ksdjbegin = ksdjbegin;
	}

	public java.sql.Timestamp getKsdjbegin() {
		return ksdjbegin;
	}

	public void setKsdjend(java.sql.Timestamp ksdjend) {
		this.ksdjend = ksdjend;
	}

	public java.sql.Timestamp getKsdjend() {
		return ksdjend;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getFlag() {
		return flag;
	}

	public void setKshty(short kshty) {
		this.kshty = kshty;
	}

	public short getKshty() {
		return kshty;
	}

	/**
	 * Returns the stored reference itself, which is null until setLsKmh is called.
	 */
	public List<String> getLsKmh() {
		return lsKmh;
	}

	public void setLsKmh(List<String> lsKmh) {
		this.lsKmh = lsKmh;
	}
}
