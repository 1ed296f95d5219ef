/*
 * Plain data record for a department, with a status code, contact fields, a flag, a rank and an
 * optional list of its users. It implements CacheValue by exposing dno as the key and name as the
 * display name, and it never reports itself as the default value. toString renders every scalar
 * field.
 */
package eb.user.model;

import eb.cache.CacheValue;
import eb.io.Serializable;

import java.util.List;

public class TDept implements Serializable, CacheValue  {
	
	private static final long serialVersionUID = 1L;

	public static final short STATUS_SYSTEM = 1; //系統預設,不可改
	public static final short STATUS_NORMAL = 0; //使用中
	public static final short STATUS_STOP   =99; //己停用
	
	private String dno;
	private String zno;
	/**
	 * Boxed and so may be null; the STATUS_ constants are primitive shorts, so comparing this
	 * field to them with == unboxes it first.
	 */
	private Short status;
	private String name;
	private String addr;
	private String tel;
	private String mobile;
	private String mantel;
	private String zip;
	private String contact; //聯絡人
	private String note;
	private Integer flag;
	private Short rank;
	
	
	private List<TUser> userList;
	
	public void setDno(String dno) {
		this.dno = dno;
	}
	public String getDno() {
		return dno;
	}
	public void setZno(String zno) {
		this.zno = zno;
	}
	public String getZno() {
		return zno;
	}
	public void setStatus(Short status) {
		this.status = status;
	}
	public Short getStatus() {
		return status;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getAddr() {
		return addr;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getTel() {
		return tel;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMantel(String mantel) {
		this.mantel = mantel;
	}
	public String getMantel() {
		return mantel;
	}
	public void setZip(String zip) {
		this.zip = zip;
	}
	public String getZip() {
		return zip;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public String getContact() {
		return contact;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getNote() {
		return note;
	}
	public void setFlag(Integer flag) {
		this.flag = flag;
	}
	public Integer getFlag() {
		return flag;
	}
	public Short getRank() {
		return rank;
	}
	public void setRank(Short rank) {
		this.rank = rank;
	}
	public List<TUser> getUserList() {
		return userList;
	}
	public void setUserList(List<TUser> userList) {
		this.userList = userList;
	}

    /**
     * Builds "[TDept: dno: X zno: Y ... rank: Z]" in field order. A null field is printed as the
     * text null, and userList is left out.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[TDept:");
        buffer.append(" dno: "); 
        buffer.append(dno);
        buffer.append(" zno: "); 
        buffer.append(zno);
        buffer.append(" status: "); 
        buffer.append(status);
        buffer.append(" name: "); 
        buffer.append(name);
        buffer.append(" addr: "); 
        buffer.append(addr);
        buffer.append(" tel: "); 
        buffer.append(tel);
        buffer.append(" mobile: "); 
        buffer.append(mobile);
        buffer.append(" mantel: "); 
        buffer.append(mantel);
        buffer.append(" zip: "); 
        buffer.append(zip);
        buffer.append(" contact: "); 
        buffer.append(contact);
        buffer.append(" note: "); 
        buffer.append(note);
        buffer.append(" flag: "); 
        buffer.append(flag);
        buffer.append(" rank: "); 
        buffer.append(rank);
        buffer.append("]");
        return(buffer.toString());
    }

    /**
     * The CacheValue key is dno, which is null until setDno is called.
     */
    public Object getValueKey()
    {
        return getDno();
    }

    /**
     * The CacheValue name is the name field, which may be null.
     */
    public String getValueName()
    {
        return getName();
    }

    /**
     * Always false, so no department is offered as the default value.
     */
    public boolean isDefaultValue()
    {
        return false;
    }
	
}
