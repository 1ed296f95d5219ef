package com.dortavo.android.utils;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 录音管理:从麦克风录制 amr 文件
 */
public class SoundRecordManager {

    private static final String TAG = "SoundRecordManager";

    private MediaRecorder mMediaRecorder;

    /**
     * 开始录音
     *
     * @param filePath 录音文件路径(.amr)
     */
    public void start(String filePath) {
        // Any recorder still running is released first, so a second start never leaves two
        // recorders holding the microphone.
        stop();
        File file = new File(filePath);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // Source, output format, encoder and file must be set in this order before prepare, or
        // MediaRecorder throws.
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mMediaRecorder.setOutputFile(filePath);
        try {
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "录音启动失败", e);
            // On failure the recorder is released and cleared, so a later stop does nothing.
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * 停止录音
     */
    public void stop() {
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                Log.e(TAG, "录音停止失败", e);
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }
}
