package com.dortavo.znpc.main.shared.model;

import eb.io.Serializable;

/**
 * 注册信息
 */
public class TRegister implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * All four fields start null. No setter checks its input, so empty or malformed values pass
	 * through unchanged.
	 */
	private String userid;
	private String mobile;
	private String email;
	private String appid;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}
}
