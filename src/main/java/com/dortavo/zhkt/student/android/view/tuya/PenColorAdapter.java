/*
 * Adapter that draws one row per pen colour. Rows 0 to 3 show a fixed 50-pixel swatch drawable for
 * red, green, blue and black. Each sits over a translucent background that turns blue when
 * selectItem equals the matching android.graphics.Color constant.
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

public class PenColorAdapter extends BaseAdapter {
    private String[] data;
    private Context context;
    /**
     * Compared against Color.RED, GREEN, BLUE and BLACK, so a row is highlighted only when this
     * holds that exact ARGB colour int.
     */
    private int selectItem;

    public PenColorAdapter(Context context, String[] data, int selectItem) {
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
        // Uses the same row layout as PenButAdapter and inflates a fresh row on every call.
        View v = View.inflate(context, R.layout.pen_but_item, null);
        ImageView iv = (ImageView) v.findViewById(R.id.pen_but_yuan);
        // Every swatch is 50x50 pixels, whatever the row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(50, 50);
        iv.setLayoutParams(lp);
        // Positions past 3 get neither a swatch image nor a background colour.
        switch (i) {
            case 0:
                if (selectItem == Color.RED) {
                    v.setBackgroundColor(Color.parseColor("#5535a3dd"));
                } else {
                    v.setBackgroundColor(Color.parseColor("#55ffffff"));
                }
                iv.setImageResource(R.drawable.pen_color_red_shape);
                break;
            case 1:
                if (selectItem == Color.GREEN) {
                    v.setBackgroundColor(Color.parseColor("#5535a3dd"));
                } else {
                    v.setBackgroundColor(Color.parseColor("#55ffffff"));
                }
                iv.setImageResource(R.drawable.pen_color_green_shape);
                break;
            case 2:
                if (selectItem == Color.BLUE) {
                    v.setBackgroundColor(Color.parseColor("#5535a3dd"));
                } else {
                    v.setBackgroundColor(Color.parseColor("#55ffffff"));
                }
                iv.setImageResource(R.drawable.pen_color_blue_shape);
                break;
            case 3:
                if (selectItem == Color.BLACK) {
                    v.setBackgroundColor(Color.parseColor("#5535a3dd"));
                } else {
                    v.setBackgroundColor(Color.parseColor("#55ffffff"));
                }
                iv.setImageResource(R.drawable.pen_color_black_shape);
                break;
        }
        return v;
    }
}
