/*
 * Implements the main-page presenter: each action does its work, then reports through mView. Photo
 * capture is a two-step sequence, because startTakePhoto chooses the file and uploadPhoto reads it
 * back. Sound recording pairs startSoundRecord and stopSoundRecord through mVoiceFilePath. Screen
 * sharing turns the capture permission into a MediaProjection held by a ScreenRecorderByScoket
 * until stopShareLocalScreen. Every image is shrunk in place to at most 720 by 720 before it goes
 * to PhotosApi.
 */
package com.dortavo.zhkt.student.android.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.dortavo.android.http.HttpResponse.ErrorListener;
import com.dortavo.android.http.HttpResponse.Listener;
import com.dortavo.android.http.HttpResponse.ResponseError;
import com.dortavo.android.utils.AndroidUtil;
import com.dortavo.android.utils.FormatDateUtil;
import com.dortavo.android.utils.ImageUtil;
import com.dortavo.android.utils.SDCardHelper;
import com.dortavo.android.utils.SoundRecordManager;
import com.dortavo.zhkt.student.android.api.PhotosApi;
import com.dortavo.zhkt.student.android.api.VoiceFileApi;
import com.dortavo.zhkt.student.android.application.ZhktApplication;
import com.dortavo.zhkt.student.android.capturescreen.CaptureScreenManager;
import com.dortavo.zhkt.student.android.common.Constants;
import com.dortavo.zhkt.student.android.model.UploadImageResponse;
import com.dortavo.zhkt.student.android.model.UploadVoiceFileResponse;
import com.dortavo.zhkt.student.android.mutilcastimage.MutilcastImageManager;
import com.dortavo.zhkt.student.android.screenrecorder.ScreenRecorderByScoket;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainPageMutilcastPresenter implements MainPageContract.Presenter {
    /**
     * The constructor immediately calls setPresenter with this instance, so the view holds the
     * presenter from construction on.
     */
    private MainPageContract.View mView;
    private CaptureScreenManager mCaptureScreenManager;
    private MediaProjectionManager mMediaProjectionManager;
    private MutilcastImageManager mMutilcastImageManager;

    private PhotosApi mPhotoApi;
    private VoiceFileApi mVoiceFileApi;

    private Activity mActivity;

    /**
     * Set by startTakePhoto and dereferenced by uploadPhoto, so uploadPhoto requires
     * startTakePhoto to have run first.
     */
    private File mPhotoFile;

    /**
     * Shared by startSoundRecord, which sets it, and stopSoundRecord, which uploads the file at
     * this path.
     */
    private String mVoiceFilePath;

    private static final String TAG = MainPageMutilcastPresenter.class.getName();
    private SoundRecordManager mSoundRecordManager = new SoundRecordManager();

    /**
     * Size limits passed to ratioAndGenThumb. Because the source and destination paths are the
     * same, the resized image overwrites the original.
     */
    private final int MAX_UPLOAD_IMAGE_WIDTH = 720;
    private final int MAX_UPLOAD_IMAGE_HEIGHT = 720;

    /**
     * Non-null only between a successful startShareDeskScreen and the next stopShareLocalScreen.
     */
    ScreenRecorderByScoket mRecorder;

    public MainPageMutilcastPresenter(CaptureScreenManager captureScreenManager,MainPageContract.View view) {
        this.mCaptureScreenManager = captureScreenManager;
        this.mView = view;
        this.mView.setPresenter(this);

        mPhotoApi = new PhotosApi();
        mVoiceFileApi = new VoiceFileApi();
        mMutilcastImageManager = MutilcastImageManager.getInstance();
        // The projection service is obtained from the application instance rather than from
        // mActivity.
        mMediaProjectionManager = (MediaProjectionManager) ZhktApplication.sInstance.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    @Override
    public void start() {

    }

    @Override
    public void stopReceiveImg() {
        mMutilcastImageManager.stop();
    }

    @Override
    public void startShareDeskScreen(int resultCode, Intent data) {
        MediaProjection mediaProjection = null;
        // getMediaProjection exists only from Lollipop; on older versions mediaProjection stays
        // null and the failure branch below runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mediaProjection = mMediaProjectionManager.getMediaProjection(resultCode, data);
        }

        // Also reached when getMediaProjection itself returns null, so the view always hears back,
        // either failure here or success at the end.
        if (mediaProjection == null) {
            Log.e("@@", "media projection is null");
            mView.startScreenCaptureFail();
            return;
        }
        // video size
        final int width = 1920;
        final int height = 1200;

        // Output goes to the public Downloads directory as "record-1920x1200-" plus the current
        // milliseconds plus ".mp4".
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS),
                "record-" + width + "x" + height + "-" + System.currentTimeMillis() + ".mp4");
        try {
            // The createNewFile outcome and any IOException are only logged; the recorder is
            // started with this path in every case.
            if (file.createNewFile()) {
                Log.v("", "CREATE SUCCES");
            } else {
                Log.v("", "CREATE FAIL");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 6 * 1000 * 1000 gives a 6,000,000 bits-per-second target.
        final int bitrate = 6 * 1000 * 1000;
        mRecorder = new ScreenRecorderByScoket(width, height, bitrate, 1, mediaProjection,
                file.getAbsolutePath());
        // Success is reported right after start() returns, without waiting for the recorder to
        // produce output.
        mRecorder.start();
        mView.startScreenCaptureSuccess();
    }

    @Override
    public void stopShareLocalScreen() {
        // The null check lets this run safely when nothing is recording; the view is told to show
        // the restart text either way.
        if (mRecorder != null) {
            mRecorder.quit();
            mRecorder = null;
        }

        mView.setRestartTextForButton();
    }

    @Override
    public void startTakePhoto() {
        mPhotoFile = new File(getPhotoFileName());

        mView.openTakePhotoPage(Uri.fromFile(mPhotoFile));

    }

    /**
     * Pattern gives "IMG_" plus year_month_day_hour_minute_second plus ".jpg" under
     * PHOTO_TEMP_DIRECTORY, so two calls within the same second produce the same path.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyy_MM_dd_HH_mm_ss");
        return Constants.PHOTO_TEMP_DIRECTORY + dateFormat.format(date) + ".jpg";
    }

    @Override
    public void uploadPhoto() {
        String filePath = mPhotoFile.getAbsolutePath();
        try {
            // Resizing here runs on the calling thread, unlike the screenshot and whiteboard
            // paths; a failure reports and returns before any upload.
            ImageUtil.ratioAndGenThumb(filePath, filePath, MAX_UPLOAD_IMAGE_WIDTH,
                    MAX_UPLOAD_IMAGE_HEIGHT, false);
        } catch (IOException e) {
            e.printStackTrace();
            mView.showUploadCameraPicFail("上传图片失败");
            return;
        }

        Listener<UploadImageResponse> successListener  = new Listener<UploadImageResponse>() {
            @Override
            public void onResponse(UploadImageResponse response) {
                String picUrl = response.imageUrl;
                mView.showUploadCameraPicSuccess(picUrl);
            }

        };
        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onErrorResponse(ResponseError error) {
                // The user sees the server's message as a toast, while the view receives a fixed
                // failure text.
                AndroidUtil.showToast(error.msg);
                mView.showUploadCameraPicFail("上传图片失败");
            }
        };
        mPhotoApi.uploadCameraImage(mPhotoFile.getAbsolutePath(), successListener, errorListener);
    }

    @Override
    public void uploadScreenShot() {
        // An empty or null path from the capture manager stops here, before any thread starts.
        final String screenShotFile = mCaptureScreenManager.getScreenShot();

        if (TextUtils.isEmpty(screenShotFile)) {
            mView.showUploadScreenShotFail("截图失败");
            return;
        }

        final Listener<UploadImageResponse> successListener = new Listener<UploadImageResponse>() {
            @Override
            public void onResponse(UploadImageResponse response) {
                String picUrl = response.imageUrl;
                mView.showUploadScreenShotSuccess(picUrl);
            }
        };

        final ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onErrorResponse(ResponseError error) {
                AndroidUtil.showToast(error.msg);
                mView.showUploadScreenShotFail(error.msg);
            }
        };

        // Resizing and the upload request run on a new thread; the IOException branch calls the
        // view's failure method from that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    ImageUtil.ratioAndGenThumb(screenShotFile, screenShotFile, MAX_UPLOAD_IMAGE_WIDTH,
                            MAX_UPLOAD_IMAGE_HEIGHT, false);
                } catch (IOException e) {
                    e.printStackTrace();
                    mView.showUploadScreenShotFail("上传图片失败");
                    return;
                }
                mPhotoApi.uploadScreenShot(screenShotFile, successListener, errorListener);
            }
        }).start();
    }

    @Override
    public void startSoundRecord() {
        // The name carries a millisecond timestamp, "yyyyMMdd_HHmmssSSS", plus ".amr" under the SD
        // card base directory, so successive recordings get distinct files.
        mVoiceFilePath = SDCardHelper.getSDCardBaseDir() + File.separator + FormatDateUtil.getCurrentDateText("yyyyMMdd_HHmmssSSS") +".amr";
        mSoundRecordManager.start(mVoiceFilePath);
        mView.showStartRecordVoiceSuccess();
    }

    @Override
    public void stopSoundRecord() {
        // The recorder is stopped before the upload so the file is complete. The path is empty
        // only if startSoundRecord never ran on this presenter, and that branch skips the upload.
        mSoundRecordManager.stop();
        if (TextUtils.isEmpty(mVoiceFilePath)) {
            mView.showStopRecordSuccess("录音失败");
        } else {

            Listener<UploadVoiceFileResponse> successListener = new Listener<UploadVoiceFileResponse>() {
                @Override
                public void onResponse(UploadVoiceFileResponse response) {
                    String fileUrl = response.voiceFileUrl;
                    mView.showStopRecordSuccess(fileUrl);
                }
            };

            ErrorListener errorListener = new ErrorListener() {
                @Override
                public void onErrorResponse(ResponseError error) {
                    AndroidUtil.showToast(error.msg);
                    mView.showStopRecordVoiceFail(error.msg);
                }
            };
            mVoiceFileApi.uploadVoiceFile(mVoiceFilePath, successListener, errorListener);
        }
    }

    @Override
    public void uploadWhiteBoardBitmap(final String picFile) {
        // An empty path reports through the screenshot failure callback and returns before the
        // worker thread starts.
        if (TextUtils.isEmpty(picFile)) {
            mView.showUploadScreenShotFail("截图失败");
            return;
        }

        final Listener<UploadImageResponse> successListener = new Listener<UploadImageResponse>() {
            @Override
            public void onResponse(UploadImageResponse response) {
                String picUrl = response.imageUrl;
                mView.showUploadWhiteBoardImageSuccess(picUrl);
            }
        };

        final ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onErrorResponse(ResponseError error) {
                AndroidUtil.showToast(error.msg);
                mView.showUploadWhiteBoardImageFail(error.msg);
            }
        };

        // Same worker-thread pattern as uploadScreenShot: shrink in place, then upload through
        // PhotosApi.uploadWhiteBoardImage.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    ImageUtil.ratioAndGenThumb(picFile, picFile, MAX_UPLOAD_IMAGE_WIDTH,
                            MAX_UPLOAD_IMAGE_HEIGHT, false);
                } catch (IOException e) {
                    e.printStackTrace();
                    mView.showUploadWhiteBoardImageFail("上传图片失败");
                    return;
                }
                mPhotoApi.uploadWhiteBoardImage(picFile, successListener, errorListener);
            }
        }).start();
    }
}
