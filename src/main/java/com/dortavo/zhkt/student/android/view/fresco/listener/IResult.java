/*
 * Callback interface that hands one result of type T to a listener.
 */
package com.dortavo.zhkt.student.android.view.fresco.listener;

public interface IResult<T> {
      void onResult(T result);
}
