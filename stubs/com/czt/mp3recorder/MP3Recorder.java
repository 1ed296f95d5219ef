/*
 * Replacement of com.czt.mp3recorder.MP3Recorder (an mp3 recording library, not served; its LAME encoder is
 * native). It records 44.1 kHz mono 16-bit PCM from AudioRecord to the file and keeps the buffer's volume.
 * There is no mp3 encoder here: the file holds the PCM as a RIFF/WAV stream (MediaPlayer plays it by content).
 */
package com.czt.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class MP3Recorder {

    private static final int SAMPLE_RATE = 44100;

    private final File mRecordFile;

    private AudioRecord mAudioRecord;

    private volatile boolean mIsRecording;

    private volatile int mVolume;

    private Thread mThread;

    public MP3Recorder(File recordFile) {
        mRecordFile = recordFile;
    }

    public void start() throws IOException {
        if (mIsRecording) {
            return;
        }
        final int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 10 * 2);
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            mAudioRecord.release();
            mAudioRecord = null;
            throw new IOException("AudioRecord 初始化失败");
        }
        if (mRecordFile.getParentFile() != null) {
            mRecordFile.getParentFile().mkdirs();
        }
        final RandomAccessFile out = new RandomAccessFile(mRecordFile, "rw");
        out.setLength(0);
        writeHeader(out, 0);
        mAudioRecord.startRecording();
        mIsRecording = true;
        final AudioRecord audioRecord = mAudioRecord;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                short[] buffer = new short[bufferSize / 2];
                byte[] bytes = new byte[bufferSize];
                int total = 0;
                try {
                    while (mIsRecording) {
                        int read = audioRecord.read(buffer, 0, buffer.length);
                        if (read > 0) {
                            long sum = 0;
                            for (int i = 0; i < read; i++) {
                                sum += buffer[i] * buffer[i];
                                bytes[i * 2] = (byte) buffer[i];
                                bytes[i * 2 + 1] = (byte) (buffer[i] >> 8);
                            }
                            mVolume = (int) Math.sqrt((double) sum / read);
                            out.write(bytes, 0, read * 2);
                            total += read * 2;
                        }
                    }
                    out.seek(0);
                    writeHeader(out, total);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }, "MP3Recorder");
        mThread.start();
    }

    public void stop() {
        mIsRecording = false;
        if (mThread != null) {
            try {
                mThread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mThread = null;
        }
        if (mAudioRecord != null) {
            mAudioRecord.stop();
            mAudioRecord.release();
            mAudioRecord = null;
        }
        mVolume = 0;
    }

    /**
     * 当前音量(最近一段采样的均方根)
     */
    public int getRealVolume() {
        return mVolume;
    }

    private static void writeHeader(RandomAccessFile out, int dataSize) throws IOException {
        out.writeBytes("RIFF");
        out.writeInt(Integer.reverseBytes(36 + dataSize));
        out.writeBytes("WAVEfmt ");
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
        out.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2));
        out.writeShort(Short.reverseBytes((short) 2));
        out.writeShort(Short.reverseBytes((short) 16));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes(dataSize));
    }
}
