/*
 * Replacement of the speech-scoring SDK's (vendor, not served) tt.AIRecorder: records 16 kHz mono 16-bit PCM
 * through AudioRecord to a wav file and hands every buffer to the callback (which feeds the engine).
 */
package tt;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class AIRecorder {

    private static final String TAG = "AIRecorder";

    private static final int SAMPLE_RATE = 16000;

    private static AIRecorder sInstance;

    private volatile boolean mRunning;

    private Thread mThread;

    public interface Callback {
        void run(byte[] buffer, int size);
    }

    public static synchronized AIRecorder getInstance() {
        if (sInstance == null) {
            sInstance = new AIRecorder();
        }
        return sInstance;
    }

    /**
     * 开始录音:写入 wavPath,每段数据交给 callback
     */
    public synchronized int start(final String wavPath, final Callback callback) {
        stop();
        final int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 10 * 2);
        final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            return -1;
        }
        mRunning = true;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                RandomAccessFile wav = null;
                try {
                    File file = new File(wavPath);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    wav = new RandomAccessFile(file, "rw");
                    wav.setLength(0);
                    writeWavHeader(wav, 0);
                    audioRecord.startRecording();
                    byte[] buffer = new byte[bufferSize];
                    int total = 0;
                    while (mRunning) {
                        int size = audioRecord.read(buffer, 0, buffer.length);
                        if (size > 0) {
                            wav.write(buffer, 0, size);
                            total += size;
                            callback.run(buffer, size);
                        }
                    }
                    wav.seek(0);
                    writeWavHeader(wav, total);
                } catch (IOException e) {
                    Log.e(TAG, "record failed", e);
                } finally {
                    try {
                        audioRecord.stop();
                    } catch (IllegalStateException ignored) {
                    }
                    audioRecord.release();
                    if (wav != null) {
                        try {
                            wav.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }, TAG);
        mThread.start();
        return 0;
    }

    /**
     * 停止录音,等待文件写完
     */
    public synchronized int stop() {
        mRunning = false;
        if (mThread != null) {
            try {
                mThread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mThread = null;
        }
        return 0;
    }

    private static void writeWavHeader(RandomAccessFile out, int dataSize) throws IOException {
        int byteRate = SAMPLE_RATE * 2;
        out.writeBytes("RIFF");
        out.writeInt(Integer.reverseBytes(36 + dataSize));
        out.writeBytes("WAVEfmt ");
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
        out.writeInt(Integer.reverseBytes(byteRate));
        out.writeShort(Short.reverseBytes((short) 2));
        out.writeShort(Short.reverseBytes((short) 16));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes(dataSize));
    }
}
