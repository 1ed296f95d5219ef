/*
 * Process-wide executor for background tasks, created when the class loads. Core and maximum size
 * are equal, the queue is unbounded, and core threads time out after 3 idle minutes. The pool
 * grows to its fixed size under load and shrinks to no threads when idle.
 */
package com.dortavo.zhkt.student.android.mina;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 异步任务线程池管理
 */
public class ThreadPoolManager {
	private ThreadPoolExecutor executor;
    private long keepAliveTime = 3L;
    private TimeUnit unit = TimeUnit.MINUTES;
    /**
     * Example: 4 processors give 9 threads.
     */
    private int corePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
    private int maximumPoolSize = corePoolSize;
    private static ThreadPoolManager mInstance = new ThreadPoolManager();
    
    public static final synchronized ThreadPoolManager getInstance() {
        if (mInstance == null) {
            mInstance = new ThreadPoolManager();
        }
    	return mInstance;
    }
    
    private ThreadPoolManager() {
    	executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.DiscardOldestPolicy());
    	executor.allowCoreThreadTimeOut(true);
    }
    
    /**
     * 添加一个任务并执行
     * @param runnable
     */
    public void execute(Runnable runnable) {
        if(null != runnable) {
            executor.execute(runnable);
        }
    }
    
    /**
     * 从线程池里移除一个任务
     * @param runnable
     */
    public void remove(Runnable runnable) {
        if(null != runnable){
            // Removes a task only while it is still waiting in the queue; a running task is
            // unaffected.
            executor.remove(runnable);
        }
    }

}
