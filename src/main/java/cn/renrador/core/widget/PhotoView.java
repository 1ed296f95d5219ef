package cn.renrador.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.renrador.core.view.IRecordView;

/**
 * 白板上的一张图片：在整块视图内按位置、大小、旋转角度绘制，编辑状态下可拖动
 */
public class PhotoView extends View implements IRecordView {

    /**
     * Fired after a user edit changes position, size, rotation or scale type.
     */
    public interface OnPhotoChangeListener {
        void change(PhotoView view);
    }

    private Bitmap mBitmap;
    private int mRotate;
    private float mStartX;
    private float mStartY;
    private float mImageWidth;
    private float mImageHeight;
    private int mLimitWidth;
    private int mLimitHeight;
    private boolean isEdit;
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_CENTER;
    private OnPhotoChangeListener mOnPhotoChangeListener;

    private Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private Paint mEditPaint = new Paint();
    private RectF mRect = new RectF();
    private float mTouchX;
    private float mTouchY;
    private boolean isMoved;

    public PhotoView(Context context, Bitmap bitmap) {
        super(context);
        mBitmap = bitmap;
        mEditPaint.setColor(0xFF1DD6B2);
        mEditPaint.setStyle(Paint.Style.STROKE);
        mEditPaint.setStrokeWidth(3);
    }

    public void setOnPhotoChangeListener(OnPhotoChangeListener listener) {
        mOnPhotoChangeListener = listener;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public int getRotate() {
        return mRotate;
    }

    public void setRotate(int rotate) {
        // Normalizes to [0, 360). For example, -90 becomes 270 and 450 becomes 90.
        mRotate = ((rotate % 360) + 360) % 360;
        invalidate();
    }

    public float getStartX() {
        return mStartX;
    }

    public float getStartY() {
        return mStartY;
    }

    public float getImageWidth() {
        return mImageWidth;
    }

    public float getImageHeight() {
        return mImageHeight;
    }

    /**
     * 设置图片位置和大小（窗口像素）
     */
    public void setImageSize(int x, int y, int width, int height, int limitWidth, int limitHeight) {
        // Restores a stored layout as given. It does not refit by scale type and does not notify
        // the listener.
        mLimitWidth = limitWidth;
        mLimitHeight = limitHeight;
        mStartX = x;
        mStartY = y;
        mImageWidth = width;
        mImageHeight = height;
        invalidate();
    }

    /**
     * 图片可放置的区域大小
     */
    public void setLimitSize(int width, int height) {
        mLimitWidth = width;
        mLimitHeight = height;
        initImageSize();
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        mScaleType = scaleType;
        initImageSize();
        if (isEdit && mOnPhotoChangeListener != null) {
            mOnPhotoChangeListener.change(this);
        }
    }

    /**
     * 按缩放方式在限定区域内放置图片：FIT_XY、CENTER_CROP 铺满，其余按比例居中
     */
    private void initImageSize() {
        if (mBitmap == null || mLimitWidth <= 0 || mLimitHeight <= 0) {
            return;
        }
        // At 90 or 270 degrees the bitmap's width and height swap on screen, so fitting uses the
        // swapped size.
        boolean isSide = mRotate == 90 || mRotate == 270;
        float bw = isSide ? mBitmap.getHeight() : mBitmap.getWidth();
        float bh = isSide ? mBitmap.getWidth() : mBitmap.getHeight();
        // Both FIT_XY and CENTER_CROP stretch to the full limit; nothing is cropped.
        if (mScaleType == ImageView.ScaleType.FIT_XY || mScaleType == ImageView.ScaleType.CENTER_CROP) {
            mImageWidth = mLimitWidth;
            mImageHeight = mLimitHeight;
        } else {
            // For example, limit 800x600 with a 400x400 bitmap gives scale min(2, 1.5) = 1.5. The
            // image becomes 600x600, starting at (100, 0).
            float scale = Math.min(mLimitWidth / bw, mLimitHeight / bh);
            if (mScaleType == ImageView.ScaleType.CENTER) {
                // CENTER never enlarges the image.
                scale = Math.min(scale, 1f);
            }
            mImageWidth = bw * scale;
            mImageHeight = bh * scale;
        }
        // Always recenters, which discards any dragged position.
        mStartX = (mLimitWidth - mImageWidth) / 2;
        mStartY = (mLimitHeight - mImageHeight) / 2;
        invalidate();
    }

    public void setIsEdit(boolean value) {
        isEdit = value;
        invalidate();
    }

    /**
     * 顺时针旋转90度，宽高互换并保持中心
     */
    public void rotate90() {
        float cx = mStartX + mImageWidth / 2;
        float cy = mStartY + mImageHeight / 2;
        float w = mImageWidth;
        mImageWidth = mImageHeight;
        mImageHeight = w;
        // Keeps the center. For example, 200x100 at (0,0) becomes 100x200 at (50,-50). The result
        // is not clamped to the limit.
        mStartX = cx - mImageWidth / 2;
        mStartY = cy - mImageHeight / 2;
        setRotate(mRotate + 90);
        if (mOnPhotoChangeListener != null) {
            mOnPhotoChangeListener.change(this);
        }
    }

    public void release() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            // The bitmap given to the constructor is recycled here, so it must not be drawn
            // elsewhere afterwards. getBitmap then returns null.
            mBitmap.recycle();
        }
        mBitmap = null;
        mOnPhotoChangeListener = null;
    }

    private void drawPhoto(Canvas canvas, float scale) {
        if (mBitmap == null || mBitmap.isRecycled()) {
            return;
        }
        float w = mImageWidth * scale;
        float h = mImageHeight * scale;
        float cx = mStartX * scale + w / 2;
        float cy = mStartY * scale + h / 2;
        boolean isSide = mRotate == 90 || mRotate == 270;
        // The image size is the on-screen box. At side angles the bitmap is laid out with its
        // width and height swapped, then rotated about the center so it covers the box.
        float dw = isSide ? h : w;
        float dh = isSide ? w : h;
        mRect.set(cx - dw / 2, cy - dh / 2, cx + dw / 2, cy + dh / 2);
        canvas.save();
        canvas.rotate(mRotate, cx, cy);
        canvas.drawBitmap(mBitmap, null, mRect, mBitmapPaint);
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPhoto(canvas, 1f);
        if (isEdit) {
            // The edit frame is drawn unrotated around the box, and only on screen, never in
            // recordings.
            canvas.drawRect(mStartX, mStartY, mStartX + mImageWidth, mStartY + mImageHeight, mEditPaint);
        }
    }

    @Override
    public void onRecordDraw(Canvas canvas, float scale) {
        drawPhoto(canvas, scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEdit) {
            // Returning false lets touches reach views below when not editing.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = x;
                mTouchY = y;
                isMoved = false;
                // Claims the gesture on down so that move and up events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Drags by the change since the last event. The position is not clamped to the
                // limit.
                mStartX += x - mTouchX;
                mStartY += y - mTouchY;
                mTouchX = x;
                mTouchY = y;
                isMoved = true;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The listener fires only after an actual drag, not on a tap.
                if (isMoved && mOnPhotoChangeListener != null) {
                    mOnPhotoChangeListener.change(this);
                }
                return true;
            default:
                return true;
        }
    }
}
