package cn.renrador.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cn.renrador.core.R;

/**
 * 照相机对焦框：对焦成功显示主题色，其余为白色
 */
public class CameraFocusView extends View {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mFocusWidth;
    private int mFocusHeight;
    private int mOffsetX;
    private int mOffsetY;

    public CameraFocusView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke width is in raw pixels, not dp.
        mPaint.setStrokeWidth(3);
        mPaint.setColor(Color.WHITE);
    }

    public void setFocusSize(int width, int height) {
        mFocusWidth = width;
        mFocusHeight = height;
        invalidate();
    }

    public void setFocusOffset(int x, int y) {
        mOffsetX = x;
        mOffsetY = y;
        // Moving the box resets it to white, so an earlier focus-success color does not carry over
        // to the new spot.
        mPaint.setColor(Color.WHITE);
        invalidate();
    }

    public void focusChange(boolean success) {
        mPaint.setColor(success ? ContextCompat.getColor(getContext(), R.color.renrador_focus) : Color.WHITE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The box starts at the offset corner; it is not centered on the offset.
        canvas.drawRect(mOffsetX, mOffsetY, mOffsetX + mFocusWidth, mOffsetY + mFocusHeight, mPaint);
    }
}
