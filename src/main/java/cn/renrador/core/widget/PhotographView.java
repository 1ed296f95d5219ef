/*
 * Hosts a full-size camera preview with a focus box drawn over it, and turns one preview frame
 * into a Bitmap on request. Tapping asks the preview to focus at the tapped point and moves the
 * box there, and autofocus results are passed on to the box. photograph() registers this view as
 * the preview callback. The next frame then goes through DecodeTask off the UI thread, and the
 * rotated Bitmap goes to the listener.
 */
package cn.renrador.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.renrador.utils.BitmapUtil;
import cn.renrador.utils.LogUtil;

import java.io.ByteArrayOutputStream;

/**
 * @说明 拍照照相机视图
 */
public class PhotographView extends RelativeLayout implements Camera.PreviewCallback, Camera.AutoFocusCallback {
    public static final String TAG = PhotographView.class.getSimpleName();

    // 接口
    public interface OnPhotographListener {
        // 拍照完成
        void onPhotographComplete(Bitmap bmpImage);
    }

    // 照相机视图
    private CameraSurfaceView mCameraSurfaceView;
    // 照相机对焦框
    private CameraFocusView mCameraFocusView;
    // 拍照接口
    private OnPhotographListener onPhotographListener;

    public PhotographView(Context context) {
        super(context);

        // 创建Camera视图
        mCameraSurfaceView = new CameraSurfaceView(context);
        // The preview fills this layout, so the touch coordinates read below can be passed to it
        // unchanged.
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        mCameraSurfaceView.setLayoutParams(params);
        mCameraSurfaceView.setOnAutoFocusCallback(this);

        // 创建聚焦框
        mCameraFocusView = new CameraFocusView(context);
        // The box is a square of twice the focus range per side, e.g. a range of 50 gives a
        // 100x100 box.
        mCameraFocusView.setFocusSize(mCameraSurfaceView.getFocusRange() * 2, mCameraSurfaceView.getFocusRange() * 2);

        this.setGravity(Gravity.CENTER);
        // 添加Camera视图
        this.addView(mCameraSurfaceView);
        // 添加聚焦框
        this.addView(mCameraFocusView);

        // 触摸监听事件
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.show(TAG, "onTouch");
                if (mCameraSurfaceView != null) {
                    // Only the finger lifting triggers focusing, so a drag focuses once, where it
                    // ends.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        if (mCameraSurfaceView.touchFocus(x, y)) {
                            // Moves the box only if the preview accepted the focus request,
                            // placing its corner one focus range up-left so it centres on the tap:
                            // a tap at (200,300) with range 50 gives offset (150,250).
                            mCameraFocusView.setFocusOffset(x - mCameraSurfaceView.getFocusRange(), y - mCameraSurfaceView.getFocusRange());
                        }
                    }
                    // All touch events are consumed while the preview exists, so children behind
                    // this listener get none.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 释放资源
     */
    public void dispose() {
        this.removeAllViews();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 设置聚焦框的位置
        int x = w / 2 - mCameraSurfaceView.getFocusRange();
        int y = h / 2 - mCameraSurfaceView.getFocusRange();
        mCameraFocusView.setFocusOffset(x, y);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        LogUtil.show(TAG, "onPreviewFrame");
        // Arguments are width, height and rotation in that order. The rotation is negated for the
        // face camera, and the sign later chooses the rotation mode.
        new DecodeTask(data).execute(mCameraSurfaceView.getCameraWidth(), mCameraSurfaceView.getCameraHeight(),
                mCameraSurfaceView.getIsFaceCamera() ? -mCameraSurfaceView.getDegrees() : mCameraSurfaceView.getDegrees());
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        LogUtil.show(TAG, "onAutoFocus:" + success);
        mCameraFocusView.focusChange(success);
    }

    private class DecodeTask extends AsyncTask<Integer, Void, Bitmap> {
        byte[] mData;

        DecodeTask(byte[] data) {
            mData = data;
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            Bitmap bmp = null;
            // A null frame or a wrong argument count yields a null Bitmap, which the listener
            // still receives.
            if (mData != null && params.length == 3) {
                YuvImage image = new YuvImage(mData, ImageFormat.NV21, params[0], params[1], null);
                // 将NV21 格式图片，以质量100压缩成Jpeg，并得到JPEG数据流
                ByteArrayOutputStream stream = new ByteArrayOutputStream(mData.length);
                // The frame is read as NV21 and re-encoded as full-frame JPEG at quality 100 so
                // BitmapFactory can decode it. If compression fails, the result stays null.
                if (image.compressToJpeg(new Rect(0, 0, params[0], params[1]), 100, stream)) {
                    byte[] tempKB = stream.toByteArray();
                    // 将JPEG数据流转换成bitmap
                    bmp = BitmapFactory.decodeByteArray(tempKB, 0, tempKB.length);

                    if (params[2] != 0) {
                        // Zero degrees skips rotation, and a negative angle (face camera) sets the
                        // third flag.
                        bmp = BitmapUtil.rotateBitmapByDegree(bmp, params[2], params[2] < 0);
                    }
                }
            }
            return bmp;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the UI thread, so the listener can touch views directly.
            if (onPhotographListener != null)
                onPhotographListener.onPhotographComplete(result);
        }

    }

    /**
     * 设置拍照监听
     */
    public void setOnPhotographListener(OnPhotographListener onPhotographListener) {
        this.onPhotographListener = onPhotographListener;
    }

    public int getCameraWidth() {

        return mCameraSurfaceView != null ? mCameraSurfaceView.getCameraWidth() : 0;
    }

    public int getCameraHeight() {
        return mCameraSurfaceView != null ? mCameraSurfaceView.getCameraHeight() : 0;
    }

    public boolean photograph() {
        // Passes this view as the preview callback, which is how the captured frame reaches
        // onPreviewFrame.
        return mCameraSurfaceView != null ? mCameraSurfaceView.photograph(PhotographView.this) : false;
    }

    public boolean rotateCamera() {
        if (mCameraSurfaceView != null) {
            // Switches to whichever camera is not in use now.
            mCameraSurfaceView.changeFaceCamera(!mCameraSurfaceView.getIsFaceCamera());
            return true;
        }
        return false;
    }
}
