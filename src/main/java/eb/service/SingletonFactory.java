/*
 * Keeps one shared instance per class name in a static concurrent map. An instance is created on
 * first request, either from a Class through its no-argument constructor or from a name through
 * IOUtils.newInstance. Both lookups share one cache keyed by class name.
 */
package eb.service;

import eb.io.IOUtils;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SingletonFactory {

	private static final Map<String, Object> cache = new ConcurrentHashMap<String, Object>();

	public static <T> T getInstance(Class<T> cls) {
		String clsName = cls.getName();
		Object obj;
		// Checks the map without locking, then checks again inside the lock, so two threads asking
		// for a new class create only one instance.
		if (cache.containsKey(clsName)) {
			obj = cache.get(clsName);
		} else {
			synchronized (cache) {
				if (cache.containsKey(clsName)) {
					obj = cache.get(clsName);
				} else {
					try {
						obj = cls.newInstance();
						cache.put(clsName, obj);
					} catch (Exception e) {
						// Any creation failure is rethrown as IllegalArgumentException, and
						// nothing is cached.
						throw new IllegalArgumentException(e);
					}
				}
			}
		}

		return (T) obj;
	}
	
	public static Object getInstance(String className) {
		Object obj;
		if (cache.containsKey(className)) {
			obj = cache.get(className);
		} else {
			synchronized (cache) {
				if (cache.containsKey(className)) {
					obj = cache.get(className);
				} else {
					try {
						obj = IOUtils.newInstance(className);
						cache.put(className, obj);
					} catch (Exception e) {
						throw new IllegalArgumentException(e);
					}
				}
			}
		}

		return obj;
	}
	
	/**
	 * Returns the live values view of the cache, not a snapshot.
	 */
	public static Collection<?> listAllSingletonObject(){
		return cache.values();
	}
	
}
