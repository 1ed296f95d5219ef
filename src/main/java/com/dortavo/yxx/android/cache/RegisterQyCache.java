/*
 * Caches registration areas as TRegister_qy values keyed by Qymc, loaded from a remote
 * RegisterQyService whose address comes from the QyCodeURL parameter. getDefaultQys returns the
 * cached list or, when that is empty, a fixed list built in code.
 */
package com.dortavo.yxx.android.cache;

import com.dortavo.znpc.main.client.service.RegisterQyService;
import com.dortavo.znpc.main.shared.model.TRegister_qy;

import eb.android.DialogUtils;
import eb.cache.CacheEntry;
import eb.cache.IClientCache;
import eb.cache.LocalClientCacheService;
import eb.cache.android.AndroidCache;
import eb.client.AppUrlRpcFactory;
import eb.client.ParamProviderFactory;
import eb.pub.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册区域缓存
 */
public class RegisterQyCache extends AndroidCache<String, TRegister_qy>{
	private static final long serialVersionUID = 1L;
	public static final RegisterQyCache cache =  new RegisterQyCache();

	public RegisterQyCache() {
		super("RegisterQyCache");
	}

	@Override
	protected IClientCache getClientCacheService() {
		return new LocalClientCacheService<String, TRegister_qy>() {
			@Override
			protected List<CacheEntry<String, TRegister_qy>> values()
					throws Exception {
				// A missing or empty parameter falls back to the built-in address.
				String qyUrl = ParamProviderFactory.getParamProvider().getValue("QyCodeURL");
				if(Utils.isEmpty(qyUrl)){
					qyUrl = "http://cloud.example/im";
				}
				DialogUtils.showSysOutln(qyUrl);
				AppUrlRpcFactory factory = new AppUrlRpcFactory(qyUrl);
				try {
					RegisterQyService service = factory.createService(RegisterQyService.class);
					// Entries are keyed by Qymc, so two areas with the same name map to one key.
					List<CacheEntry<String, TRegister_qy>> list = new ArrayList<CacheEntry<String,TRegister_qy>>();
					List<TRegister_qy> vQy = service.getRegQys(0);
					if(vQy != null && !vQy.isEmpty()){
						for (TRegister_qy qy : vQy) {
							list.add(new CacheEntry<String, TRegister_qy>(qy.getQymc(), qy));
						}
					}
					return list;
				} catch (Exception e) {
					DialogUtils.showILog("TAG", "", e);
				}
				return null;
			}
		};
	}
	
	public List<TRegister_qy> getDefaultQys(){
		// Reads the static cache instance. The fallback list is built afresh on each call and is
		// not put into the cache. It holds ten areas whose Pxh values run 0, 1, 2, then 4 through
		// 10, and several entries share the same Qyurl and ImAppID.
		List<TRegister_qy> list = cache.sequenceValues();
		if(Utils.isEmpty(list)){
			list = new ArrayList<TRegister_qy>();
			TRegister_qy qy0 = new TRegister_qy();
			qy0.setQymc("厦门");
			qy0.setQyurl("http://203.0.113.10:81/im");
			qy0.setPxh("0");
			qy0.setImAppID("YOUR_IM_APP_ID_1");
			list.add(qy0);
			
			TRegister_qy qy1 = new TRegister_qy();
			qy1.setQymc("福建");
			qy1.setQyurl("http://cloud.example/fj");
			qy1.setPxh("1");
			qy1.setImAppID("YOUR_IM_APP_ID_2");
			list.add(qy1);
			
			TRegister_qy qy2 = new TRegister_qy();
			qy2.setQymc("广东");
			qy2.setPxh("2");
			qy2.setQyurl("http://cloud.example/gd");
			qy2.setImAppID("YOUR_IM_APP_ID_3");
			list.add(qy2);
			
			TRegister_qy qy3 = new TRegister_qy();
			qy3.setQymc("广西");
			qy3.setQyurl("http://cloud.example/gd");
			qy3.setPxh("4");
			qy3.setImAppID("YOUR_IM_APP_ID_3");
			list.add(qy3);
			
			TRegister_qy qy4 = new TRegister_qy();
			qy4.setQymc("贵州");
			qy4.setQyurl("http://cloud.example/gd");
			qy4.setPxh("5");
			qy4.setImAppID("YOUR_IM_APP_ID_3");
			list.add(qy4);
			
			TRegister_qy qy5 = new TRegister_qy();
			qy5.setQymc("陕西");
			qy5.setQyurl("http://cloud.example/gd");
			qy5.setPxh("6");
			qy5.setImAppID("YOUR_IM_APP_ID_3");
			list.add(qy5);
			
			TRegister_qy qy6 = new TRegister_qy();
			qy6.setQymc("山东");
			qy6.setPxh("7");
			qy6.setQyurl("http://cloud.example/gd");
			qy6.setImAppID("YOUR_IM_APP_ID_3");
			list.add(qy6);
			
			TRegister_qy qy81 = new TRegister_qy();
			qy81.setQymc("浙江");
			qy81.setQyurl("http://cloud.example/im");
			qy81.setPxh("8");
			qy81.setImAppID("YOUR_IM_APP_ID_4");
			list.add(qy81);
			
			TRegister_qy qy9 = new TRegister_qy();
			qy9.setQymc("示例机构");
			qy9.setQyurl("http://office.example:81/im");
			qy9.setPxh("9");
			qy9.setImAppID("YOUR_IM_APP_ID_5");
			list.add(qy9);
			
			TRegister_qy qy10 = new TRegister_qy();
			qy10.setQymc("高考志愿");
			qy10.setQyurl("http://demo.example:8001");
			qy10.setPxh("10");
			qy10.setImAppID("YOUR_IM_APP_ID_6");
			list.add(qy10);
		}
		return list;
	}
}
