package com.dortavo.zhkt.student.android.netty;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池代理，第一次执行任务时才创建线程池
 */
public class ThreadPoolProxy {
	private ThreadPoolExecutor mExecutor;
	private int mCorePoolSize;
	private int mMaximumPoolSize;

	public ThreadPoolProxy(int corePoolSize, int maximumPoolSize) {
		mCorePoolSize = corePoolSize;
		mMaximumPoolSize = maximumPoolSize;
	}

	private synchronized void initThreadPoolExecutor() {
		if (mExecutor == null || mExecutor.isShutdown() || mExecutor.isTerminated()) {
			mExecutor = new ThreadPoolExecutor(mCorePoolSize, mMaximumPoolSize, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
		}
	}

	public void execute(Runnable task) {
		initThreadPoolExecutor();
		mExecutor.execute(task);
	}

}
