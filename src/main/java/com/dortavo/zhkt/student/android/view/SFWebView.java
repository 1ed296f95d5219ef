package com.dortavo.zhkt.student.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 显示题目、解析 HTML 的 WebView
 */
public class SFWebView extends WebView {

    /**
     * The constructors only pass through; the class adds nothing to WebView.
     */
    public SFWebView(Context context) {
        super(context);
    }

    public SFWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SFWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
