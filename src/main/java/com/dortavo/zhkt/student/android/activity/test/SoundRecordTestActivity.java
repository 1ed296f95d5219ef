/*
 * A test screen that records audio, started and stopped by one toggle button. The button's own
 * label holds the state. Each start writes a new .amr file under the SD card base directory, named
 * by the current date and time. The same SoundRecordManager is used for both start and stop.
 */
package com.dortavo.zhkt.student.android.activity.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dortavo.android.utils.FormatDateUtil;
import com.dortavo.android.utils.SDCardHelper;
import com.dortavo.android.utils.SoundRecordManager;
import com.dortavo.zhkt.student.android.R;

import java.io.File;

/**
 * 录音测试
 */
public class SoundRecordTestActivity extends Activity {
	private SoundRecordManager mSoundRecordManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sound_record_test);
		mSoundRecordManager = new SoundRecordManager();
	}

	public void clickSoundRecordBtn(View view) {
		Button recordBtn = (Button) view;
		// The label text is the only record of whether recording is running, so these strings must
		// match the strings set below.
		if (recordBtn.getText().toString().equals("开始录音")) {
			recordBtn.setText("结束录音");

			// A timestamp with seconds gives each recording its own file. Two starts within the
			// same second would produce the same name.
			String voiceFilePath = SDCardHelper.getSDCardBaseDir()
					+ File.separator
					+ FormatDateUtil.getCurrentDateText("yyyyMMdd_HHmmss")
					+ ".amr";
			mSoundRecordManager.start(voiceFilePath);
		} else {
			recordBtn.setText("开始录音");

			mSoundRecordManager.stop();
		}
	}
	
}
