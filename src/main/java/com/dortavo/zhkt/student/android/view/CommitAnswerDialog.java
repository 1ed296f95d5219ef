/*
 * Full-screen dialog with commit and cancel buttons that forward to an optional OnButtonCallBack,
 * plus a close icon that dismisses it. Back presses and outside touches do not close it, and the
 * yes and no buttons do not dismiss it themselves. Closing is left to the close icon or to the
 * owner of the callback.
 */
package com.dortavo.zhkt.student.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

import com.dortavo.zhkt.student.android.R;

public class CommitAnswerDialog extends Dialog {
	public static int SURE_TYPE = 0;
	public static int MSG_TYPE = 1;
	private int type = 0;
	private String yesStr, noStr;
	private String messageStr;
	private OnButtonCallBack onButtonCallBack;

	private Button yes, no;

	public CommitAnswerDialog(Context context) {
		super(context, R.style.MyDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_commit);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		// Set after setContentView so the window fills the screen, with a half-strength dim behind
		// it.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		getWindow().setDimAmount(0.5f);
		initView();
	}

	private void initView() {
		yes = (Button) findViewById(R.id.yes);
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onButtonCallBack != null)
					onButtonCallBack.onCommit();
			}
		});

		no = (Button) findViewById(R.id.no);
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onButtonCallBack != null)
					onButtonCallBack.onCancel();
			}
		});

		findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

	public interface OnButtonCallBack {
		void onCommit();
		void onCancel();
	}

	/**
	 * The listeners read this field at click time, so it may be set before or after show. While it
	 * is null, clicks on yes and no do nothing.
	 */
	public void setOnButtonCallBack(OnButtonCallBack onButtonCallBack) {
		this.onButtonCallBack = onButtonCallBack;
	}
}
