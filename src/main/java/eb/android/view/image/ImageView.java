/*
 * Wraps an ImageShowView with a scrollable column of tool buttons and forwards image, zoom,
 * draw-type and signature-data calls to it. The constructors build the views in init, then wire
 * clicks in initListener. Each annotation toggle button passes a fixed draw-type code to the
 * display view, and the operation buttons zoom it or scroll it by scrollPercent. setDrawType goes
 * the other way and clicks the button that matches a code. mergeImage stacks the loaded pages into
 * one bitmap, and cropImage cuts a rectangle out of that result.
 */
package eb.android.view.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import eb.android.view.button.ButtonGroup;
import eb.android.view.button.ToggleImageButton;
import eb.android.view.image.res.ImageRes;

import java.util.List;

/**
 * 图片预览控件
 */
public class ImageView extends LinearLayout {
	/**
	 * The display view that every image, zoom, scroll and draw-type call in this class is
	 * forwarded to.
	 */
	private ImageShowView imageView;
	/**
	 * Holds the nine annotation toggle buttons created in init.
	 */
	private ButtonGroup bgDrawType;
	private ToggleImageButton btHand;
	private ToggleImageButton btView;
	private ToggleImageButton btPoints;
	private ToggleImageButton btWord;
	private ToggleImageButton btErase;
	private ToggleImageButton btYes;
	private ToggleImageButton btNo;
	private ToggleImageButton btError;
	private ToggleImageButton btSel;
	private ImageButton btZoomReset;
	private ImageButton btZoomWidth;
	private ImageButton btZoomHeight;
	private ImageButton btScrollDown;
	private ImageButton btScrollUp;
	private LinearLayout llLeft;
	private LinearLayout llDrawType; // 批注工具控件
	private LinearLayout llOp; // 页面操作控件
	/**
	 * Wraps llLeft so the tool column can scroll when it is taller than the control.
	 */
	private ScrollView sv;
	/**
	 * Fraction passed to imageView.scrollPercent by the scroll buttons, as is for up and negated
	 * for down; init sets it to 0.33 and setScrollPercent replaces it.
	 */
	private float scrollPercent; // 滚动百分比

	/**
	 * Both constructors build the child views and listeners.
	 */
	public ImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// init must run first, since initListener attaches listeners to the buttons that init
		// creates.
		init(context, attrs);
		initListener();
	}

	@SuppressLint("NewApi")
	public ImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
		initListener();
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.LEFT | Gravity.TOP);
		// sv is added before imageView, so in the horizontal layout the tool column sits on the
		// left; setOpButtonGravity reverses this order.
		sv = new ScrollView(context);
		addView(sv);
		imageView = new ImageShowView(context, attrs);
		imageView.setZoomType((short) 2);
		addView(imageView);
		llLeft = new LinearLayout(context);
		llLeft.setOrientation(LinearLayout.VERTICAL);
		sv.addView(llLeft);
		llDrawType = new LinearLayout(context);
		llDrawType.setOrientation(LinearLayout.VERTICAL);
		llLeft.addView(llDrawType);
		
		{
			// 画笔处理
			bgDrawType = new ButtonGroup();
			// Shared minimum width, in pixels, for all nine annotation buttons.
			int minWidth = 48;
			btHand = new ToggleImageButton(context);
			btHand.setImageBitmap(ImageRes.getHandBitmap());
			btHand.setMinimumWidth(minWidth);
			llDrawType.addView(btHand);
			bgDrawType.addButton(btHand);
			btView = new ToggleImageButton(context);
			btView.setImageBitmap(ImageRes.getViewBitmap());
			btView.setMinimumWidth(minWidth);
			llDrawType.addView(btView);
			bgDrawType.addButton(btView);
			btPoints = new ToggleImageButton(context);
			btPoints.setImageBitmap(ImageRes.getPointsBitmap());
			btPoints.setMinimumWidth(minWidth);
			llDrawType.addView(btPoints);
			bgDrawType.addButton(btPoints);
			btYes = new ToggleImageButton(context);
			btYes.setImageBitmap(ImageRes.getYesBitmap());
			btYes.setMinimumWidth(minWidth);
			llDrawType.addView(btYes);
			bgDrawType.addButton(btYes);
			btNo = new ToggleImageButton(context);
			btNo.setImageBitmap(ImageRes.getNoBitmap());
			btNo.setMinimumWidth(minWidth);
			llDrawType.addView(btNo);
			bgDrawType.addButton(btNo);
			btError = new ToggleImageButton(context);
			btError.setImageBitmap(ImageRes.getErrorBitmap());
			btError.setMinimumWidth(minWidth);
			llDrawType.addView(btError);
			bgDrawType.addButton(btError);
			btWord = new ToggleImageButton(context);
			btWord.setImageBitmap(ImageRes.getWordBitmap());
			btWord.setMinimumWidth(minWidth);
			llDrawType.addView(btWord);
			bgDrawType.addButton(btWord);
			btErase = new ToggleImageButton(context);
			btErase.setImageBitmap(ImageRes.getEraseBitmap());
			btErase.setMinimumWidth(minWidth);
			llDrawType.addView(btErase);
			bgDrawType.addButton(btErase);
			btSel = new ToggleImageButton(context);
			btSel.setImageBitmap(ImageRes.getSelBitmap());
			btSel.setMinimumWidth(minWidth);
			llDrawType.addView(btSel);
			bgDrawType.addButton(btSel);
		}
		
		// 操作处理
		{
			// llOp is added to llLeft after llDrawType, so the page operation buttons sit below
			// the annotation buttons, and each group can be hidden on its own.
			llOp = new LinearLayout(context);
			llOp.setOrientation(LinearLayout.VERTICAL);
			llLeft.addView(llOp);
			btZoomReset = new ImageButton(context);
			btZoomReset.setImageBitmap(ImageRes.getZoomResetBitmap());
			llOp.addView(btZoomReset);
			btZoomWidth = new ImageButton(context);
			btZoomWidth.setImageBitmap(ImageRes.getZoomWidthBitmap());
			llOp.addView(btZoomWidth);
			btZoomHeight = new ImageButton(context);
			btZoomHeight.setImageBitmap(ImageRes.getZoomHeightBitmap());
			llOp.addView(btZoomHeight);
			btScrollUp = new ImageButton(context);
			btScrollUp.setImageBitmap(ImageRes.getScrollUpBitmap());
			llOp.addView(btScrollUp);
			btScrollDown = new ImageButton(context);
			btScrollDown.setImageBitmap(ImageRes.getScrollDownBitmap());
			llOp.addView(btScrollDown);
		}
		scrollPercent = 0.33f;
	}

	private void initListener() {
		// 画笔工具条功能处理
		btHand.setOnClickListener(getDrawTypeListener((short) -1));
		btView.setOnClickListener(getDrawTypeListener((short) 0));
		btPoints.setOnClickListener(getDrawTypeListener((short) 7));
		btYes.setOnClickListener(getDrawTypeListener((short) 12));
		btNo.setOnClickListener(getDrawTypeListener((short) 13));
		btError.setOnClickListener(getDrawTypeListener((short) 11));
		btWord.setOnClickListener(getDrawTypeListener((short) 6));
		btErase.setOnClickListener(getDrawTypeListener((short) 10));
		btSel.setOnClickListener(getDrawTypeListener((short) 8));
		// Runs after the listeners are set, so the click on btPoints reaches its listener and the
		// display starts with code 7.
		setDrawType((short) 7);
		
		// 操作事件处理
		btZoomReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imageView.zoom(1.0f);
			}
		});
		btZoomWidth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imageView.zoomFitWidth();
			}
		});
		btZoomHeight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imageView.zoomFitHeight();
			}
		});
		btScrollUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Up passes the stored fraction as is and down passes it negated, so with the
				// default 0.33 one press asks for +0.33 or -0.33.
				imageView.scrollPercent(scrollPercent);
			}
		});
		btScrollDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imageView.scrollPercent(-1.0f * scrollPercent);
			}
		});
	}

	/**
	 * Takes effect on the next scroll button press, because the listeners read the field each time
	 * they run.
	 */
	public void setScrollPercent(float per) {
		scrollPercent = per;
	}

	/**
	 * The returned listener captures drawType, so each button keeps forwarding its own code.
	 */
	private View.OnClickListener getDrawTypeListener(final short drawType) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imageView.setDrawType(drawType);
			}
		};
	}

	/**
	 * 设置图片
	 * @param bitmap 图片
	 */
	public void setImage(Bitmap bitmap) {
		imageView.setImage(bitmap);
	}

	/**
	 * 设置图片
	 * @param datas 图片字节流
	 */
	public void setImageWithByte(byte[] datas) {
		imageView.setImageWithByte(datas);
	}

	/**
	 * 设置图片
	 * @param vByte 图片字节流集合
	 */
	public void setImageWithByte(List<byte[]> vByte) {
		imageView.setImageWithByte(vByte);
	}

	/**
	 * 设置图片
	 * @param vBitmap 图片集合
	 */
	public void setImage(List<Bitmap> vBitmap) {
		imageView.setImage(vBitmap);
	}

	public List<Bitmap> getImage() {
		return imageView.getImage();
	}

	/**
	 * 设置批注的类型
	 * @param drawType 画笔类型
	 */
	public void setDrawType(short drawType) {
		// Known codes are routed through performClick so the matching button runs its normal click
		// handling, including its listener forwarding the code; codes with no button go straight
		// to imageView.
		if (drawType == -1) {
			btHand.performClick();
		} else if (drawType == 0) {
			btView.performClick();
		} else if (drawType == 7) {
			btPoints.performClick();
		} else if (drawType == 12) {
			btYes.performClick();
		} else if (drawType == 13) {
			btNo.performClick();
		} else if (drawType == 11) {
			btError.performClick();
		} else if (drawType == 6) {
			btWord.performClick();
		} else if (drawType == 10) {
			btErase.performClick();
		} else if (drawType == 8) {
			btSel.performClick();
		} else {
			imageView.setDrawType(drawType);
		}
		imageView.setDrawType(drawType);
	}

	/**
	 * 自适应屏幕显示图片
	 */
	public void zoomFit() {
		imageView.zoomFit();
	}

	/**
	 * 自适应屏幕显示图片宽度
	 */
	public void zoomFitWidth() {
		imageView.zoomFitWidth();
	}

	/**
	 * 自适应屏幕显示图片高度
	 */
	public void zoomFitHeight() {
		imageView.zoomFitHeight();
	}

	// 缩放到一定的倍率
	public void zoom(float rate) {
		imageView.zoom(rate);
	}

	public void setImageSignData(ImageSignData sd) {
		imageView.setImageSignData(sd);
	}

	public ImageSignData getImageSignData() {
		return imageView.getImageSignData();
	}

	/**
	 * 设置左边工具条的可见性
	 * @param visibility 可见性
	 */
	public void setLeftToolBarVisibility(int visibility) {
		llLeft.setVisibility(visibility);
	}

	/**
	 * 设置批注按钮工具条的可见性
	 * @param visibility 可见性
	 */
	public void setDrawTypeButtonVisibility(int visibility) {
		llDrawType.setVisibility(visibility);
	}
	
	/**
	 * 设置页面操作工具条的可见性
	 * @param visibility 可见性
	 */
	public void setOpButtonVisibility(int visibility) {
		llOp.setVisibility(visibility);
	}

	public ImageShowView getImageView() {
		return imageView;
	}

	/**
	 * 重置控件内容
	 */
	public void reset() {
		imageView.reset();
	}

	/**
	 * 设置页面操作工具条的位置(水平上的位置)
	 * @param gravity 重力
	 */
	public void setOpButtonGravity(int gravity) {
		// Only Gravity.RIGHT changes anything; any other value leaves the layout as init built it.
		if (gravity == Gravity.RIGHT) {
			removeAllViews();
			setGravity(Gravity.TOP | Gravity.RIGHT);
			// Adding imageView back first puts the tool column on the right.
			addView(imageView);
			addView(sv);
			// Weight 1 on the image and 0 on the scroll column give the leftover width to the
			// image, while the column keeps its content width.
			imageView.getLayoutParams().width = 1000;
			sv.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
			((LinearLayout.LayoutParams) imageView.getLayoutParams()).weight = 1;
			((LinearLayout.LayoutParams) sv.getLayoutParams()).weight = 0;
			requestLayout();
		}
	}
	
	/**
	 * 合并成一份图片
	 * @return 合并后的图片
	 * @throws Exception 合并过程中，原图片不存在会抛异常
	 */
	public Bitmap mergeImage() throws Exception {
		List<Bitmap> vImage = getImage();
		// A null or empty list ends the merge with an exception instead of returning an empty
		// bitmap.
		if(vImage == null || vImage.isEmpty()){
			throw new Exception("原图不存在");
		}
		Bitmap image;
		int size = vImage.size();
		if(size == 1){
			// A single page is returned as it is, without being drawn onto a new bitmap.
			image = vImage.get(0);
		}else{
			int imageWidth = imageView.getImageWidth();
			int imageHeight = imageView.getImageHeight();
			// The canvas size comes from imageView's overall image width and height, and the
			// stacked pages are drawn into it.
			image = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
			Canvas cas = new Canvas(image);
			Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
			int height = 0;
			// Pages are stacked top to bottom at x 0, each one starting where the previous one
			// ended; for pages 800 and 600 high, the second is drawn at y 800.
			for (int i = 0; i < size; i++) {
				Bitmap m = vImage.get(i);
				cas.drawBitmap(m, 0, height, paint);
				height += m.getHeight();
			}
			cas.save(Canvas.ALL_SAVE_FLAG); // 保存画布
		}
		return image;
	}
	
	/**
	 * 裁剪图片
	 * @param rec 区域
	 * @return 裁剪后 的图片
	 * @throws Exception 合并过程中的异常
	 */
	public Bitmap cropImage(Rect rec) throws Exception{
		// rec is in the coordinates of the merged image, so for multi-page input it can cross page
		// boundaries.
		Bitmap srcImg = mergeImage();
		// The output is exactly rec's size: for rec (10, 20, 110, 70) it is 100 by 50, and the
		// region is drawn at the origin. A rec with zero width or height makes createBitmap throw.
		Bitmap img = Bitmap.createBitmap(rec.width(), rec.height(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		Canvas cas = new Canvas(img);
		Rect desRec = new Rect(0, 0, rec.width(), rec.height());
		cas.drawBitmap(srcImg, rec, desRec, paint);
		cas.save(Canvas.ALL_SAVE_FLAG); // 保存画布
		return img;
	}
}
