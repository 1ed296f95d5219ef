package eb.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 客户端本地取数的缓存来源，子类实现 values()
 */
public abstract class LocalClientCacheService<K, V> implements IClientCache {

	private List<CacheEntry<K, V>> list;

	/** 取全部缓存项，按顺序 */
	protected abstract List<CacheEntry<K, V>> values() throws Exception;

	@Override
	public List<CacheEntry<?, ?>> entries(Map<?, ?> env) throws Exception {
		// Always reloads, and keeps the list that sequenceValues later reuses.
		list = values();
		return list == null ? null : new ArrayList<CacheEntry<?, ?>>(list);
	}

	@Override
	public CacheVersion getVersion(Map<?, ?> env) throws Exception {
		return new CacheVersion(0);
	}

	@Override
	public List<V> sequenceValues() {
		if (list == null) {
			try {
				list = values();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (list == null) return null;
		List<V> v = new ArrayList<V>();
		for (CacheEntry<K, V> ce : list) {
			v.add(ce.getValue());
		}
		return v;
	}
}
