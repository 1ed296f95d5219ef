/*
 * Caches Txdcode records keyed by Short, split into a sub-cache per LoginUser.getKmh() value, and
 * also sends that value as kmh in the environment map.
 */
package com.dortavo.yxx.android.cache;

import com.dortavo.znfx.xscx.shared.model.Txdcode;

import eb.cache.android.AndroidCache;
import eb.client.LoginUser;

import java.sql.Timestamp;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 学段缓存
 */
public class XdcodeCache extends AndroidCache<Short, Txdcode>{
	private static final long serialVersionUID = 1L;
	
	public static  XdcodeCache cache = (XdcodeCache) getCache(XdcodeCache.class);
	
	public XdcodeCache() {
		super("XdcodeCache");
	}

	@Override
	protected Map<?, ?> getEnv() {
		// Adds kmh only when it is non-null; the cast assumes the base map accepts String keys and
		// values.
		Map<?, ?> map = super.getEnv();
		String kmh = LoginUser.getKmh();
		if(kmh != null){
			((Map<String, String>)map).put("kmh", kmh);
			
		}
		return map;
		
	}
	
	public Txdcode getCurrentXd(){
		// Returns the first entry in sequenceValues() order whose Kssj is strictly before now and
		// Jssj strictly after. Entries missing either time are skipped, and an entry starting or
		// ending exactly now does not match.
		List<Txdcode> vData = this.sequenceValues();
		if(vData != null && !vData.isEmpty()){
			Timestamp now = new Timestamp(System.currentTimeMillis());
			Iterator<Txdcode> iter = vData.iterator();
			Txdcode xd = null;
			 while(iter.hasNext()){
				 xd = iter.next();
				 if(xd.getKssj() == null || xd.getJssj() == null) continue;
				 if(xd.getKssj().before(now) && xd.getJssj().after(now)){
					 return xd;
				 }
			 }
		}
		return null;
	}

	@Override
	protected String getSubCacheName() {
		return LoginUser.getKmh();
	}

	@Override
	protected String getImplClassName() {
		return "com.dortavo.znfx.xscx.server.cache.XdcodeCacheImpl";
	}
}
