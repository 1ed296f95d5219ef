package com.dortavo.jsxx.imc.service;

import android.os.Handler;

/**
 * Posts callback calls onto the thread of the Looper this Handler is bound to. The implicit
 * no-argument Handler constructor binds it to the constructing thread's Looper, so it must be
 * built on a thread that has one.
 */
public class DataSourceHandler<T> extends Handler{
	private DataSourceCallBack<T> mCallBack;
	public DataSourceHandler(DataSourceCallBack callBack){
		this.mCallBack=callBack;
	}
	public DataSourceHandler(DataSourceCallBack callBack,OnCallBackListener callBackListener){
		this.mCallBack=callBack;
		this.mCallBackListener=callBackListener;
	}
	/**
	 * Returns immediately; onSuccess runs later on the Handler's thread.
	 */
	public void postSuccessRunnable(final T result){
		post(new Runnable() {
			
			@Override
			public void run() {
				mCallBack.onSuccess(result);
			}
		});
	}
	
	/**
	 * Same as postSuccessRunnable, but delivers the exception to onFail.
	 */
	public void postFailRunnable(final Exception e){
		post(new Runnable() {
			
			@Override
			public void run() {
				mCallBack.onFail(e);
			}
		});
	}
	
	//获取返回结果前，用来判断是否进行一些操作
	public interface OnCallBackListener<T>{
		public void onStart(T result);
	}
	
	private OnCallBackListener<T> mCallBackListener;
	
}
