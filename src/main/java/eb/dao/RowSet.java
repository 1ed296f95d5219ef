/*
 * Adds optional mapping of Object[] rows to beans through a BeanRowSet built for a requested
 * class. Calls that take a class create that mapper, or replace it when the class name differs.
 * The no-argument calls reuse the current mapper, or return raw rows when none is set.
 */
package eb.dao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 可转换为bean的行集
 */
public class RowSet extends BaseRowSet {
	private static final long serialVersionUID = 1L;
	/**
	 * Marked transient, so default Java serialization leaves it null and toList() then returns raw
	 * rows until setBean runs again.
	 */
	private transient BeanRowSet beanRowSet;
	/**
	 * 从BaseRowSet初始化
	 */
	public void initFromBaseRowSet(BaseRowSet brs) {
		if(brs==null) {
			throw new IllegalArgumentException("BaseRowSet can not be null");
		}
		this.setMeta(brs.getMeta());
		// After taking meta and rows from brs, reset puts the cursor back to its start.
		this.setvRow(brs.getvRow());
		this.reset();
	}
	
	/**
	 * 设置要转换的bean
	 */
	public void setBean(Class bean) {
		beanRowSet=new BeanRowSet(bean,this);
	}
	
	public List toList(Class beanClass) {
		if(beanRowSet==null) {
			setBean(beanClass);
		} else if(!beanClass.getName().equals(beanRowSet.getBeanClass().getName())) {
			setBean(beanClass);
		}
		return this.toList();
	}
	
	/**
	 * 转换为列表
	 * @return 列表
	 */
	public List toList() {
		List list;
		if(beanRowSet==null) {
			list=this.getvRow();
		} else {
			List vRow=this.getvRow();
			List vNewRow=new ArrayList();
			if(vRow!=null && !vRow.isEmpty()) {
				Iterator iter=vRow.iterator();
				while(iter.hasNext()) {
					Object[] rows=(Object[])iter.next();
					vNewRow.add(beanRowSet.extractRow(rows));
				}
			}
			list=vNewRow;
		}
		return list;
	}
	
	public Object toObject(int row,Class beanClass) {
		if(beanRowSet==null) {
			setBean(beanClass);
		} else if(!beanClass.getName().equals(beanRowSet.getBeanClass().getName())) {
			setBean(beanClass);
		}
		return this.toObject(row);
	}
	
	public Object toObject(int row) {
		Object result;
		if(beanRowSet==null) {
			result=this.getRow(row);
		} else {
			Object[] objs=this.getRow(row);
			result=beanRowSet.extractRow(objs);
		}
		return result;
	}

}
