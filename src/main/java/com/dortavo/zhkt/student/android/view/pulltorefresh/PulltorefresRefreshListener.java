/*
 * Pull-to-refresh listener that ends both a pull-down refresh and a pull-up load with result code
 * 0 five seconds after they start. It does this by sending a delayed empty message to a new
 * Handler.
 */
package com.dortavo.zhkt.student.android.view.pulltorefresh;

import android.os.Handler;
import android.os.Message;

public class PulltorefresRefreshListener implements PullToRefreshLayout.OnRefreshListener {

    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // Reports the refresh as finished after 5 seconds
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A no-argument Handler is bound to the looper of the thread that called
                // onRefresh, so refreshFinish runs on that thread.
                pullToRefreshLayout.refreshFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 5000);
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        // Reports the load as finished after 5 seconds
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                pullToRefreshLayout.loadmoreFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 5000);
    }
}
