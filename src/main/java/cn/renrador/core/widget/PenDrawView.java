/*
 * Draws pen and eraser strokes from touch events and external device points onto two ARGB_4444
 * bitmaps layered above the child views: a committed layer (mBitmap) and a temporary layer
 * (mTmpBitmap) for the stroke in progress. handlerMotionEvent and handlerDevicePoint each draw raw
 * segments immediately, pen on the temporary canvas and eraser straight on the committed one, and
 * queue the points in mPointBuffers. When a stroke ends or the buffer passes a size limit,
 * drawBufferPointsAndSmooth smooths the buffer through PenDrawAdaptor, draws it on the committed
 * canvas and saves it through IWhiteBoardView, then drawCanvas clears the temporary layer and
 * invalidates. initBitmap must succeed before any input is drawn, and dispose releases both
 * layers. Last positions per input source are kept in shared hash maps, and every stroke restart
 * clears them.
 */
package cn.renrador.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.renrador.core.R;
import cn.renrador.core.adapter.PenDrawAdaptor;
import cn.renrador.core.view.IRecordView;
import cn.renrador.core.view.IWhiteBoardView;
import cn.renrador.model.DevicePoint;
import cn.renrador.model.symbol.DeviceType;
import cn.renrador.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * dispatchDraw 绘图区域绘制成Bitmap并画上，播放的这一层内容
 *
 */
public class PenDrawView extends RelativeLayout implements IRecordView {
    public static final String TAG = PenDrawView.class.getSimpleName();
    /**
     * Key under which the last buffered point is stored in the same last-value maps as the device
     * keys, so buffer de-duplication is tracked apart from on-screen drawing; its value is the
     * simple name of BufferPoint.
     */
    private final static String TAG_BUFFER_POINT = BufferPoint.class.getSimpleName();
    /**
     * initBitmap retries this many times after the first failed attempt, so it tries at most four
     * times in all.
     */
    private static final int VALUE_RETRY_INIT_MAX = 3;
    private IWhiteBoardView mIWhiteBoardView;
    private WhiteBoardView.CanvasManageInterface mCanvasManageInterface;
    private PenDrawAdaptor mPenDrawAdaptor;
    private DevicePoint mDrawPoint;
    /**
     * Three (x, y) pairs of original coordinates, oldest first, holding the latest non-route
     * device points; a zero pair marks an empty slot.
     */
    private float[] mCorrectPoints; //共用线段平滑修正
    /**
     * Points of the current stroke; a stroke counts as started exactly while this list is
     * non-empty.
     */
    private List<BufferPoint> mPointBuffers;
    /**
     * Pool of spent BufferPoint objects reused by getNewBufferPoint.
     */
    private List<BufferPoint> mPointRecycle;
    /**
     * Last drawn x per key (device ident, touch key or TAG_BUFFER_POINT); mLastY and mLastW use
     * the same keys and are always written together.
     */
    private HashMap<String, Float> mLastX;
    private HashMap<String, Float> mLastY;
    private HashMap<String, Float> mLastW;
    private Paint mPenPaint;
    private Paint mErasePaint;
    /**
     * Committed layer; mCanvas draws into it and it is shown whenever it exists.
     */
    private Bitmap mBitmap;
    private Canvas mCanvas;
    /**
     * Layer for the pen stroke in progress; shown only while mPointBuffers holds points, and
     * cleared by drawCanvas after each commit.
     */
    private Bitmap mTmpBitmap;
    private Canvas mTmpCanvas;
    /**
     * Region of the committed layer changed since its last reset; mTmpDirtyRect does the same for
     * the current raw stroke.
     */
    private Rect mDirtyRect = new Rect();
    private Rect mTmpDirtyRect = new Rect();
    private boolean isShowNoWritePrompt = true;
    private boolean isShowRubberPrompt = true;
    //初始化Bitmap的重试次数
    private int mRetryCount = 0;

    //笔点与橡皮显示
    private ImageView mPenView;
    private RubberView mRubberView;

    //防误触：显示NoWriteView
    private NoWriteView mNoWriteView;

    //修正笔头快速离开屏幕或笔值出现断点情况
    private int mDevicePointUpNum = 0;
    /**
     * Start time of the current stroke; buffered point times are milliseconds since this moment.
     */
    private long mDownTimer = System.currentTimeMillis();
    /**
     * A single reused runnable: each post overwrites its fields, so if two posts happen before it
     * runs, only the newer position is shown.
     */
    private RefreshPenViewRunnable mRefreshPenViewRunnable = new RefreshPenViewRunnable();

    /**
     * Throws RuntimeException when either collaborator is null; builds paints and prompt views but
     * no bitmaps, so drawing needs a later successful initBitmap.
     */
    public PenDrawView(Context context, IWhiteBoardView whiteBoardView, WhiteBoardView.CanvasManageInterface canvasManageInterface) {
        super(context);

        if (whiteBoardView == null) {
            throw new RuntimeException(getContext().toString() + " whiteBoardView is null");
        }
        mIWhiteBoardView = whiteBoardView;

        if (canvasManageInterface == null) {
            throw new RuntimeException(getContext().toString() + " canvasManage is null");
        }
        mCanvasManageInterface = canvasManageInterface;

        mPenDrawAdaptor = new PenDrawAdaptor();
        mDrawPoint = new DevicePoint();
        mCorrectPoints = new float[6];
        mPointBuffers = new ArrayList<>();
        mPointRecycle = new ArrayList<>();
        mLastX = new HashMap<>();
        mLastY = new HashMap<>();
        mLastW = new HashMap<>();

        mPenPaint = new Paint();
        mPenPaint.setAntiAlias(true);
        mPenPaint.setDither(true);
        // A SOLID blur of radius 1.2 keeps the stroke body opaque and adds a soft halo at its
        // edges.
        mPenPaint.setMaskFilter(new BlurMaskFilter(1.2f, BlurMaskFilter.Blur.SOLID));
        mPenPaint.setStyle(Paint.Style.STROKE);
        mPenPaint.setStrokeJoin(Paint.Join.ROUND);
        mPenPaint.setStrokeCap(Paint.Cap.ROUND);

        mErasePaint = new Paint();
        mErasePaint.setColor(0);
        mErasePaint.setAntiAlias(false);
        mErasePaint.setStyle(Paint.Style.STROKE);
        mErasePaint.setStrokeJoin(Paint.Join.ROUND);
        mErasePaint.setStrokeCap(Paint.Cap.ROUND);
        mErasePaint.setAlpha(0);
        // With DST_IN and a fully transparent source, destination pixels under the eraser stroke
        // are multiplied by alpha 0 and become transparent.
        mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // 30x30 pen marker; refreshPenView raises it by the same 30 so its bottom edge sits on the
        // pen position.
        LayoutParams layoutParams = new LayoutParams(30, 30);
        mPenView = new ImageView(getContext());
        mPenView.setLayoutParams(layoutParams);
        mPenView.setImageResource(R.drawable.ic_pen);
        mPenView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        mRubberView = new RubberView(getContext());

        // 260x260 prompt; refreshNoWriteView shifts it by half of this, 130, to centre it on the
        // touch.
        LayoutParams nwvLayoutParams = new LayoutParams(260, 260);
        mNoWriteView = new NoWriteView(getContext());
        mNoWriteView.setLayoutParams(nwvLayoutParams);
    }

    /**
     * 绘制笔迹层
     *
     * @param canvas view的画布
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children (pen marker, eraser, prompt) are drawn first, so both bitmap layers end up on
        // top of them.
        super.dispatchDraw(canvas);
        LogUtil.show(TAG, "dispatchDraw");

        if (mBitmap != null)//画笔
            canvas.drawBitmap(mBitmap, 0, 0, null);
        // The temporary layer is drawn only while a stroke is buffered, so leftovers from before
        // drawCanvas cleared it never show.
        if (mPointBuffers.size() > 0 && mTmpBitmap != null) //对笔值进行缓冲并以Bitmap绘制
            canvas.drawBitmap(mTmpBitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isTouch = false;
        // Returning false leaves the event unconsumed when writing is off or the bitmaps are
        // missing.
        if (mIWhiteBoardView.isWrite()) {
            // With touch writing off and no eraser selected, a touch only moves the no-write
            // prompt and never draws.
            if (!mIWhiteBoardView.isTouchWrite() && mCanvasManageInterface.getIsRubber() == 0) {
                refreshNoWriteView(event);
                isTouch = true;
            } else if (mBitmap != null) {
                // A second finger turns the event into ACTION_UP, so multi-touch ends the current
                // stroke.
                if (event.getPointerCount() > 1) {
                    event.setAction(MotionEvent.ACTION_UP);
                }
                handlerMotionEvent(event);
                isTouch = true;
            }
        }
        return isTouch;
    }

    /**
     * Canvases are detached before their bitmaps are recycled, and every field is nulled, so a
     * second call does nothing more.
     */
    public void dispose() {
        if (mCanvas != null) {
            mCanvas.setBitmap(null);
            mCanvas = null;
        }
        if (mBitmap != null) {
            Bitmap bitmap = mBitmap;
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            mBitmap = null;
        }
        if (mTmpCanvas != null) {
            mTmpCanvas.setBitmap(null);
            mTmpCanvas = null;
        }
        if (mTmpBitmap != null) {
            Bitmap bitmap = mTmpBitmap;
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            mTmpBitmap = null;
        }
    }

    public boolean initBitmap(int width, int height) {
        boolean isOk = false;
        LogUtil.show(TAG, "initBitmap w:" + width + ",h:" + height);
        // Zero or negative sizes return false without touching either bitmap.
        if (width > 0 && height > 0) {
            try {
                // Only missing bitmaps are created, so one that survived a partly failed attempt
                // is kept for the retry.
                if (mBitmap == null) {
                    mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                }
                if (mTmpBitmap == null) {
                    mTmpBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                }
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            } finally {
                // After an OutOfMemoryError, requests garbage collection, waits 100 ms and calls
                // itself; if all four attempts fail, the code below disposes both layers and
                // returns false.
                if (mBitmap == null || mTmpBitmap == null) {
                    //提醒虚拟机回收重试三次
                    System.gc();
                    if (mRetryCount < VALUE_RETRY_INIT_MAX) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        mRetryCount++;
                        // The retry's result is returned directly, so the canvas setup below runs
                        // only in the innermost successful call.
                        return initBitmap(width, height);
                    }
                }
            }
            // Fresh canvases are bound on each success and the retry count goes back to zero for
            // later calls.
            if (mBitmap != null && mTmpBitmap != null) {
                mRetryCount = 0;
                mCanvas = new Canvas();
                mCanvas.setBitmap(mBitmap);
                mTmpCanvas = new Canvas();
                mTmpCanvas.setBitmap(mTmpBitmap);
                isOk = true;
            } else {
                dispose();
            }
        }
        return isOk;
    }

    /**
     * Copies both layers into a recording canvas: unscaled at the origin when ratio is 1,
     * otherwise stretched over the whole target canvas.
     */
    @Override
    public void onRecordDraw(Canvas canvas, float ratio) {
        if (mBitmap != null) {
            if (ratio == 1.0f) {
                canvas.drawBitmap(mBitmap, 0, 0, null);
                canvas.drawBitmap(mTmpBitmap, 0, 0, null);
            } else {
                Rect dirty = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
                canvas.drawBitmap(mBitmap, null, dirty, null);
                canvas.drawBitmap(mTmpBitmap, null, dirty, null);
            }
        }
    }

    /**
     * 设置是否显示没有写入区域的icon
     *
     * @param isShowNoWritePrompt true显示
     */
    public void setIsShowNoWritePrompt(boolean isShowNoWritePrompt) {
        this.isShowNoWritePrompt = isShowNoWritePrompt;
    }

    /**
     * 设置是否显示橡皮提示
     *
     * @param isShowRubberPrompt true显示
     */
    public void setIsShowRubberPrompt(boolean isShowRubberPrompt) {
        this.isShowRubberPrompt = isShowRubberPrompt;
    }

    /**
     * 刷新画布
     */
    public void drawCanvas() {
        // Runs after buffered points are committed to mBitmap: wipes the raw stroke and repaints
        // the area gathered in mDirtyRect.
        if (mTmpCanvas != null) {
            mTmpCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        drawView(mDirtyRect);
    }

    /**
     * Off the main thread, postInvalidate queues the repaint; on it, invalidate is called
     * directly. A null rectangle repaints the whole view.
     */
    public void drawView(Rect dirty) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (dirty != null) {
                postInvalidate(dirty.left, dirty.top, dirty.right, dirty.bottom);
            } else {
                postInvalidate();
            }
        } else {
            if (dirty != null) {
                invalidate(dirty);
            } else {
                invalidate();
            }
        }
    }

    /**
     * 执行指令
     *
     * @param command 指令
     */
    public void command(int command) {
        switch (command) {
            // Only command value 13 is handled: it wipes the committed layer; the temporary layer
            // and the buffer stay as they are.
            case 13:
                if (mCanvas != null) {
                    mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    invalidate();
                }
                break;
        }
    }

    public void handlerDevicePoint(DevicePoint point, float penWeight, int penColor) {
        // Needs initBitmap to have succeeded, since mBitmap sizes the point's window coordinates.
        point.setWindowWidth(mBitmap.getWidth());
        point.setWindowHeight(mBitmap.getHeight());

        String deviceKey = point.getDeviceType().getDeviceIdent();
        float finalX = point.getWindowX();
        float finalY = point.getWindowY();
        float finalW = penWeight;
        // In pressure mode the width scales by the point's pressure, e.g. weight 4 at pressure 0.5
        // gives 2.
        if (mCanvasManageInterface.getIsPressure()) {
            finalW = finalW * point.getPressure();
        }
        boolean isMove = true;

        // An unknown key yields 0, so the first point of a device is measured against (0, 0) with
        // width 0.
        float lastX = getLastValue(mLastX, deviceKey);
        float lastY = getLastValue(mLastY, deviceKey);
        float lastW = getLastValue(mLastW, deviceKey);

        if (lastX >= 0 && lastY >= 0 && lastW >= 0) {
            double move = Math.sqrt(Math.pow(lastX - finalX, 2) + Math.pow(lastY - finalY, 2));
            // Points whose centres lie within the half-sum of both widths count as no movement:
            // last (100,100) w 4 and new (102,101) w 4 give a distance of about 2.24, below 4, so
            // no segment is drawn and the last position stays.
            if (move <= finalW / 2 + lastW / 2) {
                isMove = false;
            } else {
                setLastValue(deviceKey, finalX, finalY, finalW);
            }
        }

        // The pen marker follows real movement and is hidden when the point reports leaving.
        if (isMove || point.isLeave()) {
            runRefreshPenView(finalX, finalY, !point.isLeave());
        }
        // A route point resets the gap counter and drops any kept correction points, since the
        // stroke went on normally.
        if (point.isRoute()) {
            mDevicePointUpNum = 0;
            clearCorrectPoints();
            long timer = 0;
            // With a stroke under way, a segment from the last position is drawn on the temporary
            // layer, but only if the point moved.
            if (mPointBuffers.size() > 0) {
                timer = System.currentTimeMillis() - mDownTimer;
                if (isMove) {
                    mTmpCanvas.drawLine(lastX, lastY, finalX, finalY, mPenPaint);
                    expandDirtyRect(mTmpDirtyRect, finalX, finalY, finalW);
                    drawView(mTmpDirtyRect);
                }
            } else {
                // Starting a stroke: clearBufferPoints also empties the last-value maps, so this
                // device's position is written back right after it.
                mDownTimer = System.currentTimeMillis();
                clearBufferPoints();
                resetDirtyRect(mTmpDirtyRect, finalX, finalY, finalW);
                setLastValue(deviceKey, finalX, finalY, finalW);
                mPenPaint.setStrokeWidth(finalW);
                mPenPaint.setColor(penColor);
                mTmpCanvas.drawPoint(finalX, finalY, mPenPaint);
            }
            mIWhiteBoardView.reportPenRouteStatus(point.isRoute());
            // Buffered device points keep original device coordinates and a width divided by the
            // window scale, i.e. in frame units.
            addBufferPoint(true, point.getOriginalX(), point.getOriginalY(), finalW / mIWhiteBoardView.getFrameSizeObject().getWindowScale(), point.getPressure(), timer);
            // Past 300 points the stroke is committed in pieces; the point is re-initialised at
            // the last drawn position and handled again, and with the buffer now empty that call
            // takes the start-of-stroke branch, so the next piece begins where the committed one
            // stopped.
            if (mPointBuffers.size() > 300) {
                drawBufferPointsAndSmooth();
                drawCanvas();
                point.init(lastX, lastY, mIWhiteBoardView.getFrameSizeObject().windowWidth, mIWhiteBoardView.getFrameSizeObject().windowHeight);
                handlerDevicePoint(point, finalW, penColor);
            }
        } else if (mPointBuffers.size() > 0) {
            //修正笔头快速离开屏幕或笔值出现断点情况
            ++mDevicePointUpNum;
            // Up to three consecutive non-route points (half the window length) are tolerated as
            // gaps; the fourth, or a leave, ends the stroke.
            if (mDevicePointUpNum > mCorrectPoints.length / 2 || point.isLeave()) {
                mDevicePointUpNum = 0;
                mIWhiteBoardView.reportPenRouteStatus(point.isRoute());
                // Ending: kept gap points are appended with width 0 and pressure 0, both
                // last-value keys are zeroed, and the buffer is smoothed and committed.
                addCorrectToBufferPoint(0, 0, System.currentTimeMillis() - mDownTimer);
                clearCorrectPoints();
                setLastValue(deviceKey, 0, 0, 0);
                setLastValue(TAG_BUFFER_POINT, 0, 0, 0);
                drawBufferPointsAndSmooth();
                drawCanvas();
            } else {
                // During a gap the stroke is still reported as in progress and the point is kept
                // for a possible ending.
                mIWhiteBoardView.reportPenRouteStatus(true);
                addCorrectPoint(point.getOriginalX(), point.getOriginalY());
            }
        }
    }

    /**
     * 触控处理，包括手指、鼠标、触笔
     *
     * @param event 触控事件对象
     */
    private void handlerMotionEvent(MotionEvent event) {
        // Touch, mouse and stylus share one key, the touch ident followed by "0".
        String deviceKey = DeviceType.TOUCH.getDeviceIdent() + 0;
        boolean isRoute = true;
        float finalX = event.getX();
        float finalY = event.getY();
        float rubberRadius = mCanvasManageInterface.getIsRubber();
        // getIsRubber returns the eraser size; any positive value selects eraser mode, and that
        // value replaces the pen weight.
        float finalW = rubberRadius > 0 ? rubberRadius : mCanvasManageInterface.getPenWeight();
        float finalP = event.getPressure();
        Paint paint = rubberRadius > 0 ? mErasePaint : mPenPaint;
        // The eraser works directly on the committed layer, while the pen draws on the temporary
        // layer until commit.
        Canvas canvas = rubberRadius > 0 ? mCanvas : mTmpCanvas;
        // Pressures below 1 are raised by 0.5, e.g. 0.3 becomes 0.8; 1.0 and above stay.
        if (finalP < 1) finalP += 0.5f;
        LogUtil.show(TAG, "handlerMotionEvent k:" + deviceKey + ",action:" + event.getAction() + ",size:" + mPointBuffers.size());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownTimer = System.currentTimeMillis();
            clearBufferPoints();
            // Starts a stroke: resets the buffer and last values, then draws a single dot at the
            // touch point.
            resetDirtyRect(mTmpDirtyRect, finalX, finalY, finalW);
            setLastValue(deviceKey, finalX, finalY, finalW);
            if (rubberRadius > 0) {
                refreshRubberView(finalX, finalY, isRoute, rubberRadius);
            } else {
                paint.setColor(mCanvasManageInterface.getPenColor());
            }
            paint.setStrokeWidth(finalW);
            canvas.drawPoint(finalX, finalY, paint);
            addBufferPoint(false, finalX, finalY, finalW, finalP, 0);
            mIWhiteBoardView.reportPenRouteStatus(isRoute);
        } else if (mPointBuffers.size() > 0) {
            // Every action other than DOWN is ignored unless a stroke was started.
            float lastX = getLastValue(mLastX, deviceKey);
            float lastY = getLastValue(mLastY, deviceKey);
            float lastW = getLastValue(mLastW, deviceKey);
            // On cancel the last position is reused, so the distance is 0 and no segment is drawn.
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                finalX = lastX;
                finalY = lastY;
            }
            double move = Math.sqrt(Math.pow(lastX - finalX, 2) + Math.pow(lastY - finalY, 2));
            // Draws only when the touch moved more than the half-sum of both widths, and only then
            // advances the last position.
            if (move > finalW / 2 + lastW / 2) {
                canvas.drawLine(lastX, lastY, finalX, finalY, paint);
                expandDirtyRect(mTmpDirtyRect, finalX, finalY, finalW);
                drawView(mTmpDirtyRect);
                setLastValue(deviceKey, finalX, finalY, finalW);
            }
            // Touch points are buffered in window coordinates, marked as not device points.
            addBufferPoint(false, finalX, finalY, finalW, finalP, System.currentTimeMillis() - mDownTimer);
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Past 200 buffered points a pen stroke is committed and the same event is
                // replayed as ACTION_DOWN to start a new piece at this point; eraser strokes are
                // never split.
                if (mPointBuffers.size() > 200) {
                    LogUtil.show(TAG, "handlerMotionEvent split");
                    if (rubberRadius == 0) {
                        //画笔
                        drawBufferPointsAndSmooth();
                        drawCanvas();
                        event.setAction(MotionEvent.ACTION_DOWN);
                        handlerMotionEvent(event);
                    }
                }
            } else {
                // Any other action, including UP from the multi-touch rewrite, ends the stroke: an
                // eraser stroke is saved as a trail, a pen stroke is smoothed and committed.
                isRoute = false;
                if (rubberRadius > 0) {
                    addRubberTrail();
                } else {
                    drawBufferPointsAndSmooth();
                    drawCanvas();
                }
            }
            mIWhiteBoardView.reportPenRouteStatus(isRoute);
            // With isRoute false, or in pen mode where the radius is 0, this removes the eraser
            // marker.
            refreshRubberView(finalX, finalY, isRoute, rubberRadius);
        }
    }

    /**
     * Adds a point to the current stroke unless it lies within the half-sum of widths of the last
     * buffered point; device and touch points share that last point.
     */
    public void addBufferPoint(boolean isDevicePoint, float finalX, float finalY, float finalW, float finalP, long timer) {
        boolean isMove = true;

        // A missing entry reads as 0, so after a clear a first point within half its width of (0,
        // 0) is dropped.
        float lastX = getLastValue(mLastX, TAG_BUFFER_POINT);
        float lastY = getLastValue(mLastY, TAG_BUFFER_POINT);
        float lastW = getLastValue(mLastW, TAG_BUFFER_POINT);
        if (lastX >= 0 && lastY >= 0 && lastW >= 0) {
            double move = Math.sqrt(Math.pow(lastX - finalX, 2) + Math.pow(lastY - finalY, 2));
            if (move <= finalW / 2 + lastW / 2) {
                isMove = false;
            }
        }
        if (isMove) {
            BufferPoint point = getNewBufferPoint();
            point.isDevicePoint = isDevicePoint;
            point.x = finalX;
            point.y = finalY;
            point.w = finalW;
            point.p = finalP;
            point.setTime(timer);
            mPointBuffers.add(point);
            setLastValue(TAG_BUFFER_POINT, finalX, finalY, finalW);
        }
    }

    /**
     * Appends the kept gap points from the given index in steps of one pair, skipping pairs with a
     * zero or negative coordinate.
     */
    private void addCorrectToBufferPoint(int index, float p, long time) {
        for (int i = index; i < mCorrectPoints.length; i += 2) {
            float x = mCorrectPoints[i];
            float y = mCorrectPoints[i + 1];
            if (x > 0 && y > 0) {
                addBufferPoint(true, x, y, 0, p, time);
            }
        }
    }

    /**
     * Shifts the window left by one pair and puts the new point last: holding a, b, c and adding d
     * gives b, c, d.
     */
    private void addCorrectPoint(float x, float y) {
        int i;
        for (i = 0; i < mCorrectPoints.length - 2; i += 2) {
            mCorrectPoints[i] = mCorrectPoints[i + 2];
            mCorrectPoints[i + 1] = mCorrectPoints[i + 3];
        }
        i = mCorrectPoints.length - 2;
        mCorrectPoints[i] = x;
        mCorrectPoints[i + 1] = y;
    }

    private void clearCorrectPoints() {
        for (int i = 0; i < mCorrectPoints.length; i++) {
            mCorrectPoints[i] = 0;
        }
    }

    /**
     * Takes the most recently pooled point if any, else allocates one; callers overwrite every
     * field.
     */
    private synchronized BufferPoint getNewBufferPoint() {
        BufferPoint point = null;
        int size = mPointRecycle.size();
        if (size > 0) {
            try {
                point = mPointRecycle.remove(size - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (point == null) {
            point = new BufferPoint();
        }
        return point;
    }

    /**
     * Moves all buffered points into the pool and clears every last-value entry, including those
     * of other devices.
     */
    private synchronized void clearBufferPoints() {
        int size = mPointBuffers.size();
        if (size > 0) {
            for (BufferPoint point : mPointBuffers) {
                mPointRecycle.add(point);
            }
            mPointBuffers.clear();
        }
        clearLastValue();
    }

    private void clearLastValue() {
        mLastX.clear();
        mLastY.clear();
        mLastW.clear();
    }

    /**
     * Returns 0 for an empty key or an absent entry.
     */
    private float getLastValue(HashMap<String, Float> values, String deviceKey) {
        float value = 0;
        if (!TextUtils.isEmpty(deviceKey) && values.containsKey(deviceKey)) {
            value = values.get(deviceKey);
        }
        return value;
    }

    /**
     * Empty keys are ignored; the three maps are always written together.
     */
    public void setLastValue(String deviceKey, float lastX, float lastY, float lastW) {
        if (!TextUtils.isEmpty(deviceKey)) {
            mLastX.put(deviceKey, lastX);
            mLastY.put(deviceKey, lastY);
            mLastW.put(deviceKey, lastW);
        }
    }

    /**
     * Collapses the committed dirty area to the point (0, 0).
     */
    public void resetDirtyRect() {
        resetDirtyRect(mDirtyRect, 0, 0, 0);
    }

    /**
     * Square extending w on each side of the point: (50, 60) with w 4 gives left 46, top 56, right
     * 54, bottom 64.
     */
    private void resetDirtyRect(Rect rect, float finalX, float finalY, float finalW) {
        rect.left = (int) (finalX - finalW);
        rect.right = (int) (finalX + finalW);
        rect.top = (int) (finalY - finalW);
        rect.bottom = (int) (finalY + finalW);
    }

    /**
     * Grows one bound per axis by the point's half-extent plus 1 px, testing left and top first.
     * With the rect above, (70, 60) w 4 gives right 75 and leaves the y bounds as they are.
     */
    private void expandDirtyRect(Rect rect, float finalX, float finalY, float finalW) {
        if (finalX - finalW < rect.left) {
            rect.left = (int) (finalX - finalW - 1);
        } else if (finalX + finalW > rect.right) {
            rect.right = (int) (finalX + finalW + 1);
        }
        if (finalY - finalW < rect.top) {
            rect.top = (int) (finalY - finalW - 1);
        } else if (finalY + finalW > rect.bottom) {
            rect.bottom = (int) (finalY + finalW + 1);
        }
    }

    /**
     * 运行更新笔点显示
     *
     * @param x    最后位置x
     * @param y    最后位置y
     * @param show true 显示 false 不显示
     */
    private void runRefreshPenView(float x, float y, boolean show) {
        // Device points can arrive off the main thread, so marker updates are posted through the
        // shared runnable there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mRefreshPenViewRunnable.x = x;
            mRefreshPenViewRunnable.y = y;
            mRefreshPenViewRunnable.show = show;
            post(mRefreshPenViewRunnable);
        } else {
            refreshPenView(x, y, show);
        }
    }

    /**
     * Carries the latest marker position to the main thread.
     */
    class RefreshPenViewRunnable implements Runnable {
        float x;
        float y;
        boolean show;

        @Override
        public void run() {
            refreshPenView(x, y, show);
        }
    }

    /**
     * 更新笔点显示
     *
     * @param x    最后位置x
     * @param y    最后位置y
     * @param show true 显示 false 不显示
     */
    private void refreshPenView(float x, float y, boolean show) {
        // The view tag marks whether the marker is attached, so addView and removeView each run
        // only once per show.
        if (show) {
            if (mPenView.getTag() == null) {
                mPenView.setTag(true);
                addView(mPenView);
            }
            mPenView.setX(x);
            // Raised by its 30 px height so the marker's bottom edge sits on the point.
            mPenView.setY(y - 30);
        } else {
            if (mPenView.getTag() != null) {
                removeView(mPenView);
                mPenView.setTag(null);
            }
        }
    }

    /**
     * 根据传入参数刷新橡皮显示
     *
     * @param x            x位置
     * @param y            y位置
     * @param isRoute      是否在移动中
     * @param rubberRadius 橡皮半径
     */
    private void refreshRubberView(float x, float y, boolean isRoute, float rubberRadius) {
        // When the prompt is off, the eraser marker is neither added, moved nor removed.
        if (isShowRubberPrompt) {
            if (rubberRadius > 0 && isRoute) {
                if (mRubberView.getTag() == null) {
                    // Size is set only when the marker is attached, so a radius change takes
                    // effect after it has been removed once.
                    LayoutParams layoutParams = new LayoutParams((int) rubberRadius, (int) rubberRadius);
                    mRubberView.setLayoutParams(layoutParams);
                    mRubberView.setTag(true);
                    addView(mRubberView);
                }
                // Offsets by half the radius, which centres the square marker on the touch.
                mRubberView.setX(x - rubberRadius / 2);
                mRubberView.setY(y - rubberRadius / 2);
            } else {
                if (mRubberView.getTag() != null) {
                    removeView(mRubberView);
                    mRubberView.setTag(null);
                }
            }
        }
    }

    /**
     * 刷新不可书写区域显示
     *
     * @param event 触控对象
     */
    private void refreshNoWriteView(MotionEvent event) {
        // Shown on DOWN and MOVE; any other action hides it.
        if (isShowNoWritePrompt) {
            int action = event.getAction();
            // Moves the prompt with the finger while it is down.
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                float x = event.getX();
                float y = event.getY();
                if (mNoWriteView.getTag() == null) {
                    mNoWriteView.setTag(true);
                    addView(mNoWriteView);
                }
                mNoWriteView.setX(x - 130);
                mNoWriteView.setY(y - 130);
            } else {
                // The WRITE_BAN event carries the parent view's tag and is sent only when a shown
                // prompt is removed; the cast needs the parent to be a View.
                if (mNoWriteView.getTag() != null) {
                    removeView(mNoWriteView);
                    mNoWriteView.setTag(null);
                    //移除不可书写区域提示时通知禁止书写事件
                    mCanvasManageInterface.onEvent(WhiteBoardView.BoardEvent.WRITE_BAN, ((View) getParent()).getTag());
                }
            }
        }
    }

    /**
     * 将橡皮擦的轨迹添加到总轨迹里面
     */
    private void addRubberTrail() {
        if (mPointBuffers.size() == 0) return;
        // State value 17 marks each stroke point and 16 the closing entry, the same values
        // drawBufferPointsAndSmooth uses.
        mDrawPoint.setStateValue((byte) 17);
        mDrawPoint.setDeviceType(mCanvasManageInterface.getDeviceType());
        mDrawPoint.setIsHorizontal(mCanvasManageInterface.getIsHorizontal());
        BufferPoint point;
        for (int i = 0; i < mPointBuffers.size(); i++) {
            point = mPointBuffers.get(i);
            mDrawPoint.init(point.x, point.y, mIWhiteBoardView.getFrameSizeObject().windowWidth, mIWhiteBoardView.getFrameSizeObject().windowHeight);
            // Eraser points are saved unsmoothed with colour 0, width in frame units and their
            // recorded time.
            mIWhiteBoardView.saveDevicePointToTrails(mDrawPoint, 0, point.w / mIWhiteBoardView.getFrameSizeObject().getWindowScale(), point.getTime());
        }
        mDrawPoint.setStateValue((byte) 16);
        mIWhiteBoardView.saveDevicePointToTrails(mDrawPoint, 0, 0, 0);
        // Clearing the buffer afterwards also hides the temporary layer and resets the last
        // values.
        clearBufferPoints();
    }

    /**
     * 绘制缓冲点
     *
     * @param color 颜色，0为擦除，其他为画笔颜色
     */
    public void drawBufferPoints(int color) {
        // Draws at once, without pacing.
        drawBufferPoints(color, false);
    }

    /**
     * 绘制缓冲点
     *
     * @param color 颜色，0为擦除，其他为画笔颜色
     * @param isNow 是否按记录的时间间隔逐段绘制
     */
    public void drawBufferPoints(int color, boolean isNow) {
        // Replays the buffer onto the committed layer, then clears it.
        if (mPointBuffers.size() == 0) {
            return;
        }
        int num = 0;
        float lastX = 0, lastY = 0, lastW = 0;
        float x, y;
        float w;
        int lastTimer = 0;
        int timer = 0;
        int sleepTime = 0;
        Paint paint = null;
        for (int i = 0; i < mPointBuffers.size(); i++) {
            BufferPoint point = mPointBuffers.get(i);
            x = point.x;
            y = point.y;
            w = point.w;
            timer = point.getTime();
            // Colour 0 selects the eraser paint; any other colour is set on the pen paint for the
            // first point.
            paint = color == 0 ? mErasePaint : mPenPaint;
            if (i > 0) {
                double move = Math.sqrt(Math.pow(lastX - x, 2) + Math.pow(lastY - y, 2));
                // Near points are skipped without becoming the last point, so spacing is measured
                // from the last drawn point.
                if (move <= w / 2 + lastW / 2) {
                    continue;
                }
                if (isNow) {
                    sleepTime += (timer - lastTimer);
                    // Paced mode adds up recorded gaps and sleeps once they reach 46 ms, 6 ms less
                    // than the sum: gaps of 20, 15 and 12 ms sleep 41 ms. This blocks the calling
                    // thread.
                    if (sleepTime >= 46) {
                        try {
                            Thread.sleep(sleepTime - 6);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        sleepTime = 0;
                    }
                }
                paint.setStrokeWidth(w);
                mCanvas.drawLine(lastX, lastY, x, y, paint);
                expandDirtyRect(mDirtyRect, x, y, w);
                // Paced mode repaints each segment and restarts the dirty area at the new point;
                // otherwise the area only grows and the caller repaints.
                if (isNow) {
                    drawView(mDirtyRect);
                    resetDirtyRect(mDirtyRect, x, y, w);
                }
            } else {
                if (color != 0) {
                    paint.setColor(color);
                }
                paint.setStrokeWidth(w);
                if (isNow) {
                    resetDirtyRect(mDirtyRect, x, y, w);
                } else {
                    expandDirtyRect(mDirtyRect, x, y, w);
                }
            }
            num++;
            lastX = x;
            lastY = y;
            lastW = w;
            lastTimer = timer;
        }
        // A stroke with only one drawn point is rendered as a dot.
        if (num == 1) {
            mCanvas.drawPoint(lastX, lastY, paint);
            if (isNow) {
                drawView(mDirtyRect);
            }
        }
        clearBufferPoints();
    }

    /**
     * 画笔 Bezier压感平滑
     */
    private synchronized void drawBufferPointsAndSmooth() {
        // Synchronized like the buffer pool methods; an empty buffer does nothing.
        int size = mPointBuffers.size();
        if (size == 0) {
            return;
        }
        LogUtil.show(TAG, "drawBufferPointsAndSmooth start");
        // Pen weight converted to frame units, the space PenDrawAdaptor works in.
        float weight = mCanvasManageInterface.getPenWeight() / mIWhiteBoardView.getFrameSizeObject().getWindowScale();
        boolean isValuePressure = mCanvasManageInterface.getIsPressure();
        // Packs the points as x, y pairs, or x, y, pressure triples in pressure mode.
        float[] points = new float[(isValuePressure ? 3 : 2) * size];
        BufferPoint point;
        mDrawPoint.setDeviceType(mCanvasManageInterface.getDeviceType());
        mDrawPoint.setIsHorizontal(mCanvasManageInterface.getIsHorizontal());
        mDrawPoint.setStateValue((byte) 17);
        for (int i = 0; i < size; i++) {
            point = mPointBuffers.get(i);
            // Device points already hold original coordinates; touch points are converted through
            // init with the frame size.
            if (point.isDevicePoint) {
                mDrawPoint.setOriginalX(point.x);
                mDrawPoint.setOriginalY(point.y);
            } else {
                mDrawPoint.init(point.x, point.y, mIWhiteBoardView.getFrameSizeObject().windowWidth, mIWhiteBoardView.getFrameSizeObject().windowHeight);
            }
            points[(isValuePressure ? 3 : 2) * i] = mDrawPoint.getOriginalX();
            points[(isValuePressure ? 3 : 2) * i + 1] = mDrawPoint.getOriginalY();
            if (isValuePressure) {
                points[i * 3 + 2] = point.p;
            }
        }
        LogUtil.show(TAG, "drawBufferPointsAndSmooth 1");
        if (isValuePressure) {
            points = mPenDrawAdaptor.toPressureBeziers(points, weight);
        } else {
            points = mPenDrawAdaptor.toBeziers(points);
        }
        LogUtil.show(TAG, "drawBufferPointsAndSmooth 2");
        // When the adaptor returns null nothing is drawn or saved, but the buffer is still
        // cleared.
        if (points != null) {
            float x;
            float y;
            float w;
            int num = 0;
            float lastX = 0;
            float lastY = 0;
            float lastW = 0;
            int timer = 0;
            // Output is read with the same stride as the input: two floats, or three in pressure
            // mode.
            for (int i = 0; i < points.length; i += (isValuePressure ? 3 : 2)) {
                mDrawPoint.setOriginalX(points[i]);
                mDrawPoint.setOriginalY(points[i + 1]);
                // In pressure mode the third value is the smoothed width, else the constant
                // weight; both are converted back to window units below.
                float dw = isValuePressure ? points[i + 2] : weight;
                x = mDrawPoint.getWindowX(mIWhiteBoardView.getFrameSizeObject().windowWidth);
                y = mDrawPoint.getWindowY(mIWhiteBoardView.getFrameSizeObject().windowHeight);
                w = dw * mIWhiteBoardView.getFrameSizeObject().getWindowScale();
                // Maps output position to a buffer index in proportion: buffer size 10, output
                // length 60, i 28 gives 29/60*10 = 4.83, index 4. Since i + 1 stays below the
                // length, the index stays below size.
                timer = mPointBuffers.get((int) ((float) (i + 1) / points.length * size)).getTime();
                // Every smoothed point is saved, including those later skipped for drawing, with
                // the current pen colour.
                mIWhiteBoardView.saveDevicePointToTrails(mDrawPoint, mCanvasManageInterface.getPenColor(), dw, timer);
                mPenPaint.setStrokeWidth(w);

                // The pen colour set at stroke start is reused; only width is set per point.
                if (i > 0) {
                    double move = Math.sqrt(Math.pow(lastX - x, 2) + Math.pow(lastY - y, 2));
                    if (move <= w / 2 + lastW / 2) {
                        continue;
                    }
                    mCanvas.drawLine(lastX, lastY, x, y, mPenPaint);
                    expandDirtyRect(mDirtyRect, x, y, w);
                } else {
                    resetDirtyRect(mDirtyRect, x, y, w);
                }
                num++;
                lastX = x;
                lastY = y;
                lastW = w;
            }
            // A single drawn point becomes a dot.
            if (num == 1) {
                mCanvas.drawPoint(lastX, lastY, mPenPaint);
            }
            LogUtil.show(TAG, "drawBufferPointsAndSmooth 3");
            // Closes the saved stroke with a state-16 entry.
            mDrawPoint.setStateValue((byte) 16);
            mIWhiteBoardView.saveDevicePointToTrails(mDrawPoint, 0, 0, 0);
        }
        // Clearing also hides the temporary layer and resets the last values.
        clearBufferPoints();
        LogUtil.show(TAG, "drawBufferPointsAndSmooth end");
    }

    /**
     * One buffered point: in window coordinates for touch points, in original device coordinates
     * for device points.
     */
    class BufferPoint {
        boolean isDevicePoint; //false :Window Point ,true: Device Point
        float x;
        float y;
        float w;
        float p;
        /**
         * Stored in seconds; setTime and getTime convert from and to milliseconds, so 1234 ms
         * reads back as 1234, up to float rounding.
         */
        private float time;

        public void setTime(long value) {
            time = value / 1000f;
        }

        public int getTime() {
            return (int) (time * 1000f);
        }
    }
}
