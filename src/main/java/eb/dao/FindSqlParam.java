/*
 * Pairs one SQL condition fragment with at most one bound value, which FindSqlParamGener turns
 * into text and a SqlParam.
 */
package eb.dao;

import eb.io.Serializable;

/**
 * 查询条件sql参数
 */
public class FindSqlParam implements Serializable {
	private static final long serialVersionUID = 1L;
	private String sql;
	private java.io.Serializable value;
	
	public FindSqlParam() {
	}
	
	public FindSqlParam(String sql,java.io.Serializable value) {
		this.sql=sql;
		this.value=value;
	}

	
	public FindSqlParam(String sql,int value) {
		// Primitive overloads box the value and delegate, so the SqlParam type comes from the
		// wrapper; an int becomes Types.INTEGER.
		this(sql,new Integer(value));
	}
	
	public FindSqlParam(String sql,short value) {
		this(sql,new Short(value));
	}
	
	public FindSqlParam(String sql,double value) {
		this(sql,new Double(value));
	}
	
	public FindSqlParam(String sql,float value) {
		this(sql,new Float(value));
	}
	
	public FindSqlParam(String sql,long value) {
		this(sql,new Long(value));
	}
	
	public SqlParam genSQlParamData() {
		// A null value yields no parameter, so fragments without a placeholder, such as name='1',
		// add text only.
		return value==null?null:new SqlParam(value);
	}
	
	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(java.io.Serializable value) {
		this.value = value;
	}
}
