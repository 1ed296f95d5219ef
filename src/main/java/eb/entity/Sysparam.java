/*
 * A system parameter row, identified by the triple of system id, section and item, that carries a
 * string value and a note. The public constants supply the id, section and item strings that
 * callers use to address particular parameters. Equality and hashing both follow the triple, while
 * toString shows only the value.
 */
package eb.entity;

import eb.io.Serializable;

public class Sysparam implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final String ITEM_USER_PWD_FIRSTCHANGE = "MustChangePwd";
	public static final String ITEM_USER_PWD_COMPLEX = "UseComplexPwd";
	private String fsysid;
	private String fsection;
	private String fitem;
	private String fvalue;
	private String note;
	
	public static final String SYSID = "sys";
	public static final String SECTION_USER = "user";
	public static final String SYSID_IM = "im";
	public static final String SECTION_IM_MSGOBJ = "msgobj";
	public static final String SECTION_IM_APP = "app";
	public static final String ITEM_IM_APP_APPID = "ImAppID";
	public static final String ITEM_IM_APP_DOMAIN = "domain";
	public static final String ITEM_IM_APP_PREFIX = "prefix";
	public static final String SECTION_IM_ICON = "icon";
	public static final String ITEM_IM_STORE = "store";
	
	
	
	public String getFsysid() {
		return fsysid;
	}
	public void setFsysid(String fsysid) {
		this.fsysid = fsysid;
	}
	public String getFsection() {
		return fsection;
	}
	public void setFsection(String fsection) {
		this.fsection = fsection;
	}
	public String getFitem() {
		return fitem;
	}
	public void setFitem(String fitem) {
		this.fitem = fitem;
	}
	public String getFvalue() {
		return fvalue;
	}
	public void setFvalue(String fvalue) {
		this.fvalue = fvalue;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String toString() {
		return fvalue;
	}
	
	/**
	 * Matches only when all three identity fields are non-null on this object and equal to the
	 * other object's fields; the value and the note are ignored.
	 */
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj!=null && this.getClass()==obj.getClass()) {
			Sysparam bu = (Sysparam)obj;
			if (this.fsysid!=null && this.fsysid.equals(bu.fsysid) &&
				this.fsection!=null && this.fsection.equals(bu.fsection) &&
				this.fitem!=null && this.fitem.equals(bu.fitem)) {
				result = true;
			}
		}
		return result;
	}
	
	public int hashCode() {
		StringBuffer sb = new StringBuffer();
		// Joins the triple with underscores, as in "sys_user_MustChangePwd"; a null field appends
		// "null".
		sb.append(fsysid).append("_").append(fsection).append("_").append(fitem);
		return sb.toString().hashCode();
	}
}
