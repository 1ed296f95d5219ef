/*
 * Lets a finger draw strokes on a page that keeps a 1080:1527 shape fitted into the view, while a
 * background thread keeps copying an optional picture and the stroke bitmap to the surface. Touch
 * points are scaled by radioWidth and radioHeight, smoothed into quadratic segments, and drawn
 * with the shared paint onto tmpCanvas, which backs mBitmap. onMeasure must run before any touch,
 * because init, called from it, creates the page, drawPath and paint. surfaceCreated starts
 * DrawThread, and surfaceDestroyed stops and joins it.
 */
package com.dortavo.zhkt.student.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class DrawSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    public static String TAG = "info";
    public final static int CLEAN = 100;
    /**
     * Set to 0 by setPen, 1 by setEraser and 4 by setCanUsePan.
     */
    private int currentPaintTool = 0;
    private int currentColor = 0xFF000000;
    /**
     * Stroke width in pixels; touchMove round-trips it through getPaintSize, which caps it at 2.
     */
    private float currentSize = 2.0f;
    private int currentEraserSize = 10;
    private float radioWidth = 1.0f, radioHeight = 1.0f;

    private Path drawPath;

    private float preX, preY;
    float startX, startY;
    /**
     * Offscreen page holding the strokes. tmpCanvas draws into it, and DrawThread copies it to the
     * surface each frame.
     */
    private Bitmap mBitmap;
    private Canvas tmpCanvas;
    private List<Path> pathList = new ArrayList<Path>();

    public int width;
    public int height;

    public boolean isCanUsePan = true;
    Paint paint;
    private WindowManager wm;
    private SurfaceHolder holder;
    /**
     * isRun keeps DrawThread looping; isFreeze adds a 50 ms pause per frame while the window lacks
     * focus.
     */
    boolean isRun = false;
    boolean isFreeze = false;
    public int mImgWidth;

    public int mImgHeight;
    Bitmap b;
    Bitmap picBitmap = null;
    Matrix picMatrix;
    Bitmap minBm;
    Matrix minPicMatrix;

    /**
     * Unlike the attribute constructor, this one registers no SurfaceHolder callback, so no render
     * thread is started.
     */
    public DrawSurfaceView(Context context) {
        super(context);
    }

    public DrawSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mImgWidth = wm.getDefaultDisplay().getWidth();
        mImgHeight = wm.getDefaultDisplay().getHeight();
        // Scales points from the 1080x1527 page to the display size.
        radioWidth = mImgWidth / 1080f;
        radioHeight = mImgHeight / 1527f;
        this.holder = this.getHolder();
        holder.addCallback(this);
        this.setFocusable(true);
    }

    public void setSize(int size) {
        currentSize = size;
    }

    public void setEraserSize(int size) {
        currentEraserSize = size;
    }

    public void setColor(int color) {
        currentColor = color;
    }

    private DrawThread mThread;

    /**
     * A Thread can be started only once, so surfaceDestroyed clears mThread and the next
     * surfaceCreated gets a new one here.
     */
    private DrawThread getThread() {
        if (mThread == null) {
            mThread = new DrawThread();
        }
        return mThread;
    }

    /**
     * Runs on every onMeasure, so each measure pass recycles the old page and starts a blank white
     * one, discarding strokes drawn so far. It also rebuilds drawPath and paint, which touch
     * handling needs.
     */
    void init() {
        if (null != mBitmap) {
            mBitmap.recycle();
        }
        mBitmap = Bitmap.createBitmap(mImgWidth, mImgHeight, Bitmap.Config.ARGB_8888);
        tmpCanvas = new Canvas(mBitmap);
        tmpCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        tmpCanvas.drawColor(Color.WHITE);
        drawPath = new Path();
        setupDraw();
    }

    /**
     * Fits a 1080:1527 page inside the measured size. For 1080x1400, full width gives a height of
     * 1080 × 1527 / 1080 = 1527, which is too tall. So the height becomes 1400 and the width 1400
     * × 1080 / 1527 = 990 in integer division.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        mImgWidth = width;
        mImgHeight = width * 1527 / 1080;
        if (mImgHeight > height) {
            mImgHeight = height;
            mImgWidth = height * 1080 / 1527;
        }
        // Scales points from the 1080x1527 page to the fitted page size.
        radioWidth = mImgWidth / 1080f;
        radioHeight = mImgHeight / 1527f;

        init();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.i("push", "onSizeChanged");

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.i("push", "onDraw");



    }


    /**
     * Consumes every event. Extra fingers going down or up produce pointer actions that match none
     * of the branches, and moves use the first pointer's coordinates.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float mX = event.getX();
        float mY = event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            touchDown(mX, mY);
        }
        if (action == MotionEvent.ACTION_MOVE) {
            // A finger has no pen value, so the one that getPaintSize maps back to the set size is
            // passed.
            touchMove(mX, mY, currentSize * 25 / 100 * 2048);
        }
        if (action == MotionEvent.ACTION_UP) {
            touchUp(mX, mY);
        }
        return true;
    }

    /**
     * The colour is applied here, so setColor takes effect from the next stroke.
     */
    public void touchDown(float mX, float mY) {
        mX = mX * radioWidth;
        mY = mY * radioHeight;
        paint.setColor(currentColor);
        drawPath.reset();
        drawPath.moveTo(mX, mY);
        preX = mX;
        preY = mY;

    }

    /**
     * Maps a pen value to a width as value / 2048 × 4, capped at 2: 512 gives 1.0, and 2048 gives
     * 4, stored as 2. The capped value overwrites currentSize, so after setSize(5) the first move
     * passes 2560 and the width becomes 2.
     */
    public void getPaintSize(float paintWidth) {
        currentSize = (paintWidth / 2048) * 100 / 25;
        if (currentSize > 2) {
            currentSize = 2;
        }
        paint.setStrokeWidth(currentSize);
    }

    /**
     * Points beyond the right or bottom edge of the fitted page are dropped. Moves under 2 pixels
     * on both axes are skipped, while the width update above them still happens.
     */
    public void touchMove(float mX, float mY, float paintWidth) {
        mX = mX * radioWidth;
        mY = mY * radioHeight;
        if (mX > mImgWidth) {
            return;
        }
        if (mY > mImgHeight) {
            return;
        }
        float dx = Math.abs(mX - preX);
        float dy = Math.abs(mY - preY);
        getPaintSize(paintWidth);
        if (dx >= 2 || dy >= 2) {
            // Curves from the last midpoint through the previous point to the new midpoint; with
            // preX at 100 and mX at 110, the segment ends at 105. Restarting the path at that
            // midpoint means each segment is drawn onto the page once.
            drawPath.quadTo(preX, preY, (mX + preX) / 2, (mY + preY) / 2);
            tmpCanvas.drawPath(drawPath, paint);
            pathList.add(drawPath);
            drawPath.reset();
            drawPath.moveTo((mX + preX) / 2, (mY + preY) / 2);
            preX = mX;
            preY = mY;
        }
        // This only reaches onDraw, which just logs; the surface itself is refreshed by
        // DrawThread.
        this.invalidate();

    }

    /**
     * Only resets the previous point; the piece from the last midpoint to the lift point is not
     * added to the page.
     */
    public void touchUp(float mX, float mY) {
        mX = mX * radioWidth;
        mY = mY * radioHeight;
        preX = 0;
        preY = 0;
    }

    private void setupDraw() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(currentColor);
        paint.setStrokeWidth(currentSize);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setXfermode(null);
        paint.setTextSize(26);
    }

    /**
     * Scales x and y independently to exactly the target size, so the aspect ratio is not kept:
     * 500x250 to 1000x1000 uses factors of 2 and 4.
     */
    public static Bitmap FitTheScreenSizeImage(Bitmap m, int ScreenWidth,
                                               int ScreenHeight) {
        float width = (float) ScreenWidth / (float) m.getWidth();

        float height = (float) ScreenHeight / (float) m.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale(width, height);
        return Bitmap.createBitmap(m, 0, 0, m.getWidth(), m.getHeight(),
                matrix, true);

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        isRun = true;
        getThread().start();
        Log.e(TAG, "surfaceCreated...");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        Log.e(TAG, "surfaceChanged...");
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {

        if (hasWindowFocus == false) {
            isFreeze = true;
            Log.e("info", "noWindowFocus..");
        } else {
            Log.e("info", "hasWindowFocus");
            isFreeze = false;
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Clears isRun so the loop ends, then joins, retrying after each interrupt until the thread
     * has exited, so that no frame is drawn after the surface is gone.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        isRun = false;
        boolean retry = true;
        while (retry) {
            try {
                getThread().join();
                retry = false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        mThread = null;

        Log.e(TAG, "surfaceDestroyed...");
    }

    /**
     * Each pass locks the surface canvas, draws under the holder's monitor, and posts in finally,
     * so an exception while drawing still releases the canvas. lockCanvas may return null, which
     * drawView skips.
     */
    class DrawThread extends Thread {
        @Override
        public void run() {
            while (isRun) {
                Canvas mCanvas = null;
                try {
                    mCanvas = holder.lockCanvas();

                    synchronized (holder) {
                        drawView(mCanvas);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (mCanvas != null) {
                        holder.unlockCanvasAndPost(mCanvas);
                    }
                    if (isFreeze) {
                        try {
                            sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                }

            }
        }

    }

    /**
     * Paints the background picture at picMatrix, or white when none is set, then the stroke page
     * at the origin. A null canvas is ignored.
     */
    public void drawView(Canvas mCanvas) {
        if (null != mCanvas) {
            try {
                if (null != picBitmap) {
                    mCanvas.drawBitmap(picBitmap, picMatrix, null);
                } else {
                    mCanvas.drawColor(Color.WHITE);
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            mCanvas.drawBitmap(mBitmap, 0.0f, 0.0f, null);
        }
    }

    /**
     * Removes every stroke at once by pointing tmpCanvas at a new transparent bitmap. The display
     * size is the fallback when the page has not been measured yet.
     */
    public void undo() {
        if (mImgWidth <= 0 || mImgHeight <= 0) {
            mImgWidth = wm.getDefaultDisplay().getWidth();
            mImgHeight = wm.getDefaultDisplay().getHeight();
        }

        mBitmap = Bitmap.createBitmap(mImgWidth, mImgHeight, Bitmap.Config.ARGB_8888);
        tmpCanvas.setBitmap(mBitmap);
    }

    /**
     * Centres a picture vertically on the page, and horizontally only when it is narrower than the
     * page. On a 990x1400 page, an 800x1000 picture gets offsets of 95 and 200. A null argument is
     * ignored.
     */
    public void setBitmap(Bitmap bm) {
        if (bm != null) {

            picMatrix = new Matrix();
            int trX = 0;
            if (bm.getWidth() < mImgWidth) {
                trX = mImgWidth / 2 - bm.getWidth() / 2;
            }
            picMatrix.postTranslate(trX, mImgHeight / 2 - bm.getHeight() / 2);
            picBitmap = bm;
        }

    }


    /**
     * Starts a new white page, then runs drawView with that page's own canvas, which paints any
     * background picture into it.
     */
    public void clearAll() {
        if (null != mBitmap) {
            mBitmap.recycle();
        }
        mBitmap = Bitmap.createBitmap(mImgWidth, mImgHeight, Bitmap.Config.ARGB_8888);
        tmpCanvas = new Canvas(mBitmap);
        tmpCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        tmpCanvas.drawColor(Color.WHITE);
        drawView(tmpCanvas);
    }


    public Bitmap getBitmap(Context ctx) {
        Bitmap bm = Bitmap.createBitmap(mImgWidth, mImgHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        drawView(canvas);
        return bm;
    }


    public int getmImgWidth() {
        return mImgWidth;
    }

    /**
     * Also updates the x ratio; the page bitmap keeps its size until init runs again.
     */
    public void setmImgWidth(int mImgWidth) {
        this.mImgWidth = mImgWidth;
        radioWidth = mImgWidth / 1080f;
    }

    public int getmImgHeight() {
        return mImgHeight;
    }

    public void setmImgHeight(int mImgHeight) {
        this.mImgHeight = mImgHeight;
        radioHeight = mImgHeight / 1527f;
    }

    public void setEraser() {
        currentPaintTool = 1;
    }

    public void setPen() {
        currentPaintTool = 0;
    }

    public void setCanUsePan() {
        currentPaintTool = 4;
    }
}
