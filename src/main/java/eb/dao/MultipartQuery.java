package eb.dao;

import eb.service.Service;
import eb.service.multipart.MultipartResponse;

/**
 * 多行查询
 */
public interface MultipartQuery extends Service,MultipartResponse {
	/**
	 * 执行Sql
	 * @param sql  查询的SQL
	 * @param params   参数
	 * @param client 客户端的接口,传回相应的数据
	 * @throws Exception
	 */
	public void execQuery(String sql,SqlParam[] params,MultipartQueryClient client) throws Exception ;

}
