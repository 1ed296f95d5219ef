/*
 * Displays one or more bitmaps stacked top to bottom and lets the user pan, pinch-zoom and
 * annotate them with freehand strokes, tick, cross and error marks, text labels and externally
 * supplied drawables. Annotations are stored in image coordinates, and touch positions are mapped
 * through currentRate and the panX/panY offsets, which are fractions of the view size. Touch
 * events enter through onTouch: two-finger gestures go to the scale detector, whose callbacks
 * switch the mode to panning for the length of the pinch, while single-finger events are handled
 * according to the current drawType. onDraw computes the zoom rate for the chosen zoom type when
 * needed, then drawCanvas paints the images, the annotations and a summary of mark counts; save
 * reuses drawCanvas at scale 1 to write a JPEG. Registered listeners are told when a selected
 * drawable is moved or deleted.
 */
package eb.android.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import eb.android.DialogAction;
import eb.android.EBApplication;
import eb.io.IOUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageShowView extends View implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {

	/* 图片 */
	private List<Bitmap> vImage;
	
	
	/* 缩放比例 */
	private float panX0, panY0;
	/**
	 * Screen pixels per image pixel; a screen point is currentRate*imageX + panX*viewWidth, and
	 * the same on the y axis.
	 */
	private float currentRate;
	/**
	 * Pan offsets as fractions of the view's width and height, not pixels, so a value of 0.1 on a
	 * 500 px wide view shifts the content 50 px right.
	 */
	private float panX, panY;
	/* 画图 */
	private final Paint defaultImagePaint;
	private final Paint defaultPointPaint;// 手写笔
	private final Paint defaultFontPaint;//画字迹
	private final Paint defaultWordPaint;
	private final Paint defaultBackgroudPaint;
	/**
	 * Optional paint supplied by the caller; each new annotation gets it through setAndroidPaint,
	 * and it may be null.
	 */
	private AndroidPaint spectPaint;// 外部手写笔
	
	/**
	 * Finished annotations, one list per kind, all in image coordinates; drawCanvas removes
	 * entries that report invalid, and getSelectedDrawable searches the lists in the order they
	 * are declared here.
	 */
	private List<PointsDrawable> vPoint;//手写放入
	private List<YesDrawable> vYes;// 打勾
	private List<NoDrawable> vNo;// 打叉
	private List<ErrorDrawable> vError;//错别字
	private List<WordDrawable> vWord;//文字
	/**
	 * Drawables added from outside through addDrawable; unlike the other lists, this one is not
	 * copied into ImageSignData.
	 */
	private List<AndroidDrawable> vOther;
	
	/* 缩放工具 */
	private MyScaleGestureDetector scaleDetector;
	/**
	 * False until onDraw has fitted currentRate for the current zoomType; setZoomType clears it so
	 * the next draw recomputes, and the fit methods leave it false while no image is loaded.
	 */
	private boolean zoomRateIsCal;//是否重新计算缩放比例
	
	
	/* 显示状态 */
	public static final short IMAGE_HORIZONTAL=1;
	public static final short IMAGE_VERTICAL=2;
	/**
	 * Width of the widest bitmap and total height of all bitmaps stacked vertically, in image
	 * pixels.
	 */
	private int imageWidth;
	private int imageHeight;
	
	public static final short ZOOM_SRC=0;
	public static final short ZOOM_FIT=1;
	public static final short ZOOM_FIT_WIDTH=2;
	public static final short ZOOM_FIT_HEIGHT=3;
	/**
	 * One of the ZOOM_ constants; ZOOM_SRC keeps currentRate as set by zoom or by pinching.
	 */
	private short zoomType;
	
	
	public static final short DRAWTYPE_NONE=-1;
	public static final short DRAWTYPE_VIEW=0;//移动图像
	public static final short DRAWTYPE_LINE=1;
	public static final short DRAWTYPE_LINES=2;
	public static final short DRAWTYPE_RECTANGLE=3;
	public static final short DRAWTYPE_RECTANGLES=4;
	public static final short DRAWTYPE_CURVE=5;
	public static final short DRAWTYPE_WORD=6;
	public static final short DRAWTYPE_POINT=7;
	public static final short DRAWTYPE_SEL=8;
	public static final short DRAWTYPE_ERASE=10;
	public static final short DRAWTYPE_ERROR=11;
	public static final short DRAWTYPE_YES=12;
	public static final short DRAWTYPE_NO=13;
	public static final short DRAWTYPE_OTHER=99;
	/**
	 * Current interaction mode, one of the DRAWTYPE_ constants; onTouch branches on it for every
	 * single-finger event.
	 */
	private short drawType;
	/**
	 * Restored by onScaleEnd after a pinch has forced panning mode.
	 */
	private short oldDrawType;//备份临时的drawtype
	/**
	 * Stroke being drawn in point mode; it is painted on every frame but added to vPoint only on
	 * ACTION_UP, and only if it is valid.
	 */
	private PointsDrawable tmpPoints;//临时点列表
	/**
	 * drawCanvas outlines it, and it is the target of drag moves and of deleteSelectedDrawable.
	 */
	private SelectedDrawable selectedDrawable;//被选中的绘图

	/**
	 * Created lazily by addSelectedListener and set back to null by clearSelectedListener, so the
	 * fire methods check for null.
	 */
	private List<SelectedDrawableListener> vSDListener;
	/**
	 * Text entry popup; its x and y hold the image coordinates where the OK action places a new
	 * word.
	 */
	private WordPopupWindow pwWord;
	private DoubleClickDetector dcDetector;
	
	
	
	
	
	/**
	 * All lists and paints are created before init, because init configures these paints and
	 * registers this view as its own touch listener.
	 */
	public ImageShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		vImage=new ArrayList<Bitmap>();
		panX0=0;
		panY0=0;
		currentRate=1.0F;
		panX=0;
		panY=0;
		defaultImagePaint=new Paint(Paint.FILTER_BITMAP_FLAG);
		defaultPointPaint=new Paint();
		defaultFontPaint=new Paint();
		defaultWordPaint=new Paint();
		defaultBackgroudPaint=new Paint();
		spectPaint=null;
		
		vPoint=new ArrayList<PointsDrawable>();
		vYes=new ArrayList<YesDrawable>();
		vNo=new ArrayList<NoDrawable>();
		vError=new ArrayList<ErrorDrawable>();
		vWord=new ArrayList<WordDrawable>();
		vOther=new ArrayList<AndroidDrawable>();
		drawType=DRAWTYPE_VIEW;
		this.oldDrawType=DRAWTYPE_VIEW;
		vSDListener=null;
		dcDetector=new DoubleClickDetector();
		
		
		init();
	}
	/**
	 * Uses the application object as context, with no attribute set.
	 */
	public ImageShowView(){
		this(EBApplication.app, null);// 视图要有 Context，用应用的
	}
	
	/**
	 * setZoomType runs last, which leaves zoomRateIsCal false so the first onDraw fits the image
	 * to the view width.
	 */
	private void init(){
		initPointPaint();
		initBackgroundPaint();
		initScaleDetector();
		initFontPaint();
		initWordPaint();
		this.setOnTouchListener(this);
		
		initWordPopupWindow();

		setZoomType(ZOOM_FIT_WIDTH);
	}
	
	
	private void initScaleDetector(){
		scaleDetector=new MyScaleGestureDetector(getContext(), this);	
	}
	public void setSpectPaint(AndroidPaint ap){
		spectPaint=ap;
	}
	
	private void initBackgroundPaint(){
		defaultBackgroudPaint.setColor(Color.alpha(Color.CYAN));
	}
	/**
	 * Clears the pan offsets and drag anchors but leaves currentRate and zoomType unchanged.
	 */
	public void reset(){
		panX=0;
		panY=0;
		panX0=0;
		panY0=0;
	}
	
	private void initPointPaint(){
		defaultPointPaint.setColor(Color.RED);
		defaultPointPaint.setStrokeWidth(2.0f);
		defaultPointPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		defaultPointPaint.setAntiAlias(true);
		defaultPointPaint.setStrokeCap(Paint.Cap.ROUND);
	}
	/**
	 * Paint for the mark summary drawn by drawCanvas; if creating the named typeface throws, the
	 * default typeface is used, and failures while applying the typeface or size are ignored.
	 */
	private void initFontPaint(){
		defaultFontPaint.setColor(Color.RED);
		defaultFontPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		defaultFontPaint.setAntiAlias(true);
		Typeface tf=null;
		try{
			tf=Typeface.create("宋体", Typeface.NORMAL);
		}catch(Throwable e){
			tf=Typeface.DEFAULT;
		}
		try{
			defaultFontPaint.setTypeface(tf);
			defaultFontPaint.setTextSize(16.0f);
		}catch(Throwable e){
		}
	}
	
	/**
	 * Default paint for word labels, larger than the summary font, with the same typeface fallback
	 * as initFontPaint.
	 */
	private void initWordPaint(){
		defaultWordPaint.setColor(Color.BLUE);
		defaultWordPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		defaultWordPaint.setAntiAlias(true);
		Typeface tf=null;
		try{
			tf=Typeface.create("宋体", Typeface.NORMAL);
		}catch(Throwable e){
			tf=Typeface.DEFAULT;
		}
		try{
			defaultWordPaint.setTypeface(tf);
			defaultWordPaint.setTextSize(22.0f);
		}catch(Throwable e){
		}
	}
	
	/**
	 * Creates the 260 by 170 popup and the action run when its OK button is used.
	 */
	private void initWordPopupWindow(){
		pwWord=new WordPopupWindow(getContext(), 260, 170);
		pwWord.setFocusable(true);
		pwWord.setOkDialogAction(new DialogAction(){

			@Override
			public boolean action() {
				// In update mode the selected word, if it is a WordDrawable, gets the new text and
				// the current external paint; otherwise a non-empty text creates a new word at the
				// popup's stored image coordinates.
				if (pwWord.isUpdate()){
					if (selectedDrawable instanceof WordDrawable){
						WordDrawable wd=(WordDrawable)selectedDrawable;
						wd.setAndroidPaint(spectPaint);
						wd.setText(pwWord.getText());
						
						invalidate();
					}
				}else {
					String txt=pwWord.getText();
					if (!"".equals(txt)){
						WordDrawable wd=new WordDrawable();
						wd.setAndroidPaint(spectPaint);
						wd.setDefaultPain(defaultWordPaint);
						wd.setValue(pwWord.getX(), pwWord.getY(), txt);
						vWord.add(wd);
						invalidate();
					}
				}
				return false;
			}
			
		});
	}
	/**
	 * Removes the images and every annotation, external drawables included, and drops the stroke
	 * in progress and the selection.
	 */
	public void clear(){
		this.clearImage();
		this.clearDraw();
	}
	private void clearImage(){
		vImage.clear();
		imageWidth=0;
		imageHeight=0;
	}
	private void clearDraw(){
		vPoint.clear();
		vYes.clear();
		vNo.clear();
		vWord.clear();
		vError.clear();
		vOther.clear();
		tmpPoints=null;
		selectedDrawable=null;
	}
	private void addOneImage(Bitmap map){
		vImage.add(map);
	}

	public void setDrawType(short type){
		this.drawType=type;
	}
	/**
	 * Only records the type; the rate is recomputed on the next onDraw.
	 */
	public void setZoomType(short type){
		this.zoomType=type;
		zoomRateIsCal=false;
	}
	
	/**
	 * Replaces all content; a null bitmap leaves the view empty with a size of zero.
	 */
	public void setImage(Bitmap bitmap){
		this.clear();
		if (bitmap!=null){
			this.addOneImage(bitmap);
			imageWidth=bitmap.getWidth();
			imageHeight=bitmap.getHeight();
		}
		this.invalidate();
	}
	
	public void setImageWithByte(byte[] datas){
		this.clear();
		if (datas!=null && datas.length>0){
			Bitmap map=BitmapFactory.decodeByteArray(datas, 0, datas.length);
			if (map!=null){
				addOneImage(map);
				// clear has just reset imageWidth to 0, so this always takes the bitmap's width.
				if (map.getWidth()>imageWidth)
					imageWidth=map.getWidth();
				imageHeight=map.getHeight();
			}
		}
		this.invalidate();
	}
	/**
	 * Decodes each byte array and stacks the results; arrays that fail to decode are skipped. The
	 * width becomes the widest bitmap and the height the sum, so 800x300 and 600x400 give 800x700.
	 */
	public void setImageWithByte(List<byte[]> vByte){
		this.clear();
		if (vByte!=null && !vByte.isEmpty()){
			int size=vByte.size();
			for (int i=0;i<size;i++){
				byte[] datas=vByte.get(i);

				Bitmap map=BitmapFactory.decodeByteArray(datas, 0, datas.length);
				if (map!=null){
					addOneImage(map);
					if (map.getWidth()>imageWidth)
						imageWidth=map.getWidth();
					imageHeight += map.getHeight();
				}
			}
		}
		this.invalidate();
	}
	public void setImage(List<Bitmap> vBitmap){
		this.clear();
		if (vBitmap!=null && !vBitmap.isEmpty()){
			int size=vBitmap.size();
			// A single bitmap goes through setImage(Bitmap), which clears again and sets the size
			// directly.
			if (size==1){
				setImage(vBitmap.get(0));
			}
			else {
				for (int i=0;i<size;i++){
					Bitmap map=vBitmap.get(i);
					addOneImage(map);
					if (map.getWidth()>imageWidth)
						imageWidth=map.getWidth();
					imageHeight += map.getHeight();
				}
			}
		}
		this.invalidate();
	}
	
	public List<Bitmap> getImage(){
		return vImage;
	}
	public boolean hasImage(){
		return !vImage.isEmpty();
	}
	public int getImageWidth(){
		return this.imageWidth;
	}
	public int getImageHeight(){
		return this.imageHeight;
	}
	
	/**
	 * Replaces all annotations with the lists from sd; clearDraw also empties the external
	 * drawables, while the images are left untouched and no redraw is requested.
	 */
	public void setImageSignData(ImageSignData sd){
		this.clearDraw();
		if (sd!=null){
			List<PointsDrawable> v1=sd.getvPoint();
			if (v1!=null && !v1.isEmpty()){
				vPoint.addAll(v1);
			}
			List<YesDrawable> v2=sd.getvYes();
			if (v2!=null && !v2.isEmpty()){
				vYes.addAll(v2);
			}
			List<NoDrawable> v3=sd.getvNo();
			if (v3!=null && !v3.isEmpty()){
				vNo.addAll(v3);
			}
			List<ErrorDrawable> v4=sd.getvError();
			if (v4!=null && !v4.isEmpty()){
				vError.addAll(v4);
			}
			List<WordDrawable> v5=sd.getvWord();
			if (v5!=null && !v5.isEmpty()){
				vWord.addAll(v5);
			}
		}
	}
	/**
	 * Records each bitmap's band in the stacked layout, then copies the five annotation lists;
	 * vOther is not included. For bitmaps 300 and 400 pixels tall, the bands run from 0 to 300 and
	 * from 300 to 700.
	 */
	public ImageSignData getImageSignData(){
		ImageSignData sd=new ImageSignData();
		if (vImage!=null ){
			int height=0;
			for (Bitmap map : vImage){
				sd.addImageInfo(0, height, map.getWidth(), height+map.getHeight());
				height += map.getHeight();
			}
		}
		sd.getvPoint().addAll(vPoint);
		sd.getvYes().addAll(vYes);
		sd.getvNo().addAll(vNo);
		sd.getvError().addAll(vError);
		sd.getvWord().addAll(vWord);
		return sd;
	}
	
	
	
	/**
	 * Image rectangle in screen pixels, offset by the pan; its width and height are imageWidth and
	 * imageHeight without the zoom rate applied.
	 */
	protected RectF getRange(){
		float dx=panX*this.getWidth();
		float dy=panY*this.getHeight();
		return new RectF(dx,dy,dx+imageWidth,dy+imageHeight);
	}
	/**
	 * Walks the list backwards so that removing an invalid entry at i does not shift the entries
	 * still to visit; index 0 is drawn last and so ends up on top. Returns how many entries
	 * remain: 5 entries with 2 invalid return 3.
	 */
	private int drawAndroidDrawable(Canvas canvas,Paint pain,
			List<? extends AndroidDrawable> vDrawable,
			float dx,float dy,float rate,RectF range){
		int inum=0;
		int size=vDrawable.size();
		for (int i=size-1;i>=0;i--){
			AndroidDrawable ad=vDrawable.get(i);
			if (ad.isValidate()){
				ad.draw(canvas, dx, dy, rate,range,pain);
			}
			else {
				vDrawable.remove(i);
				inum++;
			}
		}
		return size-inum;
	}
	
	/**
	 * Paints the background, the bitmaps, the stroke in progress, every annotation list, the
	 * selection outline and, when drawTotal is set, a summary of mark counts. The parameters panX0
	 * and panY0 shadow the drag-anchor fields and hold pan fractions here.
	 */
	private void drawCanvas(Canvas canvas,float panX0,float panY0,float rate0,boolean drawTotal){
		int viewWidth=this.getWidth();
		int viewHeight=this.getHeight();		
		canvas.drawPaint(defaultBackgroudPaint);
		
		int size=vImage.size();
		int height=0;
		float dx=0,dy=0;
		// The offset is computed from the parameter, but only when the matching pan field is
		// non-zero.
		if (panX!=0){
			dx=panX0*viewWidth;
		}
		if (panY!=0){
			dy=panY0*viewHeight;
		}
		
		for (int i=0;i<size;i++){
			Bitmap map=vImage.get(i);
			Matrix ma=new Matrix();
			if (rate0!=1.0F){
				ma.postScale(rate0, rate0);
			}
			// Each bitmap is scaled, then moved down by the unscaled height of the bitmaps above
			// it times rate0; at rate 0.5, a second bitmap below an 800 px one starts at 400 plus
			// dy.
			if ((dx!=0)||(dy!=0)||(height>0))
				ma.postTranslate(dx, height*rate0+dy);
			canvas.drawBitmap(map, ma, defaultImagePaint);
			height+=map.getHeight();
		}
		
		
		RectF range=this.getRange();
		if (tmpPoints!=null){
			tmpPoints.draw(canvas, dx, dy,rate0,range,defaultPointPaint);			
		}
		//整个绘图
		drawAndroidDrawable(canvas, defaultPointPaint, vPoint, dx, dy,rate0,range);			
		// The counts come from the entries that survived pruning, so removed marks are not
		// counted.
		int yesNum=drawAndroidDrawable(canvas, defaultPointPaint,vYes, dx, dy,rate0,range);
		int noNum=drawAndroidDrawable(canvas, defaultPointPaint,vNo, dx, dy,rate0,range);
		int cbzNum=drawAndroidDrawable(canvas, defaultPointPaint,vError, dx, dy,rate0,range);
		drawAndroidDrawable(canvas, defaultWordPaint, vWord, dx, dy, rate0, range);
		drawAndroidDrawable(canvas, defaultPointPaint, vOther, dx, dy, rate0, range);
		
		if (selectedDrawable!=null){
			selectedDrawable.selectedDraw(canvas, dx, dy, rate0);
		}
		if (drawTotal){
			if (cbzNum>0 || yesNum>0 || noNum>0){
				StringBuilder sb=new StringBuilder();
				if (cbzNum>0)
					sb.append("错别字数:").append(cbzNum).append("  ");
				if (yesNum>0)
					sb.append("打勾数:").append(yesNum).append("  ");
				if (noNum>0)
					sb.append("打叉数:").append(noNum);
				// The summary is anchored 20 by 30 pixels from the pan offset, so it scrolls with
				// the image.
				canvas.drawText(sb.toString(), 20+dx, 30+dy, defaultFontPaint);
			}		
		}
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Fit modes compute the rate once per setZoomType; any other type just marks the current
		// rate as final.
		if (!this.zoomRateIsCal){
			if (zoomType==ZOOM_FIT)
				initZoomFit();
			else if (zoomType==ZOOM_FIT_WIDTH)
				initZoomFitWidth();
			else if (zoomType==ZOOM_FIT_HEIGHT)
				initZoomFitHeight();
			else 
				zoomRateIsCal=true;
		}
		// The pan fields are passed in as fractions, along with the current rate.
		drawCanvas(canvas,panX,panY,currentRate,true);
		
	}

	/**
	 * Sets an absolute rate and switches to ZOOM_SRC so that onDraw keeps it instead of refitting.
	 */
	public void zoom(float rate){
		this.currentRate=rate;
		this.setZoomType(ZOOM_SRC);
		this.invalidate();
	}
	/**
	 * Also resets the pan to zero. Returns false and leaves zoomRateIsCal false when no image is
	 * loaded, so the fit is tried again on a later draw.
	 */
	private boolean initZoomFitHeight(){
		boolean z=true;
		if (imageHeight>0){
			currentRate=1.0F*this.getHeight()/imageHeight;
			panX=0;
			panY=0;
			zoomRateIsCal=true;
		} else {
			z=false;
		}
		return z;
	}
	public void zoomFitHeight(){
		this.setZoomType(ZOOM_FIT_HEIGHT);
		this.invalidate();
	}
	/**
	 * Rate that makes the widest bitmap span the view: a 1440 px image in a 720 px view gives 0.5.
	 */
	private boolean initZoomFitWidth(){
		boolean z=true;
		if (imageWidth>0){
			currentRate=1.0F*this.getWidth()/imageWidth;
			panX=0;
			panY=0;
			zoomRateIsCal=true;
		} else {
			z=false;
		}
		return z;
	}
	
	public void zoomFitWidth(){
		this.setZoomType(ZOOM_FIT_WIDTH);
		this.invalidate();
	}
	
	/**
	 * Takes the smaller of the width and height ratios so the whole image fits: for a 600x800 view
	 * and a 1200x1000 image the ratios are 0.5 and 0.8, so 0.5 is used.
	 */
	private boolean initZoomFit(){
		boolean z=true;
		if (this.imageWidth>0 && this.imageHeight>0){
			float z1=1.0F*this.getWidth()/imageWidth;
			float z2=1.0F*this.getHeight()/imageHeight;
			if (z1>z2)
				z1=z2;
			currentRate=z1;
			panX=0;
			panY=0;
			zoomRateIsCal=true;
		} else {
			z=false;
		}
		return z;
	}
	
	public void zoomFit(){
		this.setZoomType(ZOOM_FIT);
		this.invalidate();
	}



	/**
	 * A non-null result from getPan is treated as a two-finger pan and converted to view
	 * fractions; otherwise the gesture scales currentRate. Changes below 0.001 are ignored, so
	 * tiny jitter causes no redraw.
	 */
	@Override
	public boolean onScale(ScaleGestureDetector sgd) {
		float scaleFactor = sgd.getScaleFactor();
		float[] fs=scaleDetector.getPan(scaleDetector.getMeX0(),scaleDetector.getMeY0(), scaleDetector.getMeX1(), scaleDetector.getMeY1());
		if (fs!=null){
			float dx=1.0F*fs[0]/this.getWidth();
			float dy=1.0F*fs[1]/this.getHeight();

			if (Math.abs(dx)>=0.001 || Math.abs(dy)>=0.001){
				panX +=dx;
				panY +=dy;
				this.invalidate();
			}
		}else if (Math.abs(1-scaleFactor)>=0.001) {
			this.currentRate *= scaleFactor;
			// Sets ZOOM_SRC directly rather than through setZoomType, so the pinched rate is kept
			// and not refitted.
			this.zoomType=ZOOM_SRC;
			this.zoomRateIsCal=true;
			this.invalidate();
		}
	    return true;
	}


	/**
	 * Saves the mode and forces panning during the pinch; the -1 anchors and the null stroke stop
	 * a single-finger drag or stroke from carrying on after the pinch.
	 */
	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		this.oldDrawType=drawType;
		drawType=DRAWTYPE_VIEW;
		panX0=-1;
		panY0=-1;
		tmpPoints=null;
		scaleDetector.init();
		return true;
	}


	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		// Restores the mode saved in onScaleBegin.
		drawType=oldDrawType;
		panX0=-1;
		panY0=-1;
		tmpPoints=null;
		scaleDetector.init();
		this.invalidate();
	}
	
	/* 处理点label */
	//屏幕坐标转成实际显示图片的坐标
	public PointF getRealPoint(float x,float y){
		// Inverse of getScreanPoint: with panX 0.1, a view width of 500 and rate 2, screen x 250
		// maps to (250-50)/2 = 100.
		return new PointF((x-panX*this.getWidth())/currentRate,(y-panY*this.getHeight())/currentRate);
	}
	//实际图片坐标转成屏幕坐标
	public PointF getScreanPoint(float x,float y){
		// With the same values, image x 100 maps back to 2*100+50 = 250.
		return new PointF(currentRate*x+panX*this.getWidth(),currentRate*y+panY*this.getHeight());
	}
	/**
	 * Returns the first entry, in list order, that is a SelectedDrawable and reports a hit at p,
	 * or null if none does.
	 */
	private SelectedDrawable getSelectedDrawable(PointF p,List<? extends AndroidDrawable> vSD){
		if (vSD!=null && !vSD.isEmpty()){
			int size=vSD.size();
			for (int i=0;i<size;i++){
				AndroidDrawable ad=vSD.get(i);
				if (ad instanceof SelectedDrawable){
					SelectedDrawable sd=(SelectedDrawable)ad;
					if (sd.isSelected(p))
						return sd;
				}
			}
		}
		return null;
	}
	/**
	 * Takes screen coordinates and searches point strokes, ticks, crosses, error marks, words and
	 * external drawables in that order; the first hit wins, and the touch is recorded as the drag
	 * anchor only when something is found.
	 */
	private SelectedDrawable getSelectedDrawable(float x,float y){
		SelectedDrawable sd=null;
		PointF p=this.getRealPoint(x, y);
		sd=this.getSelectedDrawable(p, vPoint);
		if (sd!=null){
			panX0=x;
			panY0=y;
		} else {
			sd=getSelectedDrawable(p, vYes);
			if (sd!=null){
				panX0=x;
				panY0=y;
			}else{
				sd=getSelectedDrawable(p, vNo);
				if (sd!=null){
					panX0=x;
					panY0=y;
				}else {
					sd=getSelectedDrawable(p, vError);
					if (sd!=null){
						panX0=x;
						panY0=y;
					}else {
						sd=getSelectedDrawable(p, vWord);
						if (sd!=null){
							panX0=x;
							panY0=y;
						}else {
							sd=getSelectedDrawable(p, vOther);
							if (sd!=null){
								panX0=x;
								panY0=y;
							}
						}
					}
				}
			}
		}
		return sd;
	}
	
	/**
	 * Returns false in DRAWTYPE_NONE so the event is not consumed; with more than one pointer the
	 * scale detector decides the result, and every other event returns true. panX0 and panY0 hold
	 * the previous touch in screen pixels as a drag anchor, with -1 meaning there is none.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent me) {
		boolean z=true;
		if (this.drawType==DRAWTYPE_NONE)
			return false;
		else {
			if (me.getPointerCount()>1){
				z=scaleDetector.onTouchEvent(me);
			} else {
				// getAction is not masked here; with a single pointer down, as this branch
				// ensures, it equals the plain down, up and move codes.
				int action=me.getAction();
				
				float x=me.getX();
				float y=me.getY();
				
				switch(action){
				case MotionEvent.ACTION_DOWN:
					// The detector is given each down before the mode branches ask isDoubleClick.
					dcDetector.setMotionEvent(me);
					if (this.drawType==DRAWTYPE_VIEW){
						panX0=x;
						panY0=y;
					}else if (this.drawType==DRAWTYPE_POINT){
						// In point mode, a double tap on a deletable stroke deletes it; any other
						// tap starts a new stroke and redraws a 20 px square around the touch.
						this.selectedDrawable=null;
						boolean isDelete=false;
						if (dcDetector.isDoubleClick()){							
							SelectedDrawable pd=this.getSelectedDrawable(getRealPoint(x,y),vPoint);
							if (pd!=null && pd.canDelete()){
								isDelete=true;
								pd.delete();
								this.fireSelectedDelete(pd);
								invalidate();
							}
						}
						if (! isDelete){
							tmpPoints=new PointsDrawable();
							tmpPoints.setAndroidPaint(spectPaint);
							PointF p=getRealPoint(x,y);
							tmpPoints.setPoint(p);
							tmpPoints.addPoint(p);
							invalidate((int)(x-10),(int)(y-10),(int)(x+10),(int)(y+10));
						}
						
					}else if (this.drawType==DRAWTYPE_SEL){
						// Selecting also sets the drag anchor; a double tap on a deletable hit
						// deletes it and notifies the listeners.
						selectedDrawable=getSelectedDrawable(x, y);
						if (selectedDrawable!=null && dcDetector.isDoubleClick() && selectedDrawable.canDelete()){
							selectedDrawable.delete();
							this.fireSelectedDelete(selectedDrawable);
						}
						invalidate();
					} else if (this.drawType==DRAWTYPE_YES){
						// A new tick is built at the touch only to compare against existing ticks.
						// If isSame matches one, that tick is selected and is either deleted on a
						// double tap or anchored for dragging; otherwise the new tick is added.
						// The cross and error branches below follow the same steps.
						YesDrawable yes=new YesDrawable(this.getRealPoint(x, y));
						yes.setAndroidPaint(spectPaint);
						boolean isSame=false;
						int size=this.vYes.size();
						int idx_same=-1;
						for (int i=0;i<size;i++){
							YesDrawable yd=vYes.get(i);
							if (yes.isSame(yd)){
								isSame=true;
								idx_same=i;
								break;
							}
						}
						if (isSame){
							selectedDrawable=vYes.get(idx_same);
							if (dcDetector.isDoubleClick() && selectedDrawable.canDelete()){
								selectedDrawable.delete();
								this.fireSelectedDelete(selectedDrawable);
								invalidate();
							}else {
								panX0=x;
								panY0=y;
								invalidate();
							}
						}else {
							vYes.add(yes);
							selectedDrawable=null;
							invalidate();
						}
					}else if (this.drawType==DRAWTYPE_NO){
						NoDrawable no=new NoDrawable(this.getRealPoint(x, y));
						no.setAndroidPaint(spectPaint);
						boolean isSame=false;
						int size=this.vNo.size();
						int idx_same=-1;
						for (int i=0;i<size;i++){
							NoDrawable nd=vNo.get(i);
							if (no.isSame(nd)){
								isSame=true;
								idx_same=i;
								break;
							}
						}
						if (isSame){
							selectedDrawable=vNo.get(idx_same);
							if (dcDetector.isDoubleClick() && selectedDrawable.canDelete()){
								selectedDrawable.delete();
								this.fireSelectedDelete(selectedDrawable);
								invalidate();
							}else {
								panX0=x;
								panY0=y;
								invalidate();
							}
						}else {
							vNo.add(no);
							selectedDrawable=null;
							invalidate();
						}
					}else if (this.drawType==DRAWTYPE_ERROR){
						ErrorDrawable error=new ErrorDrawable(this.getRealPoint(x, y));
						error.setAndroidPaint(spectPaint);
						boolean isSame=false;
						int size=this.vError.size();
						int idx_same=-1;
						for (int i=0;i<size;i++){
							ErrorDrawable ed=vError.get(i);
							if (error.isSame(ed)){
								isSame=true;
								idx_same=i;
								break;
							}
						}
						if (isSame){
							selectedDrawable=vError.get(idx_same);
							if (dcDetector.isDoubleClick() && selectedDrawable.canDelete()){
								selectedDrawable.delete();
								this.fireSelectedDelete(selectedDrawable);
								invalidate();
							}else {
								panX0=x;
								panY0=y;
								invalidate();
							}
						}else {
							vError.add(error);
							selectedDrawable=null;
							invalidate();
						}
					}else if (this.drawType==DRAWTYPE_WORD){
						// Word mode reacts only inside getRange. Tapping a word selects it, and a
						// double tap opens the popup at the word's screen position with its text;
						// tapping empty space opens an empty popup whose stored image coordinates
						// place the new word.
						if (this.getRange().contains(x, y)){
							WordDrawable wd=(WordDrawable)this.getSelectedDrawable(getRealPoint(x, y), vWord);
							if (wd!=null){
								selectedDrawable=wd;
								invalidate();
								if (dcDetector.isDoubleClick()){
									//双击时弹出输入框
									pwWord.setX(wd.getX());
									pwWord.setY(wd.getY());
									//屏幕坐标
									PointF sp=this.getScreanPoint(wd.getX(), wd.getY());
									pwWord.show(ImageShowView.this, sp.x,sp.y, wd.getText());
								}else {
									panX0=x;
									panY0=y;
								}
							}else {
								selectedDrawable=null;
								invalidate();
								//弹出输入框
								PointF p=getRealPoint(x, y);
								pwWord.setX(p.x);
								pwWord.setY(p.y);
								pwWord.show(ImageShowView.this, x,y, null);
							}
						}
					}
					break;
					
				case MotionEvent.ACTION_UP:
					// Clearing the anchor ends any drag.
					panX0=-1;
					panY0=-1;
					
					// The stroke is kept only if it reports valid after the last point is added;
					// either way tmpPoints is dropped.
					if (this.drawType==DRAWTYPE_POINT && tmpPoints!=null){
						tmpPoints.addPoint(getRealPoint(x, y));
						if (tmpPoints.isValidate())
							vPoint.add(tmpPoints);
						tmpPoints=null;
						invalidate();
					}
					break;
					
				case MotionEvent.ACTION_MOVE:
					if (this.drawType==DRAWTYPE_VIEW){
						if (panX0>0){
							// A move from x 100 to x 130 in a 600 px wide view adds 0.05 to panX,
							// shifting the image 30 px.
							float dx=(x-panX0)/v.getWidth();
							float dy=(y-panY0)/v.getHeight();
							// dx and dy are fractions of the view size here, so the threshold of
							// 10 is checked on the movement in pixels.
							if (Math.abs(x-panX0)>=10 || Math.abs(y-panY0)>=10){
								panX +=dx;
								panY +=dy;
								panX0=x;
								panY0=y;
								invalidate();
							}							
						}
					}else if (this.drawType==DRAWTYPE_POINT){
						if (tmpPoints!=null){
							// Historical samples batched into this move are added first, so fast
							// strokes keep their intermediate points.
							int size=me.getHistorySize();					
							for (int i=0;i<size;i++){
								float x0=me.getHistoricalX(i);
								float y0=me.getHistoricalY(i);
								tmpPoints.addPoint(this.getRealPoint(x0,y0));
							}
							tmpPoints.addPoint(getRealPoint(x, y));
							
							// Only the stroke's bounding box, converted to screen pixels with the
							// current rate and pan, is invalidated.
							float dx=0,dy=0;
							if (panX!=0) dx=panX*this.getWidth();
							if (panY!=0) dy=panY*this.getHeight();
							RectF r=tmpPoints.getRect();
							Rect rec=new Rect((int)(r.left*currentRate+dx),(int)(r.top*currentRate+dy),(int)(r.right*currentRate+dx),(int)(r.bottom*currentRate+dy));
							invalidate(rec);
						}
					}else if (this.drawType==DRAWTYPE_SEL){
						if (panX0>0){
							// Here the delta is in image units, so at rate 2 a 30 px finger move
							// gives 15 and passes the limit of 10; the anchor advances only after
							// a move, so small moves add up.
							float dx=(x-panX0)/currentRate;
							float dy=(y-panY0)/currentRate;
							if (Math.abs(dx)>10 || Math.abs(dy)>10){
								if (this.selectedDrawable==null){
									selectedDrawable=getSelectedDrawable(x, y);
								}
								if (selectedDrawable!=null){
									// The image bounds are passed to move along with the delta,
									// and the listeners receive the same delta.
									selectedDrawable.move(dx, dy, new RectF(0,0,this.imageWidth,this.imageHeight));
									this.fireSelectedMove(selectedDrawable,dx,dy);
									panX0=x;
									panY0=y;
									invalidate();
								}
							}
						}
					}else if (this.drawType==DRAWTYPE_ERASE){
						// The eraser samples every historical point of this move, in image
						// coordinates.
						List<PointF> vTmp=new ArrayList<PointF>();
						int size=me.getHistorySize();					
						for (int i=0;i<size;i++){
							float x0=me.getHistoricalX(i);
							float y0=me.getHistoricalY(i);
							vTmp.add(this.getRealPoint(x0,y0));
						}
						vTmp.add(getRealPoint(x, y));
						this.erasePoint(vTmp);					
					}else if (this.drawType==DRAWTYPE_WORD){
						if (panX0>0){
							float dx=(x-panX0)/currentRate;
							float dy=(y-panY0)/currentRate;
							if (Math.abs(dx)>10 || Math.abs(dy)>10){
								if (this.selectedDrawable==null){
									// Unlike select mode, only words are searched here.
									selectedDrawable=getSelectedDrawable(getRealPoint(x, y),vWord);
								}
								if (selectedDrawable!=null){
									selectedDrawable.move(dx, dy, new RectF(0,0,this.imageWidth,this.imageHeight));
									this.fireSelectedMove(selectedDrawable,dx,dy);
									panX0=x;
									panY0=y;
									invalidate();
								}
							}
						}
					}else if (this.drawType==DRAWTYPE_YES){
						// Ticks, crosses and error marks are dragged only when the down event
						// selected an existing mark of the same kind.
						if (panX0>0 && selectedDrawable instanceof YesDrawable){
							float dx=(x-panX0)/currentRate;
							float dy=(y-panY0)/currentRate;
							if (Math.abs(dx)>10 || Math.abs(dy)>10){
								selectedDrawable.move(dx, dy, new RectF(0,0,this.imageWidth,this.imageHeight));
								this.fireSelectedMove(selectedDrawable,dx,dy);
								panX0=x;
								panY0=y;
								invalidate();
							}
						}
					}else if (this.drawType==DRAWTYPE_NO){
						if (panX0>0 && selectedDrawable instanceof NoDrawable){
							float dx=(x-panX0)/currentRate;
							float dy=(y-panY0)/currentRate;
							if (Math.abs(dx)>10 || Math.abs(dy)>10){
								selectedDrawable.move(dx, dy, new RectF(0,0,this.imageWidth,this.imageHeight));
								this.fireSelectedMove(selectedDrawable,dx,dy);
								panX0=x;
								panY0=y;
								invalidate();
							}
						}
					}else if (this.drawType==DRAWTYPE_ERROR){
						if (panX0>0 && selectedDrawable instanceof ErrorDrawable){
							float dx=(x-panX0)/currentRate;
							float dy=(y-panY0)/currentRate;
							if (Math.abs(dx)>10 || Math.abs(dy)>10){
								selectedDrawable.move(dx, dy, new RectF(0,0,this.imageWidth,this.imageHeight));
								this.fireSelectedMove(selectedDrawable,dx,dy);
								panX0=x;
								panY0=y;
								invalidate();
							}
						}
					}
					break;
				default:
					break;
				}
			}
		}
		return z;
	}
	
	/**
	 * Deletes the selection only if it allows deletion, then notifies the listeners and clears the
	 * selection.
	 */
	public void deleteSelectedDrawable(){
		if (selectedDrawable!=null && selectedDrawable.canDelete()){
			selectedDrawable.delete();
			this.fireSelectedDelete(selectedDrawable);
			selectedDrawable=null;
			invalidate();
		}
	}
	
	
	/**
	 * 橡皮擦
	 * @param vErase
	 */
	private void erasePoint(List<PointF> vErase){
		// Removes every stroke point within 12 image units, on both axes, of any eraser point; the
		// loops run backwards so removals do not skip entries, and strokes that stop being valid
		// are removed. Redraws only if something was erased.
		boolean hasErase=false;
		//遍历所有画点，逐个擦除
		int size=vPoint.size();
		for (int i=size-1;i>=0;i--){
			PointsDrawable pd=vPoint.get(i);
			if (pd.isValidate()){
				List<PointF> v=pd.getPoints();
				int s0=v.size();
				for (int j=s0-1;j>=0;j--){
					PointF p0=v.get(j);
					for (int k=0;k<vErase.size();k++){
						PointF p=vErase.get(k);
						// A point at (100,100) is erased by an eraser point at (110,95), but not
						// by one at (113,100).
						if (Math.abs(p0.x-p.x)<=12 && Math.abs(p0.y-p.y)<=12){
							v.remove(j);
							hasErase=true;
							break;
						}
					}
				}
				if (! pd.isValidate()){
					vPoint.remove(i);
				}
			}
		}
		if (hasErase)
			invalidate();		
	}
	
	public void addDrawable(AndroidDrawable drawable){
		this.vOther.add(drawable);
		invalidate();
	}
	/**
	 * Returns the first external drawable equal to d by its equals method, optionally making it
	 * the selection; returns null when none matches.
	 */
	@SuppressWarnings("unchecked")
	public <T extends AndroidDrawable> T getDrawable(T d,boolean isSelected){
		if (!vOther.isEmpty()){
			int size=this.vOther.size();
			for (int i=0;i<size;i++){
				AndroidDrawable ad=this.vOther.get(i);
				if (ad.equals(d)){					
					if (isSelected && ad instanceof SelectedDrawable)
						this.selectedDrawable=(SelectedDrawable)ad;
					return (T)ad;
				}
			}
			return null;
		}else {
			return null;
		}
	}
	public void clearDrawable(){
		this.vOther.clear();
	}
	public List<AndroidDrawable> getDrawable(){
		return this.vOther;
	}
	
	/**
	 * per is a fraction of the view height; a negative value moves the content up.
	 */
	public void scrollPercent(float per){
		this.panY +=per;
		invalidate();
	}
	/**
	 * Sets the pan so that image y lands at the top of the view; x is ignored and the horizontal
	 * pan is reset. For y 500, rate 0.5 and a view height of 1000, panY becomes -0.25, and the
	 * screen y is 250-250 = 0.
	 */
	public void scrollToReal(float x,float y){
		float panY0 = y * currentRate;
		panX=0;
		panY=-1.0F*panY0/this.getHeight();
		
		invalidate();
	}
	
	public void addSelectedListener(SelectedDrawableListener listener){
		if (vSDListener==null){
			vSDListener=new ArrayList<SelectedDrawableListener>();
		}
		vSDListener.add(listener);
	}
	public void clearSelectedListener(){
		if (vSDListener!=null){
			vSDListener.clear();
			vSDListener=null;
		}
	}
	/**
	 * Listeners are called in registration order, with the delta in image units.
	 */
	protected void fireSelectedMove(SelectedDrawable sd,float dx,float dy){
		if (vSDListener!=null){
			int size=vSDListener.size();
			for (int i=0;i<size;i++){
				SelectedDrawableListener listener=vSDListener.get(i);
				listener.fireMove(sd, dx, dy);
			}
		}
	}
	
	protected void fireSelectedDelete(SelectedDrawable sd){
		if (vSDListener!=null){
			int size=vSDListener.size();
			for (int i=0;i<size;i++){
				SelectedDrawableListener listener=vSDListener.get(i);
				listener.fireDelete(sd);
			}
		}
	}
	
	
	/**
	 * Renders at scale 1, without pan or summary, into a bitmap of the full stacked size, then
	 * writes a JPEG with quality jpgRate. A failed compress raises IOException, and the stream is
	 * passed to IOUtils.closeOutputStream in finally. With no image the size is 0, and
	 * Bitmap.createBitmap throws.
	 */
	public void save(String path,int jpgRate) throws IOException{
		Bitmap img=Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(img);
		drawCanvas(canvas, 0,0,1,false);
		canvas.save();
		FileOutputStream fos=null;
		try{
			fos=new FileOutputStream(path);
			if (! img.compress(Bitmap.CompressFormat.JPEG, jpgRate, fos)){
				throw new IOException("保存失败");
			}
			fos.flush();
		}finally{
			IOUtils.closeOutputStream(fos);
		}
	}
	
	
	
	/**
	 * 双击检测
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// This runs before super hands the event to the onTouch listener, which is where the
		// detector receives the new down, so the double-tap check here sees earlier events; a
		// double tap refits to the view width in any mode.
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			if (dcDetector.isDoubleClick()){
				this.zoomFitWidth();
			}
			break;
		default:
			
		}
		return super.dispatchTouchEvent(event);
	}
	
}
