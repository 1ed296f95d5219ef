/*
 * Host callbacks for showing or hiding the page, full-screen video and progress bar, adding
 * full-screen views and reporting load progress.
 */
package com.android.controls.webview.config;

import android.view.View;

public interface IWebPageView
{
	//显示网页
	public void showWebView();
	//关闭网页
	public void hindWebView();
	//显示全屏视频
	public void showVideoFullView();
	//隐藏全屏视频
	public void hindVideoFullView();
	//全屏添加选择视图
	public void fullViewAddView(View view);
	//初始化加载条
	public void startProgress();
	//页面加载进度
	public void progressChanged(int newProgress);
	//隐藏进度条
	public void hindProgressBar();
}
