/*
 * Contract for a view that is handed its presenter.
 */
package com.dortavo.android.base;

public interface BaseView<T> {

    void setPresenter(T presenter);

}
