/*
 * Caches Tkmbase records keyed by String under the name KmServerCache, with its instance obtained
 * from getCache and its backing implementation named by getImplClassName.
 */
package com.dortavo.yxx.android.cache;

import com.dortavo.zntk.jbzl.shared.model.Tkmbase;

import eb.cache.android.AndroidCache;

public class KmClientCache extends AndroidCache<String, Tkmbase>{

	private static final long serialVersionUID = 1L;
	
	public static final KmClientCache cache = (KmClientCache) getCache(KmClientCache.class);

	public KmClientCache() {
		super("KmServerCache");
	}

	@Override
	protected String getImplClassName() {
		return "com.dortavo.zntk.jbzl.server.cache.KmbaseCacheImpl";
	}

	
}
