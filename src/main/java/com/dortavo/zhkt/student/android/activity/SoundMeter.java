package com.dortavo.zhkt.student.android.activity;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 录音并取得当前音量（录音按钮的音量动画）
 */
public class SoundMeter {
    /**
     * This is the weight of each new reading. At 0.6, 40% of the previous value is kept, which
     * smooths the animation.
     */
    private static final double EMA_FILTER = 0.6;

    private MediaRecorder mRecorder = null;
    private double mEMA = 0.0;

    /**
     * 开始录音，文件为 dir/name
     */
    public void start(String dir, String name) throws IOException {
        // Calls made while already recording are ignored.
        if (mRecorder == null) {
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(new File(folder, name).getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
            mEMA = 0.0;
        }
    }

    public void stop() {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } finally {
                mRecorder.release();
                mRecorder = null;
            }
        }
    }

    /**
     * 音量，约 0 到 12
     */
    public double getAmplitude() {
        if (mRecorder != null) {
            // getMaxAmplitude is at most 32767, and 32767 / 2700 is about 12.1, the top of the
            // range.
            double amp = mRecorder.getMaxAmplitude() / 2700.0;
            mEMA = EMA_FILTER * amp + (1.0 - EMA_FILTER) * mEMA;
            return mEMA;
        }
        return 0;
    }
}
