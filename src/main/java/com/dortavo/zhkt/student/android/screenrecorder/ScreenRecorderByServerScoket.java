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

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 录屏（H.264），本机开 socket 服务，pc 连接后把编码数据发给 pc。
 * 每帧格式与 ScreenRecorderByScoket 相同：4 字节长度（高位在前）+ 编码数据
 */
@SuppressLint("NewApi")
public class ScreenRecorderByServerScoket extends Thread {

    private static final String TAG = "ScreenRecorderByServerScoket";

    /**
     * 本机等待 pc 连接的端口
     */
    public static final int SCREEN_SERVER_PORT = 50006;

    private static final String MIME_TYPE = "video/avc";
    private static final int FRAME_RATE = 30;
    private static final int IFRAME_INTERVAL = 1;

    private int mWidth;
    private int mHeight;
    private int mBitRate;
    private int mDpi;
    private String mDstPath;
    private MediaProjection mMediaProjection;
    private MediaCodec mEncoder;
    private Surface mSurface;
    private VirtualDisplay mVirtualDisplay;
    private ServerSocket mServerSocket;
    private AtomicBoolean mQuit = new AtomicBoolean(false);
    private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();

    public ScreenRecorderByServerScoket() {
        super(TAG);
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
     * 停止录屏，关闭 socket 服务
     */
    public final void quit() {
        mQuit.set(true);
        if (mServerSocket != null) {
            try {
                mServerSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        Socket socket = null;
        try {
            mServerSocket = new ServerSocket(SCREEN_SERVER_PORT);
            Log.d(TAG, "wait pc connect, file: " + mDstPath);
            socket = mServerSocket.accept();
            MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, mWidth, mHeight);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, mBitRate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
            mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
            mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mSurface = mEncoder.createInputSurface();
            mEncoder.start();
            mVirtualDisplay = mMediaProjection.createVirtualDisplay(TAG + "-display", mWidth, mHeight, mDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, mSurface, null, null);
            ScreenRecorderByScoket.sendEncodedData(mEncoder, mBufferInfo, mQuit,
                    new DataOutputStream(socket.getOutputStream()));
        } catch (IOException e) {
            Log.e(TAG, "screen record fail", e);
        } finally {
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
            try {
                if (socket != null) {
                    socket.close();
                }
                if (mServerSocket != null) {
                    mServerSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
