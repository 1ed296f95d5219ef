package com.dortavo.znfx.xscx.shared.model;

import eb.io.Serializable;

/**
 * 教材版本（getEdition 取得的教材树）；客户端不读取其成员
 */
public class Tedition implements Serializable {

	/**
	 * Declares no fields, so instances carry no data of their own.
	 */
	private static final long serialVersionUID = 1L;
}
