/*
 * Client cache of Txdcode values keyed by Short, shared through the static cache instance, with a
 * lookup for the entry that is active now.
 */
package com.dortavo.znfx.xscx.client.cache;

import com.dortavo.znfx.xscx.shared.model.Txdcode;

import eb.cache.android.AndroidCache;

import java.sql.Timestamp;
import java.util.Iterator;
import java.util.List;

public class XdcodeCache extends AndroidCache<Short, Txdcode> {

	private static final long serialVersionUID = 5337032419726541432L;
	public static final XdcodeCache cache = new XdcodeCache();

	public XdcodeCache() {
		super("XdcodeCache");
	}

	@Override
	protected String getImplClassName() {
		return "com.dortavo.znfx.xscx.server.cache.XdcodeCacheImpl";
	}
	
	/**
	 * Returns the first entry, in sequenceValues order, with kssj strictly before now and jssj
	 * strictly after; entries missing either bound are skipped, a bound equal to now does not
	 * match, and null is returned when nothing matches or the list is null or empty.
	 */
	public Txdcode getCurrentXd() {
		List<Txdcode> vData = sequenceValues();
		if(vData!=null && !vData.isEmpty()) {
			Timestamp now = new Timestamp(System.currentTimeMillis());
			Iterator<Txdcode> iter = vData.iterator();
			while(iter.hasNext()) {
				Txdcode txdcode = iter.next();
				if(txdcode.getKssj()!=null && txdcode.getJssj()!=null 
						&& txdcode.getKssj().before(now) && txdcode.getJssj().after(now)) {
					return txdcode;
				}
			}
		}
		return null;
	}
}
