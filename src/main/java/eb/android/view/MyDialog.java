package eb.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortavo.R;

/**
 * 自定义对话框：确定框（标题、内容、是/否按钮）或消息框（标题、内容、关闭）
 */
public class MyDialog extends Dialog {

	public static final int SURE_TYPE = 0;
	public static final int MSG_TYPE = 1;

	private int type = SURE_TYPE;
	private CharSequence titleStr;
	private String messageStr;
	private String yesStr, noStr;
	private onYesOnclickListener yesOnclickListener;
	private onNoOnclickListener noOnclickListener;

	public MyDialog(Context context) {
		super(context, R.style.MyDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setters only store values, which take effect here on the first show. Calls made after
		// the dialog is created do not update the views.
		setContentView(R.layout.mydialog_layout);
		setCanceledOnTouchOutside(false);
		// Any type other than SURE_TYPE shows the message layout.
		boolean sure = type == SURE_TYPE;
		findViewById(R.ViewId.ll_sure_dialog).setVisibility(sure ? View.VISIBLE : View.GONE);
		findViewById(R.ViewId.fl_msg_dialog).setVisibility(sure ? View.GONE : View.VISIBLE);
		if (sure) {
			((TextView) findViewById(R.ViewId.title)).setText(titleStr);
			((TextView) findViewById(R.ViewId.message)).setText(messageStr);
			Button yes = (Button) findViewById(R.ViewId.yes);
			Button no = (Button) findViewById(R.ViewId.no);
			// Null texts keep the layout's own button labels.
			if (yesStr != null) yes.setText(yesStr);
			if (noStr != null) no.setText(noStr);
			yes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A set listener replaces dismissal, so the listener must close the dialog
					// itself if needed.
					if (yesOnclickListener != null) {
						yesOnclickListener.onYesClick();
					} else {
						dismiss();
					}
				}
			});
			no.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (noOnclickListener != null) {
						noOnclickListener.onNoClick();
					} else {
						dismiss();
					}
				}
			});
		} else {
			((TextView) findViewById(R.ViewId.msg_title)).setText(titleStr);
			((TextView) findViewById(R.ViewId.msg_message)).setText(messageStr);
			findViewById(R.ViewId.msg_close).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public void setTitle(CharSequence title) {
		this.titleStr = title;
	}

	public void setMessage(String message) {
		this.messageStr = message;
	}

	public void setYesOnclickListener(String str, onYesOnclickListener listener) {
		this.yesStr = str;
		this.yesOnclickListener = listener;
	}

	public void setNoOnclickListener(String str, onNoOnclickListener listener) {
		this.noStr = str;
		this.noOnclickListener = listener;
	}

	public interface onYesOnclickListener {
		void onYesClick();
	}

	public interface onNoOnclickListener {
		void onNoClick();
	}
}
