/*
 * Shows a list of options in a PopupWindow dropped below an anchor view, and opens or closes it on
 * each toggle. changPopState flips isOpenPop and either calls popAwindow or dismisses the window.
 * On its first use popAwindow builds the window, filling a ListView with a pen-weight adapter for
 * index 0 or a pen-colour adapter for any other index. It then dims the host activity through
 * backgroundAlpha. The dismiss listener resets isOpenPop, clears mImageView's background and
 * restores full opacity.
 */
package com.dortavo.zhkt.student.android.view.tuya;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dortavo.zhkt.student.android.R;

public class BoardPenPopMenu {
    public static final String KEY = "key";
    /**
     * Null until popAwindow first runs; after that the same window is reused for every open.
     */
    public PopupWindow window;
    private Context context;
    private String[] groupData;
    private String[] data;
    private AdapterView.OnItemClickListener itemClickListener;
    private ExpandableListView.OnChildClickListener childClickListener;
    private View popupView;
    /**
     * Flipped by changPopState and set back to false by the dismiss listener, so it tracks whether
     * the popup is showing.
     */
    public boolean isOpenPop = false;
    /**
     * Optional indicator whose background is set while the popup is open and cleared when it
     * closes.
     */
    public ImageView mImageView;
    private ListView listview;
    /**
     * Popup width in pixels; its height wraps the list content.
     */
    private int width;

    public BoardPenPopMenu(View popupView, Context context, String[] data, AdapterView.OnItemClickListener itemClickListener, int width) {
        this.popupView = popupView;
        this.context = context;
        // A null array becomes an empty one so the adapters can read its length.
        if (data != null) {
            this.data = data;
        } else {
            this.data = new String[0];
        }
        this.itemClickListener = itemClickListener;
        this.width = width;
    }

    /**
     * Same as the other constructor, plus an indicator image that is highlighted while the popup
     * is open.
     */
    public BoardPenPopMenu(View popupView, Context context, String[] data,
                           AdapterView.OnItemClickListener itemClickListener, ImageView mImageView, int width) {
        this.popupView = popupView;
        this.context = context;
        if (data != null) {
            this.data = data;
        } else {
            this.data = new String[0];
        }
        this.mImageView = mImageView;
        this.itemClickListener = itemClickListener;
        this.width = width;
    }

    public void changPopState(View view, int index, int selectItem) {
        // Flipping first means a call while open closes the popup and a call while closed opens
        // it.
        isOpenPop = !isOpenPop;
        if (isOpenPop) {
            popAwindow(view, index, selectItem);
            if (mImageView != null) {
                mImageView.setBackgroundResource(R.drawable.back);
            }
        } else {
            // If the window was never created there is nothing to dismiss, and the indicator is
            // left as it is.
            if (window != null) {
                window.dismiss();
                if (mImageView != null) {
                    mImageView.setBackgroundResource(0);
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    public void popAwindow(View parent, int index, int selectItem) {
        // Content and adapter are built only once, so index and selectItem take effect only on the
        // first open of this instance.
        if (window == null) {
            // The view given to the constructor is replaced here by the inflated list layout.
            popupView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.pen_pop, null);
            System.out.println("VW2:" + popupView.getWidth());
            listview = (ListView) popupView.findViewById(R.id.js_pop_list);
            if (index == 0) {
                PenButAdapter ada = new PenButAdapter(context, data, selectItem);
                listview.setAdapter(ada);
            } else {
                PenColorAdapter ada = new PenColorAdapter(context, data, selectItem);
                listview.setAdapter(ada);
            }
            listview.setItemsCanFocus(false);
            listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            listview.setOnItemClickListener(itemClickListener);
            // Width comes from the constructor; height wraps the rows.
            window = new PopupWindow(popupView, width,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        window.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.pen_pop_shape));
        // Dims the host window to 90% opacity while the popup is shown; the dismiss listener
        // restores 1f.
        backgroundAlpha(0.9f);
        window.setFocusable(true);

        window.setOutsideTouchable(false);
        // Callers may replace this listener after opening, as TuyaMainActivity.initMenuListener
        // does.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isOpenPop = false;
                if (mImageView != null) {
                    mImageView.setBackgroundResource(0);
                }
                backgroundAlpha(1f);
            }
        });
        window.update();
        window.showAsDropDown(parent, 0, 0);
    }

    public void closeMenu() {
        // Dismissing fires the dismiss listener, which resets isOpenPop and the background alpha.
        window.dismiss();
    }

    /**
     * Only acts when the context is an Activity. It changes the alpha of that activity's window,
     * or of its parent's window when it is embedded in another activity. 1f restores full opacity
     * and 0.9f gives a slight dim.
     */
    public void backgroundAlpha(float bgAlpha) {
        if (context instanceof Activity) {
            Activity activity = null;
            if (((Activity) context).getParent() != null) {
                activity = ((Activity) context).getParent();
            } else {
                activity = ((Activity) context);
            }
            WindowManager.LayoutParams lp = activity.getWindow()
                    .getAttributes();
            lp.alpha = bgAlpha; // 0.0-1.0
            activity.getWindow().setAttributes(lp);
        }

    }
}
