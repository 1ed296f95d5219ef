/*
 * Adapter that draws one row per pen weight. Each row holds a round image sized by its row
 * position and a translucent background that turns blue when selectItem equals the weight tied to
 * that row. Only rows 0 to 3 get a size and a background; the data strings set just the row count
 * and the getItem value.
 */
package com.dortavo.zhkt.student.android.view.tuya;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dortavo.zhkt.student.android.R;

public class PenButAdapter extends BaseAdapter {
    private Context context;
    private String[] data;
    /**
     * A weight value rather than a row index; it is compared against 2, 10, 30 and 50.
     */
    private int selectItem;

    public PenButAdapter(Context context, String[] data, int selectItem) {
        this.context = context;
        this.data = data;
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int i) {
        return data[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, and the recycled view passed in is not reused.
        View v = View.inflate(context, R.layout.pen_but_item, null);
        // Size kept for positions outside 0 to 3, which also get no background.
        short width = 2;
        ImageView iv = (ImageView) v.findViewById(R.id.pen_but_yuan);
        // Row 0 is highlighted for weight 2 but draws a 10-pixel dot, while rows 1 to 3 match
        // weights 10, 30 and 50 with dots of 20, 30 and 50. For example, selectItem 30 highlights
        // only row 2.
        switch (i) {
            case 0:
                if (selectItem == 2) {
                    v.setBackgroundColor(Color.parseColor("#5535a3dd"));
                } else {
                    v.setBackgroundColor(Color.parseColor("#55ffffff"));
                }
                width = 10;
                break;
            case 1:
                if (selectItem == 10) {
                    v.setBackgroundColor(Color.parseColor("#5535a3dd"));
                } else {
                    v.setBackgroundColor(Color.parseColor("#55ffffff"));
                }
                width = 20;
                break;
            case 2:
                if (selectItem == 30) {
                    v.setBackgroundColor(Color.parseColor("#5535a3dd"));
                } else {
                    v.setBackgroundColor(Color.parseColor("#55ffffff"));
                }
                width = 30;
                break;
            case 3:
                if (selectItem == 50) {
                    v.setBackgroundColor(Color.parseColor("#5535a3dd"));
                } else {
                    v.setBackgroundColor(Color.parseColor("#55ffffff"));
                }
                width = 50;
                break;
        }
        // Square params in pixels, so row 1 lays out its dot at 20x20.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
                width);
        iv.setLayoutParams(lp);
        return v;
    }
}
