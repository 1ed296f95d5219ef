package com.dortavo.zhkt.student.android.view.qq_meun;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 仿 QQ 的弹出菜单，显示在锚点控件下方，点击一项回调其序号
 */
public class SHContextMenu {

    private Context mContext;
    /**
     * Positions in this list are the values passed to onItemSelect.
     */
    private List<ContextMenuItem> itemList = new ArrayList<ContextMenuItem>();
    private OnItemSelectListener onItemSelectListener;
    private PopupWindow popupWindow;

    public SHContextMenu(Context context) {
        this.mContext = context;
    }

    public void setItemList(List<ContextMenuItem> itemList) {
        // The list is kept by reference; changes show on the next showMenu.
        this.itemList = itemList;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    /**
     * 在锚点控件下方显示菜单
     */
    public void showMenu(View anchor) {
        int padding = dp(12);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < itemList.size(); i++) {
            ContextMenuItem item = itemList.get(i);
            TextView tv = new TextView(mContext);
            tv.setText(item.getTitle());
            tv.setTextColor(Color.DKGRAY);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            // The right padding is doubled to leave space after the text.
            tv.setPadding(padding, padding, padding * 2, padding);
            if (item.getIcon() != null) {
                // setCompoundDrawables needs explicit bounds; this sets the icon drawable itself
                // to 24dp square.
                item.getIcon().setBounds(0, 0, dp(24), dp(24));
                tv.setCompoundDrawables(item.getIcon(), null, null, null);
                tv.setCompoundDrawablePadding(padding);
            }
            final int position = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu closes before the callback runs.
                    popupWindow.dismiss();
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onItemSelect(position);
                    }
                }
            });
            layout.addView(tv);
        }
        // Each call builds a new popup. The field keeps only the latest one, which the row click
        // handlers dismiss.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is needed for outside touches to dismiss the popup on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }

    private int dp(int value) {
        // Converts dp to px and truncates, e.g. 12dp is 24px at density 2.0 and 18px at density
        // 1.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }
}
