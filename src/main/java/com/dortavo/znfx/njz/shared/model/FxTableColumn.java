package com.dortavo.znfx.njz.shared.model;

import eb.io.Serializable;

/**
 * 分析表格的列（表头）信息；客户端不读取其成员
 */
public class FxTableColumn implements Serializable {

	/**
	 * Fixed at 1; the class declares no other fields.
	 */
	private static final long serialVersionUID = 1L;
}
