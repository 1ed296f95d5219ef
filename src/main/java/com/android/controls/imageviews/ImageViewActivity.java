package com.android.controls.imageviews;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.android.controls.R;
import com.android.controls.allutils.BitmapUtil;
import com.android.controls.basetop.BaseTopActivity;
import com.android.controls.fresco.ImageLoader;
import com.android.controls.fresco.listener.IDownloadResult;

import eb.client.LoginUser;

import java.io.File;
import java.util.ArrayList;

/**
 * @Title:ImageViewActivity
 * @description:多张图片左右翻页查看，可缩放。参数：imgTotalNumPath 图片路径（本地路径或网址）列表，
 * position 起始位置，path 只有一张时的路径，isSign 网址是否要加单点登录签名
 */
public class ImageViewActivity extends BaseTopActivity {
	private ArrayList<String> mPaths;
	private boolean isSign;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.controls_image_view_activity);
		// A list of paths wins over the single path extra. With neither, the pager is empty.
		mPaths = getIntent().getStringArrayListExtra("imgTotalNumPath");
		if (mPaths == null) {
			mPaths = new ArrayList<String>();
			String path = getIntent().getStringExtra("path");
			if (path != null) {
				mPaths.add(path);
			}
		}
		isSign = getIntent().getBooleanExtra("isSign", false);
		int position = getIntent().getIntExtra("position", 0);

		ViewPager pager = (ViewPager) findViewById(R.id.controls_image_pager);
		pager.setAdapter(new ImagePagerAdapter());
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		pager.setCurrentItem(position);
		// ViewPager does not call onPageSelected when the start page is 0, so the title is set
		// here too.
		showIndex(position);
	}

	private void showIndex(int position) {
		// The title shows a 1-based index, e.g. position 2 of 5 reads 3/5.
		tvTitle.setText((position + 1) + "/" + mPaths.size());
	}

	private void loadInto(final TouchImageView imageView, String path) {
		if (path.startsWith("http://") || path.startsWith("https://")) {
			// Only http and https paths get genSsoUrl, and only when isSign is set.
			String url = isSign ? LoginUser.genSsoUrl(path) : path;
			ImageLoader.downloadImage(this, url, new IDownloadResult("") {
				@Override
				public void onResult(byte[] result) {
					// Null means the download failed, so the placeholder is shown instead.
					if (result != null) {
						imageView.setImageBitmap(BitmapUtil.getBitmapFromBytes(result));
					} else {
						imageView.setImageResource(R.drawable.nopicture);
					}
				}
			});
		} else {
			// Local paths are decoded here on the main thread; a null bitmap shows the
			// placeholder.
			Bitmap bm = BitmapUtil.decodeFile(new File(path), 1024);
			if (bm != null) {
				imageView.setImageBitmap(bm);
			} else {
				imageView.setImageResource(R.drawable.nopicture);
			}
		}
	}

	class ImagePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mPaths.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			TouchImageView imageView = new TouchImageView(container.getContext());
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			loadInto(imageView, mPaths.get(position));
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removed pages are rebuilt and loaded again when they come back into range.
			container.removeView((View) object);
		}
	}
}
