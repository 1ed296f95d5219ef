package eb.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import eb.android.demo.ChartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/** The chart page is loaded, and once it has loaded it is given the chart's script. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChartViewTest {

    /**
     * Depth-first search for the first ChartView under V; null if there is none.
     */
    private static ChartView find(View v) {
        if (v instanceof ChartView) return (ChartView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ChartView c = find(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }

    @Test
    public void demoDrawsTheColumnChartWhenThePageHasLoaded() throws Exception {
        ChartActivity ac = Robolectric.buildActivity(ChartActivity.class).setup().get();
        ChartView chart = find(ac.getWindow().getDecorView());
        // ChartView is a WebView, so its shadow records each URL it loads.
        ShadowWebView web = shadowOf((WebView) chart);
        assertEquals("file:///android_asset/ichart/ichart.html", web.getLastLoadedUrl());

        // Robolectric loads no pages, so the test fires onPageFinished itself; the chart script is
        // loaded only then.
        web.getWebViewClient().onPageFinished(chart, "file:///android_asset/ichart/ichart.html");

        // The script is passed as a "javascript:" URL, so it shows up as the last loaded URL.
        String script = web.getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:{$(function() {var data=[{name:'IE',value:35.75"));
        assertTrue(script, script.contains("var chart=new iChart.Column2D({"));
        assertTrue(script, script.endsWith("chart.draw();});}"));
    }
}
