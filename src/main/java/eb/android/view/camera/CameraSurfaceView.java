/*
 * Shows a live camera preview on its surface and takes JPEG pictures on request. Surface creation
 * opens and sets up the camera through initCamera; the first surfaceChanged picks a preview size
 * and may shrink the layout params to match it; surfaceDestroyed releases the camera. A double tap
 * or autoFocusTake starts autofocus, and onAutoFocus takes the picture when focus succeeds. The
 * picture callback runs the chosen ImageProcess, OriginImageProcess when none is set, with the
 * isRotate and rate values worked out in initCamera. It then hands the bitmap and jpgRate to the
 * current ImageProcessCallback.
 */
package eb.android.view.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.Size;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import eb.android.DialogUtils;
import eb.android.view.image.DoubleClickDetector;
import eb.io.IOUtils;
import eb.pub.Callback;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class CameraSurfaceView extends SurfaceView implements
		SurfaceHolder.Callback, Camera.AutoFocusCallback, View.OnTouchListener {
	private static final String TAG = "CameraSurfaceView";
	
	private Camera mCamera;
	private SurfaceHolder holder;
	/**
	 * Set once the preview size has been chosen in surfaceChanged, so later surface changes keep
	 * the first configuration. release() resets it so a reopened camera is configured again.
	 */
	private boolean isConfig = false;
	/**
	 * Requested picture size, matched against the supported sizes only inside initCamera, so
	 * setImageSize affects the next camera open and not the current one.
	 */
	private int imageWidth = 1080;
	private int imageHeight = 1920;
	/**
	 * JPEG quality handed to the callbacks, which pass it to Bitmap.compress, where it is read on
	 * a 0 to 100 scale.
	 */
	private int jpgRate = 85;
	/**
	 * Both flags are true when the matching layout dimension is MATCH_PARENT, and they are set in
	 * initCamera. If the layout params are null they keep their earlier values, which start false.
	 * They steer findPreviewSize and the resize in surfaceChanged.
	 */
	private boolean isHeightFirst;
	private boolean isWidthFirst;
	/**
	 * True in any non-landscape orientation, where display and JPEG are rotated 90 degrees;
	 * findPictureSize then swaps width and height, and processSrcImage rotates the decoded image.
	 */
	private boolean isRotate;
	/**
	 * Scale factor chosen by findPictureSize; processSrcImage applies it only when isRotate is
	 * true.
	 */
	private double rate; 
	private ImageProcess process;
	/**
	 * Each setter replaces this, so only the most recent callback receives pictures.
	 */
	private ImageProcessCallback processCallback;
	
	private DoubleClickDetector dcDetector = new DoubleClickDetector();
	
	@SuppressWarnings("deprecation")
	public CameraSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		holder = this.getHolder();
		holder.addCallback(this);
		// Push buffers let the camera write preview frames straight into the surface; newer
		// platforms ignore this deprecated setting.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		setOnTouchListener(this);
	}

	/**
	 * Requires an open camera; after release() or a failed initCamera, mCamera is null and this
	 * call throws.
	 */
	public void startPreview(){
		mCamera.startPreview();
	}
	
	public void stopPreview(){
		mCamera.stopPreview();
	}
	
	/**
	 * A second call only resets isConfig, because mCamera is already null.
	 */
	public void release(){
		if(mCamera != null){
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
		isConfig = false;
	}
	
	public void setFileCallback(String path, Callback<String> callback){
		processCallback = new FileCallback(path, callback);
	}

	public void setBytesCallback(Callback<byte[]> callback){
		processCallback = new BytesCallback(callback);
	}

	public void setBitmapCallback(Callback<Bitmap> callback){
		processCallback = new BitmapCallback(callback);
	}

	
	public void setImageProcess(ImageProcess process){
		this.process = process;
	}
	
	public void setCallback(ImageProcessCallback callback){
		this.processCallback = callback;
	}
	
	/**
	 * When no process is set, a new OriginImageProcess is built on every call.
	 */
	public ImageProcess getImageProcess(){
		return process == null ? new OriginImageProcess() : process;
	}
	
	@SuppressWarnings("deprecation")
	public void takePicture() throws Exception{
		if(mCamera == null) {
			throw new Exception("照相控件为空");
		}
		// Only the JPEG callback is passed; the shutter and raw callbacks are null.
		mCamera.takePicture(null, null, genPictureCallback());
	}

	private PictureCallback genPictureCallback() {
		PictureCallback callback = new PictureCallback(){

			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				Bitmap img;
				try {
					// isRotate and rate are read at picture time, so they reflect the last
					// initCamera and findPictureSize run.
					img = getImageProcess().process(data, isRotate, rate);
				} catch (Exception e) {
					String msg = "拍照回调处理图片出错: "+e.getMessage();
					DialogUtils.showDLog(TAG, msg,e);
					return;
				} 
				if(processCallback != null) processCallback.processCallback(img, getJpgRate());
			}
		};
		return callback;
	}
	
	/**
	 * The picture is taken later in onAutoFocus, and only if focus succeeds.
	 */
	public void autoFocusTake() throws Exception{
		mCamera.autoFocus(this);
	}
	
	private void initCamera(){
		mCamera = Camera.open();
		try {
			Camera.Parameters params = mCamera.getParameters();
			params.setPictureFormat(ImageFormat.JPEG);
			// Any orientation other than landscape counts as portrait. In landscape no rotation is
			// set on the parameters.
			if(this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE){
		        mCamera.setDisplayOrientation(90);
				params.setRotation(90);
				isRotate = true;
			} else {
		        mCamera.setDisplayOrientation(0);
		        isRotate = false;
			}
			// This runs after isRotate is set, because findPictureSize uses it to decide whether
			// to swap the requested width and height.
			List<Size> vSize = params.getSupportedPictureSizes();
			Size s = findPictureSize(vSize, getImageWidth(), getImageHeight());
			if(s != null){
				params.setPictureSize(s.width, s.height);
			}
			// The layout params decide which dimension is fixed at MATCH_PARENT when
			// surfaceChanged later fits the view to the preview size.
			LayoutParams lp = getLayoutParams();
			if(lp != null){
				if(lp.width == LayoutParams.MATCH_PARENT){
					isWidthFirst = true;
				} else {
					isWidthFirst = false;
				}
				if(lp.height == LayoutParams.MATCH_PARENT){
					isHeightFirst = true;
				} else {
					isHeightFirst = false;
				}
			}
			mCamera.setParameters(params);
			
			// The display must be attached before the preview starts, or no frames reach the
			// surface.
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
		} catch (IOException e) {
			// On failure the camera is released and left null, which surfaceChanged checks for.
			mCamera.release();
			mCamera = null;
		}
	}
	
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    	initCamera();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    	// This covers a surface change that arrives after release(). If initCamera fails, mCamera
    	// stays null and nothing is configured.
    	if(mCamera == null){
    		initCamera();
    		if(mCamera == null){
    			return;
    		}
    	}
    	if(!isConfig){
    		Camera.Parameters params = mCamera.getParameters();
    		
    		int w = width;
    		int h = height;
    		// For example, a 1080x1920 surface is matched against the supported preview sizes. The
    		// first change configures the camera and later changes do nothing until release()
    		// clears isConfig.
    		List<Size> vSize = params.getSupportedPreviewSizes();
			Size s = findPreviewSize(vSize, w, h);
			if(s != null) {
				params.setPreviewSize(s.width, s.height);
				if(w != s.width || h != s.height){
					//更新view的大小使之与参数大小一致,减少图片处理的压力
					LayoutParams lp = getLayoutParams();
					// Resizing is skipped when both dimensions are MATCH_PARENT. Otherwise the
					// fixed side is kept and the other side is set to the preview's aspect ratio.
					if(lp != null && (!isWidthFirst || !isHeightFirst)) {
						if(isWidthFirst){   //如果是宽度以match_parent为准则改变高度为w的比例
							if(s.width != w){
								// With w=1080, h=1920 and a 960x720 preview, h0 = 1080/960*720 =
								// 810, which fits within 1920, so the view becomes 1080x810. A
								// taller result falls back to the raw preview size.
								int h0 = (int)(1.0*w/s.width*s.height);
								if(h0 <= h){
									lp.width = w;
									lp.height = h0;
								} else {
									lp.width = s.width;
									lp.height = s.height;
								}
							}
						} else {//如果是高度以match_parent为准则改变宽度为h的比例
							if(s.height != h){
								int w0 = (int)(1.0*h/s.height*s.width);
								if(w0 <= w){
									lp.width = w0;
									lp.height = h;
								} else {
									lp.width = s.width;
									lp.height = s.height;
								}
							}
						}
					}
				}
			}
    		// The preview is stopped before the new parameters are applied, because the preview
    		// size cannot change while a preview is running.
    		mCamera.stopPreview();
    		mCamera.setParameters(params);
    		isConfig = true;
    		
    		mCamera.startPreview();  //配置好参数可以开始预览了
    	}
    }

    @Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Frees the camera and clears isConfig, so the next surfaceCreated and surfaceChanged set
		// the camera up again from scratch.
		release();
	}

	public Camera getCamera() {
		return mCamera;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public int getJpgRate() {
		return jpgRate;
	}

	public void setImageSize(int imageWidth, int imageHeight) {
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
	}

	public void setJpgRate(int jpgRate) {
		this.jpgRate = jpgRate;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if(success){
			try {
				takePicture();
			} catch (Exception e) {
				String msg = "自动对焦拍照";
				DialogUtils.showDLog(TAG, msg,e);
			}
		} else {
			String msg = "自动对焦失败";
			DialogUtils.showDLog(TAG, msg);
		}
	}
	
	private void showMessage(String msg){
		Context con = getContext();
		if(con != null){
			DialogUtils.showLongToast(con, msg);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent me) {
		// Only a single-finger ACTION_DOWN is fed to the detector. The method returns true only
		// when a double click starts autofocus, so every other touch stays unconsumed.
		if(me.getPointerCount() == 1 && me.getAction() == MotionEvent.ACTION_DOWN){	
			dcDetector.setMotionEvent(me);
			if(dcDetector.isDoubleClick()){
				try {
					autoFocusTake();
					return true;
				} catch (Exception e) {
					String msg = "双击拍照失败:"+e.getMessage();
					DialogUtils.showDLog(TAG, msg ,e);
					DialogUtils.showLongToast(this.getContext(), msg);
				}
			}
		}
		return false;
	}
	
	/**
	 * An exact match stops the search with rate 1; when rotated, the size must be the requested
	 * size turned sideways. Otherwise a size replaces the current pick only if both its
	 * aspect-ratio gap and its area gap are no larger than the best so far, and later sizes win
	 * ties. An empty list gives null and leaves rate unchanged.
	 */
	private Size findPictureSize(List<Size> vSize, int w, int h){
		Size size = null;
		//高宽比和面积最接近的
		int minw = Integer.MAX_VALUE;
		double minwh = Double.MAX_VALUE;
		int area = w * h;
		double wh = 1.0*w/h;   //高宽比
		for(Size s : vSize){
			if((isRotate && (s.width == h && s.height == w)) || (!isRotate && (s.width == w && s.height == h))){
				//找到和传入的w和h相同的大小，以高宽比和屏幕高宽比一致为前提结束查找
				size = s;
				rate = 1;
				break;
			} 
			double wh0 = Math.abs(1.0*s.width/s.height-wh);
			if(wh0 <= minwh){
				int w0 = Math.abs(area - s.width*s.height);
				if(w0 <= minw){
					size = s;
					minw = w0;
					minwh = wh0;
					
					double rw;
					double rh;
					if(isRotate){   //旋转了长宽要互换
						rw = (1.0*w)/size.height;
						rh = (1.0*h)/size.width;
					} else {
						rw = (1.0*w)/size.width;
						rh = (1.0*h)/size.height;
					}
					// rate is the smaller of the two side ratios, so the scaled image fits inside
					// w x h. For example, rotated with a 3264x2448 size for 1080x1920: rw =
					// 1080/2448 ≈ 0.441 and rh = 1920/3264 ≈ 0.588, so rate ≈ 0.441.
					rate = rw > rh ? rh : rw;
				}
			}
		}
		return size;
	}
	
	/**
	 * An exact match is taken at once. Otherwise only sizes no larger than w x h on both sides are
	 * considered. In width-first mode the size with the smallest width gap w - s.width is kept;
	 * otherwise the one with the smallest height gap is kept. Later sizes win ties. If nothing
	 * fits, the result is null and the preview size is left unchanged.
	 */
	private Size findPreviewSize(List<Size> vSize, int w, int h){
		Size size = null;
		int minw = Integer.MAX_VALUE;
		int minh = Integer.MAX_VALUE;
		//面积最接近的
		int area = 0;
		if(isWidthFirst && isHeightFirst) {
			area = w * h;
		}
		for(Size s : vSize){
			if(s.width == w && s.height == h){
				size = s;
				break;
			}
			if(isWidthFirst && isHeightFirst && s.width <= w && s.height <= h){
				int w0 = area - s.width*s.height;
				if(w0<=minw) {
					size = s;
					minw = w0;
				}
			}
			
			//通常是宽度为match_parent比较多 所以小于等于match_parent挑选符合要求的最小宽度
			if(isWidthFirst){
				if(s.width <= w && s.height <= h){
					int w0 = w - s.width;
					if(w0 <= minw){
						size = s;
						if(w0 == minw){
							w0 = h - s.height;
							if(w0 <= minh){
								size = s;
								minh = w0;
							}
							continue;
						}
						minw = w0;
					}
				}
			} else {
				if(s.height <= h && s.width <= w){
					int w0 = h - s.height;
					if(w0 <= minh){
						size = s;
						if(w0 == minh){
							w0 = w - s.width;
							if(w0 <= minw){
								size = s;
								minw = w0;
							}
							continue;
						}
						minh = w0;
					}
				}
			}
		}
		return size;
	}
	
	/**
	 * Receives the raw JPEG bytes from the camera along with isRotate and rate, and returns the
	 * bitmap passed on to the callback.
	 */
	public interface ImageProcess{
		public Bitmap process(byte[] datas, boolean isRotate, double rate) throws Exception;
	}
	
	public interface ImageProcessCallback{
		public void processCallback(Bitmap img, int jpgRate);
	}
	
	public static class OriginImageProcess implements ImageProcess{
		@Override
		public Bitmap process(byte[] datas, boolean isRotate, double rate) throws Exception{
			return processSrcImage(datas, isRotate, rate);
		}
	}

	/**
	 * Each RGB channel c becomes min(255, (int)(c*1.1+30)) and alpha is kept. For example, 100
	 * becomes 140 and 210 becomes 261, which is clamped to 255. Pixels are read and written one at
	 * a time.
	 */
	public static class GrayImageProcess implements ImageProcess{
		@Override
		public Bitmap process(byte[] datas, boolean isRotate, double rate) throws Exception{
			Bitmap image = processSrcImage(datas, isRotate, rate);
			//进行拍照图片处理
			Bitmap grayImg = image.copy(Bitmap.Config.ARGB_8888, true);
			int w = image.getWidth();
			int h = image.getHeight();
			int col;
			int red;
			int green;
			int blue;
			int alpha;
			int newColor;
			for(int i = 0; i < w; i++){
				for(int j = 0; j < h; j++){
					col = image.getPixel(i, j);
					// Alpha is masked in place rather than shifted, so it can be ORed straight
					// back into the new color.
					alpha = col & 0xFF000000;
					red = (col & 0x00FF0000)>>16;
					green = (col & 0x0000FF00)>>8;
					blue = col & 0x000000FF;
					
					red = (int)(red*1.1+30);
					green = (int)(green*1.1+30);
					blue = (int)(blue*1.1+30);
					
					red = red >= 255 ? 255 : red;
					green = green >= 255 ? 255 : green;
					blue = blue >= 255 ? 255 : blue;
					newColor = alpha | (red << 16) | (green << 8) | blue;
					grayImg.setPixel(i, j, newColor);
				}
			}
			return grayImg;
		}
	}
	
	/**
	 * Draws the source through a saturation-0 color matrix into an RGB_565 bitmap, which has no
	 * alpha channel.
	 */
	public static class GrayCanvasProcess implements ImageProcess{
		@Override
		public Bitmap process(byte[] datas, boolean isRotate, double rate) throws Exception{
			Bitmap srcImage = processSrcImage(datas, isRotate, rate);
			//进行拍照图片处理
			Bitmap grayImage = Bitmap.createBitmap(srcImage.getWidth(),
					srcImage.getHeight(), Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(grayImage);
			Paint paint = new Paint();
			ColorMatrix cm = new ColorMatrix();
			cm.setSaturation(0);
			ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(cm);

			paint.setColorFilter(cmcf);
			canvas.drawBitmap(srcImage, 0, 0, paint);
			canvas.save();
			return grayImage;
		}
	}
	
	/**
	 * Decodes the JPEG. When isRotate is true, a single filtered matrix rotates by 90 degrees and
	 * then scales by rate; for example, 3264x2448 at rate 0.441 becomes about 1080x1440. Unrotated
	 * images are returned at decoded size.
	 */
	public static Bitmap processSrcImage(byte[] datas, boolean isRotate, double rate){
		Bitmap img = BitmapFactory.decodeByteArray(datas, 0, datas.length);
		//计算图片的旋转矩阵
		if(isRotate){
			Matrix matrix = new Matrix();
			matrix.postRotate(90);
			matrix.postScale((float)rate, (float)rate);

			img = Bitmap.createBitmap(img, 0, 0,
					img.getWidth(), img.getHeight(),
					matrix, true);
		}
		return img;
	}
	
	/**
	 * Compresses the bitmap as JPEG into the file at fn and reports that path on success.
	 */
	public static class FileCallback implements ImageProcessCallback{
		private Callback<String> callback;
		private String fn;
		
		public FileCallback(String fn, Callback<String> callback){
			this.callback = callback;
			this.fn = fn;
		}
		
		@Override
		public void processCallback(Bitmap img, int jpgRate) {
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(fn);
				boolean success = img.compress(Bitmap.CompressFormat.JPEG, jpgRate, fos);
				if(!success){
					if(callback != null) callback.onFailure(new Exception("压缩图片失败保存图片失败"));
					return;
				}
				
				// Flushes before reporting success, so the file is complete when onSuccess runs.
				fos.flush();
				if(callback != null) callback.onSuccess(fn);
			} catch (Exception e) {
				callback.onFailure(e);
			}  finally {
				// The stream is closed on every path, including the early return when compression
				// fails.
				IOUtils.closeOutputStream(fos);
			}
		}
		
	}
	
	/**
	 * Compresses to an in-memory JPEG and delivers the bytes.
	 */
	public static class BytesCallback implements ImageProcessCallback{
		private Callback<byte[]> callback;
		
		public BytesCallback(Callback<byte[]> callback){
			this.callback = callback;
		}
		
		@Override
		public void processCallback(Bitmap img, int jpgRate) {
			try {
			    ByteArrayOutputStream bos = new ByteArrayOutputStream();
				boolean success = img.compress(Bitmap.CompressFormat.JPEG, jpgRate, bos);
				if(!success){
					callback.onFailure(new Exception("压缩图片失败"));
					return;
				}
				
				byte[] newdatas = bos.toByteArray();
				callback.onSuccess(newdatas);
			} catch (Exception e) {
				callback.onFailure(e);
			}			
		}
	}
	
	/**
	 * Passes the bitmap through unchanged; jpgRate is not used.
	 */
	public static class BitmapCallback implements ImageProcessCallback{
		private Callback<Bitmap> callback;
		
		public BitmapCallback(Callback<Bitmap> callback){
			this.callback = callback;
		}

		@Override
		public void processCallback(Bitmap img, int jpgRate) {
			callback.onSuccess(img);
		}
	}
}
