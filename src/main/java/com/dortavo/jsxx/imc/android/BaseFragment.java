package com.dortavo.jsxx.imc.android;

import android.support.v4.app.Fragment;

/**
 * 懒加载 Fragment：在 ViewPager 中对用户可见时才调用 lazyLoad 加载数据
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * 当前是否对用户可见
	 */
	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This may be called before onCreateView, so lazyLoad can run before any views exist.
		if (getUserVisibleHint()) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
			onInvisible();
		}
	}

	/**
	 * 可见时回调
	 */
	protected void onVisible() {
		lazyLoad();
	}

	/**
	 * 不可见时回调
	 */
	protected void onInvisible() {
	}

	/**
	 * 加载数据（子类按需判断是否已加载）
	 */
	protected abstract void lazyLoad();
}
