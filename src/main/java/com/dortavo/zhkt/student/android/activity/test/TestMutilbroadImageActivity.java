/*
 * A test screen that gets the shared MutilcastImageManager, registers a listener on it and then
 * starts it. Each bitmap the manager reports is shown in the single ImageView, and failures are
 * ignored. The listener is added before start() is called.
 */
package com.dortavo.zhkt.student.android.activity.test;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.mutilcastimage.MutilcastImageManager;

/**
 * 多图广播测试页面
 */
public class TestMutilbroadImageActivity extends Activity {
	private static final String TAG = TestMutilbroadImageActivity.class.getName();

	private ImageView mImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_mutilbroad_image);

		mImageView = (ImageView) findViewById(R.id.image);

		MutilcastImageManager mutilcastImageManager = MutilcastImageManager
				.getInstance();

		MutilcastImageManager.ImageDataListener imageDataListener = new MutilcastImageManager.ImageDataListener() {

			@Override
			public void onReciveImageDataSuccess(String imageUrl, Bitmap image,
					boolean isFirst) {

				Log.d(TAG, "image url:" + imageUrl);

				// The isFirst flag is not used: every received image simply replaces the one
				// shown.
				mImageView.setImageBitmap(image);
			}

			@Override
			public void onReciveImageDataFail(String message) {

			}
		};
		mutilcastImageManager.addImageDataListener(imageDataListener);
		mutilcastImageManager.start();
	}

}
