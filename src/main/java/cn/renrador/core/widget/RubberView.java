/*
 * Draws the eraser cursor as a circle inset 4 pixels from the view's edge: a translucent white
 * fill with a thin outline in the main colour, sized from the width alone.
 */
package cn.renrador.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import cn.renrador.core.R;

public class RubberView extends ImageView {

    public RubberView(Context context) {
        super(context);
        // mPaint already exists here, because field initializers run before the constructor body.
        mPaint.setAntiAlias(true);
    }

    private Paint mPaint = new Paint();
    private Path mPath = new  Path();

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = getWidth() / 2;
        // The vertical centre reuses the horizontal one, so the view is expected to be square.
        int centerY = centerX;
        int radius = getWidth() / 2;
        float strokeR = 2;
        mPath.addCircle(centerX, centerY, radius - 4, Path.Direction.CW);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(strokeR);
        mPaint.setColor(0x99ffffff);
        canvas.drawPath(mPath, mPaint);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.renrador_main));
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(mPath, mPaint);
    }
}
