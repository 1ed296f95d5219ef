/*
 * A web view that loads a bundled chart page and runs drawing scripts from IChartJS objects in it.
 * isFinish turns true once the page reports that it has finished loading. showChart draws at once
 * when isFinish is true. Otherwise it installs a listener that draws on the next page-finish
 * event.
 */
package eb.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import eb.ichartjs.IChartJS;

public class ChartView extends EBWebView {
	protected boolean isFinish = false;

	public ChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init();
	}

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	public ChartView(Context context) {
		super(context);
		this.init();
	}

	private void init() {
		if (this.isInEditMode() == false) {
			this.getSettings().setUseWideViewPort(false);
			this.loadUrl(this.getChartHtml());
			// Because setClientListener is overridden below, this call also goes through the
			// wrapper, so isFinish gets set.
			this.setClientListener(new EBWebView.ClientListener() {

				@Override
				public void pageFinish(WebView view, String url) {
					isFinish = true;
				}
			});
		}
	}

	/**
	 * Any listener set from outside still marks the page as loaded, so showChart draws at once.
	 */
	@Override
	public void setClientListener(final EBWebView.ClientListener listener) {
		super.setClientListener(new EBWebView.ClientListener() {

			@Override
			public void pageFinish(WebView view, String url) {
				isFinish = true;
				if (listener != null) listener.pageFinish(view, url);
			}
		});
	}

	protected String getChartHtml() {
		return "file:///android_asset/ichart/ichart.html";
	}

	public void showChart(final IChartJS js) {
		// The size is given in CSS pixels less 6. Before layout, getWidth and getHeight are 0, so
		// the chart gets -6 by -6.
		js.setSize(this.getHtmlWidth() - 6, this.getHtmlHeight() - 6);
		if (isFinish == false) {
			// EBWebView keeps a single listener, so this deferred draw replaces any listener set
			// earlier.
			this.setClientListener(new EBWebView.ClientListener() {

				@Override
				public void pageFinish(WebView view, String url) {
					isFinish = true;
					execJavascript(js.drawJavaScript());
				}
			});
		} else {
			this.execJavascript(js.drawJavaScript());
		}
	}

	public int getHtmlWidth() {
		DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
		// Converts physical pixels to density-independent units: a 720-pixel-wide view at density
		// 2.0 gives 360.
		return (int) (this.getWidth() / dm.density);
	}

	public int getHtmlHeight() {
		DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
		return (int) (this.getHeight() / dm.density);
	}
}
