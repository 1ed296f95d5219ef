package eb.cache;

/**
 * 缓存项：键与值
 */
public class CacheEntry<K, V> implements eb.io.Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both may be null. The constructor stores them without checks.
	 */
	private K key;
	private V value;

	public CacheEntry(K key, V value) {
		this.key = key;
		this.value = value;
	}

	public K getKey() {
		return key;
	}

	public V getValue() {
		return value;
	}
}
