package eb.dao;

import java.io.IOException;

/**
 * 客户端  结果集 解析 客户端慎用
 */
public interface IClientResultSetExtractor {
	
	/**
	 * Turns a whole query result into one client-side object.
	 */
	public Object extractData(ResultSetData result) throws IOException;
}
