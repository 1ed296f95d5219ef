package com.android.controls.view.swipebackactivity;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 右滑返回布局，SwipeBackActivityBase 的界面由它承载
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * Only this constructor exists, so the layout can be created in code but not inflated from
     * XML.
     */
    public SwipeBackLayout(Context context) {
        super(context);
    }
}
