/*
 * Lets the user draw freehand strokes over an image. Touch moves are smoothed into quadratic
 * curves and painted onto an off-screen ARGB bitmap that has the view's size. In onDraw, ImageView
 * paints the image first and that bitmap is painted on top. The bitmap is created once the view
 * has a size, and it is recreated by redrawOnBitmap and cleanDraw, which both drop earlier
 * strokes. Drawing happens only while canDraw is true, and hasDraw records whether any move was
 * seen since the last clear.
 */
package com.dortavo.zhkt.student.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class DrawView extends ImageView {
    /**
     * Any string that Color.parseColor accepts, such as "#RRGGBB"; it is parsed again each time
     * setupDraw or setDrawColor runs.
     */
    private String drawColor = "#000000";
    private float drawStrock = 2f;
    private Paint paint;//绘制bitmap的画笔
    private Paint drawPaint;//绘制线条的画笔
    private Path path;//绘制线条的path
    private float preX;//触摸事件x轴坐标
    private float preY;//触摸事件y轴坐标
    /**
     * Last pen position recorded by onTouchEvent: the touch point on down, and the curve end point
     * on move and on up.
     */
    private float[] point = new float[]{0,0};

    private int width;
    private int height;
    private boolean isFirst = true;

    private Canvas cacheCanvas;//内存画布
    private Bitmap cacheBitmap;//内存画布对应的bitmap

    private Bitmap srcBitmap;

    /**
     * When false, onTouchEvent ignores the gesture but still consumes it.
     */
    private boolean canDraw = true;
    private boolean hasDraw = false;
    private DrawView otherDrawView;

    private OnCanDrawChangeListener onCanDrawChangeListener;

    public boolean isHasDraw() {
        return hasDraw;
    }

    public void setOtherDrawView(DrawView otherDrawView) {
        this.otherDrawView = otherDrawView;
    }

    public boolean getCanDraw() {
        return canDraw;
    }

    public void setCanDraw(boolean canDraw) {
        this.canDraw = canDraw;
    }

    public void setDrawColor(String drawColor) {
        this.drawColor = drawColor;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        drawPaint.setColor(Color.parseColor(drawColor));
    }

    public void setDrawStrock(float drawStrock) {
        this.drawStrock = drawStrock;
        drawPaint.setStrokeWidth(drawStrock);
    }

    public Bitmap saveView() {
        // Builds the drawing cache, which holds both the image and the strokes, and runs it
        // through Bitmap.createBitmap before the cache is turned off again.
        this.setDrawingCacheEnabled(true);
        Bitmap mBitmap = this.getDrawingCache();
        mBitmap = Bitmap.createBitmap(mBitmap);
        this.setDrawingCacheEnabled(false);
        return mBitmap;
    }

    public DrawView(Context context) {
        super(context);
        path = new Path();
        drawPaint = new Paint();
        cacheCanvas = new Canvas();

        setupDraw();
    }

    /**
     * Each constructor creates path, drawPaint and cacheCanvas.
     */
    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        path = new Path();
        drawPaint = new Paint();
        cacheCanvas = new Canvas();

        setupDraw();
    }

    public DrawView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        path = new Path();
        drawPaint = new Paint();
        cacheCanvas = new Canvas();

        setupDraw();
    }

    /**
     * Round caps and joins make the curve pieces meet without gaps, and the bitmap paint uses
     * filtering. This method also replaces cacheCanvas with a canvas whose draw filter turns on
     * anti-aliasing and bitmap filtering for everything drawn into the cache.
     */
    private void setupDraw() {
        drawPaint.setAntiAlias(true);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setColor(Color.parseColor(drawColor));
        drawPaint.setStrokeWidth(drawStrock);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        drawPaint.setDither(true);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setXfermode(null);

        paint = new Paint();
        paint.setAntiAlias(true);//去锯齿
        paint.setFilterBitmap(true);

        cacheCanvas = new Canvas();
        PaintFlagsDrawFilter wfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        cacheCanvas.setDrawFilter(wfd);//画布过滤
    }

    /**
     * width and height come from the measured size, and are set to the final size in
     * onSizeChanged, so the cache bitmap and the touch bounds follow the real view size.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        isFirst = false;
        // Because the cache is recreated on every size change, any strokes drawn before a resize
        // are lost.
        redrawOnBitmap();
    }

    /**
     * 重新绘制内存bitmap
     */
    public void redrawOnBitmap() {
        // A zero width or height cannot back a bitmap, so nothing is reallocated until the view
        // has a size.
        if (width <= 0 || height <= 0) {
            return;
        }
        // The old cache is recycled before a new one takes its place.
        if (cacheBitmap != null) {
            cacheBitmap.recycle();
        }
        cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        cacheCanvas.setBitmap(cacheBitmap);
        // Color 0 is fully transparent, so the image drawn by ImageView shows through wherever
        // there is no stroke.
        cacheCanvas.drawColor(0);
        invalidate();
    }

    public Bitmap getSrcBitmap() {
        return srcBitmap;
    }

    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Kept so that getSrcBitmap can return the unmarked image; the strokes exist only in
        // cacheBitmap.
        srcBitmap = bm;
        invalidate();
    }

    /**
     * Starts a fresh transparent cache and discards all strokes while keeping the image; unlike
     * redrawOnBitmap, it also resets hasDraw.
     */
    public void cleanDraw() {
        if (hasDraw) {
            hasDraw = false;
        }
        if (cacheBitmap != null) {
            cacheBitmap.recycle();
        }
        if (width > 0 && height > 0) {
            cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            cacheCanvas.setBitmap(cacheBitmap);
            cacheCanvas.drawColor(0);
            invalidate();
        }
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cacheBitmap != null) {
            // The cache is drawn at (0,0) after ImageView has drawn the image, so the strokes sit
            // on top of it.
            canvas.drawBitmap(cacheBitmap, 0, 0, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The return below consumes the touch whether or not drawing is allowed, so views beneath
        // never receive it.
        if (canDraw) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(x, y);
                    point[0]=x;
                    point[1]=y;
                    preX = x;
                    preY = y;
                    // The listener is told on every touch down that a stroke is starting.
                    if (onCanDrawChangeListener != null) {
                        onCanDrawChangeListener.onCanDraw();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // hasDraw is set on the first move even if that point is then rejected as out
                    // of range.
                    if (!hasDraw) {
                        hasDraw = true;
                    }
                    // Only points past the right or bottom edge are skipped; the previous point is
                    // kept, so the next accepted move joins from there.
                    if(x>width||y>height){
                        //校验坐标，超出范围不绘制
                        break;
                    }
                    float dx = Math.abs(x - preX);
                    float dy = Math.abs(y - preY);
                    // Moves of 3 pixels or less on both axes are ignored. For example, previous
                    // (10,10) and touch (20,14) give dx = 10, so a curve is added with control
                    // point (10,10), ending at the midpoint (15,12).
                    if (dx > 3 || dy > 3) {
                        point[0]=(preX + x) / 2;
                        point[1]=(preY + y) / 2;
                        path.quadTo(preX, preY, (preX + x) / 2, (preY + y) / 2);
                        preX = x;
                        preY = y;
                        // The whole path since touch down is drawn onto the cache again on each
                        // accepted move, because the path is reset only on up.
                        cacheCanvas.drawPath(path, drawPaint);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Resetting the path starts the next stroke fresh; this stroke's pixels are
                    // already in the cache bitmap.
                    path.reset();
                    point[0]=(preX + x) / 2;
                    point[1]=(preY + y) / 2;
                    preX = 0;
                    preY = 0;
                    break;
            }
            invalidate();
        }
        return true;
    }

    public void setOnCanDrawChangeListener(OnCanDrawChangeListener onCanDrawChangeListener) {
        this.onCanDrawChangeListener = onCanDrawChangeListener;
    }

    public interface OnCanDrawChangeListener {
        void onCanDraw();
    }
}
