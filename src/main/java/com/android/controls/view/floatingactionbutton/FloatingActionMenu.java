package com.android.controls.view.floatingactionbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 悬浮按钮菜单：最下面是菜单按钮，点它展开/收起布局中放入的 FloatingActionButton
 */
public class FloatingActionMenu extends LinearLayout {
    private static final long ANIMATION_DURATION = 200;

    private Button mMenuButton;
    private boolean mMenuOpened;
    private boolean mIsClosedOnTouchOutside;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical layout with bottom gravity keeps the menu button at the bottom edge, with items
        // stacked above it.
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM | Gravity.END);
        mMenuButton = new Button(context);
        mMenuButton.setText("+");
        mMenuButton.setTextColor(0xFFFFFFFF);
        mMenuButton.setTextSize(24);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0xFFFF9800);
        mMenuButton.setBackgroundDrawable(circle);
        mMenuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(true);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 56 dp in pixels, e.g. density 2 gives 112 px.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size);
        lp.gravity = Gravity.END;
        // Added after inflation, so it is the last, bottom-most child. This runs only for menus
        // inflated from a layout, so only they get the button.
        addView(mMenuButton, lp);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mMenuButton) {
                // Items start hidden because the menu begins closed.
                child.setVisibility(GONE);
            }
        }
    }

    /**
     * 展开或收起菜单
     *
     * @param animate 是否带淡入淡出动画
     */
    public void toggle(boolean animate) {
        if (mMenuOpened) {
            close(animate);
        } else {
            open(animate);
        }
    }

    public void open(boolean animate) {
        mMenuOpened = true;
        mMenuButton.setText("×");
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child != mMenuButton) {
                child.setVisibility(VISIBLE);
                if (animate) {
                    // Alpha is reset to 0 first so each open fades in from nothing.
                    child.setAlpha(0f);
                    child.animate().alpha(1f).setDuration(ANIMATION_DURATION);
                }
            }
        }
    }

    public void close(boolean animate) {
        mMenuOpened = false;
        mMenuButton.setText("+");
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child != mMenuButton) {
                if (animate) {
                    child.animate().alpha(0f).setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // This check matters because open may run during the fade, and then
                            // the item must stay visible.
                            if (!mMenuOpened) {
                                child.setVisibility(GONE);
                            }
                        }
                    });
                } else {
                    child.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * 菜单展开时，点击菜单按钮以外的空白处是否收起菜单
     */
    public void setClosedOnTouchOutside(boolean close) {
        mIsClosedOnTouchOutside = close;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the layout itself, not consumed by a child, close an open menu; the
        // down event is consumed.
        if (mIsClosedOnTouchOutside && mMenuOpened && event.getAction() == MotionEvent.ACTION_DOWN) {
            close(true);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
