/*
 * Data record pairing a userid with a rid, plus a flag. It does not override equals or hashCode,
 * so instances compare by identity.
 */
package eb.user.model;

import eb.io.Serializable;

public class TUserRole  implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String userid;
	private String rid;
	
	private Integer flag;
	
	public TUserRole() {
		//Blank Constructor	
	}
	

	
	/**
	 * Sets both keys; flag stays null.
	 */
	public TUserRole(String userid, String rid) {
		this.userid=userid;
		this.rid=rid;
	}
	
	public void setUserid(String userid) {
		this.userid=userid;
	}
	public String getUserid() {
		return userid;
	}
	public void setRid(String rid) {
		this.rid=rid;
	}
	public String getRid() {
		return rid;
	}
	public void setFlag(Integer flag) {
		this.flag=flag;
	}
	public Integer getFlag() {
		return flag;
	}
	
	
}
