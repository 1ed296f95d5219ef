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

/**
 * 涂鸦画板：在图片上手写，记录每一笔的轨迹点
 */
public class TuyaView extends ImageView {
    /**
     * paths and paints run in parallel: index i of each is one stroke. tracks gets one list of
     * points per stroke but is cleared separately.
     */
    private List<Path> paths = new ArrayList<>();
    private List<Paint> paints = new ArrayList<>();
    private List<List<Point>> tracks = new ArrayList<>();
    private List<Point> currentTrack;
    private Path currentPath;
    private Paint drawPaint;
    private int drawColor = Color.BLACK;
    private float drawStrock = 3f;
    private float preX, preY;
    private boolean canDraw = true;
    private boolean hasDraw = false;

    public TuyaView(Context context) {
        super(context);
        setupPaint();
    }

    public TuyaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPaint();
    }

    public TuyaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupPaint();
    }

    private void setupPaint() {
        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        drawPaint.setDither(true);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        drawPaint.setColor(drawColor);
        drawPaint.setStrokeWidth(drawStrock);
    }

    public void setCanDraw(boolean canDraw) {
        this.canDraw = canDraw;
    }

    /**
     * @param drawColor 如 "#CC0000"
     */
    public void setDrawColor(String drawColor) {
        // Color.parseColor throws IllegalArgumentException on an unknown string. setupPaint makes
        // a new Paint, so strokes already drawn keep their old color.
        this.drawColor = Color.parseColor(drawColor);
        setupPaint();
    }

    public boolean hasDraw() {
        return hasDraw;
    }

    /**
     * Clears only what is shown; the recorded tracks stay until clearTracks.
     */
    public void cleanDraw() {
        hasDraw = false;
        paths.clear();
        paints.clear();
        currentPath = null;
        invalidate();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<List<Point>> getTracks() {
        return tracks;
    }

    public void clearTracks() {
        // Replaces the list rather than clearing it, so a list taken earlier from getTracks keeps
        // its points.
        tracks = new ArrayList<>();
    }

    public void touch_start(float x, float y) {
        currentPath = new Path();
        currentPath.moveTo(x, y);
        paths.add(currentPath);
        paints.add(drawPaint);
        currentTrack = new ArrayList<>();
        // Track points are truncated to whole pixels.
        currentTrack.add(new Point((int) x, (int) y));
        tracks.add(currentTrack);
        preX = x;
        preY = y;
        invalidate();
    }

    public void touch_move(float x, float y) {
        // A move with no open stroke starts a new one here.
        if (currentPath == null) {
            touch_start(x, y);
            return;
        }
        // Curves to the midpoint between the previous and current points to smooth the line, e.g.
        // previous (10,10) and current (20,30) end at (15,20).
        currentPath.quadTo(preX, preY, (x + preX) / 2, (y + preY) / 2);
        currentTrack.add(new Point((int) x, (int) y));
        preX = x;
        preY = y;
        hasDraw = true;
        invalidate();
    }

    public void touch_up() {
        if (currentPath != null) {
            currentPath.lineTo(preX, preY);
            // A plain tap also counts as drawing, because only touch_up and touch_move set
            // hasDraw.
            hasDraw = true;
        }
        currentPath = null;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canDraw) {
            // While drawing is off, touches are still consumed and do not reach the views beneath.
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touch_start(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                touch_move(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touch_up();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }

    /**
     * 把图片和笔迹一起画成一张白底图片
     */
    public Bitmap saveView() {
        // The size is at least 1x1 because createBitmap rejects a width or height of 0, as happens
        // before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A white fill first makes transparent areas come out white.
        canvas.drawColor(Color.WHITE);
        draw(canvas);
        return bitmap;
    }
}
