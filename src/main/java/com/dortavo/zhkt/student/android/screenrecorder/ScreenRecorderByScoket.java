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
        this(TAG);
        setParameters(width, height, bitrate, dpi, mp, dstPath);
    }

    ScreenRecorderByScoket(String name) {
        super(name);
    }

    public void setParameters(int width, int height, int bitrate, int dpi, MediaProjection mp, String dstPath) {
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
    public void quit() {
        mQuit.set(true);
    }

    @Override
    public void run() {
        Socket socket = null;
        try {
            startDisplay();
            Log.d(TAG, "created virtual display: " + mVirtualDisplay + ", file: " + mDstPath);
            socket = new Socket(Constants.PC_SERVER_IP, SCREEN_STREAM_PORT);
            sendEncodedData(socket);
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

    /**
     * 准备编码器，屏幕投到它的输入 surface 上
     */
    void startDisplay() throws IOException {
        prepareEncoder();
        mVirtualDisplay = mMediaProjection.createVirtualDisplay(getName() + "-display", mWidth, mHeight, mDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, mSurface, null, null);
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
    void sendEncodedData(Socket socket) throws IOException {
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        while (!mQuit.get()) {
            int index = mEncoder.dequeueOutputBuffer(mBufferInfo, TIMEOUT_US);
            if (index < 0) {
                continue;
            }
            ByteBuffer encodedData = mEncoder.getOutputBuffer(index);
            if (encodedData != null && mBufferInfo.size > 0) {
                byte[] frame = new byte[mBufferInfo.size];
                encodedData.position(mBufferInfo.offset);
                encodedData.limit(mBufferInfo.offset + mBufferInfo.size);
                encodedData.get(frame);
                out.writeInt(frame.length);
                out.write(frame);
                out.flush();
            }
            mEncoder.releaseOutputBuffer(index, false);
        }
    }

    void release() {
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
