/*
 * Contract for a presenter, whose setup runs in start().
 */
package com.dortavo.android.base;

public interface BasePresenter {

    /**
     * presenter 初始化方法
     */
    void start();

}
