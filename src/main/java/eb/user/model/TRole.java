/*
 * Data record for a role, carrying the menus and functions it grants. hasRight answers permission
 * checks for ClientUser: the role whose rid equals SUPER grants every function, and any other role
 * grants only the fids in funcList. Equality and hashing use rid alone.
 */
package eb.user.model;

import eb.io.Serializable;

import java.util.List;

public class TRole  implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String rid;
	private String name;
	private String note;
	private String rtype;
	private Integer flag;

	private String userid;  //此欄位是為了整批user與role赴配會用
	private String frid;    //此欄位紀錄某user擁有此role是否由自己授權指定?
	
	private List<TRoleMenu> menuList;
	private List<TFunc> funcList;
	
	/**
	 * A role with this rid skips the funcList check in hasRight.
	 */
	public final static String SUPER = "SUPER";
	
	public TRole() {
		//Blank Constructor	
	}
	
	public boolean isSuper() {
		return SUPER.equals(rid);
	}
	
	/**
	 * Linear scan of funcList that compares each function's fid with the requested one. A null or
	 * empty funcList means no rights unless the role is super. Example: a funcList with fids "F1"
	 * and "F2" grants "F2" but not "F3".
	 */
	public boolean hasRight(String fid) {
		
		if (isSuper())
			return true; //超人無敵...
		
		if (funcList==null || funcList.isEmpty())
			return false;
		
		for (int i = 0, size=funcList.size(); i<size; i++) {
			TFunc func = funcList.get(i);
			if (fid.equals(func.getFid()))
				return true;
		}
		
		return false;
	}
	
	public TRole(String rid) {
		this.rid=rid;		
	}
	
	public void setRid(String rid) {
		this.rid=rid;
	}
	public String getRid() {
		return rid;
	}
	public void setName(String name) {
		this.name=name;
	}
	public String getName() {
		return name;
	}
	public void setNote(String note) {
		this.note=note;
	}
	public String getNote() {
		return note;
	}
	public void setRtype(String rtype) {
		this.rtype=rtype;
	}
	public String getRtype() {
		return rtype;
	}
	public void setFlag(Integer flag) {
		this.flag=flag;
	}
	public Integer getFlag() {
		return flag;
	}
	public void setUserid(String userid) {
		this.userid=userid;
	}
	public String getUserid() {
		return userid;
	}

	public void setFrid(String frid) {
		this.frid=frid;
	}
	public String getFrid() {
		return frid;
	}
	public List<TRoleMenu> getMenuList() {
		return menuList;
	}
	public void setMenuList(List<TRoleMenu> menuList) {
		this.menuList = menuList;
	}
	public List<TFunc> getFuncList() {
		return funcList;
	}
	public void setFuncList(List<TFunc> funcList) {
		this.funcList = funcList;
	}
	
	/**
	 * Hashes rid alone, or gives 0 when it is null, so it matches equals.
	 */
	@Override
	public int hashCode() {
		return rid==null ? 0 : rid.hashCode();
	}
	
	@Override
	public boolean equals(Object obj) {
		return rid!=null && obj instanceof TRole ? rid.equals(((TRole)obj).getRid()) : false;
	}
	
	/**
	 * Returns the name, which may be null.
	 */
	public String toString() {
		return name;
	}
}
