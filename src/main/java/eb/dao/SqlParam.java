/*
 * Carries one statement parameter: its value, a java.sql.Types code, an index and a name.
 * Constructors that take only a value, and the genParams helpers, infer the type code through
 * getObjSqlType. The three-argument constructor takes the code as given.
 */
package eb.dao;

import eb.io.Serializable;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.sql.Types;

/**
 * sql参数
 */
public class SqlParam implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Index stays 0 unless a constructor or setIdx sets it.
	 */
	public int idx;
	public java.io.Serializable value;
	public int type;
	public String name;
	
	public SqlParam() {
		
	}
	
	public SqlParam(Object value) {
		// The cast runs before the type lookup, so a value that is not java.io.Serializable throws
		// ClassCastException before getObjSqlType can reject it.
		this.value=(java.io.Serializable)value;
		this.type=getObjSqlType(value);
	}
	
	public SqlParam(int idx,Object value) {
		this(value);
		this.idx=idx;
	}
	
	public SqlParam(int idx,int type,Object value) {
		this.idx=idx;
		this.type=type;
		this.value=(java.io.Serializable)value;
	}

	public SqlParam(int value) {
		this(new Integer(value));
	}
	
	public SqlParam(short value) {
		this(new Short(value));
	}
	
	public SqlParam(double value) {
		this(new Double(value));
	}
	
	public SqlParam(float value) {
		this(new Float(value));
	}
	
	public SqlParam(long value) {
		this(new Long(value));
	}
	
	public static SqlParam[] genParams(Object ... objs) {
		SqlParam[] sps;
		// Null or empty input gives null, not an empty array; genSqlParams below behaves the same
		// for a plain array.
		if(objs==null || objs.length==0) {
			sps=null;
		} else {
			sps=new SqlParam[objs.length];
			for(int i=0;i<objs.length;i++) {
				sps[i]=new SqlParam(objs[i]);
			}
		}
		return sps;
	}
	
	public static SqlParam[] genSqlParams(Object[]  objs) {
		SqlParam[] sps;
		if(objs==null || objs.length==0) {
			sps=null;
		} else {
			sps=new SqlParam[objs.length];
			for(int i=0;i<objs.length;i++) {
				sps[i]=new SqlParam(objs[i]);
			}
		}
		return sps;
	}

	public int getIdx() {
		return idx;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = (java.io.Serializable)value;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Object 转 sql type
	 */
	public static int getObjSqlType(Object obj) {
		// Maps a value, or a Class describing values, to a Types code: Integer 5 or int.class
		// gives INTEGER, null gives NULL and Boolean is sent as SMALLINT. An unsupported value or
		// class, such as java.util.Date, throws IllegalArgumentException.
		int i=Types.SMALLINT;
		if(obj==null) {
			i=Types.NULL;
		} else if(obj instanceof String) {
			i=Types.VARCHAR;
		} else if(obj instanceof Short || obj instanceof Boolean) {
			i=Types.SMALLINT;
		} else if(obj instanceof Integer) {
			i=Types.INTEGER;
		} else if(obj instanceof BigDecimal) {
			// A BigDecimal value maps to NUMERIC here, while the BigDecimal class further down
			// maps to DECIMAL.
			i=Types.NUMERIC;
		} else if(obj instanceof Double) {
			i=Types.DOUBLE;
		} else if(obj instanceof Float) {
			i=Types.FLOAT;
		} else if(obj instanceof Timestamp) {
			i=Types.TIMESTAMP;
		} else if(obj instanceof Date) {
			i=Types.DATE;
		} else if(obj instanceof Long) {
			i=Types.BIGINT;
		} else if(obj instanceof byte[]) {
			i=Types.BINARY;
		} else if(obj instanceof Class) {
			if(obj.equals(String.class)) {
				i=Types.VARCHAR;
			} else if(obj.equals(Short.class) || obj.equals(Short.TYPE) || obj.equals(Boolean.class) || obj.equals(Boolean.TYPE)) {
				i=Types.SMALLINT;
			} else if(obj.equals(Integer.class) || obj.equals(Integer.TYPE)) {
				i=Types.INTEGER;
			} else if(obj.equals(Double.class) || obj.equals(Double.TYPE)) {
				i=Types.DOUBLE;
			} else if(obj.equals(Float.class) || obj.equals(Float.TYPE)) {
				i=Types.FLOAT;
			} else if(obj.equals(Timestamp.class)) {
				i=Types.TIMESTAMP;
			} else if(obj.equals(Date.class)) {
				i=Types.DATE;
			} else if(obj.equals(Long.class) || obj.equals(Long.TYPE)) {
				i=Types.BIGINT;
			}  else if(obj.equals(byte[].class)) {
				i=Types.BINARY;
			}  else if("java.math.BigDecimal".equals(((Class)obj).getName())) {
				i=Types.DECIMAL;
			} else {
				throw new IllegalArgumentException("不支持的类:"+obj);
			}
		} else if("java.math.BigDecimal".equals(obj.getClass().getName())) {
			i=Types.DECIMAL;
		} else {
			throw new IllegalArgumentException("不支持的对象:"+obj);
		}
		
		return i;
	}
}
