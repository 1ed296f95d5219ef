package eb.dao;

/**
 * 客户端  行 集合 解析 客户端慎用
 */
public interface IClientRowExtractor {
	
	/**
	 * Turns one row of column values into one client-side object.
	 */
	public Object extractRow(Object[] rows);
}
