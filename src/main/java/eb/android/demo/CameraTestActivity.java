/*
 * Demo screen with two buttons that start CameraActivity for a result and show the returned
 * picture in an ImageView below them. The first button asks for a Bitmap result under request code
 * 0, and the second asks for the image to be written to a new file under request code 1.
 * onActivityResult uses those codes to pick how to read the result: it either takes the Bitmap
 * from the returned intent or loads the file bytes from the returned path. Failures and
 * cancellation are reported in a message dialog.
 */
package eb.android.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import eb.android.AndroidUtils;
import eb.android.DialogUtils;
import eb.android.view.camera.CameraActivity;
import eb.android.view.camera.CameraIntent;
import eb.android.view.image.ImageView;
import eb.io.IOUtils;

import java.io.File;

public class CameraTestActivity extends Activity {
	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getApplicationContext();
		LinearLayout llCenter = new LinearLayout(context);
		llCenter.setOrientation(LinearLayout.VERTICAL);
		setContentView(llCenter);

		LinearLayout llOp = new LinearLayout(context);
		llOp.setOrientation(LinearLayout.HORIZONTAL);
		llCenter.addView(llOp);
		// Layout params exist only after addView has given the child the parent's defaults, so
		// these assignments must follow addView.
		llOp.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		llOp.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		Button btBitmap = new Button(context);
		btBitmap.setText("Bitmap");
		btBitmap.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = CameraIntent.genBitmapIntent(1750, 2400);
				CameraIntent.setHasPreview(intent, true);
				intent.setAction(Intent.ACTION_VIEW);
				intent.setClass(CameraTestActivity.this, CameraActivity.class);
				startActivityForResult(intent, 0);
			}
		});
		llOp.addView(btBitmap);
		Button btFile = new Button(context);
		btFile.setText("文件");
		btFile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The millisecond timestamp gives each capture its own file name under the app's
				// camera directory.
				String path = AndroidUtils.getAppDir("camera") + File.separator + "camera_" + System.currentTimeMillis() + ".jpg";
				Intent intent = CameraIntent.genFileIntent(1080, 1920, path);
				CameraIntent.setHasPreview(intent, false);
				intent.setAction(Intent.ACTION_VIEW);
				intent.setClass(CameraTestActivity.this, CameraActivity.class);
				startActivityForResult(intent, 1);
			}
		});
		llOp.addView(btFile);

		imageView = new ImageView(context, null);
		imageView.setLeftToolBarVisibility(View.GONE);
		imageView.setDrawType((short) 0);
		llCenter.addView(imageView);
		imageView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		imageView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any non-OK result shows the cancel dialog whatever the request code, while an OK result
		// with a code other than 0 or 1 is ignored.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 0) {
				try {
					Bitmap img = CameraIntent.getImage(data);
					imageView.setImage(img);
				} catch (Exception e) {
					DialogUtils.showMessageDialog(this, "异常:" + e.getMessage());
				}
			} else if (requestCode == 1) {
				String path = CameraIntent.getPath(data);
				try {
					imageView.setImageWithByte(IOUtils.loadFromFile(path));
				} catch (Exception e) {
					DialogUtils.showMessageDialog(this, e.getMessage());
				}
			}
		} else {
			DialogUtils.showMessageDialog(this, "取消");
		}
	}
}
