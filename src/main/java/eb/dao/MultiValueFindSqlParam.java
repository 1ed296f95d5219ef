/*
 * Holds one SQL fragment with several bound values, such as an in list, and turns them into
 * SqlParams in array order for FindSqlParamGener.
 */
package eb.dao;

import eb.io.Serializable;

/**
 * 多值查询条件参数
 */
public class MultiValueFindSqlParam implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String sql;
	private Object[] values;
	
	public MultiValueFindSqlParam() {
		
	}
	
	public MultiValueFindSqlParam(String sql,Object[] values) {
		this.sql=sql;
		this.values=values;
	}
	
	public MultiValueFindSqlParam(String sql,int[] ints) {
		this.sql=sql;
		// Primitive arrays are boxed element by element: int[]{1,2,3} becomes Integer[]{1,2,3} and
		// later three Types.INTEGER parameters. A null array leaves values null.
		if(ints!=null) {
			this.values=new Integer[ints.length];
			for(int i=0;i<ints.length;i++) {
				values[i]=new Integer(ints[i]);
			}
		}
	}
	
	public MultiValueFindSqlParam(String sql,short[] shorts) {
		this.sql=sql;
		if(shorts!=null) {
			this.values=new Short[shorts.length];
			for(int i=0;i<shorts.length;i++) {
				values[i]=new Short(shorts[i]);
			}
		}
	}
	
	public MultiValueFindSqlParam(String sql,double[] doubles) {
		this.sql=sql;
		if(doubles!=null) {
			this.values=new Double[doubles.length];
			for(int i=0;i<doubles.length;i++) {
				values[i]=new Double(doubles[i]);
			}
		}
	}
	
	public MultiValueFindSqlParam(String sql,float[] floats) {
		this.sql=sql;
		if(floats!=null) {
			this.values=new Float[floats.length];
			for(int i=0;i<floats.length;i++) {
				values[i]=new Float(floats[i]);
			}
		}
	}
	
	public MultiValueFindSqlParam(String sql,long[] longs) {
		this.sql=sql;
		if(longs!=null) {
			this.values=new Long[longs.length];
			for(int i=0;i<longs.length;i++) {
				values[i]=new Long(longs[i]);
			}
		}
	}
	
	/**
	 * 转成 SqlParam[]
	 */
	public SqlParam[] genSQlParamDatas() {
		SqlParam[] spds;
		// Null values give null, which FindSqlParamGener skips; an empty array gives a zero-length
		// array and so no parameters either.
		if(getValues()==null) {
			spds=null;
		} else {
			spds=new SqlParam[getValues().length];
			for(int i=0;i<spds.length;i++) {
				// SqlParam infers each element's SQL type, so an element of an unsupported type
				// throws IllegalArgumentException here.
				spds[i]=new SqlParam(getValues()[i]);
			}
		}
		return spds;
	}
	
	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public Object[] getValues() {
		return values;
	}

	public void setValues(Object[] values) {
		this.values = values;
	}
	
}
