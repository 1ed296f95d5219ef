/*
 * Declares lookups that return an IService by class name: the default one, one picked by tag, or a
 * GWT one.
 */
package eb.service;

public interface IServiceFactory {
	/**
	 * 获取默认服务
	 */
	IService getService(String clsName) throws Exception;
	
	/**
	 * 获取指定的服务
	 */
	IService getService(String clsName, String tag) throws Exception;
	
	/**
	 * 获取服务类实例对象
	 */
	IService getGwtService(String clsName) throws Exception;
}
