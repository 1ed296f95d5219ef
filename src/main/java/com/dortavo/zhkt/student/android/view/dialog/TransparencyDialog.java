/*
 * Shows one of two panels from a single layout: a confirm panel with a title, message and yes and
 * no buttons, or a message panel with a title, message and close icon. Callers set the type, texts
 * and listeners first. When the dialog is first created, onCreate reads type once and hides the
 * other panel. It then finds, fills and wires only the chosen panel's views. Clicks are only
 * forwarded to the caller's yes or no listener, so those listeners decide whether the dialog
 * closes.
 */
package com.dortavo.zhkt.student.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortavo.zhkt.student.android.R;

public class TransparencyDialog extends Dialog {

    private Button yes;
    private Button no;
    /**
     * SURE_TYPE and MSG_TYPE are public, static and not final, and onCreate compares type only
     * against SURE_TYPE, so any other value selects the message panel.
     */
    public static int SURE_TYPE = 0;
    public static int MSG_TYPE = 1;
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;
    private String yesStr;
    private String noStr;
    private TextView titleTv, messageTv, msgTitle, msgMessage;
    private String titleStr;
    private ImageView ivClose;
    private String messageStr;
    private LinearLayout llSureDialog;
    private FrameLayout flMsgDialog;
    /**
     * Starts at 0, the initial value of SURE_TYPE, so a dialog shown without setType gets the
     * confirm panel.
     */
    private int type = 0;

    public TransparencyDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    /**
     * 设置取消按钮的显示内容和监听
     *
     * @param str
     * @param onNoOnclickListener
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        // A null label keeps any earlier label, but the listener is always replaced, even by null.
        // Like the other setters, this only reaches the views if called before the dialog is first
        // created.
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * 设置确定按钮的显示内容和监听
     *
     * @param str
     * @param onYesOnclickListener
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        // Same rule as the no setter: null keeps the previous label, and the listener is replaced
        // in any case.
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mydialog_layouts);
        //点击外部消失
        setCanceledOnTouchOutside(true);
        //点击返回键消失
        setCancelable(true);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        llSureDialog = (LinearLayout) findViewById(R.id.ll_sure_dialog);
        flMsgDialog = (FrameLayout) findViewById(R.id.fl_msg_dialog);

        // The type is read only here, so calling setType after the first show does not switch
        // panels. Each branch finds only its own panel's views, so the other panel's view fields
        // stay null.
        if (getType() == SURE_TYPE) {
            llSureDialog.setVisibility(View.VISIBLE);
            flMsgDialog.setVisibility(View.GONE);
            initView();
            initData();
            initEvent();
        } else {
            llSureDialog.setVisibility(View.GONE);
            flMsgDialog.setVisibility(View.VISIBLE);
            msgInitView();
            msgInitData();
            msgInitEvent();
        }
    }

    /**
     * None of these handlers dismiss the dialog; they only call the caller's listener, and do
     * nothing when it is null. Back presses and outside touches cancel the dialog without calling
     * either listener.
     */
    private void initEvent() {
        //设置确定按钮被点击后，向外界提供监听
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        //设置取消按钮被点击后，向外界提供监听
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });

        // A tap on the confirm panel's root, outside the buttons, counts as a no-click.
        llSureDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    private void initData() {
        if (titleStr != null) {
            titleTv.setText(titleStr);
        }
        if (messageStr != null) {
            messageTv.setText(messageStr);
        }
        //如果用户自定了yes和no的内容，这里会执行
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
    }

    private void initView() {
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        titleTv = (TextView) findViewById(R.id.title);
        messageTv = (TextView) findViewById(R.id.message);
    }

    private void msgInitEvent() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
        // As with the confirm panel, a tap on the message panel's root goes to the no listener,
        // the same as the close icon.
        flMsgDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    private void msgInitData() {
        if (titleStr != null) {
            msgTitle.setText(titleStr);
        }
        if (messageStr != null) {
            msgMessage.setText(messageStr);
        }
    }

    private void msgInitView() {
        msgTitle = (TextView) findViewById(R.id.msg_title);
        msgMessage = (TextView) findViewById(R.id.msg_message);
        ivClose = (ImageView) findViewById(R.id.msg_close);
    }

    /**
     * 从外界Activity为Dialog设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // Overloads Dialog.setTitle(CharSequence) rather than overriding it. A String argument
        // binds here, so it only stores text for the custom title view and leaves the window title
        // alone.
        titleStr = title;
    }

    /**
     * 从外界Activity为Dialog设置dialog内容
     *
     * @param message
     */
    public void setMessage(String message) {
        messageStr = message;
    }

    /**
     * 设置取消按钮的回调
     */
    public interface onNoOnclickListener {
        public void onNoClick();
    }

    /**
     * 设置确定按钮的回调
     */
    public interface onYesOnclickListener {
        public void onYesClick();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
