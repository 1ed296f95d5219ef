package com.dortavo.zhkt.student.android.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortavo.android.utils.AndroidUtil;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.capturescreen.CaptureScreenManager;
import com.dortavo.zhkt.student.android.common.Constants;
import com.dortavo.zhkt.student.android.mutilcastimage.MutilcastImageManager;

import java.io.File;

/**
 * 主页：显示 pc 组播的图片，截屏、拍照、录音上传到 pc，共享屏幕
 */
public class MainActivity extends Activity implements MainPageContract.View, View.OnClickListener {

    /**
     * The two request codes must stay distinct, since onActivityResult tells results apart by
     * them.
     */
    private static final int REQUEST_MEDIA_PROJECTION = 1;
    private static final int REQUEST_TAKE_PHOTO = 2;

    private MainPageContract.Presenter mPresenter;
    private CaptureScreenManager mCaptureScreenManager;
    private MutilcastImageManager mMutilcastImageManager;

    private ImageView mPptImageView;
    private TextView mMessageTextView;
    private Button mShareScreenBtn;
    private Button mRecordVoiceBtn;
    private boolean mSharingScreen = false;
    private boolean mRecordingVoice = false;

    /**
     * Failures are ignored. A null bitmap keeps the image already shown.
     */
    private MutilcastImageManager.ImageDataListener mImageDataListener = new MutilcastImageManager.ImageDataListener() {
        @Override
        public void onReciveImageDataFail(String imageUrl) {
        }

        @Override
        public void onReciveImageDataSuccess(String imageUrl, Bitmap imageData, boolean completeFlag) {
            if (imageData != null) {
                mPptImageView.setImageBitmap(imageData);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mPptImageView = (ImageView) findViewById(R.id.iv_ppt_img);
        mMessageTextView = (TextView) findViewById(R.id.tv_message);
        mShareScreenBtn = (Button) findViewById(R.id.btn_share_screen);
        mRecordVoiceBtn = (Button) findViewById(R.id.btn_record_voice);
        findViewById(R.id.btn_screen_shot).setOnClickListener(this);
        findViewById(R.id.btn_take_photo).setOnClickListener(this);
        mShareScreenBtn.setOnClickListener(this);
        mRecordVoiceBtn.setOnClickListener(this);

        mCaptureScreenManager = new CaptureScreenManager(this);
        // mPresenter is assigned only in setPresenter, so that must have run before start() below.
        new MainPageMutilcastPresenter(mCaptureScreenManager, this);
        mPresenter.start();

        // 接收 pc 组播的图片
        mMutilcastImageManager = MutilcastImageManager.getInstance();
        mMutilcastImageManager.addImageDataListener(mImageDataListener);
        mMutilcastImageManager.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed before the presenter stops, so later multicast images no longer
        // reach this activity.
        mMutilcastImageManager.removeImageDataListener(mImageDataListener);
        mPresenter.stopReceiveImg();
        mPresenter.stopShareLocalScreen();
        // Unbinds the capture service. Without this the application-context binding stays alive.
        mCaptureScreenManager.release();
    }

    @Override
    public void setPresenter(MainPageContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_screen_shot:
                mPresenter.uploadScreenShot();
                break;
            case R.id.btn_take_photo:
                mPresenter.startTakePhoto();
                break;
            case R.id.btn_record_voice:
                // Stopping clears the flag at once. Starting sets it only in
                // showStartRecordVoiceSuccess, so a failed start leaves the button unchanged.
                if (mRecordingVoice) {
                    mRecordingVoice = false;
                    mRecordVoiceBtn.setText("开始录音");
                    mPresenter.stopSoundRecord();
                } else {
                    mPresenter.startSoundRecord();
                }
                break;
            case R.id.btn_share_screen:
                // mSharingScreen is cleared only by setRestartTextForButton. This branch does not
                // change it.
                if (mSharingScreen) {
                    mPresenter.stopShareLocalScreen();
                } else {
                    MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)
                            getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                    // The system asks the user for capture permission. The grant comes back
                    // through onActivityResult.
                    startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(),
                            REQUEST_MEDIA_PROJECTION);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or denied results are ignored for both requests.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            // Passes the permission grant on as it is. The presenter needs both values to start
            // the projection.
            mPresenter.startShareDeskScreen(resultCode, data);
        } else if (requestCode == REQUEST_TAKE_PHOTO) {
            // No path is passed. The presenter must keep the Uri it gave openTakePhotoPage.
            mPresenter.uploadPhoto();
        }
    }

    /**
     * 在界面上显示结果（可在任意线程调用）
     */
    private void showMessage(final String message) {
        // The text is set on the UI thread because results can arrive from network or recorder
        // callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMessageTextView.setText(message);
            }
        });
        AndroidUtil.showToast(message);
    }

    @Override
    public void showStartRecordVoiceSuccess() {
        mRecordingVoice = true;
        mRecordVoiceBtn.setText("结束录音");
        showMessage("正在录音");
    }

    @Override
    public void showStartRecordVoiceFail(String message) {
        showMessage("录音失败：" + message);
    }

    @Override
    public void startScreenCaptureSuccess() {
        setStopTextForButton();
        showMessage("正在共享屏幕");
    }

    @Override
    public void startScreenCaptureFail() {
        showMessage("共享屏幕失败");
    }

    @Override
    public void showUploadScreenShotSuccess(String imageUrl) {
        showMessage("截图已上传：" + imageUrl);
    }

    @Override
    public void showUploadScreenShotFail(String message) {
        showMessage("截图上传失败：" + message);
    }

    @Override
    public void openTakePhotoPage(Uri filePath) {
        // Creates the photo directory before the camera app is asked to write to the Uri.
        new File(Constants.PHOTO_TEMP_DIRECTORY).mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, filePath);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    public void showUploadCameraPicSuccess(String imageUrl) {
        showMessage("照片已上传：" + imageUrl);
    }

    @Override
    public void showUploadCameraPicFail(String message) {
        showMessage("照片上传失败：" + message);
    }

    @Override
    public void showUploadWhiteBoardImageSuccess(String imageUrl) {
        showMessage("白板图片已上传：" + imageUrl);
    }

    @Override
    public void showUploadWhiteBoardImageFail(String message) {
        showMessage("白板图片上传失败：" + message);
    }

    @Override
    public void showStopRecordSuccess(String voiceFileUrl) {
        showMessage("录音已上传：" + voiceFileUrl);
    }

    @Override
    public void showStopRecordVoiceFail(String message) {
        showMessage("录音上传失败：" + message);
    }

    /**
     * 显示 base64 编码的图片
     */
    @Override
    public void setPptImg(final String url) {
        // The argument is base64 image data, not a link. Invalid base64 throws
        // IllegalArgumentException.
        byte[] data = Base64.decode(url, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // Data that cannot be decoded gives null and keeps the previous image.
        if (bitmap != null) {
            mPptImageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setStopTextForButton() {
        mSharingScreen = true;
        mShareScreenBtn.setText("停止共享");
    }

    @Override
    public void setRestartTextForButton() {
        mSharingScreen = false;
        mShareScreenBtn.setText("共享屏幕");
    }
}
