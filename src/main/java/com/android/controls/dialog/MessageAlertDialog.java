package com.android.controls.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.android.controls.R;

/**
 * 消息提示对话框：标题、内容、确定/取消按钮
 */
public class MessageAlertDialog extends BaseAlertDialog<MessageAlertDialog> {
    private TextView mContentTextView;
    private String mContentText;
    private OnButtonClickListener mConfirmClickListener;
    private OnButtonClickListener mCancelClickListener;

    public interface OnButtonClickListener {
        void onClick(MessageAlertDialog alertDialog);
    }

    public MessageAlertDialog(Context context) {
        super(context, R.layout.controls_dialog_message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentTextView = (TextView) findViewById(R.id.controls_dialog_content);
        // Applies content text set before the dialog was created.
        setContentText(mContentText);
    }

    public MessageAlertDialog setContentText(String text) {
        mContentText = text;
        // A null text keeps the layout's own content text.
        if (mContentTextView != null && mContentText != null) {
            mContentTextView.setText(mContentText);
        }
        return this;
    }

    public MessageAlertDialog setConfirmClickListener(OnButtonClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public MessageAlertDialog setCancelClickListener(OnButtonClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    @Override
    protected void onConfirmClick() {
        // With a listener the dialog stays open; the listener has to close it.
        if (mConfirmClickListener != null) {
            mConfirmClickListener.onClick(this);
        } else {
            super.onConfirmClick();
        }
    }

    @Override
    protected void onCancelClick() {
        // Same for cancel: without a listener, cancel just fades out and closes.
        if (mCancelClickListener != null) {
            mCancelClickListener.onClick(this);
        } else {
            super.onCancelClick();
        }
    }
}
