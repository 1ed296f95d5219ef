/*
 * Presenter for the main page that shares the screen through a server-socket recorder and uploads
 * camera photos, with results reported back through the view's callbacks. It does not implement
 * the page contract or register itself with the view. It takes the projection manager from the
 * activity and builds one recorder up front, which is configured again on each share through
 * setParameters.
 */
package com.dortavo.zhkt.student.android.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.dortavo.android.http.HttpResponse;
import com.dortavo.android.utils.AndroidUtil;
import com.dortavo.android.utils.ImageUtil;
import com.dortavo.zhkt.student.android.api.PhotosApi;
import com.dortavo.zhkt.student.android.common.Constants;
import com.dortavo.zhkt.student.android.model.UploadImageResponse;
import com.dortavo.zhkt.student.android.screenrecorder.ScreenRecorderByServerScoket;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Lint's API-level warnings are suppressed for the media projection calls, which here run without
 * an SDK version check.
 */
@SuppressLint("NewApi")
public class MainPageTcpPresenter {

    private MainPageContract.View mView;
    private PhotosApi mPhotoApi;
    private File mPhotoFile;
    private Activity mActivity;
    private MediaProjectionManager mMediaProjectionManager;

    ScreenRecorderByServerScoket mRecorder;

    /**
     * The activity supplies the projection service, and the view receives every result.
     */
    public MainPageTcpPresenter(Activity activity, MainPageContract.View view) {
        mActivity = activity;
        mMediaProjectionManager = (MediaProjectionManager)
                mActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        mView = view;
        mPhotoApi = new PhotosApi();
        mRecorder = new ScreenRecorderByServerScoket();
    }

    public void start() {

    }


    public void startShareDeskScreen(int resultCode, Intent data) {
        MediaProjection projection = mMediaProjectionManager.getMediaProjection(resultCode, data);
        if (projection == null) {
            Log.e("@@", "media projection is null");
            mView.startScreenCaptureFail();
        } else {
            // video size
            final int width = 1920;
            final int height = 1200;

            File file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS),
                    "record-" + width + "x" + height + "-" + System.currentTimeMillis() + ".mp4");
            final int bitrate = 6000000;
            try {
                if (file.createNewFile()) {
                    Log.v("", "CREATE SUCCES");
                } else {
                    Log.v("", "CREATE FAIL");
                }
            } catch (IOException e) {
                e.printStackTrace();

            }

            // stopShareLocalScreen clears the recorder, so a later share builds a new one here.
            if (mRecorder == null) {
                mRecorder = new ScreenRecorderByServerScoket();
            }
            // The recorder receives the 1920x1200 size, the bitrate of 6000000 per second, the
            // projection and the output path before start().
            mRecorder.setParameters(width, height, bitrate, 1, projection, file.getAbsolutePath());
            mRecorder.start();
            mView.startScreenCaptureSuccess();
        }
    }

    /**
     * Quitting and clearing the recorder lets sharing be restarted, and the button text is reset
     * either way.
     */
    public void stopShareLocalScreen() {
        if (mRecorder != null) {
            mRecorder.quit();
            mRecorder = null;
        }
        mView.setRestartTextForButton();
    }

    /**
     * The chosen path is stored for uploadPhoto, which needs it to be set first.
     */
    public void startTakePhoto() {
        mPhotoFile = new File(getPhotoFileName());
        mView.openTakePhotoPage(Uri.fromFile(mPhotoFile));
    }

    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyy_MM_dd_HH_mm_ss");
        String photoFileName = dateFormat.format(date);
        return Constants.PHOTO_TEMP_DIRECTORY + photoFileName + ".jpg";
    }

    /**
     * Unlike MainPagePresenter, this method resizes the original photo in place on the calling
     * thread before uploading it.
     */
    public void uploadPhoto() {
        String file = mPhotoFile.getAbsolutePath();

        try {
            // The photo is scaled within 720x1280 and overwrites itself. If that fails, nothing is
            // uploaded and the view gets a failure.
            ImageUtil.ratioAndGenThumb(file, file, 720, 1280, false);
        } catch (IOException e) {
            e.printStackTrace();
            mView.showUploadCameraPicFail("上传图片失败");
            return;
        }

        HttpResponse.Listener<UploadImageResponse> listener = new HttpResponse.Listener<UploadImageResponse>() {
            @Override
            public void onResponse(UploadImageResponse response) {
                String photoUrl = response.imageUrl;
                // The returned URL is shown as a toast as well as being passed to the view.
                AndroidUtil.showToast(photoUrl);
                mView.showUploadCameraPicSuccess(photoUrl);
            }
        };

        HttpResponse.ErrorListener errorListener = new HttpResponse.ErrorListener() {
            @Override
            public void onErrorResponse(HttpResponse.ResponseError error) {
                AndroidUtil.showToast(error.msg);
                mView.showUploadCameraPicFail("上传图片失败");
            }
        };

        mPhotoApi.uploadCameraImage(mPhotoFile.getAbsolutePath(), listener, errorListener);

    }
}
