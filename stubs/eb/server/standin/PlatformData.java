/*
 * Stand-in for the school platform server (not the product's server): the data side. It loads a
 * plain JSON data file at start (users, tables of rows, and one rule per service method), keeps the
 * rows that clients save in memory so that later reads return them, and turns rows into the
 * method's declared return type (beans, lists, maps, PagingRowSet, ResultSetData).
 *
 * Data file (see platform.json beside this file):
 *   "users":    [ {userid, account, password, userName, uty, ..., "userObject": {"@class": ..., ...}} ]
 *               every key except "password" fills eb.user.LoginUser by its field names.
 *   "publicServices": [ interface names callable without a session ]
 *   "update":   the attributes of UpdateManager's <update .../> (versionCode, versionName, apk, ...)
 *   "tables":   { name: [ rows ] }   a row is a JSON object whose keys are the bean's field names.
 *   "services": { "<interface>.<method>" or "<interface>.<method>/<argc>": rule }
 *     {"value": json}                             the value, as the return type
 *     {"rows": table, "where": {field: v}, "offset"/"limit" or "page"/"size": v}
 *                                                 matching rows, as the return type (a list, one bean,
 *                                                 a PagingRowSet, a ResultSetData, a count)
 *     {"save": table, "arg": n | "fields": {field: v}, "key": "id"}
 *                                                 stores arg n (or the fields) and replaces the row
 *                                                 with the same key; a missing key is generated
 *     {"delete": table, "where": {...}}           removes the matching rows
 *     {"error": "message"}                        answers with the platform's exception
 *   Practice additions (see the end of this class):
 *     "field": name or [names] in a "rows" rule    the field (or the fields, as an array) of the first
 *                                                 matching row, e.g. a question's HTML
 *     "set": {field: v} in a "save" rule          fields set on each saved row; a list argument saves
 *                                                 each element and answers the count
 *     {"merge": table, "where": {...}, "with": table2, "on": field, "withWhere": {...},
 *      "skip": [fields], "list": name, "put": {key: v}, "shorts": [fields]}
 *                                                 a map whose "list" holds the matching rows, each joined
 *                                                 with the table2 rows of the same "on" value (their
 *                                                 fields except "skip" added: e.g. a question with the
 *                                                 student's answer and score), plus the "put" keys; the
 *                                                 "shorts" fields of the rows become Short
 *   Task additions: a "where" v may be {"v": v, "all": x}: the condition is skipped when v is x
 *   (e.g. status -1 or an empty subject means any); "ints": [fields] in a "rows" rule that answers a
 *   map makes those fields Integer.
 *     "count": {name: {key: where}} in a "merge" rule
 *                                                 a map "name" in the answer holding, for each key, the
 *                                                 number of the table's rows that match its where (e.g.
 *                                                 the tasks of a type and those not submitted)
 *     {"update": table, "where": {...}, "set": {field: v}}
 *                                                 sets the fields on the matching rows, answers the count
 *     "also": rule in any rule                    that rule is carried out first (e.g. a submitted
 *                                                 practice marks its task done)
 *   A v is a JSON value, or "$n" (argument n), "$n.field" (a field of argument n), "$user" (the
 *   logged-in userid). A "@class" key in an object names the class to build it as.
 * A method without a rule, or a rule whose data holds nothing for the call, answers the empty value of
 * its return type (null for an object or a map, 0, false, empty list): so an order or payment call
 * that has no rule stays unpaid.
 */
package eb.server.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.ToNumberPolicy;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import eb.dao.BaseRowSet;
import eb.dao.ResultSetData;
import eb.dao.RowSet;
import eb.dao.TableColumnMetaData;
import eb.dao.paging.PagingResultSetData;
import eb.dao.paging.PagingRowSet;
import eb.io.BasicSerializer;
import eb.pub.ErrorMsg;
import eb.user.LoginUser;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PlatformData {
	private static final String CLASS_KEY = "@class";

	private final Gson gson;
	private final JsonObject root;
	private final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();

	public PlatformData(Reader reader) {
		gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
				.setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
				.registerTypeAdapterFactory(new NamedClassFactory()).create();
		root = JsonParser.parseReader(reader).getAsJsonObject();
		JsonObject ts = root.has("tables") ? root.getAsJsonObject("tables") : new JsonObject();
		for (Map.Entry<String, JsonElement> e : ts.entrySet()) {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonElement row : e.getValue().getAsJsonArray()) {
				rows.add(row.getAsJsonObject());
			}
			tables.put(e.getKey(), rows);
		}
	}

	/** 更新描述：UpdateManager 读取的属性 */
	public JsonObject getUpdate() {
		return root.has("update") ? root.getAsJsonObject("update") : null;
	}

	public boolean isPublicService(String service) {
		if (root.has("publicServices")) {
			for (JsonElement e : root.getAsJsonArray("publicServices")) {
				if (e.getAsString().equals(service)) return true;
			}
		}
		return false;
	}

	/**
	 * 按数据文件的用户校验登录，成功时返回 LoginUser（状态 STATUS_LOGINED），用户或密码不符时返回 null。
	 * 用户以 userid 或 account 登录，不分大小写（客户端可能转成大写）。
	 */
	public synchronized LoginUser checkLogin(String user, String password) {
		if (user == null || !root.has("users")) return null;
		for (JsonElement e : root.getAsJsonArray("users")) {
			JsonObject u = e.getAsJsonObject();
			if ((user.equalsIgnoreCase(text(u.get("userid"))) || user.equalsIgnoreCase(text(u.get("account"))))
					&& text(u.get("password")) != null && text(u.get("password")).equals(password)) {
				JsonObject copy = new JsonObject();
				for (Map.Entry<String, JsonElement> f : u.entrySet()) {
					if (!"password".equals(f.getKey())) copy.add(f.getKey(), f.getValue());
				}
				LoginUser lu = gson.fromJson(copy, LoginUser.class);
				lu.setStatus(LoginUser.STATUS_LOGINED);
				return lu;
			}
		}
		return null;
	}

	public synchronized JsonObject getRule(String service, String method, int argc) {
		JsonObject services = root.has("services") ? root.getAsJsonObject("services") : new JsonObject();
		String key = service + "." + method;
		if (services.has(key + "/" + argc)) return services.getAsJsonObject(key + "/" + argc);
		return services.has(key) ? services.getAsJsonObject(key) : null;
	}

	/**
	 * 按规则回答一次服务调用，结果转换为 returnType。
	 */
	public synchronized Object answer(JsonObject rule, Type returnType, Object[] args, String userid) throws StandinException {
		if (rule == null) {
			return emptyValue(returnType);
		}
		if (rule.has("also")) {
			answer(rule.getAsJsonObject("also"), void.class, args, userid);
		}
		if (rule.has("error")) {
			throw new StandinException(rule.get("error").getAsString());
		}
		if (rule.has("value")) {
			return convert(rule.get("value"), returnType);
		}
		if (rule.has("save")) {
			return save(rule, returnType, args, userid);
		}
		if (rule.has("delete")) {
			List<JsonObject> rows = table(rule.get("delete").getAsString());
			int n = 0;
			for (Iterator<JsonObject> it = rows.iterator(); it.hasNext();) {
				if (matches(it.next(), rule, args, userid)) {
					it.remove();
					n++;
				}
			}
			return countValue(n, returnType);
		}
		if (rule.has("update")) {
			int n = 0;
			for (JsonObject row : table(rule.get("update").getAsString())) {
				if (matches(row, rule, args, userid)) {
					set(row, rule, args, userid);
					n++;
				}
			}
			return countValue(n, returnType);
		}
		if (rule.has("merge")) {
			return merge(rule, returnType, args, userid);
		}
		if (rule.has("rows")) {
			List<JsonObject> all = table(rule.get("rows").getAsString());
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject row : all) {
				if (matches(row, rule, args, userid)) rows.add(row);
			}
			int total = rows.size();
			int offset = 0, limit = total;
			if (rule.has("page") && rule.has("size")) {
				limit = intValue(rule.get("size"), args, userid);
				offset = (intValue(rule.get("page"), args, userid) - 1) * limit;
			} else if (rule.has("offset") || rule.has("limit")) {
				offset = rule.has("offset") ? intValue(rule.get("offset"), args, userid) : 0;
				limit = rule.has("limit") ? intValue(rule.get("limit"), args, userid) : total;
			}
			offset = Math.max(0, Math.min(offset, total));
			rows = new ArrayList<JsonObject>(rows.subList(offset, Math.min(total, offset + Math.max(0, limit))));
			if (rule.has("field")) {
				return fieldValue(rows, rule.get("field"), returnType);
			}
			Object value = rowsValue(rows, total, offset, returnType);
			if (rule.has("ints") && value instanceof Map) {
				@SuppressWarnings("unchecked")
				Map<String, Object> m = (Map<String, Object>) value;
				for (JsonElement f : rule.getAsJsonArray("ints")) {
					Object n = m.get(f.getAsString());
					if (n instanceof Number) m.put(f.getAsString(), ((Number) n).intValue());
				}
			}
			return value;
		}
		return emptyValue(returnType);
	}

	private Object save(JsonObject rule, Type returnType, Object[] args, String userid) {
		int argIndex = rule.has("arg") ? rule.get("arg").getAsInt() : 0;
		if (!rule.has("fields") && args[argIndex] instanceof Collection) {
			return saveEach(rule, returnType, args, userid, argIndex);
		}
		JsonObject row;
		if (rule.has("fields")) {
			row = new JsonObject();
			for (Map.Entry<String, JsonElement> f : rule.getAsJsonObject("fields").entrySet()) {
				row.add(f.getKey(), resolve(f.getValue(), args, userid));
			}
		} else {
			JsonElement arg = gson.toJsonTree(args[rule.has("arg") ? rule.get("arg").getAsInt() : 0]);
			row = arg.isJsonObject() ? arg.getAsJsonObject() : new JsonObject();
		}
		set(row, rule, args, userid);
		String key = rule.has("key") ? rule.get("key").getAsString() : "id";
		String id = text(row.get(key));
		if (id == null || id.length() == 0) {
			id = UUID.randomUUID().toString().replace("-", "");
			row.addProperty(key, id);
		}
		List<JsonObject> rows = table(rule.get("save").getAsString());
		for (Iterator<JsonObject> it = rows.iterator(); it.hasNext();) {
			if (id.equals(text(it.next().get(key)))) it.remove();
		}
		rows.add(row);
		Class<?> raw = TypeToken.get(returnType).getRawType();
		if (raw == String.class) return id;
		if (raw == Boolean.class || raw == boolean.class) return Boolean.TRUE;
		if (raw == void.class || raw == Void.class) return null;
		if (Number.class.isAssignableFrom(raw) || raw.isPrimitive()) return countValue(1, returnType);
		return convert(row, returnType);
	}

	/** 规则的 "set" 字段设到行上 */
	private void set(JsonObject row, JsonObject rule, Object[] args, String userid) {
		if (rule.has("set")) {
			for (Map.Entry<String, JsonElement> f : rule.getAsJsonObject("set").entrySet()) {
				row.add(f.getKey(), resolve(f.getValue(), args, userid));
			}
		}
	}

	private List<JsonObject> table(String name) {
		List<JsonObject> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<JsonObject>();
			tables.put(name, rows);
		}
		return rows;
	}

	private boolean matches(JsonObject row, JsonObject rule, Object[] args, String userid) {
		if (!rule.has("where")) return true;
		for (Map.Entry<String, JsonElement> w : rule.getAsJsonObject("where").entrySet()) {
			JsonElement v = w.getValue();
			if (v.isJsonObject() && v.getAsJsonObject().has("all")) {
				v = resolve(v.getAsJsonObject().get("v"), args, userid);
				if (same(w.getValue().getAsJsonObject().get("all"), v)) continue;
			}
			if (!same(row.get(w.getKey()), resolve(v, args, userid))) return false;
		}
		return true;
	}

	private static boolean same(JsonElement a, JsonElement b) {
		if (a == null || a.isJsonNull()) return b == null || b.isJsonNull();
		if (b == null || b.isJsonNull()) return false;
		if (a.isJsonPrimitive() && b.isJsonPrimitive()) {
			JsonPrimitive pa = a.getAsJsonPrimitive(), pb = b.getAsJsonPrimitive();
			try {
				if (pa.isNumber() || pb.isNumber()) {
					return new BigDecimal(pa.getAsString()).compareTo(new BigDecimal(pb.getAsString())) == 0;
				}
			} catch (NumberFormatException e) {
				return false;
			}
			return pa.getAsString().equals(pb.getAsString());
		}
		return a.equals(b);
	}

	/** "$n"、"$n.field"、"$user" 取调用的值，其余原样 */
	private JsonElement resolve(JsonElement v, Object[] args, String userid) {
		if (v == null || !v.isJsonPrimitive() || !v.getAsJsonPrimitive().isString()) return v;
		String s = v.getAsString();
		if (!s.startsWith("$")) return v;
		if ("$user".equals(s)) return userid == null ? JsonNull.INSTANCE : new JsonPrimitive(userid);
		String[] path = s.substring(1).split("\\.");
		int i = Integer.parseInt(path[0]);
		JsonElement e = args == null || i >= args.length || args[i] == null ? JsonNull.INSTANCE : gson.toJsonTree(args[i]);
		for (int k = 1; k < path.length && e.isJsonObject(); k++) {
			e = e.getAsJsonObject().has(path[k]) ? e.getAsJsonObject().get(path[k]) : JsonNull.INSTANCE;
		}
		return e;
	}

	private int intValue(JsonElement v, Object[] args, String userid) {
		JsonElement e = resolve(v, args, userid);
		return e == null || e.isJsonNull() ? 0 : e.getAsInt();
	}

	private static String text(JsonElement e) {
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private Object rowsValue(List<JsonObject> rows, int total, int offset, Type type) {
		Class<?> raw = TypeToken.get(type).getRawType();
		if (raw == PagingRowSet.class) {
			PagingRowSet prs = new PagingRowSet();
			prs.setData(toRowSet(rows, new BaseRowSet()));
			prs.setTotal(total);
			prs.setOffset(offset);
			return prs;
		}
		if (BaseRowSet.class.isAssignableFrom(raw)) {
			return toRowSet(rows, raw == RowSet.class ? new RowSet() : new BaseRowSet());
		}
		if (raw == PagingResultSetData.class) {
			PagingResultSetData prs = new PagingResultSetData();
			prs.setData(toResultSetData(rows));
			prs.setTotal(total);
			prs.setOffset(offset);
			return prs;
		}
		if (raw == ResultSetData.class) {
			return toResultSetData(rows);
		}
		if (Collection.class.isAssignableFrom(raw) || raw.isArray()) {
			JsonArray a = new JsonArray();
			for (JsonObject row : rows) a.add(row);
			return convert(a, type);
		}
		if (Number.class.isAssignableFrom(raw) || raw == int.class || raw == long.class || raw == short.class) {
			return countValue(rows.size(), type);
		}
		if (raw == boolean.class || raw == Boolean.class) {
			return !rows.isEmpty();
		}
		return rows.isEmpty() ? emptyValue(type) : convert(rows.get(0), type);
	}

	/** 行的列：各行键的并集；类型取第一个非空值（整数 INTEGER/BIGINT，小数 DOUBLE，布尔 BIT，其余 VARCHAR） */
	private static List<Object[]> columns(List<JsonObject> rows) {
		Map<String, Integer> cols = new LinkedHashMap<String, Integer>();
		for (JsonObject row : rows) {
			for (Map.Entry<String, JsonElement> e : row.entrySet()) {
				Integer t = cols.get(e.getKey());
				JsonElement v = e.getValue();
				if (CLASS_KEY.equals(e.getKey()) || (t != null && t != Types.NULL)) continue;
				int type = Types.NULL;
				if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isBoolean()) {
					type = Types.BIT;
				} else if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
					BigDecimal d = v.getAsBigDecimal();
					if (d.stripTrailingZeros().scale() > 0) type = Types.DOUBLE;
					else type = d.abs().compareTo(BigDecimal.valueOf(Integer.MAX_VALUE)) > 0 ? Types.BIGINT : Types.INTEGER;
				} else if (!v.isJsonNull()) {
					type = Types.VARCHAR;
				}
				cols.put(e.getKey(), type);
			}
		}
		List<Object[]> list = new ArrayList<Object[]>();
		for (Map.Entry<String, Integer> e : cols.entrySet()) {
			list.add(new Object[] { e.getKey(), e.getValue() == Types.NULL ? Types.VARCHAR : e.getValue() });
		}
		return list;
	}

	private static Serializable cell(JsonElement v, int type) {
		if (v == null || v.isJsonNull()) return null;
		switch (type) {
		case Types.BIT: return v.getAsBoolean();
		case Types.INTEGER: return v.getAsInt();
		case Types.BIGINT: return v.getAsLong();
		case Types.DOUBLE: return v.getAsDouble();
		default: return v.isJsonPrimitive() ? v.getAsString() : v.toString();
		}
	}

	private static <T extends BaseRowSet> T toRowSet(List<JsonObject> rows, T rs) {
		List<Object[]> cols = columns(rows);
		TableColumnMetaData[] meta = new TableColumnMetaData[cols.size()];
		for (int i = 0; i < meta.length; i++) {
			meta[i] = new TableColumnMetaData();
			meta[i].setIdx((short) i);
			meta[i].setName((String) cols.get(i)[0]);
			meta[i].setType((short) ((Integer) cols.get(i)[1]).intValue());
		}
		List<Object[]> vRow = new ArrayList<Object[]>();
		for (JsonObject row : rows) {
			Object[] objs = new Serializable[meta.length];
			for (int i = 0; i < meta.length; i++) {
				objs[i] = cell(row.get(meta[i].getName()), meta[i].getType());
			}
			vRow.add(objs);
		}
		rs.setMeta(meta);
		rs.setvRow(vRow);
		return rs;
	}

	/** ResultSetData 的字节：与 ResultSetData.toBaseRowSet / DAOUtils.toRowObjects 读的顺序相同 */
	private static ResultSetData toResultSetData(List<JsonObject> rows) {
		List<Object[]> cols = columns(rows);
		BasicSerializer bs = new BasicSerializer();
		try {
			short[] types = new short[cols.size()];
			String[] names = new String[cols.size()];
			for (int i = 0; i < types.length; i++) {
				names[i] = (String) cols.get(i)[0];
				types[i] = (short) ((Integer) cols.get(i)[1]).intValue();
			}
			bs.writeShorts(types);
			bs.writeStrings(names);
			bs.writeInt(rows.size());
			for (JsonObject row : rows) {
				for (int i = 0; i < types.length; i++) {
					Object v = cell(row.get(names[i]), types[i]);
					switch (types[i]) {
					case Types.BIT: bs.writeBoolean(v != null && (Boolean) v); break;
					case Types.INTEGER: bs.writeInt(v == null ? 0 : (Integer) v); break;
					case Types.BIGINT: bs.writeLong(v == null ? 0 : (Long) v); break;
					case Types.DOUBLE: bs.writeDouble(v == null ? 0 : (Double) v); break;
					default: bs.writeString((String) v);
					}
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return new ResultSetData(bs.toByteArray());
	}

	public Object convert(JsonElement value, Type type) {
		Class<?> raw = TypeToken.get(type).getRawType();
		if (raw == void.class || raw == Void.class) return null;
		if (raw == Object.class) return plain(gson, value);
		if (type instanceof Class && ((Class<?>) type).isPrimitive()) {
			return gson.fromJson(value, TypeToken.get(boxed((Class<?>) type)).getType());
		}
		return gson.fromJson(value, type);
	}

	private Object countValue(int n, Type type) {
		Class<?> raw = TypeToken.get(type).getRawType();
		if (raw == void.class || raw == Void.class) return null;
		if (raw == boolean.class || raw == Boolean.class) return n > 0;
		if (raw == String.class) return String.valueOf(n);
		return convert(new JsonPrimitive(n), type);
	}

	/** 没有规则的方法、数据中没有所问的内容：返回类型的空值（对象和 Map 为 null） */
	public Object emptyValue(Type type) {
		Class<?> raw = TypeToken.get(type).getRawType();
		if (raw == boolean.class) return Boolean.FALSE;
		if (raw.isPrimitive() && raw != void.class) return convert(new JsonPrimitive(0), raw);
		if (raw.isArray()) return Array.newInstance(raw.getComponentType(), 0);
		if (Collection.class.isAssignableFrom(raw)) {
			return convert(new JsonArray(), type);
		}
		return null;
	}

	private static Class<?> boxed(Class<?> c) {
		if (c == int.class) return Integer.class;
		if (c == long.class) return Long.class;
		if (c == short.class) return Short.class;
		if (c == byte.class) return Byte.class;
		if (c == double.class) return Double.class;
		if (c == float.class) return Float.class;
		if (c == char.class) return Character.class;
		return Boolean.class;
	}

	/**
	 * 对象中的 "@class" 指定要生成的类；接口或抽象类型（Object、Serializable 等）的值没有 "@class" 时
	 * 取 JSON 的普通形式（Map、List、数字、字符串），其中的值同样处理。值为 Object 的 Map 和列表（如
	 * queryTaskById 返回的 Map 及其中的 stList）也如此：Gson 的 Object 适配器不经过这里。
	 */
	private static class NamedClassFactory implements TypeAdapterFactory {
		@Override
		public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
			final Class<? super T> raw = type.getRawType();
			if (raw.isPrimitive() || raw.isArray() || raw.getName().startsWith("java.lang.")
					|| JsonElement.class.isAssignableFrom(raw)) {
				return null;
			}
			final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
			final TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
			final boolean open = raw.isInterface() && !Collection.class.isAssignableFrom(raw)
					&& !Map.class.isAssignableFrom(raw) || Modifier.isAbstract(raw.getModifiers()) && !raw.isInterface()
					|| holdsObjects(type);
			return new TypeAdapter<T>() {
				@Override
				public void write(JsonWriter out, T value) throws IOException {
					delegate.write(out, value);
				}

				@SuppressWarnings("unchecked")
				@Override
				public T read(JsonReader in) throws IOException {
					JsonElement e = elements.read(in);
					if (e.isJsonObject() && e.getAsJsonObject().has(CLASS_KEY)) {
						JsonObject o = new JsonObject();
						for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
							if (!CLASS_KEY.equals(f.getKey())) o.add(f.getKey(), f.getValue());
						}
						try {
							Class<?> c = Class.forName(e.getAsJsonObject().get(CLASS_KEY).getAsString(), true,
									PlatformData.class.getClassLoader());
							return (T) gson.getAdapter(c).fromJsonTree(o);
						} catch (ClassNotFoundException ex) {
							throw new IOException(ex);
						}
					}
					if (open) {
						return (T) plain(gson, e);
					}
					if (!e.isJsonObject() || Map.class.isAssignableFrom(raw)) {
						return delegate.fromJsonTree(e);
					}
					// Object 类型的字段（如 CacheEntry 的 value）：值中有 "@class" 时按该类生成
					JsonObject o = new JsonObject();
					Map<String, JsonElement> named = new LinkedHashMap<String, JsonElement>();
					for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
						if (f.getValue().isJsonObject() && f.getValue().getAsJsonObject().has(CLASS_KEY)) {
							named.put(f.getKey(), f.getValue());
						} else {
							o.add(f.getKey(), f.getValue());
						}
					}
					T bean = delegate.fromJsonTree(o);
					for (Map.Entry<String, JsonElement> f : named.entrySet()) {
						setField(bean, f.getKey(), gson.getAdapter(Serializable.class).fromJsonTree(f.getValue()));
					}
					return bean;
				}
			};
		}
	}

	/** 值为 Object 的 Map 或集合，取 LinkedHashMap 或 ArrayList 即可 */
	private static boolean holdsObjects(TypeToken<?> type) {
		Class<?> raw = type.getRawType();
		if (!(Map.class.isAssignableFrom(raw) && raw.isAssignableFrom(LinkedHashMap.class))
				&& !(Collection.class.isAssignableFrom(raw) && raw.isAssignableFrom(ArrayList.class))) {
			return false;
		}
		if (!(type.getType() instanceof ParameterizedType)) return true;
		Type[] args = ((ParameterizedType) type.getType()).getActualTypeArguments();
		return TypeToken.get(args[args.length - 1]).getRawType() == Object.class;
	}

	/** Object 类型的值：有 "@class" 的对象按该类生成，其余取 JSON 的普通形式，列表和 Map 中的值也如此 */
	private static Object plain(Gson gson, JsonElement e) {
		if (e.isJsonObject() && !e.getAsJsonObject().has(CLASS_KEY)) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
				m.put(f.getKey(), plain(gson, f.getValue()));
			}
			return m;
		}
		if (e.isJsonArray()) {
			List<Object> list = new ArrayList<Object>();
			for (JsonElement f : e.getAsJsonArray()) {
				list.add(plain(gson, f));
			}
			return list;
		}
		return e.isJsonObject() ? gson.getAdapter(Serializable.class).fromJsonTree(e) : gson.getAdapter(Object.class).fromJsonTree(e);
	}

	private static void setField(Object bean, String name, Object value) throws IOException {
		for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				f.set(bean, value);
				return;
			} catch (NoSuchFieldException e) {
				// 取父类
			} catch (IllegalAccessException e) {
				throw new IOException(e);
			}
		}
	}

	// ---- 练习（测评、答题报告、错题本）用到的规则："field"、"set" 与列表参数、"merge" ----

	/** 第一行的字段（数组时取多个字段），按返回类型转换；没有行时为空值 */
	private Object fieldValue(List<JsonObject> rows, JsonElement field, Type type) {
		if (rows.isEmpty()) return emptyValue(type);
		if (!field.isJsonArray()) {
			JsonElement v = rows.get(0).get(field.getAsString());
			return v == null ? emptyValue(type) : convert(v, type);
		}
		JsonArray a = new JsonArray();
		for (JsonElement f : field.getAsJsonArray()) {
			JsonElement v = rows.get(0).get(f.getAsString());
			a.add(v == null ? JsonNull.INSTANCE : v);
		}
		return convert(a, type);
	}

	/** 列表参数：逐个保存，返回保存的条数 */
	private Object saveEach(JsonObject rule, Type returnType, Object[] args, String userid, int argIndex) {
		int n = 0;
		for (Object one : (Collection<?>) args[argIndex]) {
			Object[] oneArgs = args.clone();
			oneArgs[argIndex] = one;
			save(rule, Object.class, oneArgs, userid);
			n++;
		}
		return countValue(n, returnType);
	}

	private Object merge(JsonObject rule, Type returnType, Object[] args, String userid) {
		JsonObject withRule = new JsonObject();
		if (rule.has("withWhere")) withRule.add("where", rule.get("withWhere"));
		List<JsonObject> withRows = new ArrayList<JsonObject>();
		if (rule.has("with")) {
			for (JsonObject row : table(rule.get("with").getAsString())) {
				if (matches(row, withRule, args, userid)) withRows.add(row);
			}
		}
		List<String> skip = new ArrayList<String>();
		if (rule.has("skip")) {
			for (JsonElement e : rule.getAsJsonArray("skip")) skip.add(e.getAsString());
		}
		String on = rule.has("on") ? rule.get("on").getAsString() : "id";
		JsonArray list = new JsonArray();
		for (JsonObject row : table(rule.get("merge").getAsString())) {
			if (!matches(row, rule, args, userid)) continue;
			JsonObject r = row.deepCopy();
			for (JsonObject w : withRows) {
				if (!same(w.get(on), row.get(on))) continue;
				for (Map.Entry<String, JsonElement> f : w.entrySet()) {
					if (!skip.contains(f.getKey())) r.add(f.getKey(), f.getValue());
				}
			}
			list.add(r);
		}
		JsonObject result = new JsonObject();
		result.add(rule.has("list") ? rule.get("list").getAsString() : "list", list);
		if (rule.has("put")) {
			for (Map.Entry<String, JsonElement> f : rule.getAsJsonObject("put").entrySet()) {
				result.add(f.getKey(), resolve(f.getValue(), args, userid));
			}
		}
		if (rule.has("count")) {
			for (Map.Entry<String, JsonElement> c : rule.getAsJsonObject("count").entrySet()) {
				JsonObject counts = new JsonObject();
				for (Map.Entry<String, JsonElement> w : c.getValue().getAsJsonObject().entrySet()) {
					JsonObject where = new JsonObject();
					where.add("where", w.getValue());
					int n = 0;
					for (JsonObject row : table(rule.get("merge").getAsString())) {
						if (matches(row, where, args, userid)) n++;
					}
					counts.addProperty(w.getKey(), n);
				}
				result.add(c.getKey(), counts);
			}
		}
		Object value = convert(result, returnType);
		if (rule.has("shorts") && value instanceof Map) {
			Object rows = ((Map<?, ?>) value).get(rule.has("list") ? rule.get("list").getAsString() : "list");
			for (Object o : (List<?>) rows) {
				@SuppressWarnings("unchecked")
				Map<String, Object> m = (Map<String, Object>) o;
				for (JsonElement f : rule.getAsJsonArray("shorts")) {
					Object v = m.get(f.getAsString());
					if (v instanceof Number) m.put(f.getAsString(), ((Number) v).shortValue());
				}
			}
		}
		return value;
	}

	/** 服务端异常：以 403 exception 头返回给客户端 */
	public static class StandinException extends Exception {
		private static final long serialVersionUID = 1L;
		private final int code;

		public StandinException(String msg) {
			this(ErrorMsg.OTHER_ERROR, msg);
		}

		public StandinException(int code, String msg) {
			super(msg);
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}
}
