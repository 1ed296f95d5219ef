package eb.android.view.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * eb 的拍照界面：保存到文件并返回图片的方式，拍下的照片写入指定文件，结果带回文件路径和图片。
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** 镜头：Robolectric 的相机交给拍照回调的是空的 JPEG，照片由这个自定义处理给出 */
    public static class Lens implements CameraSurfaceView.ImageProcess {
        @Override
        public Bitmap process(byte[] datas, boolean isRotate, double rate) {
            // The width of 8 is what the result check below looks for.
            return Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        }
    }

    @Test
    public void fileAndBitmapModeReturnsTheSavedFileAndTheBitmap() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String path = new File(tmp.getRoot(), "shot.jpg").getPath();
        Intent intent = CameraIntent.genFileAndBitmapIntent(640, 480, path);
        intent.putExtra(CameraIntent.PARAM_PROCESS, CameraIntent.PROCESS_CUSTOM);
        // Lens is handed over by class name, not as an instance.
        intent.putExtra(CameraIntent.PARAM_PROCESS_CLASS, Lens.class.getName());
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        CameraSurfaceView surface = activity.getCamera().getCamera();
        // The fake surface holder fires no callbacks, so surfaceCreated is called by hand before
        // the shot.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }

        ArrayList<View> take = new ArrayList<View>();
        activity.getCamera().findViewsWithText(take, "拍照", View.FIND_VIEWS_WITH_TEXT);
        // The first view with that text is the take button.
        take.get(0).performClick();
        Camera camera = surface.getCamera();
        // The shot follows a successful autofocus. Firing the callback with true runs the capture,
        // so the result can be checked right after.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);

        ShadowActivity result = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals(path, CameraIntent.getPath(result.getResultIntent()));
        // A non-empty file shows the photo was written to the requested path.
        assertTrue(new File(path).length() > 0);
        assertEquals(8, CameraIntent.getImage(result.getResultIntent()).getWidth());
    }
}
