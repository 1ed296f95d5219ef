/*
 * Lets an activity expose its swipe-back layout, toggle swiping, and scroll away to finish.
 */
package com.android.controls.view.swipebackactivity;

public interface SwipeBackActivityBase
{

    public abstract SwipeBackLayout getSwipeBackLayout();

    public abstract void setSwipeBackEnable(boolean enable);

    public abstract void scrollToFinishActivity();
}
