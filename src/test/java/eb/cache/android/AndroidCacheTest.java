package eb.cache.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import eb.cache.CacheEntry;
import eb.cache.IClientCache;
import eb.cache.LocalClientCacheService;
import eb.entity.ConstantEntity;
import eb.entity.Sysparam;
import eb.http.DefaultResponseHeaderHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Code tables load once, in order, and are reloaded when the server's ebcache version changes. */
public class AndroidCacheTest {

    /**
     * values() counts its calls. Its entries are listed as 02 then 01, so order checks tell load
     * order from key order.
     */
    static class CodeCache extends AndroidCache<String, String> {
        private static final long serialVersionUID = 1L;
        int loads;

        CodeCache() {
            // Creating the cache under this name registers it with AndroidCacheManager, as the
            // first assert checks.
            super("CodeCache");
        }

        @Override
        protected IClientCache getClientCacheService() {
            // A new service on each call, but loads lives on the cache, so the count spans all of
            // them.
            return new LocalClientCacheService<String, String>() {
                @Override
                protected List<CacheEntry<String, String>> values() {
                    loads++;
                    List<CacheEntry<String, String>> list = new ArrayList<CacheEntry<String, String>>();
                    list.add(new CacheEntry<String, String>("02", "初中"));
                    list.add(new CacheEntry<String, String>("01", "小学"));
                    return list;
                }
            };
        }
    }

    @Test
    public void loadsOnceAndReloadsWhenTheServerVersionDiffers() {
        CodeCache cache = new CodeCache();
        assertSame(cache, AndroidCacheManager.getInstance().getCache("CodeCache"));
        // sequenceValues keeps load order: 02's value comes first although 01 sorts first.
        assertEquals(Arrays.asList("初中", "小学"), cache.sequenceValues());
        assertEquals("小学", cache.get("01"));
        assertEquals(1, cache.loads);

        DefaultResponseHeaderHandler handler = new DefaultResponseHeaderHandler();
        // The ebcache header lists name:version pairs. CodeCache:0 does not cause a reload.
        handler.handleHeader(Arrays.asList(new ConstantEntity("ebcache", "CodeCache:0", false)));
        cache.get("01");
        assertEquals(1, cache.loads);

        // Other headers and other caches' entries are ignored. CodeCache:5 is a different version,
        // so CodeCache is reloaded.
        handler.handleHeader(Arrays.asList(new ConstantEntity("Server", "x", false),
                new ConstantEntity("ebcache", "Other:1,CodeCache:5", false)));
        // The reload happens on this get, which makes loads 2.
        assertEquals("初中", cache.get("02"));
        assertEquals(2, cache.loads);
    }

    private static Sysparam param(String sys, String section, String item, String value) {
        Sysparam p = new Sysparam();
        p.setFsysid(sys);
        p.setFsection(section);
        p.setFitem(item);
        p.setFvalue(value);
        return p;
    }

    @Test
    public void sysparamValueIsFoundBySystemSectionAndItem() {
        // An anonymous subclass swaps in its own data source, as CodeCache does.
        SysparamCache cache = new SysparamCache() {
            private static final long serialVersionUID = 1L;

            @Override
            protected IClientCache getClientCacheService() {
                return new LocalClientCacheService<String, Sysparam>() {
                    @Override
                    protected List<CacheEntry<String, Sysparam>> values() {
                        List<CacheEntry<String, Sysparam>> list = new ArrayList<CacheEntry<String, Sysparam>>();
                        // The keys "1" and "2" play no part; getValue looks up by system, section
                        // and item.
                        list.add(new CacheEntry<String, Sysparam>("1", param("im", "app", "domain", "im.local")));
                        list.add(new CacheEntry<String, Sysparam>("2", param("znpc", "android", "funcctrl", "101")));
                        return list;
                    }
                };
            }
        };
        assertEquals("101", cache.getValue("znpc", "android", "funcctrl"));
        assertEquals("im.local", cache.getValue("im", "app", "domain"));
        // A combination with no entry gives null.
        assertNull(cache.getValue("im", "app", "prefix"));
    }
}
