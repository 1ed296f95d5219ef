package com.dortavo.zhkt.student.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortavo.zhkt.student.android.R;

/**
 * 确认对话框：图标、标题、内容，确定与取消两个按钮
 */
public class ConfirmDialog extends Dialog {

    private int icon;
    private String title;
    private String msg;
    private String confirmText;
    private String cancelText;
    /**
     * May be null; the buttons then do nothing.
     */
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }

    public ConfirmDialog(Context context, int icon, String title, String msg, String confirmText, String cancelText) {
        super(context);
        this.icon = icon;
        this.title = title;
        this.msg = msg;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are filled in onCreate, so the constructor values are applied when the dialog
        // is first shown.
        setContentView(R.layout.learn_confirm_dialog);
        ((ImageView) findViewById(R.id.iv_confirm_icon)).setImageResource(icon);
        ((TextView) findViewById(R.id.tv_confirm_title)).setText(title);
        ((TextView) findViewById(R.id.tv_confirm_msg)).setText(msg);
        Button btnConfirm = (Button) findViewById(R.id.btn_confirm_ok);
        Button btnCancel = (Button) findViewById(R.id.btn_confirm_cancel);
        btnConfirm.setText(confirmText);
        btnCancel.setText(cancelText);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    // Neither button dismisses the dialog here; the listener must call dismiss if
                    // it wants the dialog closed.
                    clickListenerInterface.doConfirm();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doCancel();
                }
            }
        });
    }

    /**
     * Can be set before or after showing, because the handlers read the field at click time.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
