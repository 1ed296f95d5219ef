package eb.cache.android;

import java.util.HashMap;
import java.util.Map;

/**
 * 客户端缓存管理：按名称、按类登记缓存实例
 */
public class AndroidCacheManager {

	private static final AndroidCacheManager instance = new AndroidCacheManager();

	private final Map<String, AndroidCache<?, ?>> caches = new HashMap<String, AndroidCache<?, ?>>();
	private final Map<Class<?>, AndroidCache<?, ?>> classCaches = new HashMap<Class<?>, AndroidCache<?, ?>>();

	public static AndroidCacheManager getInstance() {
		return instance;
	}

	synchronized void register(AndroidCache<?, ?> cache) {
		caches.put(cache.getName(), cache);
		// Only the first cache registered for a class is kept for lookup by class, while a later
		// cache with the same name replaces the earlier one.
		if (!classCaches.containsKey(cache.getClass())) classCaches.put(cache.getClass(), cache);
	}

	public synchronized AndroidCache<?, ?> getCache(String name) {
		return caches.get(name);
	}

	/**
	 * Creates an instance when no cache of that class is registered; this method does not store
	 * it. The class needs a public no-argument constructor, or an IllegalStateException is thrown.
	 */
	public synchronized AndroidCache<?, ?> getCache(Class<? extends AndroidCache<?, ?>> cls) {
		AndroidCache<?, ?> cache = classCaches.get(cls);
		if (cache == null) {
			try {
				cache = cls.newInstance();
			} catch (Exception e) {
				throw new IllegalStateException("不能创建缓存:" + cls.getName(), e);
			}
		}
		return cache;
	}
}
