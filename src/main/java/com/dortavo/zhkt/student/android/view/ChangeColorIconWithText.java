package com.dortavo.zhkt.student.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dortavo.zhkt.student.android.R;

/**
 * 底部页卡：图标加文字，选中程度（0 到 1）由 setIconAlpha 设置，越大越接近选中颜色
 */
public class ChangeColorIconWithText extends View {

    private int mColor = 0xFF1E88E5;
    private Bitmap mIconBitmap;
    private String mText = "";
    private int mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
            getResources().getDisplayMetrics());
    private float mAlpha;
    private Rect mIconRect;
    private Rect mTextBound = new Rect();
    private Paint mTextPaint;

    public ChangeColorIconWithText(Context context) {
        this(context, null);
    }

    public ChangeColorIconWithText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChangeColorIconWithText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChangeColorIconWithText);
        Drawable icon = a.getDrawable(R.styleable.ChangeColorIconWithText_ccit_icon);
        if (icon instanceof BitmapDrawable) {
            mIconBitmap = ((BitmapDrawable) icon).getBitmap();
        }
        mColor = a.getColor(R.styleable.ChangeColorIconWithText_ccit_color, mColor);
        String text = a.getString(R.styleable.ChangeColorIconWithText_ccit_text);
        if (text != null) {
            mText = text;
        }
        mTextSize = (int) a.getDimension(R.styleable.ChangeColorIconWithText_ccit_text_size, mTextSize);
        a.recycle();

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.getTextBounds(mText, 0, mText.length(), mTextBound);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int iconWidth = Math.min(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - mTextBound.height());
        iconWidth = Math.max(iconWidth, 0);
        int left = getMeasuredWidth() / 2 - iconWidth / 2;
        int top = getMeasuredHeight() / 2 - (mTextBound.height() + iconWidth) / 2;
        mIconRect = new Rect(left, top, left + iconWidth, top + iconWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int alpha = (int) Math.ceil(255 * mAlpha);
        if (mIconBitmap != null) {
            Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            iconPaint.setAlpha(255 - alpha / 2);
            canvas.drawBitmap(mIconBitmap, null, mIconRect, iconPaint);
        }
        int x = getMeasuredWidth() / 2 - mTextBound.width() / 2;
        int y = mIconRect.bottom + mTextBound.height();
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setAlpha(255 - alpha);
        canvas.drawText(mText, x, y, mTextPaint);
        mTextPaint.setColor(mColor);
        mTextPaint.setAlpha(alpha);
        canvas.drawText(mText, x, y, mTextPaint);
    }

    /**
     * 设置选中程度并重绘
     */
    public void setIconAlpha(float alpha) {
        this.mAlpha = alpha;
        invalidate();
    }
}
