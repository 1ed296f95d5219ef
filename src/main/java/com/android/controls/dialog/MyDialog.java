package com.android.controls.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.controls.R;

/**
 * 自定义对话框：SURE_TYPE 为带“是/否”按钮的确定框，TOAST_TYPE 为带关闭图标的消息框
 */
public class MyDialog extends Dialog {
    public static final int SURE_TYPE = 0;
    public static final int TOAST_TYPE = 1;

    /**
     * Any value other than TOAST_TYPE shows the yes/no layout.
     */
    private int type = SURE_TYPE;
    private String titleStr;
    private String messageStr;
    private String yesStr;
    private String noStr;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public MyDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    /**
     * Read only in onCreate, so set the type before the first show.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * This String overload only stores the text for onCreate; it does not change the window title.
     */
    public void setTitle(String title) {
        titleStr = title;
    }

    public void setMessage(String message) {
        messageStr = message;
    }

    public void setYesOnclickListener(String str, onYesOnclickListener listener) {
        // A null label keeps the previous or the layout's text.
        if (str != null) {
            yesStr = str;
        }
        yesOnclickListener = listener;
    }

    public void setNoOnclickListener(String str, onNoOnclickListener listener) {
        if (str != null) {
            noStr = str;
        }
        noOnclickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mydialog_layout);
        // Outside touches do not close it; the back key still cancels.
        setCanceledOnTouchOutside(false);
        View llSure = findViewById(R.id.ll_sure_dialog);
        View flMsg = findViewById(R.id.fl_msg_dialog);
        // Both layouts live in one file; one is shown and the other hidden.
        if (type == TOAST_TYPE) {
            llSure.setVisibility(View.GONE);
            flMsg.setVisibility(View.VISIBLE);
            TextView msgTitle = (TextView) findViewById(R.id.msg_title);
            TextView msgMessage = (TextView) findViewById(R.id.msg_message);
            // The title row is hidden when no title was given.
            msgTitle.setVisibility(titleStr == null ? View.GONE : View.VISIBLE);
            if (titleStr != null) {
                msgTitle.setText(titleStr);
            }
            if (messageStr != null) {
                msgMessage.setText(messageStr);
            }
            findViewById(R.id.msg_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close icon dismisses without calling any listener.
                    dismiss();
                }
            });
        } else {
            llSure.setVisibility(View.VISIBLE);
            flMsg.setVisibility(View.GONE);
            TextView title = (TextView) findViewById(R.id.title);
            TextView message = (TextView) findViewById(R.id.message);
            Button yes = (Button) findViewById(R.id.yes);
            Button no = (Button) findViewById(R.id.no);
            if (titleStr != null) {
                title.setText(titleStr);
            }
            if (messageStr != null) {
                message.setText(messageStr);
            }
            if (yesStr != null) {
                yes.setText(yesStr);
            }
            if (noStr != null) {
                no.setText(noStr);
            }
            // Yes and no do not dismiss; the listeners must. Without a listener the click does
            // nothing.
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (yesOnclickListener != null) {
                        yesOnclickListener.onYesClick();
                    }
                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (noOnclickListener != null) {
                        noOnclickListener.onNoClick();
                    }
                }
            });
        }
    }
}
