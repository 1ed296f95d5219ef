package com.dortavo.yxx.func.model;

import eb.io.Serializable;

/**
 * 门户索引项；客户端不读取其成员
 */
public class Yxx_index implements Serializable {

	/**
	 * Fixed version id. Change it only together with the class on the receiving side.
	 */
	private static final long serialVersionUID = 1L;
}
