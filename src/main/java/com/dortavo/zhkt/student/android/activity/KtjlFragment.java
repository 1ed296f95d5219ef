package com.dortavo.zhkt.student.android.activity;

import android.app.Activity;

import com.android.controls.webview.WebViewFragment;

/**
 * 课堂记录标签页（标题栏 + 网页，与 WebViewFragment 相同）
 */
public class KtjlFragment extends WebViewFragment {

    public static KtjlFragment newInstance(int index, String title, String url, int titleColor, Activity activity) {
        KtjlFragment fragment = new KtjlFragment();
        // Title, url and color go through arguments so they are restored if the fragment is
        // recreated.
        fragment.setArguments(buildArguments(index, title, url, titleColor));
        fragment.setHostActivity(activity);
        return fragment;
    }
}
