package com.dortavo.zhkt.student.android.screenrecorder;

import android.annotation.SuppressLint;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.util.Log;
import android.view.Surface;

import com.dortavo.zhkt.student.android.common.Constants;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 录屏（H.264），编码数据通过 socket 发送给 pc server。
 * 每帧格式：4 字节长度（高位在前）+ 编码数据
 */
@SuppressLint("NewApi")
public class ScreenRecorderByScoket extends Thread {

    private static final String TAG = "ScreenRecorderByScoket";

    /**
     * pc server 接收录屏数据的端口
     */
    public static final int SCREEN_STREAM_PORT = 50005;

    private static final String MIME_TYPE = "video/avc";
    private static final int FRAME_RATE = 30;
    private static final int IFRAME_INTERVAL = 1;
    private static final int TIMEOUT_US = 10000;

    private int mWidth;
    private int mHeight;
    private int mBitRate;
    private int mDpi;
    private String mDstPath;
    private MediaProjection mMediaProjection;
    private MediaCodec mEncoder;
    private Surface mSurface;
    private VirtualDisplay mVirtualDisplay;
    private AtomicBoolean mQuit = new AtomicBoolean(false);
    private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();

    public ScreenRecorderByScoket(int width, int height, int bitrate, int dpi, MediaProjection mp, String dstPath) {
        super(TAG);
        mWidth = width;
        mHeight = height;
        mBitRate = bitrate;
        mDpi = dpi;
        mMediaProjection = mp;
        mDstPath = dstPath;
    }

    /**
     * 停止录屏
     */
    public final void quit() {
        mQuit.set(true);
    }

    @Override
    public void run() {
        Socket socket = null;
        try {
            prepareEncoder();
            mVirtualDisplay = mMediaProjection.createVirtualDisplay(TAG + "-display", mWidth, mHeight, mDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, mSurface, null, null);
            Log.d(TAG, "created virtual display: " + mVirtualDisplay + ", file: " + mDstPath);
            socket = new Socket(Constants.PC_SERVER_IP, SCREEN_STREAM_PORT);
            sendEncodedData(mEncoder, mBufferInfo, mQuit, new DataOutputStream(socket.getOutputStream()));
        } catch (IOException e) {
            Log.e(TAG, "screen record fail", e);
        } finally {
            release();
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void prepareEncoder() throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, mWidth, mHeight);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, mBitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
        mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
        mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mSurface = mEncoder.createInputSurface();
        mEncoder.start();
    }

    /**
     * 取出编码数据并发送，直到 quit
     */
    static void sendEncodedData(MediaCodec encoder, MediaCodec.BufferInfo bufferInfo, AtomicBoolean quit,
                                DataOutputStream out) throws IOException {
        while (!quit.get()) {
            int index = encoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
            if (index < 0) {
                continue;
            }
            ByteBuffer encodedData = encoder.getOutputBuffer(index);
            if (encodedData != null && bufferInfo.size > 0) {
                byte[] frame = new byte[bufferInfo.size];
                encodedData.position(bufferInfo.offset);
                encodedData.limit(bufferInfo.offset + bufferInfo.size);
                encodedData.get(frame);
                out.writeInt(frame.length);
                out.write(frame);
                out.flush();
            }
            encoder.releaseOutputBuffer(index, false);
        }
    }

    private void release() {
        if (mEncoder != null) {
            try {
                mEncoder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mEncoder.release();
            mEncoder = null;
        }
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
        }
        if (mMediaProjection != null) {
            mMediaProjection.stop();
        }
    }
}
