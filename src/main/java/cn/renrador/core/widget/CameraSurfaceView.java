package cn.renrador.core.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.renrador.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 照相机预览视图：打开后置（或前置）摄像头，预览、触摸对焦、取一帧预览数据拍照
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    public static final String TAG = CameraSurfaceView.class.getSimpleName();
    //对焦区域半径（像素）
    private static final int FOCUS_RANGE = 60;

    private Camera mCamera;
    private boolean isFaceCamera;
    private int mDegrees;
    private int mCameraWidth;
    private int mCameraHeight;
    private boolean isSurfaceReady;
    private Camera.AutoFocusCallback mAutoFocusCallback;

    public CameraSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
        // The camera is opened here, before the surface exists. Preview starts only once
        // surfaceCreated marks the surface ready.
        openCamera();
    }

    public void setOnAutoFocusCallback(Camera.AutoFocusCallback callback) {
        mAutoFocusCallback = callback;
    }

    public int getFocusRange() {
        return FOCUS_RANGE;
    }

    public int getCameraWidth() {
        return mCameraWidth;
    }

    public int getCameraHeight() {
        return mCameraHeight;
    }

    public boolean getIsFaceCamera() {
        return isFaceCamera;
    }

    public int getDegrees() {
        return mDegrees;
    }

    private int findCamera(boolean isFace) {
        int facing = isFace ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    private void openCamera() {
        int cameraId = findCamera(isFaceCamera);
        if (cameraId < 0) {
            // If the requested facing is missing, camera 0 is used, while isFaceCamera keeps the
            // requested value.
            cameraId = Camera.getNumberOfCameras() > 0 ? 0 : -1;
        }
        if (cameraId < 0) {
            return;
        }
        try {
            mCamera = Camera.open(cameraId);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            mDegrees = getDisplayDegrees(info);
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            if (size != null) {
                mCameraWidth = size.width;
                mCameraHeight = size.height;
            }
            mCamera.setDisplayOrientation(mDegrees);
        } catch (RuntimeException e) {
            LogUtil.show(TAG, "openCamera error:" + e.getMessage());
            mCamera = null;
        }
    }

    private int getDisplayDegrees(Camera.CameraInfo info) {
        int rotation = getContext() instanceof Activity ?
                ((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation() : Surface.ROTATION_0;
        int degrees = rotation * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front cameras are mirrored, so their angle is negated. For example, orientation 270
            // at rotation 0 gives 90. For a back camera, orientation 90 at ROTATION_90 gives 0.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private void startPreview() {
        if (mCamera != null && isSurfaceReady) {
            try {
                mCamera.setPreviewDisplay(getHolder());
                mCamera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // Preview is stopped before release.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 切换前后摄像头
     */
    public void changeFaceCamera(boolean isFace) {
        // Only one client can hold a camera, so the current one is released before the other is
        // opened.
        releaseCamera();
        isFaceCamera = isFace;
        openCamera();
        startPreview();
    }

    /**
     * 触摸对焦
     */
    public boolean touchFocus(int x, int y) {
        // A zero view size would divide by zero below.
        if (mCamera == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.getMaxNumFocusAreas() > 0) {
                // 视图坐标换算到 [-1000,1000] 的对焦坐标
                int vx = x * 2000 / getWidth() - 1000;
                int vy = y * 2000 / getHeight() - 1000;
                // 撤销预览显示旋转（前置摄像头还需镜像）
                double rad = Math.toRadians(mDegrees);
                // Rotates by minus mDegrees, undoing setDisplayOrientation so the point is in
                // sensor coordinates.
                int cx = (int) Math.round(vx * Math.cos(rad) + vy * Math.sin(rad));
                int cy = (int) Math.round(-vx * Math.sin(rad) + vy * Math.cos(rad));
                if (isFaceCamera) {
                    cx = -cx;
                }
                // The radius is scaled by width only. For example, width 1200 gives r = 100. The
                // rectangle is clamped because the camera rejects areas outside [-1000, 1000].
                int r = FOCUS_RANGE * 2000 / getWidth();
                Rect rect = new Rect(Math.max(-1000, cx - r), Math.max(-1000, cy - r),
                        Math.min(1000, cx + r), Math.min(1000, cy + r));
                List<Camera.Area> areas = new ArrayList<>();
                // 1000 is the largest allowed area weight.
                areas.add(new Camera.Area(rect, 1000));
                parameters.setFocusAreas(areas);
                mCamera.setParameters(parameters);
            }
            // Runs even without focus-area support; the camera then uses its default focus region.
            // The callback may be null.
            mCamera.autoFocus(mAutoFocusCallback);
            return true;
        } catch (RuntimeException e) {
            LogUtil.show(TAG, "touchFocus error:" + e.getMessage());
            return false;
        }
    }

    /**
     * 取下一帧预览数据作为照片
     */
    public boolean photograph(Camera.PreviewCallback callback) {
        if (mCamera == null) {
            return false;
        }
        // The callback gets only the next preview frame. It is unrotated and sized as read in
        // openCamera.
        mCamera.setOneShotPreviewCallback(callback);
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        isSurfaceReady = true;
        // The camera is reopened after surfaceDestroyed has released it.
        if (mCamera == null) {
            openCamera();
        }
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isSurfaceReady = false;
        // The camera is released whenever the surface goes away.
        releaseCamera();
    }
}
