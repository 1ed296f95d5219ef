/*
 * Edits a note text. The edit box is pre-filled from the "beizhu" intent extra. Confirm hands the
 * text back in the "beizhu" extra with result code 1 and closes; back closes without setting a
 * result.
 */
package com.dortavo.zhkt.student.android.activity.practice.cuotiguilei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortavo.zhkt.student.android.R;

public class CtbBeizhuActivity extends Activity {
	
	private EditText edtBeizhu;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beizu);
		this.initViewListener();
	}
	private void initViewListener() {
		edtBeizhu=(EditText) findViewById(R.id.edt_beizhu);
		Intent data=this.getIntent();
		if(data.hasExtra("beizhu")){
			edtBeizhu.setText(data.getStringExtra("beizhu"));
		}
		findViewById(R.id.btn_top_ok).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String beizhu=edtBeizhu.getText().toString();
				// An empty box returns the hint text instead of an empty string.
				if(beizhu==null || beizhu.isEmpty()){
					beizhu=edtBeizhu.getHint().toString();
				}
				Intent intent=new Intent();
				intent.putExtra("beizhu", beizhu);
				// The result code is 1, not RESULT_OK (-1), so the calling screen has to test for
				// 1.
				setResult(1, intent);
				finish();
			}
		});
		((TextView)findViewById(R.id.tv_top_title)).setText("备注");
		findViewById(R.id.btn_top_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
	}	
	
}
