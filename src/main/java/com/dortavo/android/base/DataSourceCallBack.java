/*
 * Result callback for data loads: either the data or the exception.
 */
package com.dortavo.android.base;

public interface DataSourceCallBack<T> {

    void onSuccess(T data);

    void onFail(Exception e);
}
