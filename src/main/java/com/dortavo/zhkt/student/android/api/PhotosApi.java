package com.dortavo.zhkt.student.android.api;

import com.dortavo.android.api.BaseApi;
import com.dortavo.android.http.HttpResponse;
import com.dortavo.zhkt.student.android.common.Constants;
import com.dortavo.zhkt.student.android.model.UploadImageResponse;

import java.util.HashMap;

/**
 * 上传图片到教师机 http 服务(拍照、截屏、白板),返回 {flag, imageUrl}
 */
public class PhotosApi extends BaseApi {

    private static final String UPLOAD_CAMERA_IMAGE_PATH = "/upload/cameraImage";
    private static final String UPLOAD_SCREEN_SHOT_PATH = "/upload/screenShot";
    private static final String UPLOAD_WHITE_BOARD_IMAGE_PATH = "/upload/whiteBoardImage";

    /**
     * 上传拍照图片
     */
    public void uploadCameraImage(String imagePath, HttpResponse.Listener<UploadImageResponse> listener,
                                  HttpResponse.ErrorListener errorListener) {
        upload(imagePath, UPLOAD_CAMERA_IMAGE_PATH, listener, errorListener);
    }

    /**
     * 上传截屏图片
     */
    public void uploadScreenShot(String imagePath, HttpResponse.Listener<UploadImageResponse> listener,
                                 HttpResponse.ErrorListener errorListener) {
        upload(imagePath, UPLOAD_SCREEN_SHOT_PATH, listener, errorListener);
    }

    /**
     * 上传白板图片
     */
    public void uploadWhiteBoardImage(String imagePath, HttpResponse.Listener<UploadImageResponse> listener,
                                      HttpResponse.ErrorListener errorListener) {
        upload(imagePath, UPLOAD_WHITE_BOARD_IMAGE_PATH, listener, errorListener);
    }

    /**
     * Shared by the three upload methods, which differ only in the endpoint path. The server
     * address is read on every call, so a later setPcMachineIP affects the next upload.
     */
    private void upload(String imagePath, String path, HttpResponse.Listener<UploadImageResponse> listener,
                        HttpResponse.ErrorListener errorListener) {
        // 教师机地址由 Constants.setPcMachineIP 设置
        String url = Constants.PC_HTTP_SERVER + path;
        // The image file goes up as multipart with no extra form fields. The reply is parsed into
        // UploadImageResponse.
        requestGsonObjectWithMultiPart(imagePath, new HashMap<String, String>(), UploadImageResponse.class,
                url, listener, errorListener);
    }
}
