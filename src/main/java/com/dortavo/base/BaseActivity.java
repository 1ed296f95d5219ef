/*
 * Gives subclasses a screen whose custom title bar, from base_top, carries a title, a back button
 * and an OK button; onCreate binds them to the public fields, blanks the title, hides OK and makes
 * back close the activity.
 */
package com.dortavo.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dortavo.zhkt.student.android.R;

public abstract class BaseActivity extends Activity {

	public Button btnBack;
	public Button btnOk;
	public TextView tvTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android needs the custom title feature requested before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.blank);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.base_top);
		// initView runs first because initData uses the fields it fills.
		initView();
		initData();
	}
	
	private void initView() {
		tvTitle = (TextView) this.findViewById(R.id.tv_top_title);
		btnBack = (Button) this.findViewById(R.id.btn_top_back);
		btnOk = (Button) this.findViewById(R.id.btn_top_ok);
	}
	
	private void initData(){
		tvTitle.setText("");
		btnOk.setVisibility(View.GONE);
		btnBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BaseActivity.this.finish();			
			}
		});
	}

}
