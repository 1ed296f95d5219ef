/*
 * Public-field result with a boolean flag and a voice file URL string; there are no accessors.
 */
package com.dortavo.zhkt.student.android.model;

public class UploadVoiceFileResponse {
    public boolean flag;
    public String voiceFileUrl;
}
