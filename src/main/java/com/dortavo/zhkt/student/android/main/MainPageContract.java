/*
 * Pairs a View with a Presenter for the main classroom page. Presenter methods start recording,
 * photo, screen-share and upload actions. Each outcome comes back through a View callback, either
 * with the uploaded file's URL or with a failure message. The presenter attaches itself through
 * setPresenter, inherited from BaseView.
 */
package com.dortavo.zhkt.student.android.main;

import android.content.Intent;
import android.net.Uri;

import com.dortavo.android.base.BasePresenter;
import com.dortavo.android.base.BaseView;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface MainPageContract {

	interface View extends BaseView<Presenter> {

		void showStartRecordVoiceSuccess();

		void showStartRecordVoiceFail(String message);

		void startScreenCaptureSuccess();

		void startScreenCaptureFail();

		void showUploadScreenShotSuccess(String imageUrl);

		void showUploadScreenShotFail(String message);

		/**
		 * Receives the file Uri where the camera should write; uploadPhoto later reads that same
		 * file.
		 */
		void openTakePhotoPage(Uri filePath);

		void showUploadCameraPicSuccess(String imageUrl);

		void showUploadCameraPicFail(String message);

		void showUploadWhiteBoardImageSuccess(String imageUrl);

		void showUploadWhiteBoardImageFail(String message);

		void showStopRecordSuccess(String voiceFileUrl);

		void showStopRecordVoiceFail(String message);

        void setPptImg(final String url);
        void setStopTextForButton();
        void setRestartTextForButton();
	}

	interface Presenter extends BasePresenter {

		void startSoundRecord();

		void stopSoundRecord();

		void startTakePhoto();

		void uploadPhoto();

		/**
		 * Takes the result code and Intent from the screen-capture permission request, which are
		 * passed to MediaProjectionManager.getMediaProjection.
		 */
		void startShareDeskScreen(int resultCode, Intent data);

		void stopShareLocalScreen();

		void uploadScreenShot();

		void uploadWhiteBoardBitmap(String filePath);

		void stopReceiveImg();

	}
}
