package com.android.controls.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.controls.R;

/**
 * 提示类对话框的共同部分：标题、确定/取消按钮（布局中有才用）和淡出关闭。T 是子类自身，设置方法可连写。
 */
abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends Dialog implements View.OnClickListener {
    private final int mLayoutId;
    /**
     * The view faded out on dismiss; null until onCreate.
     */
    private View mDialogView;
    private TextView mTitleTextView;
    private Button mConfirmButton;
    private Button mCancelButton;
    private String mTitleText;
    private String mConfirmText;
    private String mCancelText;

    BaseAlertDialog(Context context, int layoutId) {
        super(context, R.style.MyDialog);
        mLayoutId = layoutId;
        // The back key cancels, a touch outside does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayoutId);
        // android.R.id.content is the container holding the inflated layout.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        mTitleTextView = (TextView) findViewById(R.id.controls_dialog_title);
        mConfirmButton = (Button) findViewById(R.id.controls_dialog_confirm);
        mCancelButton = (Button) findViewById(R.id.controls_dialog_cancel);
        // The confirm button is optional in a layout.
        if (mConfirmButton != null) {
            mConfirmButton.setOnClickListener(this);
        }
        mCancelButton.setOnClickListener(this);
        // Texts set before the dialog was created are only stored; they are applied here.
        setTitleText(mTitleText);
        setConfirmText(mConfirmText);
        setCancelText(mCancelText);
    }

    /**
     * Holds as long as each subclass passes itself as T.
     */
    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setTitleText(String text) {
        mTitleText = text;
        // A null text leaves the layout's own text in place.
        if (mTitleTextView != null && mTitleText != null) {
            mTitleTextView.setText(mTitleText);
        }
        return self();
    }

    public T setConfirmText(String text) {
        mConfirmText = text;
        if (mConfirmButton != null && mConfirmText != null) {
            mConfirmButton.setText(mConfirmText);
        }
        return self();
    }

    /** 取消按钮只在设置了文字后显示 */
    public T setCancelText(String text) {
        mCancelText = text;
        if (mCancelButton != null) {
            // Null hides the button; setting a text later shows it again.
            mCancelButton.setVisibility(mCancelText == null ? View.GONE : View.VISIBLE);
            if (mCancelText != null) {
                mCancelButton.setText(mCancelText);
            }
        }
        return self();
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by id; clicks from other views are ignored.
        if (v.getId() == R.id.controls_dialog_confirm) {
            onConfirmClick();
        } else if (v.getId() == R.id.controls_dialog_cancel) {
            onCancelClick();
        }
    }

    /** 没有设置监听时按钮直接关闭对话框 */
    protected void onConfirmClick() {
        // Subclasses override this to call a listener instead of closing.
        dismissWithAnimation();
    }

    protected void onCancelClick() {
        dismissWithAnimation();
    }

    /**
     * 淡出后关闭
     */
    public void dismissWithAnimation() {
        DialogAnimations.dismissWithAnimation(this, mDialogView);
    }
}
