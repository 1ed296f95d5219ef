/*
 * A WebView preset with UTF-8 text, JavaScript, DOM storage, file access and overview-mode zoom,
 * which loads every followed link inside itself. It reports finished page loads to one optional
 * ClientListener. execJavascript runs a script by loading it as a javascript: URL, and those loads
 * are filtered out of the finish callback.
 */
package eb.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class EBWebView extends WebView {
	private ClientListener listener;

	public EBWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init();
	}

	public EBWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	public EBWebView(Context context) {
		super(context);
		this.init();
	}

	private void init() {
		// In a layout editor preview, nothing is configured and no client is set.
		if (this.isInEditMode() == false) {
			// 默认编码;
			WebSettings ws = this.getSettings();
			ws.setDefaultTextEncodingName("UTF-8");

			// JS 支持
			ws.setJavaScriptEnabled(true);

			// Dom 支持;
			ws.setDomStorageEnabled(true);

			// 配置权限
			ws.setAllowFileAccess(true);
			ws.setJavaScriptCanOpenWindowsAutomatically(true);

			ws.setLoadsImagesAutomatically(true);

			ws.setLightTouchEnabled(true);

			ws.setSupportMultipleWindows(true);

			// 是否使用宽
			ws.setUseWideViewPort(true);

			ws.setDefaultZoom(android.webkit.WebSettings.ZoomDensity.MEDIUM);
			ws.setLoadWithOverviewMode(true);

			// 获得焦点
			this.setFocusableInTouchMode(true);
			this.setFocusable(true);

			// 设置ChomeClient
			setWebChromeClient(new WebChromeClient());

			setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// 链接在当前的webview里跳转，不跳到浏览器那边。
					view.loadUrl(url);
					// Returning true after loading the URL here tells WebView that the navigation
					// is handled, so no external browser opens.
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					// Skips URLs that begin with the prefix execJavascript adds, so running a
					// script is not reported as a page load.
					if (listener != null && url != null
							&& !url.startsWith("javascript:{"))
						listener.pageFinish(view, url);
				}
			});
		}
	}

	public void fullParent() {
		// Needs layout params already set, as when the view sits in a layout; otherwise
		// getLayoutParams returns null.
		this.getLayoutParams().width = LayoutParams.MATCH_PARENT;
		this.getLayoutParams().height = LayoutParams.MATCH_PARENT;
	}

	public void setClientListener(ClientListener listener) {
		this.listener = listener;
	}

	public void execJavascript(String javascript) {
		String script = javascript;
		if (script.startsWith("javascript:{") == false) {
			// For example, "draw()" becomes "javascript:{draw()}". A script that already carries
			// the prefix is loaded unchanged.
			script = "javascript:{" + script + "}";
		}
		this.loadUrl(script);
	}

	public static interface ClientListener {
		public void pageFinish(WebView view, String url);
	}
}
