package eb.dao;

import eb.service.Service;

import java.io.Serializable;
import java.util.List;

/**
 * 持久化 一个 类
 */
public interface IBeanDAO<T extends Serializable> extends Service {
	
	/**
	 * 获得表名
	 * @param objClazz 对象类型
	 * @return 对应于objClazz的表名
	 */
	public String getTableName(Class<T> objClazz);
	
	/**
	 * 重置表名,取消缓冲
	 * @param objClazz 对象类型
	 */
	public void reset(Class<T> objClazz);
	
	/**
	 * 保存 如果存在就更新,不存在就 插入 可以制定主键 
	 * @param obj 要保存的对象
	 * @param pks 主键,可以有多个  
	 * @return 影响了多少行
	 */
	public int save(T obj,String[] pks) throws DataAccessException;

	/**
	 * 插入数据  
	 * @param obj 要插入的对象
	 * @param pks 主键
	 * @return 影响了多少行
	 */
	public int insert(T obj,String[] pks) throws DataAccessException;

	/**
	 * 更新数据 
	 * @param obj 要修改的对象
	 * @param pks 主键,可以有多个,有几个,就按顺序对应几个 要关联 的对象属性  
	 * @return 影响了多少行
	 */
	public int update(T obj,String[] pks) throws DataAccessException;

	/**
	 * 删除数据   
	 * @param obj 要删除的对象  
	 * @return 影响了多少行
	 */
	public int delete(T obj) throws DataAccessException;

	/**
	 * 获得对象值    
	 * @param obj 要获得对象 
	 * @return 对象
	 */
	public T get(T obj) throws DataAccessException;

	/**
	 * 查询   
	 * @param table   表名
	 * @param cols 按顺序取那些字段,为空就是全部字段 
	 * @param orderCols 要排序的字段名 排序顺序尾部可带   desc ,默认为 asc asendent 
	 * @param gener 查询条件生成器
	 * @return 对象列表
	 */
	public List<T> find(String table,String[] cols,String[] orderCols,FindSqlParamGener gener) throws DataAccessException;

	/**
	 * 获得值  
	 * @param table   表名
	 * @param cols 按顺序取那些字段,为空就是全部字段 
	 * @param orderCols 要排序的字段名 排序顺序尾部可带   desc ,默认为 asc asendent 
	 * @return 值集合
	 */
	public List<T> values(String table,String[] cols,String[] orderCols) throws DataAccessException;

}
