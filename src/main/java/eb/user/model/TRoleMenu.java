package eb.user.model;

import eb.io.Serializable;

/**
 * 角色的菜单（服务端数据）
 */
public class TRoleMenu implements Serializable {
	private static final long serialVersionUID = 1L;
}
