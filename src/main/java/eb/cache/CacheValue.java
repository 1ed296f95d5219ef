package eb.cache;

/**
 * 可缓存的值（代码表项）
 */
public interface CacheValue {

	/** 键值 */
	Object getValueKey();

	/** 显示名称 */
	String getValueName();

	/** 是否缺省值 */
	boolean isDefaultValue();
}
