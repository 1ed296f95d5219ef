package com.dortavo.zhkt.student.android.api;

import com.dortavo.android.api.BaseApi;
import com.dortavo.android.http.HttpResponse;
import com.dortavo.zhkt.student.android.common.Constants;
import com.dortavo.zhkt.student.android.model.UploadVoiceFileResponse;

import java.util.HashMap;

/**
 * 上传录音文件到教师机 http 服务,返回 {flag, voiceFileUrl}
 */
public class VoiceFileApi extends BaseApi {

    private static final String UPLOAD_VOICE_FILE_PATH = "/upload/voiceFile";

    public void uploadVoiceFile(String filePath, HttpResponse.Listener<UploadVoiceFileResponse> listener,
                                HttpResponse.ErrorListener errorListener) {
        // 教师机地址由 Constants.setPcMachineIP 设置
        String url = Constants.PC_HTTP_SERVER + UPLOAD_VOICE_FILE_PATH;
        // Uses the same base address as the photo uploads. The server address is read when the
        // call is made, so it follows setPcMachineIP.
        requestGsonObjectWithMultiPart(filePath, new HashMap<String, String>(), UploadVoiceFileResponse.class,
                url, listener, errorListener);
    }
}
