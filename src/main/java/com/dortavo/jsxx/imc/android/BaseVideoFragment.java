package com.dortavo.jsxx.imc.android;

/**
 * 带视频播放的懒加载 Fragment
 */
public abstract class BaseVideoFragment extends BaseFragment {

	/**
	 * 初始化视频
	 *
	 * @param downloadUrl 视频地址
	 * @param isStart     是否立即播放
	 */
	public abstract void initVideo(String downloadUrl, boolean isStart);
}
