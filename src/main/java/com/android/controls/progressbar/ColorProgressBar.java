/*
 * Draws a rounded horizontal bar in the measured size, with two overlapping filled segments scaled
 * from grPoint and bjfPoint against maxPoint. Callers set the three values through the setters.
 * onMeasure stores the measured size in mWidth and mHeight, and onDraw reads those fields together
 * with the values to work out each segment's width. The setters only store values and do not
 * request a redraw, so new values appear on the next draw pass.
 */
package com.android.controls.progressbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.android.controls.R;

/**
 * 新颜色进度条、可进行颜色赋值
 */
@SuppressLint("DrawAllocation")
public class ColorProgressBar extends View
{
    /**
     * 最大值总值
     */
    private float maxPoint;
    /**
     * 标杆分
     */
    private float bjfPoint;
    /**
     * 个人当前成绩
     */
    private float grPoint;
    /**
     * These hold pixels per point and the two segment end positions in pixels; onDraw recomputes
     * them from mWidth and maxPoint on every pass.
     */
    private float pointScale;
    private float point2;
    private float point3;
    /**
     * A new paint is created on each draw and shared by all three rectangles, with its color
     * changed between them.
     */
    private Paint mPaint;
    /**
     * These are saved by onMeasure, and onDraw sizes every rectangle from them rather than from
     * getWidth and getHeight.
     */
    private int mWidth;
    private int mHeight;

    public ColorProgressBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ColorProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public ColorProgressBar(Context context)
    {
        super(context);
        initView(context);
    }

    /**
     * All three constructors call this, but it sets nothing up; the paint is created in onDraw.
     */
    private void initView(Context context)
    {

    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // 设置radius
        int radius = (int) getContext().getResources().getDimension(R.dimen.d5);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(R.color.gray_d));
        // 画背景颜色
        RectF rect = new RectF();
        rect.left = 0;
        rect.right = mWidth;
        rect.top = 0;
        rect.bottom = mHeight;
        // 第一个参数是绘制的区域，第二个参数是x方向上的圆角，第三个是y方向上的圆角
        canvas.drawRoundRect(rect, radius, radius, mPaint);
        // 记录基础计算单元
        pointScale = mWidth / maxPoint;
        // For example, a width of 200 and a maxPoint of 100 give a scale of 2, so a grPoint of 60
        // ends at x=120 and a bjfPoint of 80 ends at x=160.
        point2 = grPoint * pointScale;
        point3 = bjfPoint * pointScale;

        RectF rectA = new RectF();
        rectA.left = 0;
        rectA.right = point2;
        rectA.top = 0;
        rectA.bottom = mHeight;
        // 标杆分
        RectF rectB = new RectF();
        rectB.left = 0;
        rectB.right = point3;
        rectB.top = 0;
        rectB.bottom = mHeight;

        // The longer segment is drawn first and the shorter one on top of it, so both stay
        // visible. When the values are equal, the else branch paints the fuse_orange segment last
        // and it covers the other.
        if (bjfPoint > grPoint)
        {
            mPaint.setColor(getResources().getColor(R.color.fuse_orange));
            canvas.drawRoundRect(rectB, radius, radius, mPaint);
            mPaint.setColor(getResources().getColor(R.color.zhuse));
            canvas.drawRoundRect(rectA, radius, radius, mPaint);
        }
        else
        {
            mPaint.setColor(getResources().getColor(R.color.zhuse));
            canvas.drawRoundRect(rectA, radius, radius, mPaint);
            mPaint.setColor(getResources().getColor(R.color.fuse_orange));
            canvas.drawRoundRect(rectB, radius, radius, mPaint);
        }
    }

    /**
     * This only stores the value; onDraw divides the width by it on every draw.
     */
    public void setMaxPoint(float maxPoint)
    {
        this.maxPoint = maxPoint;
    }

    public void setBjfPoint(float bjfPoint)
    {
        this.bjfPoint = bjfPoint;
    }

    public void setGrPoint(float grPoint)
    {
        this.grPoint = grPoint;
    }

    public float getMaxPoint()
    {
        return maxPoint;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        mWidth = getMeasuredSize(widthMeasureSpec, true);
        mHeight = getMeasuredSize(heightMeasureSpec, false);
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * EXACTLY uses the spec size as given. AT_MOST and UNSPECIFIED fall back to the view's current
     * width or height plus the padding on that axis, and under UNSPECIFIED the result is also
     * capped at the spec size.
     */
    private int getMeasuredSize(int length, boolean isWidth)
    {
        int specMode = MeasureSpec.getMode(length);
        int specSize = MeasureSpec.getSize(length);
        int size;
        int padding;

        if (isWidth)
            padding = getPaddingLeft() + getPaddingRight();
        else
            padding = getPaddingTop() + getPaddingBottom();

        if (specMode == MeasureSpec.EXACTLY)
            size = specSize;
        else
        {
            if (isWidth)
                size = getWidth() + padding;
            else
                size = getHeight() + padding;

        }
        if (specMode == MeasureSpec.UNSPECIFIED)
            size = Math.min(size, specSize);

        return size;
    }
}
