package com.android.controls.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.android.controls.R;

/**
 * 输入框对话框：标题、输入框、确定/取消按钮
 */
public class EditTextAlertDialog extends BaseAlertDialog<EditTextAlertDialog> {
    private EditText mContentEditText;
    private OnEditOkClickListener mConfirmClickListener;

    public interface OnEditOkClickListener {
        void onClick(EditTextAlertDialog alertDialog);
    }

    public EditTextAlertDialog(Context context) {
        super(context, R.layout.controls_dialog_edittext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null until onCreate; getContentText gives "" before then.
        mContentEditText = (EditText) findViewById(R.id.controls_dialog_edit);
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
    protected void onConfirmClick() {
        // With a listener, confirm does not close the dialog; the listener must dismiss it, e.g.
        // with dismissWithAnimation.
        if (mConfirmClickListener != null) {
            mConfirmClickListener.onClick(this);
        } else {
            super.onConfirmClick();
        }
    }
}
