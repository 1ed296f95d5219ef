/*
 * Full-screen activity that hosts a CameraView, configures it from the launching intent's extras
 * and hands the captured image back to the caller. onCreate builds the view first, and then
 * initParam sets the optional size, the preview flag, an image-processing strategy chosen by a
 * process code, and one of three result callbacks chosen by a save code. Each successful callback
 * sets RESULT_OK with a result intent and finishes. A back press returns RESULT_CANCELED, and
 * onPause releases the camera.
 */
package eb.android.view.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import eb.android.DefaultCallback;
import eb.android.DialogUtils;
import eb.android.view.camera.CameraSurfaceView.GrayCanvasProcess;
import eb.android.view.camera.CameraSurfaceView.ImageProcess;
import eb.android.view.camera.CameraSurfaceView.ImageProcessCallback;
import eb.android.view.camera.CameraSurfaceView.OriginImageProcess;
import eb.io.IOUtils;

import java.io.FileOutputStream;

public class CameraActivity extends Activity {

    private static final String TAG = "CameraActivity";

    /**
     * Created only in initView, so every setter and initParam depends on initView having run
     * first.
     */
    private CameraView camera;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Must follow initView, because initParam dereferences camera throughout.
        initParam();
    }

    private void initView() {
        // Android requires window features to be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        Context context = this.getApplicationContext();
        camera = new CameraView(context, null);
        setContentView(camera);
    }


    /**
     * Read only for SAVE_FILE and SAVE_FILE_BITMAP, and stays null for the other modes.
     */
    private String path;

    /**
     * Kept as a field because the fallback callback for unknown modes reports it later.
     */
    private int saveType;

    private void initParam() {
        Intent it = getIntent();
        Bundle bd = it.getExtras();

        // A default of -1 marks a missing extra. Size is applied only when both values are
        // positive, so width 640 with height 0 leaves the camera's own size unchanged.
        int w = bd.getInt(CameraIntent.PARAM_SIZE_WIDTH, -1);
        int h = bd.getInt(CameraIntent.PARAM_SIZE_HEIGHT, -1);
        if (w > 0 && h > 0) {
            setImageSize(w, h);
        }

        setHasPreview(bd.getBoolean(CameraIntent.PARAM_HASPREVIEW, true));

        // A missing extra means the original image. PROCESS_BINARY and any unknown code also fall
        // back to OriginImageProcess.
        int process = bd.getInt(CameraIntent.PARAM_PROCESS, CameraIntent.PROCESS_SRC);
        if (process == CameraIntent.PROCESS_SRC) { // 原图
            camera.setImageProcess(new OriginImageProcess());
        } else if (process == CameraIntent.PROCESS_GRAY) { // 灰白图
            camera.setImageProcess(new GrayCanvasProcess());
        } else if (process == CameraIntent.PROCESS_BINARY) { // 黑白图
            DialogUtils.showDLog(TAG, "暂未实现黑白图,用原始图代替");
            camera.setImageProcess(new OriginImageProcess());
        } else if (process == CameraIntent.PROCESS_CUSTOM) { // 自定义
            String processClass = bd.getString(CameraIntent.PARAM_PROCESS_CLASS);
            if (processClass == null) {
                DialogUtils.showDLog(TAG, "图片处理实现类为空,用原始图代替");
                camera.setImageProcess(new OriginImageProcess());
            } else {
                try {
                    // Reflective creation by class name. Any failure, including a class that is
                    // not an ImageProcess, is caught below and the original image is used instead.
                    ImageProcess imgProcess = (ImageProcess) IOUtils.newInstance(processClass);
                    camera.setImageProcess(imgProcess);
                } catch (Exception e) {
                    DialogUtils.showDLog(TAG, "实例化图像处理类出错:" + processClass, e);
                    camera.setImageProcess(new OriginImageProcess());
                }
            }
        } else {
            DialogUtils.showDLog(TAG, "不支持的处理类型:" + process);
            camera.setImageProcess(new OriginImageProcess());
        }

        // When PARAM_SAVE is absent, the mode is SAVE_BITMAP, which returns a bitmap only.
        this.saveType = bd.getInt(CameraIntent.PARAM_SAVE, CameraIntent.SAVE_BITMAP);
        if (saveType == CameraIntent.SAVE_FILE || saveType == CameraIntent.SAVE_FILE_BITMAP) {
            path = bd.getString(CameraIntent.PARAM_PATH);
        }

        if (saveType == CameraIntent.SAVE_BITMAP) { // 返回bitmap
            // The bitmap goes into the result through CameraIntent.setImage as a file path. If
            // that fails, the error is logged and shown as a toast, and the activity stays open.
            camera.setBitmapCallback(new DefaultCallback<Bitmap>(this) {

                @Override
                public void onSuccess(Bitmap img) {
                    try {
                        Intent it = new Intent();
                        CameraIntent.setImage(it, img);
                        CameraActivity.this.setResult(Activity.RESULT_OK, it);
                        CameraActivity.this.finish();
                    } catch (Exception e) {
                        String msg = e.getMessage();
                        DialogUtils.showDLog(TAG, msg, e);
                        DialogUtils.showLongToast(CameraActivity.this.getApplicationContext(), msg);
                    }

                }
            });
        } else if (saveType == CameraIntent.SAVE_FILE) { // 保存到文件
            camera.setFileCallback(path, new DefaultCallback<String>(this) {

                @Override
                public void onSuccess(String path) {
                    Intent it = new Intent();
                    // "path" equals CameraIntent.PARAM_PATH, so the caller can read it with
                    // CameraIntent.getPath.
                    it.putExtra("path", path);
                    CameraActivity.this.setResult(Activity.RESULT_OK, it);
                    CameraActivity.this.finish();
                }
            });
        } else if (saveType == CameraIntent.SAVE_FILE_BITMAP) { // 保存到指定文件，并返回图片
            // In this mode the activity writes the JPEG itself at the given quality, then also
            // attaches the bitmap through setImage. The result therefore carries both the saved
            // path and the image.
            camera.setCallback(new ImageProcessCallback() {

                @Override
                public void processCallback(Bitmap img, int jpgRate) {
                    // A null path shows a dialog and returns without finishing, so the user can
                    // only leave with back.
                    if (path == null) {
                        DialogUtils.showMessageDialog(CameraActivity.this, "图片保存路径为空");
                        return;
                    }
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(path);
                        // When compress returns false, the method returns early, but the finally
                        // block still closes the stream.
                        if (!img.compress(Bitmap.CompressFormat.JPEG, jpgRate, fos)) {
                            DialogUtils.showMessageDialog(CameraActivity.this, "压缩保存图片失败");
                            return;
                        }
                        fos.flush();
                    } catch (Exception e) {
                        String msg = "压缩保存图片失败:" + e.getMessage();
                        DialogUtils.showDLog(TAG, msg, e);
                        DialogUtils.showMessageDialog(CameraActivity.this, msg);
                        return;
                    } finally {
                        IOUtils.closeOutputStream(fos);
                    }
                    // Reached only after the file was written and flushed without error.
                    try {
                        Intent it = new Intent();
                        CameraIntent.setImage(it, img);
                        it.putExtra(CameraIntent.PARAM_PATH, path);
                        CameraActivity.this.setResult(Activity.RESULT_OK, it);
                        CameraActivity.this.finish();
                    } catch (Exception e) {
                        String msg = e.getMessage();
                        DialogUtils.showDLog(TAG, msg, e);
                        DialogUtils.showLongToast(CameraActivity.this.getApplicationContext(), msg);
                    }
                }
            });
        } else {
            DialogUtils.showDLog(TAG, "不支持保存方式:" + saveType);
            // For an unknown save mode, a capture only shows a dialog and no result is ever set.
            camera.setBitmapCallback(new DefaultCallback<Bitmap>(this) {

                @Override
                public void onSuccess(Bitmap result) {
                    DialogUtils.showMessageDialog(CameraActivity.this, "不支持保存方式:" + saveType);
                }
            });
        }
    }

    public void setHasPreview(boolean flag) {
        camera.setHasPreview(flag);
    }

    public void setImageSize(int width, int height) {
        camera.setImageSize(width, height);
    }

    public CameraView getCamera() {
        return camera;
    }

    @SuppressLint("NewApi")
    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed finishes the activity, so the caller receives
        // RESULT_CANCELED.
        this.setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Frees the camera each time the activity leaves the foreground, before the superclass
        // handles the pause.
        camera.release();
        super.onPause();
    }

}
