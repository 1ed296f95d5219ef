package com.dortavo.zhkt.student.android.view.pulltorefresh;

/**
 * Implemented by views that PullToRefreshLayout can pull.
 */
public interface Pullable
{
	/**
	 * @return true if the view can currently be pulled down
	 */
	boolean canPullDown();

	/**
	 * @return true if the view can currently be pulled up
	 */
	boolean canPullUp();
}
