/*
 * Full-screen dialog with a text field and with confirm, cancel and close buttons, used to enter
 * an address. A value set with setIpAddress before the dialog is shown is placed in the field
 * during onCreate. Pressing confirm stores the field text back into that same value and then calls
 * the confirm listener, which can read it with getIpAddress. Confirm and cancel do not dismiss the
 * dialog; only the close icon does.
 */
package com.dortavo.zhkt.student.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dortavo.zhkt.student.android.R;

public class InputIpAddressDialog extends Dialog {
    /**
     * Values meant for setType; the type is only stored and returned here.
     */
    public static int SURE_TYPE = 0;
    public static int MSG_TYPE = 1;

    private Button yes;//确定按钮
    private Button no;//取消按钮

    private String yesStr;
    private String noStr;
    private String messageStr;

    /**
     * A button whose listener is null does nothing when pressed.
     */
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    private int type = 0;

    private EditText mEdit;
    //构造函数
    public InputIpAddressDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    /**
     * A null label keeps the layout's own text, but the listener is replaced even then.
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhkt_sdsr);

        // Neither a touch outside nor the back key closes the dialog, so the buttons and the close
        // icon are the only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // -1 is MATCH_PARENT, so the window fills the screen with a half-strength dim behind it.
        getWindow().setLayout(-1, -1);
        getWindow().setDimAmount(0.5f);
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    // The text is saved only when a confirm listener exists; without one,
                    // getIpAddress keeps returning the prefilled value.
                    setIpAddress(mEdit.getText().toString());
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

    private void initData() {
        //如果用户自定了yesStr和noStr
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
        if (!TextUtils.isEmpty(messageStr)){
            mEdit.setText(messageStr);
            // Places the cursor after the prefilled text, so typing appends to it.
            mEdit.setSelection(messageStr.length());
            mEdit.requestFocus();
        }else {
            mEdit.setText("");
            mEdit.requestFocus();
        }
    }

    private void initView() {
        mEdit = (EditText) findViewById(R.id.editText);
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**提示框里的“确定”的点击事件的响应函数。*/
    public interface onYesOnclickListener {
        public void onYesClick();
    }

    /**提示框里的“取消”的点击事件的响应函数。*/
    public interface onNoOnclickListener {
        public void onNoClick();
    }

    public String getIpAddress() {
        return messageStr;
    }

    public void setIpAddress(String mess) {
        this.messageStr = mess;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
