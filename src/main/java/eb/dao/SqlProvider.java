package eb.dao;

import eb.io.Serializable;

/**
 * 提供sql
 */
public class SqlProvider implements Serializable {

	private static final long serialVersionUID = 1L;
	private String sql;
	private SqlParam[] sqlParams;
	
	public SqlProvider() {
		
	}
	
	public SqlProvider(String sql,SqlParam[] spds) {
		this.sql=sql;
		this.sqlParams=spds;
	}
	
	/**
	 * 提供sql
	 * @param selectSql 普通sql,如select count(*) from table_name
	 * @param needWhere 是否需要where,如果gener不为空,即起作用
	 * @param gener 查询参数
	 * @param otherSql 其它sql,如group by xx
	 */
	public SqlProvider(String selectSql,boolean needWhere,FindSqlParamGener gener,String otherSql) {
		init(selectSql, needWhere, gener, otherSql);
	}
	
	/**
	 * 提供sql
	 * @param selectSql 普通sql,如select count(*) from table_name
	 * @param gener 查询参数
	 * @param otherSql 其它sql,如group by xx
	 */
	public SqlProvider(String selectSql,FindSqlParamGener gener,String otherSql) {
		this(selectSql, true, gener, otherSql);
	}
	
	/**
	 * 提供sql
	 * @param tableName 表名称
	 * @param cols 要查询的字段
	 * @param gener 查询参数,可以为空
	 * @param otherSql 其它的sql,如order by,可以为空
	 */
	public SqlProvider(String tableName,String[] cols,FindSqlParamGener gener,String otherSql) {
		StringBuffer sb=new StringBuffer();
		sb.append("select ");
		
		if(cols==null || cols.length==0) {
			sb.append("* ");
		} else {
			for(int i=0;i<cols.length;i++) {
				sb.append(cols[i]);
				if(i!=cols.length-1) {
					sb.append(",");
				}
			}
		}
		sb.append(" from ").append(tableName);
		init(sb.toString(),true,gener,otherSql);
	}
	
	/**
	 * 提供sql
	 * @param selectSql 普通sql,如select count(*) from table_name
	 * @param needWhere 是否需要where,如果gener不为空,即起作用 
	 * @param gener 查询参数
	 * @param otherSql 其它sql,如group by xx
	 */
	private void init(String selectSql,boolean needWhere,FindSqlParamGener gener,String otherSql) {
		StringBuffer sb=new StringBuffer();
		sb.append(selectSql);
		if(gener!=null) {
			SqlProvider provider=gener.genSqlParam();
			if(provider!=null) {
				if(needWhere) {
					sb.append(" where ");
				} else {
					sb.append(gener.getOprt());
				}
				sb.append(provider.getSql());
				this.sqlParams=provider.getSpds();
			}
		}
		if(otherSql!=null) {
			sb.append(" ").append(otherSql);
		}
		this.sql=sb.toString();
	}
	
	public String getSql() {
		return sql;
	}
	
	public SqlParam[] getSpds() {
		return sqlParams;
	}
}
