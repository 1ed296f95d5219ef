package eb.android.view.button;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 开关按钮
 */
public class ToggleButton extends android.widget.ToggleButton {

	/**
	 * Adds no behaviour of its own to the platform toggle button.
	 */
	public ToggleButton(Context context) {
		super(context);
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
