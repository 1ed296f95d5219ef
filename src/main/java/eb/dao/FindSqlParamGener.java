/*
 * Builds a condition text and its ordered parameter list from a tree of conditions joined by one
 * operator, and or or. addParam collects single-value params, multi-value params and nested
 * generators. genSqlParam walks them in insertion order, putting the operator between fragments
 * and wrapping nested results in parentheses. It appends their SqlParams in the same order, so
 * placeholders and values line up. SqlProvider uses the result to extend a select statement.
 */
package eb.dao;

import eb.android.DialogUtils;
import eb.io.Serializable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 查询条件参数生成器,只支持 and , or 两种连接 
 */
public class FindSqlParamGener implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public static final int TYPE_AND=0;
	public static final int TYPE_OR=1;
	
	private List vParam;
	/**
	 * TYPE_AND gives " and "; getOprt treats any other value as or.
	 */
	private int type; //类型 and  or
	
	/**
	 * 构造方法
	 * @param type 类型 and or
	 */
	public FindSqlParamGener(int type) {
		this.type=type;
		this.vParam=new ArrayList();
	}
	
	/**
	 * 默认构造方法 为and,
	 */
	public FindSqlParamGener() {
		this(TYPE_AND);
	}
	
	public static FindSqlParamGener genAndGener() {
		return new FindSqlParamGener(FindSqlParamGener.TYPE_AND);
	}
	
	public static FindSqlParamGener genOrGener() {
		return new FindSqlParamGener(FindSqlParamGener.TYPE_OR);
	}
	
	/**
	 * 添加查询条件
	 */
	public void addParam(String sql,Object value) {
		// The value must implement java.io.Serializable, otherwise the cast throws
		// ClassCastException.
		vParam.add(new FindSqlParam(sql,(java.io.Serializable)value));
	}
	
	/**
	 * 添加参数
	 */
	public void addParam(FindSqlParam param) {
		vParam.add(param);
	}
	
	/**
	 * 添加参数
	 */
	public void addParam(MultiValueFindSqlParam param) {
		vParam.add(param);
	}
	
	/**
	 * 添加参数
	 */
	public void addParam(FindSqlParamGener gener) {
		vParam.add(gener);
	}
	
	/**
	 * 获得操作符
	 */
	public String getOprt() {
		return this.type==TYPE_AND?" and ":" or ";
	}
	
	/**
	 * 类型
	 */
	public int getType() {
		return type;
	}
	
	/**
	 * 参数集合
	 */
	public List getParam() {
		return vParam;
	}
	
	/**
	 * 判断是否没有参数
	 */
	public boolean isEmpty() {
		return vParam.isEmpty();
	}
	
	/**
	 * 生成sql参数
	 */
	public SqlProvider genSqlParam() {
		// An empty generator returns null rather than an empty provider, so a parent skips it
		// completely and adds neither text nor an operator.
		if(vParam!=null && !vParam.isEmpty()) {
			StringBuffer sb=new StringBuffer();
			ArrayList vSpd=new ArrayList();
			Iterator iter=vParam.iterator();
			boolean isFirstSql=true;
			while(iter.hasNext()) {
				Object obj=iter.next();
				// The operator goes in before any item that adds sql text, except the first such item.
				
				if(obj instanceof FindSqlParam) {
					FindSqlParam param=(FindSqlParam)obj;
					String sql=param.getSql();
					if(sql!=null) {
						if(!isFirstSql) {
							sb.append(getOprt());
						}
						isFirstSql=false;
						sb.append(param.getSql());
					}
					// A param with null sql adds no text, but its value still joins the parameter
					// list.
					SqlParam spd=param.genSQlParamData();
					if(spd!=null) {
						vSpd.add(spd);
					}
				} else if(obj instanceof MultiValueFindSqlParam) {
					MultiValueFindSqlParam param=(MultiValueFindSqlParam)obj;
					String sql=param.getSql();
					if(sql!=null) {
						if(!isFirstSql) {
							sb.append(getOprt());
						}
						isFirstSql=false;
						sb.append(param.getSql());
					}
					SqlParam[] spds=param.genSQlParamDatas();
					if(spds!=null) {
						vSpd.addAll(Arrays.asList(spds));
					}
				} else if(obj instanceof FindSqlParamGener) {
					FindSqlParamGener gener=(FindSqlParamGener)obj;
					// Nested groups are built recursively with their own operator and then
					// parenthesised, so the outer operator cannot split them.
					SqlProvider provider=gener.genSqlParam();
					if(provider!=null) {
						String sql=provider.getSql();
						SqlParam[] spds=provider.getSpds();
						
						if(sql!=null) {
							if(!isFirstSql) {
								sb.append(getOprt());
							}
							isFirstSql=false;
							sb.append("(").append(sql).append(")");
						}
						if(spds!=null) {
							vSpd.addAll(Arrays.asList(spds));
						}
					}
				} else {
					throw new IllegalArgumentException("非法的参数:"+obj.getClass());
				}
			}
			
			SqlParam[] spds=new SqlParam[vSpd.size()];
			for(int i=0;i<spds.length;i++) {
				spds[i]=(SqlParam)vSpd.get(i);
			}
			// With the tree built in main, the text is name=? and c>=? and (name=? or c>=? or
			// (name='1' and c>=?)) and c2<=? and c3 in (?,?,?) with 9 parameters; name='1' has a
			// null value and contributes none.
			return new SqlProvider(sb.toString(),spds);
		} else {
			return null;
		}
	}
	
	
	public static void main(String[] args) {
		FindSqlParamGener gener=FindSqlParamGener.genAndGener();
		gener.addParam(new FindSqlParam("name=?","kk"));
		gener.addParam(new FindSqlParam("c>=?",new Integer(0)));
		
		FindSqlParamGener gener2=FindSqlParamGener.genOrGener();
		gener2.addParam(new FindSqlParam("name=?","kk"));
		gener2.addParam(new FindSqlParam("c>=?",new Integer(0)));
		
		FindSqlParamGener gener3=FindSqlParamGener.genAndGener();
		gener3.addParam(new FindSqlParam("name='1'",null));
		gener3.addParam(new FindSqlParam("c>=?",new Integer(0)));
		gener2.addParam(gener3);
		
		gener.addParam(gener2);
		gener.addParam(new FindSqlParam("c2<=?","KKKKK"));
		gener.addParam(new MultiValueFindSqlParam("c3 in (?,?,?)",new String[]{"1","2","3"}));
		SqlProvider provider=gener.genSqlParam(); 
		if(provider!=null) {
			DialogUtils.showELog("",provider.getSql());
			DialogUtils.showELog("",provider.getSpds().length+"");
		}
	}
}
