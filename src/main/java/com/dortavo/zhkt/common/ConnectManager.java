/*
 * Keeps one TCP connection and exchanges little-endian frames over it: a 4-byte total length that
 * counts the 8-byte header, a 4-byte order code, then a UTF-8 body. connect opens the socket,
 * posts the result on EventBus, then runs the receive loop on the calling thread, blocking it for
 * the whole session. Each received frame becomes a ReceiveEvent, except order 7, which is answered
 * directly; send writes frames from a pool thread, and disConnect closes the shared streams to end
 * the loop.
 */
package com.dortavo.zhkt.common;

import com.dortavo.zhkt.student.android.mina.MinaConfig;
import com.dortavo.zhkt.student.android.mina.ReceiveEvent;
import com.dortavo.zhkt.student.android.netty.ThreadPoolProxyFactory;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.greenrobot.eventbus.EventBus;

public class ConnectManager {

    private boolean isRun = true;
    private OutputStream outputStream;
    private DataInputStream dataInputStream;
    private String serverIP;
    private int serverPort;
    private Socket socket = null;
    private InputStream inputStream;
    private int startPos = 0;
    /**
     * One 1 MiB receive buffer; a frame longer than this is rejected, and an unfinished frame is
     * kept at its start between reads.
     */
    private byte[] data = new byte[1024 * 1024];
    private String rcvMsg;
    private static ConnectManager connectManager;


    public static ConnectManager getInstance() {
        synchronized (ConnectManager.class) {
            if (connectManager == null) {
                connectManager = new ConnectManager();
            }
        }
        return connectManager;
    }

    public void connect(String ip, int port) {
        serverIP = ip;
        serverPort = port;

        try {
            socket = new Socket(serverIP, serverPort);
            socket.setTcpNoDelay(true);
            // A read that waits more than 60 seconds throws SocketTimeoutException and ends the
            // receive loop, so the server has to send something at least once a minute to keep the
            // session alive.
            socket.setSoTimeout(1000 * 60);
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
            dataInputStream = new DataInputStream(inputStream);
            ReceiveEvent event = new ReceiveEvent(MinaConfig.CONNECT_SUCCESS, "");
            EventBus.getDefault().post(event);
        } catch (Exception e) {
            ReceiveEvent event = new ReceiveEvent(MinaConfig.CONNECT_ERROR, e.toString());
            EventBus.getDefault().post(event);
            return;
        }
        // Resets the loop flag after any earlier disConnect, and startPos, so no partial frame
        // from a previous session is read; the buffer itself is replaced in receivceData.
        isRun = true;
        startPos = 0;
        receivceData();
    }

    //接收数据
    private void receivceData() {
        try {
            int i = 0;
            int totalLength = 0;
            data = new byte[1024 * 1024];
            while (isRun) {
                // Appends after any partial frame kept from the last pass, which occupies
                // data[0..startPos).
                int length = inputStream.read(data, startPos, data.length - startPos);
                if (length != 0) {
                    totalLength = totalLength + length;
                    int pos = 0;
                    // Needs more than 4 buffered bytes to read a length, and decodes a frame only
                    // once all of it has arrived; otherwise it waits for the next read.
                    while (pos + 4 < totalLength) {
                        byte[] messageL = new byte[4];
                        System.arraycopy(data, pos, messageL, 0, 4);
                        int lengthOrder = bytesToInt(messageL, 0);
                        // A length below 8 cannot hold the header and one above the buffer size
                        // could never fit; either throws, ending the loop through the catch below.
                        if (lengthOrder < 8 || lengthOrder > data.length) {
                            throw new IOException("invalid message length: " + lengthOrder);
                        }
                        if (lengthOrder > (totalLength - pos)) {
                            break;
                        } else {
                            i = lengthOrder;
                        }
                        // Example: a length of 13 gives a 9-byte slice, holding the 4-byte order
                        // code and a 5-byte UTF-8 body.
                        byte[] messageByte = new byte[i - 4];
                        System.arraycopy(data, pos + 4, messageByte, 0, i - 4);
                        byte[] order = new byte[4];
                        System.arraycopy(messageByte, 0, order, 0, 4);
                        int orderCode = bytesToInt(order, 0);
                        byte[] messageNew;
                        // A frame with no body carries an empty text.
                        if (messageByte.length > 4) {
                            messageNew = new byte[messageByte.length - 4];
                            System.arraycopy(messageByte, 4, messageNew, 0, messageNew.length);
                            rcvMsg = new String(messageNew, "utf-8");
                        } else {
                            rcvMsg = "";
                        }
                        // Order code 7 is not forwarded; it is answered at once with an order 4
                        // frame whose body is the bytes of online.
                        if (orderCode == 7) {
                            send(4,"online".getBytes());
                        } else {
                            ReceiveEvent event = new ReceiveEvent(2, rcvMsg);
                            event.setOrder(orderCode);
                            event.setOrderMessage(rcvMsg);
                            EventBus.getDefault().post(event);
                        }
                        pos = pos + i;
                    }
                    // 未处理完的半包移到缓冲区开头
                    byte[] temp = new byte[totalLength - pos];
                    // Example: 20 bytes read holding one 13-byte frame leave 7 bytes, which move
                    // to index 0 and set startPos to 7.
                    System.arraycopy(data, pos, temp, 0, temp.length);
                    System.arraycopy(temp, 0, data, 0, temp.length);
                    startPos = temp.length;
                    totalLength = startPos;
                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {
                    }
                }
            }
        } catch (SocketTimeoutException e) {
            ReceiveEvent event = new ReceiveEvent(MinaConfig.SERVER_ERROR, e.toString());
            EventBus.getDefault().post(event);
        } catch (Exception e) {
            ReceiveEvent event = new ReceiveEvent(MinaConfig.SERVER_ERROR, e.toString());
            EventBus.getDefault().post(event);
        }
    }

    //发送数据
    public void send(int ordercode, final byte[] buf) {
        // Frames are built and written on a pool thread, so send returns at once and write errors
        // only arrive later as a ReceiveEvent with code 3.
        ThreadPoolProxyFactory.getNormalThreadPoolProxy(5, 5).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The total length counts the 8 header bytes; a 6-byte body gives 14, encoded
                    // as 0E 00 00 00.
                    int totle = buf.length + 8;
                    byte[] messageL = intToBytes(totle);//命令长度
                    byte[] order = intToBytes(ordercode);//命令
                    byte[] allMessage = new byte[buf.length + 8];
                    System.arraycopy(messageL, 0, allMessage, 0, 4);
                    System.arraycopy(order, 0, allMessage, 4, 4);//命令
                    System.arraycopy(buf, 0, allMessage, 8, buf.length);//内容
                    if (allMessage.length < 8) {
                        return;
                    }
                    // 分片写出，每片最多 1472 字节
                    int threadBufSize = allMessage.length;
                    int position = 0;
                    // The instance lock keeps the chunks of two concurrent frames from
                    // interleaving on the stream.
                    synchronized (ConnectManager.this) {
                        while (position < threadBufSize) {
                            // Writes at most 1472 bytes per call; a 3000-byte frame goes out as
                            // 1472, 1472, then 56.
                            if (position + 1472 > threadBufSize) {
                                outputStream.write(allMessage, position, threadBufSize - position);
                                return;
                            }
                            outputStream.write(allMessage, position, 1472);
                            position += 1472;
                        }
                    }
                } catch (IOException e) {
                    ReceiveEvent event = new ReceiveEvent(3, e.toString());
                    EventBus.getDefault().post(event);
                }
            }
        });
    }

    //断开连接
    public void disConnect() {
        // Closing the socket makes a pending read throw, so the receive loop exits through its
        // catch and posts SERVER_ERROR; close errors are swallowed.
        isRun = false;
        try {
            if (outputStream != null) {
                outputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (dataInputStream != null) {
                dataInputStream.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads four bytes little-endian, lowest first; bytes 0E 00 00 00 give 14, and intToBytes
     * below is its inverse.
     */
    public static int bytesToInt(byte[] src, int offset) {
        return (src[offset] & 0xFF) | ((src[offset + 1] & 0xFF) << 8) | ((src[offset + 2] & 0xFF) << 16) | ((src[offset + 3] & 0xFF) << 24);
    }

    public static byte[] intToBytes(int value) {
        byte[] src = new byte[4];
        src[3] = (byte) ((value >> 24) & 0xFF);
        src[2] = (byte) ((value >> 16) & 0xFF);
        src[1] = (byte) ((value >> 8) & 0xFF);
        src[0] = (byte) (value & 0xFF);
        return src;
    }
}
