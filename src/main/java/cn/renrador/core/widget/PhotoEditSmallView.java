/*
 * Thumbnail image view that centre-crops its picture and, when marked focused, draws a 3-pixel
 * teal-green rectangular border; setFocused switches the border and requests a redraw.
 */
package cn.renrador.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

public class PhotoEditSmallView extends ImageView {
    private boolean isFocused = false;

    private Paint mPaint;
    private int mStrokeWidth;
    private Rect mRect;

    public PhotoEditSmallView(Context context, boolean isFocused) {
        super(context);

        this.mPaint = new Paint();
        //描边
        this.mStrokeWidth = 3;
        this.mRect = new Rect();

        //设定裁剪居中显示
        setScaleType(ScaleType.CENTER_CROP);

        this.isFocused = isFocused;
        this.mPaint.setColor(0xFF1DD6B2);
        this.mPaint.setStrokeWidth(mStrokeWidth);
        this.mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isFocused) {
            // The border is inset by half the stroke width (3 / 2 = 1 in integer math), because a
            // stroke is centred on the rectangle edge and would otherwise be partly clipped at the
            // view bounds.
            int offset = mStrokeWidth / 2;
            mRect.set(0 + offset, 0 + offset, getWidth() - offset, getHeight() - offset);
            canvas.drawRect(mRect, mPaint);
        }
    }

    public void setFocused(boolean isFocused) {
        this.isFocused = isFocused;
        invalidate();
    }
}
