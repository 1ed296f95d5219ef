package eb.sso.service;

import eb.dao.DataAccessException;
import eb.pub.Ack;
import eb.service.Service;

import java.util.List;

/**
 * sso 服务
 */
public interface SsoService extends Service {

	/**
	 * 生成单点RPCID
	 */
	public String genRpcid(String appid, String cs) throws Exception;

	/**
	 * 获取支持安卓的应用
	 */
	public List<SsoApp> listAndroidApp(String sysid) throws Exception;

	/**
	 * 进入应用
	 * @throws DataAccessException if error
	 */
	Ack enterApp(String appid) throws DataAccessException;
}
