package com.android.controls.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.controls.R;

/**
 * 列表选择对话框：标题、列表、取消按钮
 */
public class ListViewAlertDialog extends BaseAlertDialog<ListViewAlertDialog> {
    private ListView mListView;
    private ListAdapter mAdapter;
    private OnListViewOnitemClickListener mItemClickListener;

    public interface OnListViewOnitemClickListener {
        void onItemClick(ListViewAlertDialog alertDialog, AdapterView<?> parent, View view, int position, long id);
    }

    public ListViewAlertDialog(Context context) {
        super(context, R.layout.controls_dialog_listview);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListView = (ListView) findViewById(R.id.controls_dialog_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item clicks never close the dialog; the listener decides. Without a listener the
                // click is ignored.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(ListViewAlertDialog.this, parent, view, position, id);
                }
            }
        });
        // Applies an adapter set before the dialog was created.
        setContentAdapter(mAdapter);
    }

    public ListViewAlertDialog setContentAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        // A null adapter is stored but not pushed to the list, so the previous one stays shown.
        if (mListView != null && mAdapter != null) {
            mListView.setAdapter(mAdapter);
        }
        return this;
    }

    public ListViewAlertDialog setItemClickListener(OnListViewOnitemClickListener listener) {
        mItemClickListener = listener;
        return this;
    }

    /**
     * 列表中 position 处的数据
     */
    public Object getItemClickObject(int position) {
        // position must be in the adapter's range; without an adapter this returns null.
        return mAdapter == null ? null : mAdapter.getItem(position);
    }
}
