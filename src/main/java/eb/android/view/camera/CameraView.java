/*
 * Stacks a CameraSurfaceView, an ImageView for reviewing the shot, and a row of Take, Retake and
 * Save buttons in one frame. With hasPreview on, which is the default, Take installs a
 * PreviewCallback on the camera. That callback stores the picture and switches to review mode, and
 * Save then passes the stored bitmap and quality to the user callback. With hasPreview off, Take
 * hands pictures straight to the user callback. Retake goes back to camera mode and restarts the
 * preview.
 */
package eb.android.view.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import eb.android.DialogUtils;
import eb.android.view.camera.CameraSurfaceView.BitmapCallback;
import eb.android.view.camera.CameraSurfaceView.BytesCallback;
import eb.android.view.camera.CameraSurfaceView.FileCallback;
import eb.android.view.camera.CameraSurfaceView.ImageProcess;
import eb.android.view.camera.CameraSurfaceView.ImageProcessCallback;
import eb.android.view.image.ImageView;
import eb.pub.Callback;

public class CameraView extends FrameLayout {
	private static final String TAG = "CameraView";
	private Context mContext;
	private CameraSurfaceView camera;
	private ImageView imageView;
	private Button btTake;
	private Button btRetry;
	private Button btSave;
	/**
	 * Read on each Take click, so changing it affects the next shot.
	 */
	private boolean hasPreview;
	private PreviewCallback previewCallback;
	/**
	 * The user's callback. The set*Callback methods store it only here, and Take copies it onto
	 * the camera when hasPreview is false.
	 */
	private ImageProcessCallback callback;

	public CameraView(Context context, AttributeSet attrs) {		
		super(context, attrs);
		mContext = context;
		initView(context, attrs);		
		initListener();
	}
	
	private void initView(Context context, AttributeSet attrs) {
		camera = new CameraSurfaceView(context, attrs);
		addView(camera);
		// Both dimensions are MATCH_PARENT before the surface exists, so initCamera marks both as
		// fixed and surfaceChanged never resizes the surface view.
		camera.getLayoutParams().width = LayoutParams.MATCH_PARENT;
		camera.getLayoutParams().height = LayoutParams.MATCH_PARENT;
		
		imageView = new ImageView(context, attrs);
		imageView.setLeftToolBarVisibility(GONE);
		imageView.setDrawType((short) 0);
		imageView.zoomFitWidth();
		addView(imageView);
		
		LinearLayout llOp = new LinearLayout(context, attrs);
		llOp.setOrientation(LinearLayout.HORIZONTAL);
		llOp.setGravity(Gravity.RIGHT);
		btTake = new Button(context,attrs);
		btTake.setText("拍照");
		// An alpha of 68 out of 255 keeps the button backgrounds mostly transparent over the
		// preview.
		btTake.getBackground().setAlpha(68);
		llOp.addView(btTake);
		btRetry = new Button(context,attrs);
		btRetry.setText("重拍");
		btRetry.getBackground().setAlpha(68);
		llOp.addView(btRetry);
		btSave = new Button(context,attrs);
		btSave.setText("保存");
		btSave.getBackground().setAlpha(68);
		llOp.addView(btSave);
		addView(llOp);
		
		setHasPreview(true);
		setPreviewStyle(false,null);   //默认是camera显示状态
	}
	
	private void setPreviewStyle(boolean isPreview, Bitmap img){
		// The image view is reset on every switch, and passing null clears the last shot when
		// going back to camera mode.
		imageView.reset();
		imageView.setImage(img);
		
		if(isPreview){  //预览图片状态
			btTake.setVisibility(GONE);
			camera.setVisibility(GONE);
			btSave.setVisibility(VISIBLE);
			btRetry.setVisibility(VISIBLE);
			imageView.setVisibility(VISIBLE);
		} else {   //camera显示状态
			btTake.setVisibility(VISIBLE);
			camera.setVisibility(VISIBLE);
			btSave.setVisibility(GONE);
			btRetry.setVisibility(GONE);
			imageView.setVisibility(GONE);
		}
	}
	
	/**
	 * Created once and reused, so Save reads the most recent shot.
	 */
	private PreviewCallback getPreviewCallback(){
		if(previewCallback == null){
			previewCallback = new PreviewCallback();
		}
		return previewCallback;
	}
	
	private void initListener() {
		btTake.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v){
				try {
					// The target callback is chosen again on every click, so set*Callback calls
					// made after construction still take effect.
					if(hasPreview) {
				    	camera.setCallback(getPreviewCallback());
				    } else {
				    	camera.setCallback(callback);
				    }
					camera.autoFocusTake();
				} catch (Exception e) {
					String msg = "拍照失败:"+e.getMessage();
					DialogUtils.showDLog(TAG, msg ,e);
					DialogUtils.showLongToast(mContext, msg);
				}
			}
		});
		
		btRetry.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startPreview();
			}
		});
		
		btSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Save needs both a stored shot and a user callback; without them it only shows a
				// toast.
				if(previewCallback != null && callback != null){
					Bitmap img = previewCallback.getImage();
					int jpgRate = previewCallback.getJpgRate();
					try {
						callback.processCallback(img, jpgRate);
					} catch (Exception e) {
						String msg = "回调处理失败:"+e.getMessage();
						DialogUtils.showDLog(TAG, msg ,e);
						DialogUtils.showLongToast(mContext, msg);
					}
				} else {
					DialogUtils.showLongToast(mContext,"没有设置图片处理回调实现");
				}
			}
		});
	}
	
	/**
	 * Switches the buttons back to camera mode before restarting the camera preview.
	 */
	public void startPreview(){
		setPreviewStyle(false,null);
		camera.startPreview();
	}
	
	public void stopPreview(){
		camera.stopPreview();
	}
	
	public void release(){
		camera.release();
	}

	public void setImageSize(int width, int height){
		camera.setImageSize(width, height);
	}
	
	public void setHasPreview(boolean hasPreview) {
		this.hasPreview = hasPreview;
	}
	
	public void setImageProcess(ImageProcess process){
		camera.setImageProcess(process);
    }
	
	/**
	 * Kept as the view's callback, as the set*Callback methods below do, so the take button and Save
	 * hand the picture to it; it also goes straight to the surface view.
	 */
	public void setCallback(ImageProcessCallback callback){
		this.callback = callback;
		camera.setCallback(callback);
	}
	
	public void setFileCallback(String path, Callback<String> callback){
		this.callback = new FileCallback(path, callback);
	}

	public void setBytesCallback(Callback<byte[]> callback){
		this.callback = new BytesCallback(callback);
	}

	public void setBitmapCallback(Callback<Bitmap> callback){
		this.callback = new BitmapCallback(callback);
	}
	
	public CameraSurfaceView getCamera(){
		return camera;
	}
	
	/**
	 * Stores the latest picture and quality and switches the view to review mode, where Save reads
	 * them.
	 */
	private class PreviewCallback implements ImageProcessCallback{
		private Bitmap img;
		private int jpgRate;
		
		@Override
		public void processCallback(Bitmap img, int jpgRate) {
			this.img = img;
			this.jpgRate = jpgRate;
			setPreviewStyle(true, img);
		}
		
		public Bitmap getImage(){
			return img;
		}

		public int getJpgRate() {
			return jpgRate;
		}
	}
}
