package eb.android.view.image;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import eb.android.DialogAction;

/**
 * 输入批注文字：文本框与确定、取消按钮
 */
public class WordView extends LinearLayout {

	private EditText edText;
	private Button btOk;
	private Button btCancel;
	private DialogAction okAction;
	private DialogAction cancelAction;

	public WordView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.WHITE);
		edText = new EditText(context);
		// Zero height with weight 1 lets the text box take all the space left above the buttons.
		addView(edText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout llButton = new LinearLayout(context);
		llButton.setOrientation(LinearLayout.HORIZONTAL);
		btOk = new Button(context);
		btOk.setText("确定");
		btCancel = new Button(context);
		btCancel.setText("取消");
		// Zero width with equal weights splits the row evenly between the two buttons.
		llButton.addView(btOk, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		llButton.addView(btCancel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(llButton);
		btOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The buttons do nothing themselves. Without setAction a press has no effect, and
				// the view never removes itself.
				if (okAction != null) okAction.action();
			}
		});
		btCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelAction != null) cancelAction.action();
			}
		});
	}

	public void setSize(int width, int height) {
		setLayoutParams(new LayoutParams(width, height));
	}

	public void setAction(DialogAction okAction, DialogAction cancelAction) {
		this.okAction = okAction;
		this.cancelAction = cancelAction;
	}

	public String getText() {
		return edText.getText().toString();
	}

	public void setText(String text) {
		edText.setText(text);
	}
}
