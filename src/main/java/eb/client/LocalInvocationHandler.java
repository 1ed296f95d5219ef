/*
 * Runs service interface calls in-process instead of over HTTP. invoke wraps each call in a
 * MethodEntity, and execute gets an IService from a factory loaded by class name and calls
 * invokeMethod on it. The factory is created on first use and shared by all handlers. equals and
 * hashCode go to the service object itself, and for other methods a wrapped exception's cause is
 * rethrown so callers see the service's own exception.
 */
package eb.client;

import eb.service.IService;
import eb.service.IServiceFactory;
import eb.service.MethodEntity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class LocalInvocationHandler implements InvocationHandler {
	/** 接口服务工厂类名称 **/
	private static final String FACTORY = "eb.service.impl.ServiceFactoryImpl";

	/** 接口服务工厂的实例 **/
	private static IServiceFactory instance = null;

	private String invokeClassName;
	protected String implServiceName;

	public LocalInvocationHandler(String invokeClassName) {
		this(invokeClassName, null);
	}

	public LocalInvocationHandler(String invokeClassName, String implServiceName) {
		this.invokeClassName = invokeClassName;
		this.implServiceName = implServiceName;
	}

	/**
	 * The null check is repeated under the lock, so concurrent first calls create one factory. The
	 * thread's context class loader is used when present, otherwise Class.forName uses this
	 * class's loader.
	 */
	protected static IServiceFactory getFactoryInstance() throws Exception {
		if (instance == null) {
			synchronized (FACTORY) {
				if (instance == null) {
					ClassLoader loader = Thread.currentThread().getContextClassLoader();
					Class<?> clazz;
					if (loader != null) {
						clazz = Class.forName(FACTORY, false, loader);
					} else {
						clazz = Class.forName(FACTORY);
					}
					instance = (IServiceFactory) clazz.newInstance();
				}

			}
		}
		return instance;
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		MethodEntity me = genMethodEntity(method, args);
		return execute(me);
	}

	/**
	 * 生成调用的方法封装实体
	 * 
	 * @param method
	 * @param args
	 * @return
	 */
	protected MethodEntity genMethodEntity(Method method, Object[] args) {
		String methodName = method.getName();
		Class<?>[] params = method.getParameterTypes();
		MethodEntity me = new MethodEntity();
		me.setDeclaringClassName(invokeClassName);
		me.setMethodName(methodName);
		me.setImplClassName(implServiceName);
		String[] paramTypes = null;
		if (params != null) {
			// Parameter types are stored as class names, for example "java.lang.String" or "int",
			// in declaration order.
			paramTypes = new String[params.length];
			for (int i = 0; i < paramTypes.length; i++) {
				paramTypes[i] = params[i].getName();
			}
		}
		me.setParamTypes(paramTypes);
		me.setArgs(args);
		return me;
	}

	/**
	 * 调用本地服务并返回结果
	 * 
	 * @param me 传入服务运行方法名、类型及参数信息
	 * @return
	 * @throws Throwable
	 */
	protected Object execute(MethodEntity me) throws Throwable {
		Object result;
		IService service;
		String implClassName = me.getImplClassName();
		// A null or empty impl name selects the factory's default service for the declaring
		// interface.
		if (implClassName == null || "".equals(implClassName)) {
			service = getFactoryInstance().getService(me.getDeclaringClassName());
		} else {
			service = getFactoryInstance().getService(me.getDeclaringClassName(), implClassName);
		}

		String methodName = me.getMethodName();
		Object[] args = me.getArgs();

		// toString is not special-cased here and goes through invokeMethod like any service
		// method.
		if ("equals".equals(methodName) && args != null && args.length == 1) {
			result = service.equals(args[0]);
		} else if ("hashCode".equals(methodName)) {
			result = new Integer(service.hashCode());
		} else {
			try {
				result = service.invokeMethod(me);
			} catch (Exception e) {
				// The cause is unwrapped when present, so a wrapping exception does not reach the
				// caller; without a cause the exception itself is thrown.
				Throwable t = e.getCause();
				if (t != null)
					throw t;
				else
					throw e;
			}
		}
		return result;
	}
}
