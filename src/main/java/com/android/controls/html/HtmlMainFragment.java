package com.android.controls.html;

import android.app.Activity;

import com.android.controls.webview.WebViewFragment;

/**
 * 网页主页标签页（标题栏 + 网页，与 WebViewFragment 相同）
 */
public class HtmlMainFragment extends WebViewFragment {

    /**
     * Same arguments as WebViewFragment; the host activity is handed over by a setter, not through
     * the arguments.
     */
    public static HtmlMainFragment newInstance(int index, String title, String url, int titleColor, Activity activity) {
        HtmlMainFragment fragment = new HtmlMainFragment();
        fragment.setArguments(buildArguments(index, title, url, titleColor));
        fragment.setHostActivity(activity);
        return fragment;
    }
}
