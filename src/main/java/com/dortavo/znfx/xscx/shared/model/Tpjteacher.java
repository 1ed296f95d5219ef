/*
 * Holds one row tying a teacher to a test number and a subject code, with a count and several
 * short-valued settings whose meaning this class does not define. Identity rests on testh, kmh and
 * the attached TTeacher object. teacherid, dths, pjnum and the short fields play no part in equals
 * or hashCode. For two rows of the same teacher to match in a set or map, callers must fill
 * teacher, not only teacherid.
 */
package com.dortavo.znfx.xscx.shared.model;

import com.dortavo.znpc.userParam.shared.model.TTeacher;

import eb.io.Serializable;

public class Tpjteacher  implements Serializable
{
	
	private static final long serialVersionUID = 1L;
	
	//考试号
	private int testh;
	
	//科目号
	private String kmh;
	
	private String teacherid;
	/**
	 * Compared through TTeacher's own equals and hashCode; it is set separately from teacherid,
	 * and nothing here keeps the two in step.
	 */
	private TTeacher teacher;
	private String dths;
	private int pjnum;
	private short jb;
	private short pjy;
	private short xzz;
	private short tzz;
	private short kzz;
	
	public int getTesth() 
	{
		return this.testh;
	}
	
	public void setTesth( int testh ) 
	{
		this.testh = testh;
	}
	
	public String getKmh() 
	{
		return this.kmh;
	}
	
	public void setKmh( String kmh ) 
	{
		this.kmh = kmh;
	}
	
	public String getTeacherid() 
	{
		return this.teacherid;
	}
	
	public void setTeacherid( String teacherid ) 
	{
		this.teacherid = teacherid;
	}
	
	public String getDths() 
	{
		return this.dths;
	}
	
	public void setDths( String dths ) 
	{
		this.dths = dths;
	}
	
	public int getPjnum() 
	{
		return this.pjnum;
	}
	
	public void setPjnum( int pjnum ) 
	{
		this.pjnum = pjnum;
	}
	
	public short getJb() 
	{
		return this.jb;
	}
	
	public void setJb( short jb ) 
	{
		this.jb = jb;
	}
	
	public short getPjy() 
	{
		return this.pjy;
	}
	
	public void setPjy( short pjy ) 
	{
		this.pjy = pjy;
	}
	
	public short getXzz() 
	{
		return this.xzz;
	}
	
	public void setXzz( short xzz ) 
	{
		this.xzz = xzz;
	}
	
	public short getTzz() 
	{
		return this.tzz;
	}
	
	public void setTzz( short tzz ) 
	{
		this.tzz = tzz;
	}
	
	public short getKzz() 
	{
		return this.kzz;
	}
	
	public void setKzz( short kzz ) 
	{
		this.kzz = kzz;
	}
	
    public TTeacher getTeacher() {
		return teacher;
	}

	public void setTeacher(TTeacher teacher) {
		this.teacher = teacher;
	}

	/**
	 * Uses the same three fields as equals; with kmh and teacher null and testh 5, the result goes
	 * 1, then 31, then 961, then 31*961+5 = 29796.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((kmh == null) ? 0 : kmh.hashCode());
		result = prime * result + ((teacher == null) ? 0 : teacher.hashCode());
		result = prime * result + testh;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// The getClass comparison means a subclass instance never equals a Tpjteacher, even when
		// the fields match.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Tpjteacher other = (Tpjteacher) obj;
		if (kmh == null) {
			if (other.kmh != null)
				return false;
		} else if (!kmh.equals(other.kmh))
			return false;
		if (teacher == null) {
			if (other.teacher != null)
				return false;
		} else if (!teacher.equals(other.teacher))
			return false;
		if (testh != other.testh)
			return false;
		return true;
	}

	/**
	 * Prints teacherid rather than the teacher object, so two rows that print alike may still be
	 * unequal.
	 */
	@Override
	public String toString()
	{
		return "Tpjteacher [testh=" + testh + ", kmh=" + kmh + ", teacherid="
				+ teacherid + ", dths=" + dths + "]";
	}

}
