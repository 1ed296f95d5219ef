package eb.dao;

/**
 * 获得数据库表名的接口
 */
public interface ITableNameProvider {
	
	/**
	 * 获得数据库表名称
	 * @return 数据库表名称
	 */
	public String getDataBaseTableName();
}
