package eb.cache.android;

import eb.android.DialogUtils;
import eb.cache.CacheEntry;
import eb.cache.CacheVersion;
import eb.cache.IClientCache;
import eb.client.ClientFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户端缓存。<br>
 * 数据来源为 getClientCacheService()：缺省按 getImplClassName() 调用服务端缓存，
 * 子类也可返回本地的 LocalClientCacheService。首次取值时加载（initCache），clear() 后再次取值时重新加载。
 * 每个子缓存名（getSubCacheName()）单独保存一份数据。
 */
public abstract class AndroidCache<K, V> implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final String TAG = "AndroidCache";

	/** 环境参数中子缓存名的键 */
	public static final String ENV_SUB_CACHE_NAME = "subCacheName";

	private String name;
	/**
	 * These fields are transient, as are datas and version, so a deserialized instance has them
	 * null.
	 */
	protected transient IClientCache serverCache;
	private transient Map<String, LinkedHashMap<K, V>> datas = new HashMap<String, LinkedHashMap<K, V>>();
	private transient CacheVersion version = new CacheVersion(0);

	public AndroidCache(String name) {
		this.name = name;
		AndroidCacheManager.getInstance().register(this);
	}

	/**
	 * 取得（没有则创建）某类缓存的实例
	 */
	public static AndroidCache<?, ?> getCache(Class<? extends AndroidCache<?, ?>> cls) {
		return AndroidCacheManager.getInstance().getCache(cls);
	}

	public String getName() {
		return name;
	}

	/** 服务端缓存实现类名 */
	protected String getImplClassName() {
		return null;
	}

	/** 传给服务端的环境参数 */
	protected Map<?, ?> getEnv() {
		Map<String, String> env = new HashMap<String, String>();
		String sub = getSubCacheName();
		if (sub != null) env.put(ENV_SUB_CACHE_NAME, sub);
		return env;
	}

	/** 子缓存名，null 为不分子缓存 */
	protected String getSubCacheName() {
		return null;
	}

	protected IClientCache getClientCacheService() {
		String impl = getImplClassName();
		if (impl == null) return null;
		return ClientFactory.createService(IClientCache.class, impl);
	}

	private String subKey() {
		String sub = getSubCacheName();
		// The empty string stands for no sub-cache, so each sub-cache name keeps its own map.
		return sub == null ? "" : sub;
	}

	/**
	 * 加载缓存数据
	 */
	@SuppressWarnings("unchecked")
	public void initCache() {
		if (serverCache == null) serverCache = getClientCacheService();
		// Without a source nothing is stored, so isInited stays false and every read retries.
		if (serverCache == null) return;
		try {
			Map<?, ?> env = getEnv();
			List<CacheEntry<?, ?>> list = serverCache.entries(env);
			LinkedHashMap<K, V> map = new LinkedHashMap<K, V>();
			if (list != null) {
				for (CacheEntry<?, ?> ce : list) {
					map.put((K) ce.getKey(), (V) ce.getValue());
				}
			}
			// Entries and version are fetched outside the lock. Only publishing them is
			// synchronized, so readers never wait on the service.
			CacheVersion ver = serverCache.getVersion(env);
			synchronized (this) {
				datas.put(subKey(), map);
				if (ver != null) version = ver;
			}
		} catch (Exception e) {
			// On failure no map is stored, so the next read tries again.
			DialogUtils.showDLog(TAG, "加载缓存失败:" + name, e);
		}
	}

	public synchronized boolean isInited() {
		return datas.containsKey(subKey());
	}

	private LinkedHashMap<K, V> data() {
		// Loading runs outside the lock, so two threads may both load; the last result stored
		// wins.
		if (!isInited()) initCache();
		synchronized (this) {
			return datas.get(subKey());
		}
	}

	public V get(K key) {
		LinkedHashMap<K, V> map = data();
		return map == null ? null : map.get(key);
	}

	/** 全部值 */
	public List<V> values() {
		LinkedHashMap<K, V> map = data();
		// Returns a copy in load order, or an empty list if loading failed.
		return map == null ? new ArrayList<V>() : new ArrayList<V>(map.values());
	}

	/** 全部值，按加载顺序 */
	public List<V> sequenceValues() {
		return values();
	}

	public CacheVersion getVersion() {
		return version;
	}

	/** 清除缓存，下次取值时重新加载 */
	public synchronized void clear() {
		datas.clear();
		// Dropping the source makes the next load call getClientCacheService again.
		serverCache = null;
		version = new CacheVersion(0);
	}
}
