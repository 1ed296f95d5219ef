package com.dortavo.zhkt.student.android.view.drawpan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 画板：在图片上画笔、橡皮、圆、矩形、对、错，可撤销，锁定时可双指缩放
 * type：1 画笔，2 橡皮，3 锁定（不画，可缩放），4 圆，5 矩形，6 错，7 对
 * doWay：8 只画远端传来的笔迹（touch_down/move/up），不响应手指
 */
public class TouchImageView extends ImageView {
    public boolean isScaleing = false; // 图片是否处于缩放状态
    public boolean isScreen = true; // getBitmap 取整个画板，false 时只取图片区域

    private int type = 1;
    private int doWay = 0;
    private String drawColor = "#ff3941";
    /**
     * drawStrock is the width for every type except 2, the eraser, which uses cleanStrock.
     */
    private float drawStrock = 3;
    private float cleanStrock = 10;

    private List<Path> paths = new ArrayList<>();
    /**
     * params[i] holds the type, color and width of paths[i]; the two lists are always added to and
     * removed from together.
     */
    private List<PaintParam> params = new ArrayList<>();
    private Path currentPath;
    private float startX, startY, preX, preY;
    private ScaleGestureDetector scaleGestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zoom multiplies onto the current scale and is clamped to 1x–4x, e.g. 2x with
                // factor 1.5 gives 3x, while a factor of 3 is capped at 4x.
                float scale = Math.max(1f, Math.min(4f, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                // Only scaleX is read back; X and Y are always set together.
                isScaleing = scale > 1f;
                return true;
            }
        });
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDoWay(int doWay) {
        this.doWay = doWay;
    }

    public void setDrawColor(String drawColor) {
        this.drawColor = drawColor;
    }

    public void setDrawStrock(int drawStrock) {
        this.drawStrock = drawStrock;
    }

    public void setCleanStrock(float cleanStrock) {
        this.cleanStrock = cleanStrock;
    }

    public int getW() {
        return getWidth();
    }

    public int getH() {
        return getHeight();
    }

    /**
     * Also clears any translation so the view returns to its unzoomed place.
     */
    public void resetZoom() {
        setScaleX(1f);
        setScaleY(1f);
        setTranslationX(0);
        setTranslationY(0);
        isScaleing = false;
    }

    public void cleanDraw() {
        paths.clear();
        params.clear();
        currentPath = null;
        invalidate();
    }

    /**
     * 撤销最后一笔
     */
    public void previousStep() {
        // Undo on an empty board does nothing. It also ends a stroke in progress, so later moves
        // are ignored until the next down.
        if (!paths.isEmpty()) {
            paths.remove(paths.size() - 1);
            params.remove(params.size() - 1);
        }
        currentPath = null;
        invalidate();
    }

    public void touch_down(float x, float y) {
        // In lock mode no stroke is started, so the following move and up events have nothing to
        // extend.
        if (type == 3) {
            return;
        }
        PaintParam param = new PaintParam();
        param.setType(type);
        // Each stroke keeps its own type, color and width, so later setter calls do not change
        // strokes already drawn.
        param.setColor(drawColor);
        param.setStrock(type == 2 ? cleanStrock : drawStrock);
        currentPath = new Path();
        currentPath.moveTo(x, y);
        paths.add(currentPath);
        params.add(param);
        startX = preX = x;
        startY = preY = y;
        invalidate();
    }

    public void touch_move(float x, float y) {
        if (currentPath == null) {
            return;
        }
        // The type comes from the stroke itself, not the field, so changing type mid-stroke does
        // not switch its shape.
        int pathType = params.get(params.size() - 1).getType();
        if (pathType == 1 || pathType == 2) {
            currentPath.quadTo(preX, preY, (x + preX) / 2, (y + preY) / 2);
        } else {
            shape(pathType, x, y);
        }
        preX = x;
        preY = y;
        invalidate();
    }

    public void touch_up(float x, float y) {
        if (currentPath == null) {
            return;
        }
        int pathType = params.get(params.size() - 1).getType();
        if (pathType == 1 || pathType == 2) {
            currentPath.lineTo(x, y);
        } else {
            shape(pathType, x, y);
        }
        currentPath = null;
        invalidate();
    }

    /**
     * 由按下点到当前点的矩形画出圆、矩形、错、对
     */
    private void shape(int pathType, float x, float y) {
        // Normalised so a drag in any direction gives a proper rect, e.g. down at (50,80) and up
        // at (10,20) give (10,20)-(50,80).
        RectF rect = new RectF(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y));
        // A shape is rebuilt on every move, so only the latest outline remains.
        currentPath.reset();
        switch (pathType) {
            case 4:
                currentPath.addOval(rect, Path.Direction.CW);
                break;
            case 5:
                currentPath.addRect(rect, Path.Direction.CW);
                break;
            case 6:
                currentPath.moveTo(rect.left, rect.top);
                currentPath.lineTo(rect.right, rect.bottom);
                currentPath.moveTo(rect.right, rect.top);
                currentPath.lineTo(rect.left, rect.bottom);
                break;
            case 7:
                currentPath.moveTo(rect.left, rect.centerY());
                // The check mark goes from left-middle, to a third across at the bottom, to
                // top-right, e.g. rect 0,0–90,60 gives (0,30)→(30,60)→(90,0).
                currentPath.lineTo(rect.left + rect.width() / 3, rect.bottom);
                currentPath.lineTo(rect.right, rect.top);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Remote mode consumes and ignores finger input; strokes arrive only through direct
        // touch_down, touch_move and touch_up calls.
        if (doWay == 8) {
            return true;
        }
        if (type == 3) {
            // In lock mode, touches go only to the pinch-zoom detector.
            scaleGestureDetector.onTouchEvent(event);
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touch_down(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                touch_move(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touch_up(event.getX(), event.getY());
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips the layer when there is nothing to draw or the view has no size yet.
        if (paths.isEmpty() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // 笔迹画在单独的图层上，橡皮只擦笔迹不擦图片
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (int i = 0; i < paths.size(); i++) {
            PaintParam param = params.get(i);
            paint.setStrokeWidth(param.getStrock());
            if (param.getType() == 2) {
                // Strokes draw in list order, so the eraser clears only strokes before it, and
                // later strokes paint over the erased area.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            } else {
                paint.setXfermode(null);
                // Color.parseColor throws on an invalid string, here at draw time.
                paint.setColor(Color.parseColor(param.getColor()));
            }
            canvas.drawPath(paths.get(i), paint);
        }
        canvas.restoreToCount(layer);
    }

    /**
     * 画板内容（图片加笔迹）
     */
    public Bitmap getBitmap(Context context) {
        // The size is at least 1x1 because createBitmap rejects a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // View.draw renders in the view's own coordinates; the view's scale and translation, which
        // the parent applies, are not included.
        draw(canvas);
        Drawable drawable = getDrawable();
        if (!isScreen && drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF bounds = new RectF(drawable.getBounds());
            // Maps the drawable bounds into view coordinates and clamps them to the bitmap, e.g. a
            // matrix scaling 800x600 to 1000x750 and shifting it down 125 gives a crop of
            // (0,125)-(1000,875).
            getImageMatrix().mapRect(bounds);
            int left = Math.max(0, (int) bounds.left);
            int top = Math.max(0, (int) bounds.top);
            int right = Math.min(bitmap.getWidth(), (int) bounds.right);
            int bottom = Math.min(bitmap.getHeight(), (int) bounds.bottom);
            // If the image lies fully outside the view, the whole bitmap is returned.
            if (right > left && bottom > top) {
                return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
            }
        }
        return bitmap;
    }
}
