package com.android.controls.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.controls.R;
import com.android.controls.webview.config.IWebPageView;
import com.android.controls.webview.config.JsInterface;
import com.android.controls.webview.config.MyWebViewDownLoadListener;

/**
 * 网页标签页：标题栏 + 进度条 + WebView，支持 js 取用户信息、下载、全屏视频，返回键先后退网页
 */
public class WebViewFragment extends Fragment implements IWebPageView {
    protected static final String ARG_INDEX = "index";
    protected static final String ARG_TITLE = "title";
    protected static final String ARG_URL = "url";
    protected static final String ARG_TITLE_COLOR = "titleColor";

    protected WebView mWebView;
    private ProgressBar mProgressBar;
    private FrameLayout mVideoFullView;
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private Activity mActivity;

    /**
     * @param index      标签序号
     * @param title      标题
     * @param url        网页地址
     * @param titleColor 标题栏颜色
     * @param activity   所在界面
     */
    public static WebViewFragment newInstance(int index, String title, String url, int titleColor, Activity activity) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(buildArguments(index, title, url, titleColor));
        fragment.mActivity = activity;
        return fragment;
    }

    protected static Bundle buildArguments(int index, String title, String url, int titleColor) {
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_URL, url);
        args.putInt(ARG_TITLE_COLOR, titleColor);
        return args;
    }

    protected void setHostActivity(Activity activity) {
        mActivity = activity;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.controls_webview_fragment, container, false);
        Bundle args = getArguments();
        TextView tvTitle = (TextView) view.findViewById(R.id.controls_web_title);
        tvTitle.setText(args.getString(ARG_TITLE));
        tvTitle.setBackgroundColor(args.getInt(ARG_TITLE_COLOR));
        mProgressBar = (ProgressBar) view.findViewById(R.id.controls_web_progress);
        mVideoFullView = (FrameLayout) view.findViewById(R.id.controls_web_video_full);
        mWebView = (WebView) view.findViewById(R.id.controls_web_view);
        if (mActivity == null) {
            mActivity = getActivity();
        }

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        mWebView.addJavascriptInterface(new JsInterface(mActivity), "android");
        mWebView.setDownloadListener(new MyWebViewDownLoadListener(mActivity));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // js 接口交出用户信息，只有本标签页所在主机的网页留在这里，其他网页交给浏览器
                String host = Uri.parse(getArguments().getString(ARG_URL)).getHost();
                if (host != null && host.equals(Uri.parse(url).getHost())) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                startProgress();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hindProgressBar();
                showWebView();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressChanged(newProgress);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                mCustomView = view;
                mCustomViewCallback = callback;
                fullViewAddView(view);
                showVideoFullView();
                hindWebView();
            }

            @Override
            public void onHideCustomView() {
                hindVideoFullView();
                showWebView();
            }
        });
        mWebView.loadUrl(args.getString(ARG_URL));
        return view;
    }

    /**
     * 返回键：全屏视频时先退出全屏，网页能后退时后退
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || mWebView == null) {
            return false;
        }
        if (mCustomView != null) {
            hindVideoFullView();
            showWebView();
            return true;
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void showWebView() {
        mWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hindWebView() {
        mWebView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showVideoFullView() {
        mVideoFullView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hindVideoFullView() {
        if (mCustomView != null) {
            mVideoFullView.removeView(mCustomView);
            mCustomView = null;
            if (mCustomViewCallback != null) {
                mCustomViewCallback.onCustomViewHidden();
            }
        }
        mVideoFullView.setVisibility(View.GONE);
    }

    @Override
    public void fullViewAddView(View view) {
        mVideoFullView.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void startProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(0);
    }

    @Override
    public void progressChanged(int newProgress) {
        mProgressBar.setProgress(newProgress);
        if (newProgress >= 100) {
            hindProgressBar();
        }
    }

    @Override
    public void hindProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }
}
