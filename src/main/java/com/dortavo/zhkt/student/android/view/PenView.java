/*
 * Shows a background bitmap with handwriting drawn over it as a list of straight two-point
 * segments. Segments come either from finger moves in onTouchEvent, where each move adds one
 * segment from the last position, or from drawLine, which still works when isDeviceMode turns
 * touch input off. onDraw paints the bitmap and then every segment with one shared stroke paint.
 * cleanDraw empties the list and resets hasDraw.
 */
package com.dortavo.zhkt.student.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class PenView extends ImageView {
    private int width;
    private int height;
    private Bitmap bitmap;

    private float drawStrock = 1f;
    private List<Path> paths = new ArrayList<>();
    private List<List<Point>> points = new ArrayList<>();
    /**
     * Used for both paints, and applied once in setupDraw.
     */
    private int drawColor = Color.BLACK;
    private float preX;
    private float preY;
    private Paint drawPaint;
    private Paint drawTextPaint;
    private boolean canDraw = true;
    /**
     * When true, onTouchEvent ignores touches while drawLine can still add segments.
     */
    private boolean isDeviceMode = false;
    private boolean hasDraw = false;

    public PenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawPaint = new Paint();
        drawTextPaint = new Paint();
        setupDraw();
    }

    public void setDrawStrock(float drawStrock) {
        this.drawStrock = drawStrock;
    }

    private void setupDraw() {
        drawPaint.setAntiAlias(true);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setColor(drawColor);
        drawPaint.setStrokeWidth(drawStrock);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        drawPaint.setDither(true);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setXfermode(null);


        drawTextPaint.setAntiAlias(true);
        drawTextPaint.setStyle(Paint.Style.FILL);
        drawTextPaint.setColor(drawColor);
        drawTextPaint.setStrokeWidth(1f);
        drawTextPaint.setStrokeCap(Paint.Cap.ROUND);
        drawTextPaint.setDither(true);
        drawTextPaint.setTextAlign(Paint.Align.CENTER);
        drawTextPaint.setTextSize(25);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the sizes offered by the parent's specs rather than the measured size.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
    }


    /**
     * Stores the bitmap for onDraw without passing it to ImageView and without invalidating, so it
     * appears at the next redraw.
     */
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            // Drawn from the top-left corner at its own pixel size, without scaling.
            canvas.drawBitmap(bitmap, 0, 0, new Paint());
        }
        for (Path path : paths) {//绘制：手写笔迹
            canvas.drawPath(path, drawPaint);
        }
    }

    public void setCanDraw(boolean canDraw) {
        this.canDraw = canDraw;
    }

    public void setDeviceMode(boolean deviceMode) {
        isDeviceMode = deviceMode;
    }

    /**
     * Adds one straight segment in view coordinates; it is ignored while canDraw is false, but
     * device mode does not block it.
     */
    public void drawLine(float x, float y, float endX, float endY) {
        if (canDraw) {
            if (!hasDraw) {
                hasDraw = true;
            }
            Path path = new Path();
            path.moveTo(x, y);
            path.lineTo(endX, endY);
            paths.add(path);
            invalidate();
        }
    }

    /**
     * 保存
     *
     * @return 保存图片
     */
    public Bitmap saveView() {
        // Captures the image and the segments through the drawing cache and runs the result
        // through Bitmap.createBitmap before the cache is turned off.
        this.setDrawingCacheEnabled(true);
        Bitmap mBitmap = this.getDrawingCache();
        mBitmap = Bitmap.createBitmap(mBitmap);
        this.setDrawingCacheEnabled(false);
        return mBitmap;
    }

    public boolean hasDraw() {
        return hasDraw;
    }

    /**
     * Only the segments are removed; the background bitmap is kept.
     */
    public void cleanDraw() {
        hasDraw = false;
        paths.clear();
        invalidate();
    }


    public boolean onTouchEvent(MotionEvent event) {
        // The return below consumes touches even when drawing is off.
        if (!isDeviceMode && canDraw) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Down only records the start point; nothing is drawn until the first move.
                    preX = event.getX();
                    preY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!hasDraw) {
                        hasDraw = true;
                    }
                    float x = event.getX();
                    float y = event.getY();
                    // Each move adds a separate Path, so the list grows by one per move event. For
                    // example, a down at (0,0) followed by moves to (5,5) and (8,9) adds
                    // (0,0)-(5,5) and (5,5)-(8,9).
                    Path path = new Path();
                    path.moveTo(preX, preY);
                    path.lineTo(x, y);
                    paths.add(path);
                    preX = x;
                    preY = y;
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
        }
        return true;
    }
}
