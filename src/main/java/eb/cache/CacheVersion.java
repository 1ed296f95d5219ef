package eb.cache;

/**
 * 缓存版本，服务端缓存变化时版本号改变（见响应头 ebcache）
 */
public class CacheVersion implements eb.io.Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Zero is what local sources and cleared caches report.
	 */
	private long ver;

	public CacheVersion(long ver) {
		this.ver = ver;
	}

	public long getVer() {
		return ver;
	}
}
