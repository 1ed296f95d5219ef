package eb.cache;

import eb.service.Service;

import java.util.List;
import java.util.Map;

/**
 * 缓存数据来源。<br>
 * 服务端缓存以远程服务方式调用：ClientFactory.createService(IClientCache.class, 实现类名)，
 * env 为客户端环境参数（如子缓存名 subCacheName、kmh）。
 */
public interface IClientCache extends Service {

	/** 全部缓存项，按顺序 */
	List<CacheEntry<?, ?>> entries(Map<?, ?> env) throws Exception;

	/** 当前版本 */
	CacheVersion getVersion(Map<?, ?> env) throws Exception;

	/** 全部值，按顺序 */
	List sequenceValues();
}
