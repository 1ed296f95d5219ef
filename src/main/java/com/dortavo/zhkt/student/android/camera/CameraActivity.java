package com.dortavo.zhkt.student.android.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import eb.android.DefaultCallback;
import eb.android.view.camera.CameraSurfaceView;
import eb.android.view.camera.CameraView;

/**
 * 拍照：照片存到传入的 "path"，成功后以 "filePath" 返回该路径（拍照界面用 eb 的 CameraView）
 */
public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Built on the application context, not on this activity.
        CameraView camera = new CameraView(getApplicationContext(), null);
        setContentView(camera);
        camera.setImageProcess(new CameraSurfaceView.OriginImageProcess());
        // The photo is written to the "path" extra. If the activity closes without a capture, the
        // caller gets RESULT_CANCELED.
        camera.setFileCallback(getIntent().getStringExtra("path"), new DefaultCallback<String>(this) {
            @Override
            public void onSuccess(String path) {
                Intent intent = new Intent();
                // Returns the path given by the callback, under the "filePath" key.
                intent.putExtra("filePath", path);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
