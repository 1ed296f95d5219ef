package eb.user;

import eb.io.Serializable;

/**
 * 更新信息（UpdateService 返回）
 */
public class UpdateMsg implements Serializable {
	private static final long serialVersionUID = 1L;
}
