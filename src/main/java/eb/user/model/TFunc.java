package eb.user.model;

import eb.io.Serializable;

/**
 * 角色可用的功能，按 fid 判断权限
 */
public class TFunc implements Serializable {
	private static final long serialVersionUID = 1L;

	private String fid;

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}
}
