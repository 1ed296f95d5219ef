package eb.cache.android;

import eb.entity.Sysparam;

import java.util.List;

/**
 * 系统参数缓存，按 系统/节/项 取值
 */
public class SysparamCache extends AndroidCache<String, Sysparam> {

	private static final long serialVersionUID = 1L;

	public static final SysparamCache cache = new SysparamCache();

	public SysparamCache() {
		super("SysparamCache");
	}

	@Override
	protected String getImplClassName() {
		return "eb.cache.server.SysparamCacheImpl";
	}

	/**
	 * 取参数值，没有时返回 null
	 */
	public String getValue(String sysid, String section, String item) {
		List<Sysparam> list = sequenceValues();
		// Linear scan in which the first matching entry wins. Null arguments throw
		// NullPointerException, and entries with null fields never match.
		for (Sysparam p : list) {
			if (sysid.equals(p.getFsysid()) && section.equals(p.getFsection()) && item.equals(p.getFitem())) {
				return p.getFvalue();
			}
		}
		return null;
	}
}
