package com.dortavo.zhkt.student.android.screenrecorder;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * 录屏（H.264），本机开 socket 服务，pc 连接后把编码数据发给 pc。
 * 每帧格式与 ScreenRecorderByScoket 相同：4 字节长度（高位在前）+ 编码数据
 */
@SuppressLint("NewApi")
public class ScreenRecorderByServerScoket extends ScreenRecorderByScoket {

    private static final String TAG = "ScreenRecorderByServerScoket";

    /**
     * 本机等待 pc 连接的端口
     */
    public static final int SCREEN_SERVER_PORT = 50006;

    private ServerSocket mServerSocket;

    public ScreenRecorderByServerScoket() {
        super(TAG);
    }

    /**
     * 停止录屏，关闭 socket 服务
     */
    @Override
    public void quit() {
        super.quit();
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
            Log.d(TAG, "wait pc connect");
            socket = mServerSocket.accept();
            startDisplay();
            sendEncodedData(socket);
        } catch (IOException e) {
            Log.e(TAG, "screen record fail", e);
        } finally {
            release();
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
