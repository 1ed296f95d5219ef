package com.dortavo.znpc.userParam.shared.model;

import eb.io.Serializable;

/**
 * 家长用户（UTY_JZ）；LoginUser.getParent 只作类型转换
 */
public class Parent implements Serializable {

	/**
	 * Declares no fields; it serves only as the target type of a cast.
	 */
	private static final long serialVersionUID = 1L;
}
