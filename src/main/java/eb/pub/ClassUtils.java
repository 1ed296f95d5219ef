/*
 * Reflection helpers that turn loosely typed data into typed values and beans, describe methods,
 * and locate the application directory. mapToBean gets setters from getAllSetMethod, keyed by
 * lowercased property name, and passes each map value through toClassObj to match the setter's
 * parameter type. strToObject is the string-only route, using primitiveToObject and each type's
 * valueOf(String). getRealAppDir caches its result in REAL_APP_DIR.
 */
package eb.pub;

import eb.service.MethodEntity;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ClassUtils {

	/**
	 * Only methods the class itself declares are seen, not inherited ones. Keys drop "set" and are
	 * lowercased, so setNotify_url is stored under "notify_url"; among one-parameter overloads,
	 * whichever getDeclaredMethods lists last wins.
	 */
	public static Map<String, Method> getAllSetMethod(Class<?> cls)
			throws Exception {
		Map<String, Method> map = new HashMap<String, Method>();
		Method[] ms = cls.getDeclaredMethods();
		if (ms != null)
			for (int i = 0; i < ms.length; i++) {
				String mn = ms[i].getName();
				if (mn.startsWith("set")
						&& ms[i].getParameterTypes().length == 1)
					map.put(mn.substring(3).toLowerCase(), ms[i]);
			}
		return map;
	}

	/**
	 * 将Map中的值转换成类
	 * 
	 * @param cls
	 *            要转换的类
	 * @param mParam
	 *            Map参数
	 * @return 转换后的对象
	 */
	public static <T> T mapToBean(Class<T> cls, Map<String, ?> mParam)
			throws Exception {
		// Needs an accessible no-argument constructor; map keys with no matching setter are
		// ignored.
		T bean = cls.newInstance();
		Map<String, Method> map = getAllSetMethod(cls);
		Iterator<String> iter = mParam.keySet().iterator();
		while (iter.hasNext()) {
			String field = iter.next();
			Method md = null;
			// Setter keys are all lowercase, so the exact match only hits lowercase keys, while
			// "Mc" finds setMc through the lowercased lookup.
			if (map.containsKey(field))
				md = map.get(field);
			else if (map.containsKey(field.toLowerCase()))
				md = map.get(field.toLowerCase());
			if (md != null) {
				md.invoke(bean, toClassObj(md.getParameterTypes()[0],
						mParam.get(field)));
			}
		}
		return bean;
	}

	/**
	 * A value whose class name equals the target's is returned as is; otherwise numbers are parsed
	 * from value.toString(). Wrapper targets keep null, while primitive targets turn null into 0,
	 * false or '\0'. Because int and java.lang.Integer have different names, an Integer 7 for an
	 * int setter is reparsed to 7, while a Double 1.5 for int throws NumberFormatException.
	 */
	public static Object toClassObj(Class<?> toClass, Object value) {
		Object o = null;
		if (value != null && value.getClass().getName().equals(toClass.getName()))
			o = value;
		else if (toClass.equals(String.class)) {
			if (value != null)
				o = value.toString();
		} else if (toClass.equals(Short.class)) {
			if (value != null)
				o = new Short(value.toString());
		} else if (toClass.equals(short.class)) {
			o = new Short(value == null ? "0" : value.toString());
		} else if (toClass.equals(Integer.class)) {
			if (value != null)
				o = new Integer(value.toString());
		} else if (toClass.equals(int.class)) {
			o = new Integer(value == null ? "0" : value.toString());
		} else if (toClass.equals(Float.class)) {
			if (value != null)
				o = new Float(value.toString());
		} else if (toClass.equals(float.class)) {
			o = new Float(value == null ? "0" : value.toString());
		} else if (toClass.equals(Double.class)) {
			if (value != null)
				o = new Double(value.toString());
		} else if (toClass.equals(double.class)) {
			o = new Double(value == null ? "0" : value.toString());
		} else if (toClass.equals(Long.class)) {
			if (value != null)
				o = new Long(value.toString());
		} else if (toClass.equals(long.class)) {
			o = new Long(value == null ? "0" : value.toString());
		} else if (toClass.equals(BigDecimal.class)) {
			if (value != null)
				o = new BigDecimal(value.toString());
		} else if (toClass.equals(Boolean.class)) {
			if (value != null)
				o = Boolean.valueOf(value.toString());
		} else if (toClass.equals(boolean.class)) {
			// True only when the text equals "true" ignoring case, so "1" or "yes" give false.
			o = Boolean.valueOf(value != null && Boolean.valueOf(value.toString()).booleanValue());
		} else if (toClass.equals(Byte.class)) {
			if (value != null)
				o = new Byte(value.toString());
		} else if (toClass.equals(byte.class)) {
			o = new Byte(value == null ? "0" : value.toString());
		} else if (toClass.equals(Character.class)) {
			// Keeps only the first character; an empty string throws
			// StringIndexOutOfBoundsException.
			if (value != null)
				o = Character.valueOf(value.toString().charAt(0));
		} else if (toClass.equals(char.class)) {
			o = Character.valueOf(value == null ? '\0' : value.toString().charAt(0));
		} else {
			if (toClass.equals(Date.class)) {
				if (value == null)
					return o;
				// The java.sql subclasses are returned unchanged, and other value types such as
				// Long reach the exception at the end.
				if (value instanceof java.sql.Date
						|| value instanceof Time
						|| value instanceof Timestamp)// java.sql.Date,Time,Timestamp类型
					return value;
				else if (value instanceof String)// 字符型日期
				{
					try {
						// Only the leading yyyy-MM-dd part is read and trailing text such as a
						// time is ignored, so the result is midnight of that day.
						return new SimpleDateFormat("yyyy-MM-dd")
								.parse((String) value);
					} catch (Exception e) {
						throw new java.lang.IllegalArgumentException(e);
					}
				}
			} else if (toClass.equals(Time.class)) {
				if (value == null)
					return o;
				if (value instanceof Date)// Date对象
				{
					return new Time(((Date) value).getTime());

				} else if (value instanceof String)// 字符型日期
				{
					try {
						String s = (String) value;
						return Time.valueOf(s);
					} catch (Exception e) {
						throw new java.lang.IllegalArgumentException(e);
					}
				}
			} else if (toClass.equals(java.sql.Date.class)) {
				if (value == null)
					return o;
				if (value instanceof Date) {
					return new java.sql.Date(((Date) value).getTime());
				} else if (value instanceof String)// 字符型日期
				{
					String s = (String) value;
					// The text is cut to ten characters and its slashes become dashes, so
					// yyyy/MM/dd HH:mm text turns into yyyy-MM-dd before Date.valueOf.
					if (s.length() > 10)
						s = s.substring(0, 10);
					if (s.contains("/"))
						s = s.replaceAll("/", "-");
					try {
						return java.sql.Date.valueOf(s);
					} catch (Exception e) {
						throw new java.lang.IllegalArgumentException(e);
					}
				}
			} else if (toClass.equals(Timestamp.class)) {
				if (value == null)
					return o;
				if (value instanceof Date) // Date对象
				{
					return new Timestamp(((Date) value).getTime());
				} else if (value instanceof String) // 字符型日期
				{
					String s = (String) value;
					int len = s.length();
					// Text of 8 to 10 characters is treated as a date alone and gets "
					// 00:00:00.0". Text of 12 or more without a dot gets ".0", so a 19-character
					// yyyy-MM-dd HH:mm:ss ends in ".0"; length 11 or under 8 passes untouched.
					if (len > 7 && len < 11)
						s += " 00:00:00.0";
					else if (len > 11 && s.indexOf(".") == -1)
						s += ".0";
					try {
						return Timestamp.valueOf(s);
					} catch (Exception e) {
						throw new java.lang.IllegalArgumentException(e);
					}
				}
			} else if (value == null)
				return o;
			throw new java.lang.IllegalArgumentException("类型不一致，要转换的类型为:"
					+ toClass.getName() + ", 原类型为:"
					+ (value == null ? "null" : value.getClass().getName()));
		}
		return o;
	}

	/**
	 * java.math types are built from their String constructor, and java.util.Date uses yyyy-MM-dd.
	 * Every other non-String type, with primitives first mapped to their wrapper, goes through its
	 * public static valueOf(String), so int with "42" returns Integer 42. A type with no such
	 * method throws NoSuchMethodException.
	 */
	public static Object strToObject(Class<?> targetType, String strValue)
			throws Exception {
		Object ret;
		String targetTypeName = targetType.getName();

		if (targetTypeName.equals("java.lang.String")) {
			ret = strValue;
		} else {
			Class<?> t = targetType;
			if (targetType.isPrimitive()) {
				// 替换掉基本类型
				t = primitiveToObject(targetType);
			}

			if (targetTypeName.startsWith("java.math.")) {
				Constructor<?> c = t.getConstructor(new Class[] {
					String.class
				});
				ret = c.newInstance(new Object[] {
					strValue
				});
			} else if ("java.util.Date".equals(targetTypeName)) {
				ret = new SimpleDateFormat("yyyy-MM-dd").parse(strValue);
			} else {
				if (targetTypeName.equals("java.sql.Timestamp") && strValue != null) {
					// Trimmed first, then padded by the same length rules as the Timestamp branch
					// of toClassObj.
					String value = strValue.toString().trim();
					int len = value.trim().length();
					if (len > 7 && len < 11)
						value += " 00:00:00.0";
					else if (len > 11 && value.indexOf(".") == -1)
						value += ".0";
					strValue = value;
				} else if (targetTypeName.equals("java.sql.Date") && strValue != null) {
					String value = strValue.toString().trim();
					if (value.length() > 10)
						value = value.substring(0, 10);
					if (value.contains("/"))
						value = value.replaceAll("/", "-");
					strValue = value;
				}
				Method method = t.getMethod("valueOf", new Class[] {
					String.class
				});
				ret = method.invoke(t, new Object[] {
					strValue
				});
			}
		}

		return ret;
	}

	public static Class<?> primitiveToObject(Class<?> targetType)
			throws ClassNotFoundException {
		// Non-primitive types, and void, come back unchanged.
		Class<?> ret = targetType;
		String targetTypeName = targetType.getName();

		if ("int".equals(targetTypeName)) {
			ret = Class.forName("java.lang.Integer");
		} else if ("short".equals(targetTypeName)) {
			ret = Class.forName("java.lang.Short");
		} else if ("long".equals(targetTypeName)) {
			ret = Class.forName("java.lang.Long");
		} else if ("float".equals(targetTypeName)) {
			ret = Class.forName("java.lang.Float");
		} else if ("double".equals(targetTypeName)) {
			ret = Class.forName("java.lang.Double");
		} else if ("boolean".equals(targetTypeName)) {
			ret = Class.forName("java.lang.Boolean");
		} else if ("char".equals(targetTypeName)) {
			ret = Class.forName("java.lang.Character");
		} else if ("byte".equals(targetTypeName)) {
			ret = Class.forName("java.lang.Byte");
		}

		return ret;
	}

	/**
	 * 得到某一个类的所有set方法
	 * 
	 * @param fields
	 *            需要过滤的属性
	 */
	public static Map<String, Method> parseSetMethods(Class<?> clazz,
			String[] fields) {
		// Unlike getAllSetMethod, this takes public methods, inherited ones included. With a
		// filter, a setter is stored under the caller's spelling of each listed field that matches
		// its name ignoring case, and fields without a setter are absent; without a filter, keys
		// are lowercased names.
		Method[] methods = clazz.getMethods();
		Map<String, Method> map = new HashMap<String, Method>();
		for (Method md : methods) {
			String name = md.getName();
			if (name.startsWith("set")
					&& md.getParameterTypes().length == 1) {
				if (fields != null && fields.length > 0) {
					for (String field : fields) {
						if (field.equalsIgnoreCase(name.substring(3))) {
							map.put(field, md);
						}
					}
				} else {
					map.put(name.substring(3).toLowerCase(), md);
				}
			}
		}
		return map;
	}

	/**
	 * 得到某一个类的所有get方法
	 * 
	 * @param fields
	 *            需要过滤的属性
	 */
	public static Map<String, Method> parseGetMethods(Class<?> clazz,
			String[] fields) {
		Method[] methods = clazz.getMethods();
		Map<String, Method> map = new HashMap<String, Method>();
		for (Method md : methods) {
			String name = md.getName();
			// getClass is left out, which would otherwise add a "class" entry; isXxx boolean
			// getters are not collected.
			if (name.startsWith("get") && !name.equals("getClass")
					&& (md.getParameterTypes() == null || md.getParameterTypes().length == 0)) {
				if (fields != null && fields.length > 0) {
					for (String field : fields) {
						if (field.equalsIgnoreCase(name.substring(3))) {
							map.put(field, md);
						}
					}
				} else {
					map.put(name.substring(3).toLowerCase(), md);
				}
			}
		}
		return map;
	}

	/**
	 * Parameter types are stored by Class.getName, so int stays "int" and String[] becomes
	 * "[Ljava.lang.String;". The arguments array is stored as given, and the return type keeps its
	 * generic form.
	 */
	public static MethodEntity toMethodEntity(Method method, Object[] args) {
		String methodName = method.getName();
		Class<?>[] params = method.getParameterTypes();
		MethodEntity me = new MethodEntity();
		me.setDeclaringClassName(method.getDeclaringClass().getName());
		me.setMethodName(methodName);
		String[] paramTypes = null;
		if (params != null) {
			paramTypes = new String[params.length];
			for (int i = 0; i < paramTypes.length; i++) {
				paramTypes[i] = params[i].getName();
			}
		}
		me.setParamTypes(paramTypes);
		me.setArgs(args);
		me.setReturnType(method.getGenericReturnType());
		return me;
	}

	/**
	 * Plus signs are escaped first so URLDecoder keeps them literal instead of turning them into
	 * spaces. Every JVM must support UTF-8, so the catch is not expected to run.
	 */
	private static String decodeUrlPath(String s) {
		try {
			return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String REAL_APP_DIR;

	public static String getRealAppDir() {
		// A missing classpath root returns null without caching, so later calls try again.
		if (REAL_APP_DIR == null) {
			String str = null;
			URL url = Thread.currentThread().getContextClassLoader()
					.getResource("/");
			if (url == null)
				return null;
			str = decodeUrlPath(url.toString());
			// Strips the scheme up to the first colon, so file:/C:/app/ keeps /C:/app/.
			int idx = str.indexOf(":");
			if (idx > 0)
				str = str.substring(idx + 1);
			String delm;
			if (str.endsWith("/")) {
				delm = "/";
				str = str.substring(0, str.length() - 1);
			} else if (str.endsWith("\\")) {
				delm = "\\";
				str = str.substring(0, str.length() - 1);
			} else
				delm = File.separator;
			// Goes up two levels and keeps the trailing separator: /srv/app/WEB-INF/classes/ loses
			// its final slash, then classes, then WEB-INF, giving /srv/app/.
			idx = str.lastIndexOf(delm);
			if (idx > 0) {
				str = str.substring(0, idx);
				idx = str.lastIndexOf(delm);
				if (idx > 0)
					str = str.substring(0, idx + 1);
			}
			REAL_APP_DIR = str;
		}
		return REAL_APP_DIR;
	}

	/**
	 * 获取应用目录下的文件名
	 * 
	 * @param url
	 *            相对目录
	 */
	public static String getRealPath(String url) {
		// The cached directory ends in its separator when two levels were stripped, so url is
		// appended without adding one.
		return getRealAppDir() + url;
	}

	/**
	 * 用于找到文件所在路径
	 */
	public static String getRealPath(
			String servletCxtRealPath, Class<?> clazz) {
		// A non-empty given path is returned unchanged; otherwise the path is derived from clazz's
		// classpath root and is not cached. The three substring steps drop the trailing separator,
		// then two directories, so /srv/app/WEB-INF/classes/ gives /srv/app/.
		if (servletCxtRealPath == null || servletCxtRealPath.equals("")) {
			URL url = clazz.getResource("/");
			String mSchemaPath = decodeUrlPath(url.getFile());
			if (mSchemaPath != null && !"".equals(mSchemaPath)) {
				String separator = "/";
				int lastSlash = mSchemaPath.lastIndexOf(separator);
				// A path with no forward slash is split on backslashes instead.
				if (lastSlash == -1) {
					separator = "\\";
					lastSlash = mSchemaPath.lastIndexOf(separator);
				}
				servletCxtRealPath = mSchemaPath.substring(0, lastSlash);
				servletCxtRealPath = servletCxtRealPath.substring(0,
						servletCxtRealPath.lastIndexOf(separator));
				servletCxtRealPath = servletCxtRealPath.substring(0,
						servletCxtRealPath.lastIndexOf(separator) + 1);
			}
		}
		return servletCxtRealPath;
	}

}
