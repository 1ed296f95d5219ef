/*
 * Draws a round "no writing" badge: a translucent grey filled circle with an outlined edge and a
 * cross through the centre, and the whole view is rotated 45 degrees so the cross shows as an X.
 */
package cn.renrador.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import cn.renrador.core.R;
import cn.renrador.utils.LogUtil;

public class NoWriteView extends ImageView {
    private Path mPath = new Path();
    private Paint mPaint;


    public NoWriteView(Context context) {
        super(context);

        setRotation(45);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(3f);
        mPaint.setColor(0x66666666);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        LogUtil.show("NoWriteView", "onDraw w:" + getWidth() + ",h:" + getHeight());
        // The radius comes from the width alone, with integer division (for example, width 41
        // gives 20), and the circle is inset 4 pixels so its outline stays inside the view.
        float radius = getWidth() / 2;
        mPath.addCircle(radius, radius, radius - 4, Path.Direction.CW);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x66666666);
        canvas.drawPath(mPath, mPaint);

        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.renrador_focus));
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(mPath, mPaint);

        // The path is reset before each line so that each drawPath strokes only the new segment
        // and not the circle again.
        mPath.reset();
        mPath.moveTo(4, radius - 1);
        mPath.lineTo(getWidth() - 4, radius - 1);
        canvas.drawPath(mPath, mPaint);

        mPath.reset();
        mPath.moveTo(radius - 1, 4);
        mPath.lineTo(radius - 1, getHeight() - 4);
        canvas.drawPath(mPath, mPaint);
    }
}
