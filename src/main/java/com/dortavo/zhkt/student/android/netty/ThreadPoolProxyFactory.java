/*
 * Hands out one shared ThreadPoolProxy, created on the first call with double-checked locking;
 * pool sizes given on later calls are ignored.
 */
package com.dortavo.zhkt.student.android.netty;

public class ThreadPoolProxyFactory {
	static ThreadPoolProxy mNormalThreadPoolProxy;

	public static ThreadPoolProxy getNormalThreadPoolProxy(int corePoolSize, int maximumPoolSize) {
		if (mNormalThreadPoolProxy == null) {
			synchronized (ThreadPoolProxyFactory.class) {
				if (mNormalThreadPoolProxy == null) {
					mNormalThreadPoolProxy = new ThreadPoolProxy(corePoolSize, maximumPoolSize);
				}
			}
		}

		return mNormalThreadPoolProxy;
	}

}
