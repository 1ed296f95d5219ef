package eb.dao;

import eb.pub.ClassUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 将行集的行按列名转换为bean
 */
public class BeanRowSet implements IClientRowExtractor {

	private Class beanClass;
	private BaseRowSet rowSet;

	public BeanRowSet(Class beanClass, BaseRowSet rowSet) {
		this.beanClass = beanClass;
		this.rowSet = rowSet;
	}

	public Class getBeanClass() {
		return beanClass;
	}

	/**
	 * 按列名（不分大小写）调用bean的set方法
	 */
	@Override
	public Object extractRow(Object[] row) {
		TableColumnMetaData[] meta = rowSet.getMeta();
		Map<String, Object> map = new HashMap<String, Object>();
		// Columns are paired with values by position, and extras on either side are dropped. A
		// repeated column name keeps its last value.
		for (int i = 0; i < meta.length && i < row.length; i++) {
			map.put(meta[i].getName(), row[i]);
		}
		try {
			return ClassUtils.mapToBean(beanClass, map);
		} catch (Exception e) {
			throw new IllegalArgumentException("不能转换为" + beanClass.getName(), e);
		}
	}
}
