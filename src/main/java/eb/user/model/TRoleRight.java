/*
 * Plain data record holding rid, mid, fid, a right_ value and a flag, with only getters and
 * setters and no equality override.
 */
package eb.user.model;

import eb.io.Serializable;

public class TRoleRight implements Serializable  {
	
	private static final long serialVersionUID = 1L;
	private String rid;
	private String mid;
	private String fid;
	private Short right_;
	private Integer flag;
	
	public void setRid(String rid) {
		this.rid=rid;
	}
	public String getRid() {
		return rid;
	}
	public void setMid(String mid) {
		this.mid=mid;
	}
	public String getMid() {
		return mid;
	}
	public void setFid(String fid) {
		this.fid=fid;
	}
	public String getFid() {
		return fid;
	}
	public void setRight_(Short right) {
		this.right_=right;
	}
	public Short getRight_() {
		return right_;
	}
	public void setFlag(Integer f) {
		this.flag=f;
	}
	public Integer getFlag() {
		return flag;
	}
	
}
