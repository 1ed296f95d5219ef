package eb.android.view.button;

import java.util.ArrayList;
import java.util.List;

/**
 * 按钮组：组内只有一个按钮选中
 */
public class ButtonGroup {

	private List<ToggleImageButton> buttons = new ArrayList<ToggleImageButton>();

	public void addButton(ToggleImageButton button) {
		buttons.add(button);
		button.setGroup(this);
	}

	/** 选中该按钮，其它按钮取消选中 */
	public void check(ToggleImageButton button) {
		for (ToggleImageButton b : buttons) {
			// Compares by identity. Passing a button outside the group leaves every button
			// unchecked.
			b.setChecked(b == button);
		}
	}
}
