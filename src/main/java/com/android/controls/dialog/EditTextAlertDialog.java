package com.android.controls.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.controls.R;

/**
 * 输入框对话框：标题、输入框、确定/取消按钮
 */
public class EditTextAlertDialog extends Dialog implements View.OnClickListener {
    private View mDialogView;
    private TextView mTitleTextView;
    private EditText mContentEditText;
    private Button mConfirmButton;
    private Button mCancelButton;
    private String mTitleText;
    private String mConfirmText;
    private String mCancelText;
    private OnEditOkClickListener mConfirmClickListener;

    public interface OnEditOkClickListener {
        void onClick(EditTextAlertDialog alertDialog);
    }

    public EditTextAlertDialog(Context context) {
        super(context, R.style.MyDialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.controls_dialog_edittext);
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        mTitleTextView = (TextView) findViewById(R.id.controls_dialog_title);
        mContentEditText = (EditText) findViewById(R.id.controls_dialog_edit);
        mConfirmButton = (Button) findViewById(R.id.controls_dialog_confirm);
        mCancelButton = (Button) findViewById(R.id.controls_dialog_cancel);
        mConfirmButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        setTitleText(mTitleText);
        setConfirmText(mConfirmText);
        setCancelText(mCancelText);
    }

    public EditTextAlertDialog setTitleText(String text) {
        mTitleText = text;
        if (mTitleTextView != null && mTitleText != null) {
            mTitleTextView.setText(mTitleText);
        }
        return this;
    }

    public EditTextAlertDialog setConfirmText(String text) {
        mConfirmText = text;
        if (mConfirmButton != null && mConfirmText != null) {
            mConfirmButton.setText(mConfirmText);
        }
        return this;
    }

    public EditTextAlertDialog setCancelText(String text) {
        mCancelText = text;
        if (mCancelButton != null) {
            mCancelButton.setVisibility(mCancelText == null ? View.GONE : View.VISIBLE);
            if (mCancelText != null) {
                mCancelButton.setText(mCancelText);
            }
        }
        return this;
    }

    public EditTextAlertDialog setConfirmClickListener(OnEditOkClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    /**
     * 输入框中的文字
     */
    public String getContentText() {
        return mContentEditText == null ? "" : mContentEditText.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.controls_dialog_confirm) {
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick(this);
            } else {
                dismissWithAnimation();
            }
        } else if (v.getId() == R.id.controls_dialog_cancel) {
            dismissWithAnimation();
        }
    }

    public void dismissWithAnimation() {
        DialogAnimations.dismissWithAnimation(this, mDialogView);
    }
}
