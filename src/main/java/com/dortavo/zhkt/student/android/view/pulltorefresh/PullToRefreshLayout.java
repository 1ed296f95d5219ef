package com.dortavo.zhkt.student.android.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

/**
 * 下拉刷新、上拉加载的布局：内容视图（第一个子视图，实现 Pullable 或是列表）在顶部时向下拉、
 * 在底部时向上拉超过一段距离，松手后回调 OnRefreshListener；调用方加载完成后用
 * refreshFinish / loadmoreFinish（SUCCEED 或 FAIL）结束。
 */
public class PullToRefreshLayout extends RelativeLayout {
	/** 刷新/加载成功 */
	public static final int SUCCEED = 0;
	/** 刷新/加载失败 */
	public static final int FAIL = 1;

	private OnRefreshListener mListener;
	private float downY;
	/**
	 * Set when a callback fires and blocks further triggers until refreshFinish or loadmoreFinish
	 * clears it; if neither is called, later pulls are ignored.
	 */
	private boolean isLoading;

	public PullToRefreshLayout(Context context) {
		super(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	/**
	 * 刷新结束
	 * @param refreshResult SUCCEED 或 FAIL
	 */
	public void refreshFinish(int refreshResult) {
		isLoading = false;
	}

	/**
	 * 加载结束
	 * @param refreshResult SUCCEED 或 FAIL
	 */
	public void loadmoreFinish(int refreshResult) {
		isLoading = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The gesture is watched at dispatch, so it is seen even when children consume the
		// touches; every event is still passed on.
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
				// Only the total vertical distance from down to up counts; nothing moves while
				// dragging.
				float dy = ev.getY() - downY;
				// The threshold is a fifth of the height, e.g. a 1000 px layout needs a drag of
				// more than 200 px.
				float distance = getHeight() / 5f;
				if (!isLoading && mListener != null && Math.abs(dy) > distance) {
					// Only the first child is checked for being at its top or bottom.
					View content = getChildCount() > 0 ? getChildAt(0) : null;
					if (dy > 0 && canPullDown(content)) {
						isLoading = true;
						mListener.onRefresh(this);
					} else if (dy < 0 && canPullUp(content)) {
						isLoading = true;
						mListener.onLoadMore(this);
					}
				}
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private static boolean canPullDown(View content) {
		if (content instanceof Pullable) {
			return ((Pullable) content).canPullDown();
		}
		if (content instanceof AbsListView) {
			AbsListView lv = (AbsListView) content;
			// An empty list counts as at the top; otherwise the first item must be fully visible
			// below the top padding.
			return lv.getChildCount() == 0
					|| (lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop());
		}
		// Any other view always allows the pull; without a child it never does.
		return content != null;
	}

	private static boolean canPullUp(View content) {
		if (content instanceof Pullable) {
			return ((Pullable) content).canPullUp();
		}
		if (content instanceof AbsListView) {
			AbsListView lv = (AbsListView) content;
			int count = lv.getCount();
			// An empty list counts as at the bottom; otherwise the last item's bottom must be
			// within the bottom padding.
			return count == 0 || (lv.getLastVisiblePosition() == count - 1
					&& lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight() - lv.getPaddingBottom());
		}
		return content != null;
	}

	/**
	 * 刷新加载回调接口
	 */
	public interface OnRefreshListener {
		/** 刷新操作 */
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		/** 加载操作 */
		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}
}
