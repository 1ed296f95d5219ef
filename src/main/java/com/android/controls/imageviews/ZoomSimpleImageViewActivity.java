/*
 * Shows one image in a zoomable Fresco drawee view, under a blank title, loading it from the "url"
 * string extra of the launching intent.
 */
package com.android.controls.imageviews;

import android.content.Intent;
import android.os.Bundle;

import com.android.controls.R;
import com.android.controls.basetop.BaseTopActivity;
import com.android.controls.fresco.ImageLoader;
import com.android.controls.fresco.ZoomableDraweeView;

/**
 * @Title:ZoomSimpleImageViewActivity
 * @description:可缩放的图片查看界面
 */

public class ZoomSimpleImageViewActivity extends BaseTopActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zoom_simpledrawee_image_views);
		Intent sintent = getIntent();
		// The launching intent must carry extras, because getExtras returns null when it has none.
		Bundle data = sintent.getExtras();
		String curpath = data.getString("url");
		tvTitle.setText("");
		
		ZoomableDraweeView zoom=(ZoomableDraweeView)findViewById(R.id.zoom_simpledrawee_img);
		ImageLoader.loadImage(zoom,curpath);
	}
}
