package com.dortavo.oa.im.entity;

import eb.io.Serializable;

/**
 * 公告（OAService.recordGg 传给服务器）；客户端不读取其成员
 */
public class OAGg implements Serializable {

	/**
	 * Fixed version id. Change it only together with the class on the receiving side.
	 */
	private static final long serialVersionUID = 1L;
}
