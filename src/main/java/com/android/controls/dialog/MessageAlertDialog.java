package com.android.controls.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.controls.R;

/**
 * 消息提示对话框：标题、内容、确定/取消按钮
 */
public class MessageAlertDialog extends Dialog implements View.OnClickListener {
    private View mDialogView;
    private TextView mTitleTextView;
    private TextView mContentTextView;
    private Button mConfirmButton;
    private Button mCancelButton;
    private String mTitleText;
    private String mContentText;
    private String mConfirmText;
    private String mCancelText;
    private OnButtonClickListener mConfirmClickListener;
    private OnButtonClickListener mCancelClickListener;

    public interface OnButtonClickListener {
        void onClick(MessageAlertDialog alertDialog);
    }

    public MessageAlertDialog(Context context) {
        super(context, R.style.MyDialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.controls_dialog_message);
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        mTitleTextView = (TextView) findViewById(R.id.controls_dialog_title);
        mContentTextView = (TextView) findViewById(R.id.controls_dialog_content);
        mConfirmButton = (Button) findViewById(R.id.controls_dialog_confirm);
        mCancelButton = (Button) findViewById(R.id.controls_dialog_cancel);
        mConfirmButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        setTitleText(mTitleText);
        setContentText(mContentText);
        setConfirmText(mConfirmText);
        setCancelText(mCancelText);
    }

    public MessageAlertDialog setTitleText(String text) {
        mTitleText = text;
        if (mTitleTextView != null && mTitleText != null) {
            mTitleTextView.setText(mTitleText);
        }
        return this;
    }

    public MessageAlertDialog setContentText(String text) {
        mContentText = text;
        if (mContentTextView != null && mContentText != null) {
            mContentTextView.setText(mContentText);
        }
        return this;
    }

    public MessageAlertDialog setConfirmText(String text) {
        mConfirmText = text;
        if (mConfirmButton != null && mConfirmText != null) {
            mConfirmButton.setText(mConfirmText);
        }
        return this;
    }

    /** 取消按钮只在设置了文字后显示 */
    public MessageAlertDialog setCancelText(String text) {
        mCancelText = text;
        if (mCancelButton != null) {
            mCancelButton.setVisibility(mCancelText == null ? View.GONE : View.VISIBLE);
            if (mCancelText != null) {
                mCancelButton.setText(mCancelText);
            }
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
    public void onClick(View v) {
        // 没有设置监听时按钮直接关闭对话框
        if (v.getId() == R.id.controls_dialog_confirm) {
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick(this);
            } else {
                dismissWithAnimation();
            }
        } else if (v.getId() == R.id.controls_dialog_cancel) {
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(this);
            } else {
                dismissWithAnimation();
            }
        }
    }

    /**
     * 淡出后关闭
     */
    public void dismissWithAnimation() {
        DialogAnimations.dismissWithAnimation(this, mDialogView);
    }
}
