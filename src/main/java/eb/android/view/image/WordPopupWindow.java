/*
 * Shows a WordView in a popup for entering text. Its OK action runs the callback set through
 * setOkDialogAction and then dismisses the popup, while cancel only dismisses. show pre-fills the
 * text and records whether existing text is being edited.
 */
package eb.android.view.image;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import eb.android.DialogAction;

public class WordPopupWindow extends PopupWindow {

	private WordView wordView;

	private DialogAction action;
	
	private float x, y;

	private boolean isUpdate;

	public WordPopupWindow(Context context) {
		super(new WordView(context));
		init();
		initListener();
	}

	/**
	 * The size also goes to the WordView, so its content matches the window.
	 */
	public WordPopupWindow(Context context, int width, int height) {
		this(context);
		this.setWidth(width);
		this.setHeight(height);
		wordView.setSize(width, height);
	}

	private void init() {
		// The content view is always the WordView built in the constructor, so this cast holds.
		wordView = (WordView) getContentView();
	}

	private void initListener() {
		DialogAction a1 = new DialogAction() {
			@Override
			public boolean action() {
				if (action!=null)
					action.action();
				WordPopupWindow.this.dismiss();
				return true;
			}
		};
		DialogAction a0 = new DialogAction() {
			@Override
			public boolean action() {
				WordPopupWindow.this.dismiss();
				return false;
			}
		};
		wordView.setAction(a1, a0);
	}

	public void setOkDialogAction(DialogAction action) {
		this.action = action;
	}

	public String getText() {
		return wordView.getText();
	}

	public void setText(String t) {
		wordView.setText(t);
	}

	/**
	 * This stored position is separate from the one passed to show, which neither reads nor
	 * updates it.
	 */
	public void setX(float x) {
		this.x=x;
	}

	public float getX() {
		return x;
	}

	public void setY(float y) {
		this.y=y;
	}

	public float getY() {
		return y;
	}

	public boolean isUpdate() {
		return isUpdate;
	}

	/**
	 * isUpdate is true only for non-empty text, and the position is truncated to whole pixels.
	 */
	public void show(View parent, float x, float y, String text) {
		if (text!=null && !"".equals(text)) {
			isUpdate=true;
			setText(text);
		} else {
			isUpdate=false;
			setText("");
		}
		this.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, 
				(int)x, (int)y);
	}

}
