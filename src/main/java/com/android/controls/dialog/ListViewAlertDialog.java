package com.android.controls.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.controls.R;

/**
 * 列表选择对话框：标题、列表、取消按钮
 */
public class ListViewAlertDialog extends Dialog {
    private View mDialogView;
    private TextView mTitleTextView;
    private ListView mListView;
    private Button mCancelButton;
    private String mTitleText;
    private String mCancelText;
    private ListAdapter mAdapter;
    private OnListViewOnitemClickListener mItemClickListener;

    public interface OnListViewOnitemClickListener {
        void onItemClick(ListViewAlertDialog alertDialog, AdapterView<?> parent, View view, int position, long id);
    }

    public ListViewAlertDialog(Context context) {
        super(context, R.style.MyDialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.controls_dialog_listview);
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        mTitleTextView = (TextView) findViewById(R.id.controls_dialog_title);
        mListView = (ListView) findViewById(R.id.controls_dialog_list);
        mCancelButton = (Button) findViewById(R.id.controls_dialog_cancel);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithAnimation();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(ListViewAlertDialog.this, parent, view, position, id);
                }
            }
        });
        setTitleText(mTitleText);
        setCancelText(mCancelText);
        setContentAdapter(mAdapter);
    }

    public ListViewAlertDialog setTitleText(String text) {
        mTitleText = text;
        if (mTitleTextView != null && mTitleText != null) {
            mTitleTextView.setText(mTitleText);
        }
        return this;
    }

    public ListViewAlertDialog setCancelText(String text) {
        mCancelText = text;
        if (mCancelButton != null) {
            mCancelButton.setVisibility(mCancelText == null ? View.GONE : View.VISIBLE);
            if (mCancelText != null) {
                mCancelButton.setText(mCancelText);
            }
        }
        return this;
    }

    public ListViewAlertDialog setContentAdapter(ListAdapter adapter) {
        mAdapter = adapter;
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
        return mAdapter == null ? null : mAdapter.getItem(position);
    }

    public void dismissWithAnimation() {
        DialogAnimations.dismissWithAnimation(this, mDialogView);
    }
}
