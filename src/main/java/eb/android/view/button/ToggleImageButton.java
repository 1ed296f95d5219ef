package eb.android.view.button;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * 可选中的图片按钮；点击时选中，在按钮组中同时只有一个选中
 */
public class ToggleImageButton extends ImageButton {

	private boolean checked;
	private ButtonGroup group;

	public ToggleImageButton(Context context) {
		super(context);
	}

	public ToggleImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void setGroup(ButtonGroup group) {
		this.group = group;
	}

	@Override
	public boolean performClick() {
		// Within a group a click always selects this button. Alone, a click toggles it.
		if (group != null) {
			group.check(this);
		} else {
			setChecked(!checked);
		}
		return super.performClick();
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		setSelected(checked);
		// Checked buttons get a light blue fill and unchecked ones a clear background. This
		// replaces any background set earlier.
		setBackgroundColor(checked ? Color.rgb(0x90, 0xca, 0xf9) : Color.TRANSPARENT);
	}
}
