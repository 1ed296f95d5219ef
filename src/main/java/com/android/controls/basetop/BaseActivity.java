package com.android.controls.basetop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.controls.R;

/**
 * 带顶部标题栏（R.layout.top）的基础界面：setContentView 把子类布局放在标题栏下面，
 * 之后 tvTitle 可用，返回按钮关闭界面，确定按钮默认隐藏
 */
public class BaseActivity extends Activity {
	public TextView tvTitle;

	/**
	 * Only the layout-id overload adds the title bar; tvTitle stays null until it is called.
	 */
	@Override
	public void setContentView(int layoutResID) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(this);
		// The title bar is attached first so it sits on top.
		inflater.inflate(R.layout.top, root, true);
		View content = inflater.inflate(layoutResID, root, false);
		// Height 0 with weight 1 lets the content fill all the space below the title bar.
		root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		super.setContentView(root);
		// These lookups work only after super.setContentView has installed root.
		tvTitle = (TextView) findViewById(R.id.tv_top_title);
		findViewById(R.id.btn_top_ok).setVisibility(View.GONE);
		findViewById(R.id.ib_top_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
}
