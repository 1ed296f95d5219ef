/*
 * A keyed constant holding a key, display name, default flag, four extra string values, a short
 * order number and a nested list of child constants, which also serves as a cache value. The key
 * is stored as an Object, and the typed getters convert it back when asked. Equality and hashing
 * use only the key, so two entries with the same key but different names count as the same
 * constant.
 */
package eb.entity;

import eb.cache.CacheValue;
import eb.io.Serializable;

import java.util.List;

public class ConstantEntity implements Serializable, CacheValue {
	private static final long serialVersionUID = 1L;
	private Object key;
	private String mc;
	private boolean isDefault;
	private String value1;
	private String value2;
	private String value3;
	private String value4;
	private short pxh;
	private List<ConstantEntity> list;

	public ConstantEntity() {
	}

	public ConstantEntity(Object key, String mc, boolean isDefault) {
		this.key = key;
		this.mc = mc;
		this.isDefault = isDefault;
	}

	/**
	 * Boxes the short so that the key keeps the Short type; equals will then not match an Integer
	 * key of the same number.
	 */
	public ConstantEntity(short key, String mc, boolean isDefault) {
		this(new Short(key), mc, isDefault);
	}

	public ConstantEntity(short key, String mc) {
		this(key, mc, false);
	}

	public ConstantEntity(int key, String mc, boolean isDefault) {
		this(new Integer(key), mc, isDefault);
	}

	public ConstantEntity(int key, String mc) {
		this(key, mc, false);
	}

	public ConstantEntity(String key, String mc) {
		this(key, mc, false);
	}

	/**
	 * Any other Number is narrowed, so an Integer key of 70000 yields 4464 (70000 minus 65536). A
	 * String key is parsed and throws NumberFormatException unless it is a whole number in
	 * -32768..32767.
	 */
	public short getShortKey() {
		short k;
		if (this.key instanceof Short)
			k = ((Short) key).shortValue();
		else if (this.key instanceof Number)
			k = ((Number) this.key).shortValue();
		else if (this.key instanceof String)
			k = Short.parseShort((String) this.key);
		else
			throw new IllegalArgumentException("Key is not Short");
		return k;
	}

	public int getIntKey() {
		int k;
		if (this.key instanceof Integer)
			k = ((Integer) key).intValue();
		else if (this.key instanceof Number)
			k = ((Number) this.key).intValue();
		else if (this.key instanceof String)
			k = Integer.parseInt((String) this.key);
		else
			throw new IllegalArgumentException("Key is not Int");
		return k;
	}

	/**
	 * Non-String keys go through toString, so an Integer 5 gives "5".
	 */
	public String getStringKey() {
		return key instanceof String ? (String) key : key.toString();
	}

	public Object getKey() {
		return key;
	}

	public void setKey(Object key) {
		this.key = key;
	}

	public void setKey(short key) {
		this.key = new Short(key);
	}

	public void setKey(int key) {
		this.key = new Integer(key);
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public String toString() {
		return mc;
	}

	public int hashCode() {
		return key == null ? 0 : key.hashCode();
	}

	/**
	 * A null key is never equal to anything, not even itself. The key types must also match, since
	 * Short 1 and Integer 1 are not equal.
	 */
	public boolean equals(Object obj) {
		return key != null && obj instanceof ConstantEntity ? key
				.equals(((ConstantEntity) obj).getKey()) : false;
	}

	public String getValue1() {
		return value1;
	}

	public void setValue1(String value1) {
		this.value1 = value1;
	}

	public String getValue2() {
		return value2;
	}

	public void setValue2(String value2) {
		this.value2 = value2;
	}

	public String getValue3() {
		return value3;
	}

	public void setValue3(String value3) {
		this.value3 = value3;
	}

	public String getValue4() {
		return value4;
	}

	public void setValue4(String value4) {
		this.value4 = value4;
	}

	public short getPxh() {
		return pxh;
	}

	public void setPxh(short idx) {
		this.pxh = idx;
	}

	/**
	 * Cache-value view that delegates to the key, the name and the default flag.
	 */
	public Object getValueKey() {
		return this.getKey();
	}

	@Override
	public String getValueName() {
		return this.getMc();
	}

	@Override
	public boolean isDefaultValue() {
		return this.isDefault;
	}

	public List<ConstantEntity> getList() {
		return list;
	}

	public void setList(List<ConstantEntity> list) {
		this.list = list;
	}
}
