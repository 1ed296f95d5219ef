package com.android.controls.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.controls.R;

/**
 * 一行一段文字的列表适配器
 */
public class SimpleTextAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private String[] mItems;

    public SimpleTextAdapter(Context context, String[] items) {
        mInflater = LayoutInflater.from(context);
        // Null becomes an empty list; a given array is kept as is, so later edits show after
        // notifyDataSetChanged.
        mItems = items == null ? new String[0] : items;
    }

    @Override
    public int getCount() {
        return mItems.length;
    }

    @Override
    public Object getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The item layout's root must be a TextView; convertView is reused as that view.
            convertView = mInflater.inflate(R.layout.controls_simple_text_item, parent, false);
        }
        ((TextView) convertView).setText(mItems[position]);
        return convertView;
    }
}
