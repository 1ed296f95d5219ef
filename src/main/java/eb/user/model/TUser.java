package eb.user.model;

import eb.io.Serializable;

/**
 * 部门下的用户（服务端数据）
 */
public class TUser implements Serializable {
	private static final long serialVersionUID = 1L;
}
