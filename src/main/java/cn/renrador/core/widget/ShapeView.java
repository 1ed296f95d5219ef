package cn.renrador.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * 简单图形视图（如录制指示圆点）
 */
public class ShapeView extends View {

    public enum ShapeModel {
        Circle
    }

    private ShapeModel mShapeModel;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isFill;
    private int mCenterX;
    private int mCenterY;
    private int mWidth;
    private int mHeight;

    public ShapeView(Context context, ShapeModel model) {
        super(context);
        mShapeModel = model;
    }

    public void setIsFill(boolean value) {
        isFill = value;
        invalidate();
    }

    /**
     * The style of the given paint is overwritten by isFill on every draw.
     */
    public void setPaint(Paint paint) {
        mPaint = paint;
        invalidate();
    }

    /**
     * @param centerX 中心x
     * @param centerY 中心y
     * @param width   宽
     * @param height  高
     */
    public void setSize(int centerX, int centerY, int width, int height) {
        mCenterX = centerX;
        mCenterY = centerY;
        mWidth = width;
        mHeight = height;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStyle(isFill ? Paint.Style.FILL : Paint.Style.STROKE);
        // Float division keeps half pixels. For example, center 10 and width 5 give left 7.5.
        float left = mCenterX - mWidth / 2f;
        float top = mCenterY - mHeight / 2f;
        // Only Circle exists; any other model draws nothing.
        if (mShapeModel == ShapeModel.Circle) {
            // This float overload of drawOval needs API 21.
            canvas.drawOval(left, top, left + mWidth, top + mHeight, mPaint);
        }
    }
}
