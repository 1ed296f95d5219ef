/*
 * Builds Java source text for a class or interface from a package, a name, an optional base type
 * and interface, typed fields and raw method text, and can write it to disk. Fields and methods
 * are queued by addField and addMethod, and genClass assembles the header, deduplicated imports, a
 * javadoc note, private fields, optional getter and setter pairs and the method text in that
 * order. saveToSourceDir maps the package to a folder path and saveToFile writes the GBK-encoded
 * result, creating missing folders.
 */
package eb.io;

import eb.android.DialogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**类生成器*/
public class ClassGener {
	
	/**
	 * Separates a field's type from its name in declarations and setter parameters.
	 */
	private static final String B=" ";
	//换行
	private static final String BLANK="\r\n";
	//空格
	private static final String SPACE="    ";
	//返回
	private static final String RETURN="\r\n";
	//是否是接口,false则表示普通类
	private boolean isInterface;
	//是否生成get与set方法
	private boolean isGenGetSetMethod;
	//包名
	private String packName;
	//类名
	private String className;
	//基类名
	private String baseClassName;
	//接口名
	private String interfaceName;
	//注释
	private String note;
	
	//待导入的类的集合
	private List vImport;
	//变量集合
	private List vField;
	//其他方法或代码的集合
	private List vMethod;
	
	/**构造方法
	 * @param isInterface 是否是接口
	 * @param className 类名
	 * @param packName 包名*/
	public ClassGener(boolean isInterface,String className,String packName) {
		this.isInterface=isInterface;
		this.className=className;
		this.packName=packName;
		vImport=new ArrayList();
		vField=new ArrayList();
		vMethod=new ArrayList();
		// Getters and setters are generated unless switched off with setGenGetSetMethod(false).
		isGenGetSetMethod=true;
	}
	
	/**构造方法
	 * @param className 类名
	 * @param packName 包名*/
	public ClassGener(String className,String packName) {
		this(false,className,packName);
	}
	
	/**设置是否生成get与set方法
	 * @param isGenGetSetMethod 是否生成get与set方法*/
	public void setGenGetSetMethod(boolean isGenGetSetMethod) {
		this.isGenGetSetMethod=isGenGetSetMethod;
	}
	
	/**设置基类名称
	 * @param baseClassName 基类名称*/
	public void setBaseClassName(String baseClassName) {
		this.baseClassName=baseClassName;
	}
	
	/**设置基类名
	 * @param cls 基类*/
	public void setBaseClassName(Class cls) {
		setBaseClassName(cls.getName());
	}
	
	/**设置接口名
	 * @param interfaceName 接口名*/
	public void setInterfaceName(String interfaceName) {
		this.interfaceName=interfaceName;
	}
	
	/**设置接口类
	 * @param cls 接口类*/
	public void setInterfaceName(Class cls) {
		setInterfaceName(cls.getName());
	}
	
	/**生成回车
	 * @return 生成回车*/
	public String genReturn() {
		return RETURN;
	}
	
	/**生成空行
	 * @return 生成空行*/
	public String genBlankRow() {
		return BLANK;
	}
	
	/**生成空格
	 * @param num 空格数量
	 * @return 生成空格*/
	public String genSpace(int num) {
		// Each unit is four spaces, so genSpace(2) gives eight; zero or negative counts give an
		// empty string.
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<num;i++) {
			sb.append(SPACE);
		}
		return sb.toString();
	}
	
	//生成类
	public String genClass() {
		// Tracks import strings already emitted so duplicates in vImport are written once.
		Map htImport=new HashMap();
		StringBuffer sb=new StringBuffer();
		sb.append("package ").append(packName).append(";").append(genReturn());
		sb.append(genBlankRow());
		//导入
		if(vImport!=null) {
			Iterator iter=vImport.iterator();
			while(iter.hasNext()) {
				String impl=(String)iter.next();
				if(!htImport.containsKey(impl)) {
					htImport.put(impl, "");
					sb.append("import ").append(impl).append(";").append(genReturn());
				}
			}
		}
		// The base class and interface get their own import lines unless the same name was already
		// imported from the field list.
		if(baseClassName!=null) {
			if(!htImport.containsKey(baseClassName)) {
				sb.append("import ").append(baseClassName).append(";").append(genReturn());
			} else {
				htImport.put(baseClassName, "");
			}
		}
		if(interfaceName!=null) {
			if(!htImport.containsKey(interfaceName)) {
				sb.append("import ").append(interfaceName).append(";").append(genReturn());
			} else {
				htImport.put(interfaceName, "");
			}
		}
		//注释
		sb.append(genReturn());
		if(note==null) {
			// The note is stored on the first call, so later genClass calls reuse the same
			// timestamp text.
			note="自动生成，生成时间:"+new Date(System.currentTimeMillis());
		}
		sb.append("/**").append(genReturn());
		sb.append(" *").append(note).append(genReturn());
		sb.append("*/").append(genReturn());
		//类名
		if(isInterface) {
			sb.append("public interface ").append(className);
		} else {
			sb.append("public class ").append(className);
		}
		if(baseClassName!=null) {
			sb.append(" extends ").append(baseClassName);
		}
		if(interfaceName!=null) {
			if(isInterface) {
				sb.append(" extends ").append(interfaceName);
			} else {
				sb.append(" implements ").append(interfaceName);
			}
		}
		sb.append(" {").append(genReturn());
		// Only the exact name eb.io.Serializable as base class or interface adds a
		// serialVersionUID field.
		if("eb.io.Serializable".equals(baseClassName)
				||"eb.io.Serializable".equals(interfaceName)) {
			//序列化新类
			sb.append(genSpace(1)).append("private static final long serialVersionUID = 1L;").append(genReturn());
		}
		//本类字段生成
		if(vField!=null) {
			Iterator iter=vField.iterator();
			while(iter.hasNext()) {
				// Each entry is {type, name} as stored by addField; for field1 of type int this
				// writes private int field1;
				String[] fields=(String[])iter.next();
				sb.append(genSpace(1)).append("private ").append(fields[0])
				.append(B).append(fields[1]).append(";")
				.append(genReturn());
			}
		}
		sb.append(genBlankRow());
		//本类get与set方法生成
		if(isGenGetSetMethod) {
			if(vField!=null) {
				Iterator iter=vField.iterator();
				while(iter.hasNext()) {
					String[] fields=(String[])iter.next();
					// For field1 this emits setField1(int field1) assigning this.field1, and
					// getField1() returning it.
					sb.append(genSpace(1)).append("public void set").append(toMethodName(fields[1]));
					sb.append("(").append(fields[0]).append(B).append(fields[1]).append(") {").append(genReturn());
					sb.append(genSpace(2)).append("this.").append(fields[1]).append(" = ")
					.append(fields[1]).append(";").append(genReturn());
					sb.append(genSpace(1)).append("}").append(genReturn());
					sb.append(genSpace(1)).append("public ").append(fields[0])
					.append(" get").append(toMethodName(fields[1]));
					sb.append("() {").append(genReturn());
					sb.append(genSpace(2)).append("return ").append(fields[1])
					.append(";").append(genReturn());
					sb.append(genSpace(1)).append("}").append(genReturn());
					sb.append(genBlankRow());
				}
			}
		}
		//其他方法签名和代码生成
		if(vMethod!=null) {
			Iterator iter=vMethod.iterator();
			while(iter.hasNext()) {
				// Method text is inserted as given, with no indentation or checks, each followed
				// by a blank line.
				sb.append(iter.next()).append(genBlankRow());
			}
		}
		sb.append("}");
		return sb.toString();
	}
	
	//首字母大写化
	private String toMethodName(String field) {
		// Upper-cases only the first character, e.g. field1 becomes Field1; an empty name throws
		// StringIndexOutOfBoundsException.
		return field.substring(0, 1).toUpperCase()+field.substring(1);
	}
	
	//根据数据库类型转换成java类型
	private String typeToJavaType(int type) {
		// Maps java.sql.Types codes to Java type names: FLOAT and DOUBLE both become double,
		// VARCHAR and CLOB both become String, and the three date and time codes all become
		// java.sql.Timestamp; any other code throws IllegalArgumentException.
		String s;
		if(type==Types.SMALLINT) {
			s="short";
		} else if(type==Types.INTEGER) {
			s="int";
		} else if(type==Types.BIGINT) {
			s="long";
		} else if(type==Types.FLOAT||type==Types.DOUBLE) {
			s="double";
		} else if(type==Types.VARCHAR) {
			s="String";
		} else if(type==Types.BLOB) {
			s="byte[]";
		} else if(type==Types.CLOB) {
			s="String";
		} else if(type==Types.DATE||type==Types.TIME||type==Types.TIMESTAMP) {
			s="java.sql.Timestamp";
		} else if(type==Types.NUMERIC) {
			s="java.math.BigDecimal";
		} else {
			throw new IllegalArgumentException("非法的类型:"+type);
		}
		return s;
	}
	
	/**添加字段
	 * @param type 字段类型
	 * @param name 字段名*/
	public void addField(String type,String name) {
		// A qualified type is imported and declared by its simple name, e.g. java.math.BigDecimal
		// becomes an import plus BigDecimal; types without a dot, such as int or byte[], stay as
		// given.
		int idx=type.lastIndexOf(".");
		if(idx>0) {
			vImport.add(type);
			type=type.substring(idx+1);
		}
		//字段类型 字段名
		vField.add(new String[]{type,name});
	}
	
	/**添加字段
	 * @param type 字段类型
	 * @param name 字段名*/
	public void addField(int type,String name) {
		// Goes through typeToJavaType, so Types.INTEGER adds an int field and unsupported codes
		// throw before anything is stored.
		addField(typeToJavaType(type), name);
	}
	
	/**添加方法
	 * @param method 方法*/
	public void addMethod(String method) {
		vMethod.add(method);
	}
	
	public void saveToSourceDir(String sourceDir) throws IOException {
		String path;
		if(packName!=null) {
			path=sourceDir+File.separator+classToPath(packName+"."+className);
		} else {
			path=sourceDir+File.separator+classToPath(className);
		}
		saveToFile(path);
	}
	
	/**保存到文件
	 * @param path 文件路径
	 * @throws IOException IO操作异常*/
	public void saveToFile(String path) throws IOException {
		// Output is encoded as GBK, so non-ASCII text such as the default note must be read back
		// with that charset.
		byte[] datas=genClass().getBytes("GBK");
		saveToFile(path,datas);
	}
	
	/**类名转换成路径名
	 * @param className 类名
	 * @return 路径名,包含类名*/
	public static String classToPath(String className) {
		StringBuffer sb=new StringBuffer();
		// Each dot becomes the platform separator, e.g. eb.test.MyTestClass becomes
		// eb/test/MyTestClass.java where the separator is a slash.
		StringTokenizer st=new StringTokenizer(className,".");
		while(st.hasMoreTokens()) {
			sb.append(st.nextToken());
			if(st.hasMoreTokens()) {
				sb.append(File.separator);
			}
		}
		sb.append(".java");
		return sb.toString();
	}
	
	/**保存到文件
	 * @param path 文件路径
	 * @param datas 要保存的数据
	 * @throws IOException IO操作异常*/
	public static void saveToFile(String path,byte[] datas) throws IOException {
		FileOutputStream out=null;
		try {
			try {
				out=new FileOutputStream(path);
				out.write(datas);
				out.flush();
			} catch(FileNotFoundException fe) {
				// A missing parent folder is created and the write retried through recursion; if
				// that retry fails again, mkdirs returns false because the folders now exist, so
				// the exception is rethrown instead of looping, as it also is when there is no
				// separator or the folders cannot be made.
				int idx=path.lastIndexOf(File.separator);
				if(idx>0) {
					//文件夹不存在
					String dir=path.substring(0,idx);
					File dirfile=new File(dir);
					if(dirfile.mkdirs()) {
						//再次执行
						saveToFile(path, datas);
						return;
					}
				}
				throw fe;
			}
		} finally {
			// Close errors are swallowed so they cannot replace the write result or the rethrown
			// exception.
			if(out!=null) {try{out.close();}catch(Exception e){}}
		}
	}
	
	public static void main(String[] args) {
		// Demonstrates generation: the interface name makes the class implement eb.io.Serializable
		// and gain a serialVersionUID, and field2 becomes int through Types.INTEGER.
		ClassGener cg=new ClassGener("MyTestClass","eb.test");
		cg.setInterfaceName("eb.io.Serializable");
		cg.addField("int", "field1");
		cg.addField(Types.INTEGER, "field2");
		DialogUtils.showELog("", cg.genClass());
	}
}
