/*
 * Receives an asynchronous outcome, either a result of type T or a failure exception.
 */
package com.dortavo.jsxx.imc.service;

public interface DataSourceCallBack<T>{

	public abstract void onSuccess(T result);

	public abstract void onFail(Exception e);

}
