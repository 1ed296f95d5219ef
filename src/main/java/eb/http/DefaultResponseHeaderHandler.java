/*
 * Reads response header entries and, for each one keyed "ebcache", compares the server's cache
 * versions with the local Android caches, clearing any cache whose version differs. handleHeader
 * walks the list and passes each such entry's value to processCacheChanged. saveCookieToServer
 * joins the shared HTTP client's cookies into one string and sends it with the login sid through
 * UserService.
 */
package eb.http;

import eb.cache.android.AndroidCache;
import eb.cache.android.AndroidCacheManager;
import eb.client.ClientFactory;
import eb.client.ClientLoginUser;
import eb.entity.ConstantEntity;
import eb.user.UserService;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class DefaultResponseHeaderHandler implements ResponseHeaderHandler {

	private static final String COOKIE = "Set-Cookie";

	private static final String EBCACHE = "ebcache";

	@Override
	public void handleHeader(List headers) {
		// A null header list is ignored.
		if (headers!=null){
			Iterator iter = headers.iterator();
			boolean hasCookie = false;
			while (iter.hasNext()) {
				// Each element must be a ConstantEntity; anything else throws ClassCastException.
				ConstantEntity ce = (ConstantEntity) iter.next();
				if (COOKIE.equals(ce.getStringKey())){
					hasCookie = true;
					
				}else if (EBCACHE.equals(ce.getStringKey())){
					processCacheChanged(ce.getMc());
				}
			}
		}
		
	}
	
	private void processCacheChanged(String changes) {
		// 格式: cacheName:version,cacheName:version,...
		StringTokenizer st = new StringTokenizer(changes, ",");
		while(st.hasMoreTokens()) {
			String token = st.nextToken();
			
			int idx = token.indexOf(":");
			// idx>0 skips tokens with no colon or an empty name; "user:3" gives name "user" and
			// version 3.
			if (idx>0) {
				String cacheName = token.substring(0, idx);
				AndroidCache<?, ?> cache = AndroidCacheManager.getInstance().getCache(cacheName);
				
				// Caches that are not registered or not yet initialised are skipped.
				if (cache==null || !cache.isInited()) continue;
				
				// A non-numeric version throws NumberFormatException out of handleHeader, and
				// later tokens are not processed.
				long ver = Long.parseLong(token.substring(idx+1));
				// Any mismatch, higher or lower, clears the cache.
				if (ver!=cache.getVersion().getVer()) {
					// 不一致，清除cache
					cache.clear();
				}
			}
			
		}
	}

	private void saveCookieToServer() throws Exception{
		java.util.List<ConstantEntity> cookies = HttpClientManager.getInstance().getHttpClient().getCookies();
		if (cookies!=null && !cookies.isEmpty()){
			// Without a login sid nothing is sent.
			if (ClientLoginUser.getSid()==null) return;
			
			StringBuilder sb = new StringBuilder();
			Iterator<ConstantEntity> iter = cookies.iterator();
			while(iter.hasNext()){
				ConstantEntity ce = iter.next();
				sb.append(ce.getKey()).append("=").append(ce.getMc());
				
				// The separator goes only between entries, giving "a=1;b=2".
				if (iter.hasNext()) sb.append(";");
			}
			
			if (!"".equals(sb.toString())){
				UserService us = ClientFactory.createService(UserService.class);
				us.saveCookie(ClientLoginUser.getSid(), sb.toString());
			}
		}
	}
}
