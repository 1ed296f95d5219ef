/*
 * Receives images sent over UDP multicast and hands them to listeners as bitmaps. Four receive
 * threads each join one group and port, and each pushes every raw 1500-byte datagram buffer onto a
 * shared queue. A single parse thread drains that queue, splits each packet into a text header and
 * a Base64 chunk, and reassembles the chunks by packet index for the newest image id. It posts a
 * partial image after every 30th stored chunk and the full image once all chunks arrive, always
 * through a Handler, so listeners run on that Handler's thread. Callers get the singleton,
 * register listeners and call start(); stop() interrupts the threads and builds fresh ones.
 */
package com.dortavo.zhkt.student.android.mutilcastimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

public class MutilcastImageManager {

    private final String TAG = MutilcastImageManager.class.getName();
    /** 一般情况下ethnet  MTU 为1500    */
    private final int PACKET_MAX_LENGTH = 1500;

    private static final int IMG_RECEIVE_MESSAGE_COCE = 1;
    /**
     * Insertion-ordered set, so adding the same listener twice has no effect and callbacks follow
     * registration order.
     */
    private Set<ImageDataListener> mImageDataListeners = new LinkedHashSet<ImageDataListener>();
    /**
     * Created when the singleton is built, so it binds to the Looper of the thread that first
     * calls getInstance. handleMessage runs on that thread, not on the parse thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case IMG_RECEIVE_MESSAGE_COCE:
                    final Base64Image base64Image = (Base64Image) msg.obj;
                    if(mImageDataListeners != null){
                        for(ImageDataListener imageDataListener : mImageDataListeners){
                            // Decoding sits inside the loop, so each listener gets its own Bitmap
                            // decoded from the same Base64 text.
                            Bitmap bitmap = base64Image.convertBase64Data(base64Image.base64Data);
                            imageDataListener.onReciveImageDataSuccess(base64Image.imageUrl,bitmap, base64Image.completeFlag);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Payload passed from the parse thread to the Handler: the image URL, the concatenated Base64
     * text received so far, and whether every chunk has arrived.
     */
    public class Base64Image{
        public Bitmap bitmap;
        public String imageUrl;
        public String base64Data;
        public boolean completeFlag;

        public Base64Image(String imageUrl, String base64Data, boolean completeFlag){
            this.imageUrl = imageUrl;
            this.base64Data = base64Data;
            this.completeFlag = completeFlag;
        }

        /**
         * Returns null when the decoded data has fewer than two bytes. Otherwise it overwrites the
         * last two bytes, so partial data ends the same way as complete data, and then hands the
         * bytes to BitmapFactory, which returns null if it cannot decode them.
         */
        private Bitmap convertBase64Data(String base64Data){
            byte[] sourceByte = Base64.decode(base64Data,Base64.DEFAULT);

            Bitmap bitmap = null;
            if(null != sourceByte && sourceByte.length >= 2){
                // 补齐JPEG结束标记 FF D9
                sourceByte[sourceByte.length -2] = (byte)255;
                sourceByte[sourceByte.length -1] = (byte)217;

                bitmap = BitmapFactory.decodeByteArray(sourceByte,0,sourceByte.length);
            }

            return bitmap;

        }

    }

    /**
     * The success callback is called for each partial image and for the final one, with
     * completeFlag telling them apart.
     */
    public interface ImageDataListener{
         void onReciveImageDataFail(String imageUrl);
         void onReciveImageDataSuccess(String imageUrl, Bitmap imageData, boolean completeFlag);
    }

    public void addImageDataListener(ImageDataListener imageDataListener){
        mImageDataListeners.add(imageDataListener);
    }

    public void removeImageDataListener(ImageDataListener imageDataListener){
        mImageDataListeners.remove(imageDataListener);
    }

    private static MutilcastImageManager sInstance;
    private MutilcastDataReceiveThread mMutilcastDataReceiveThread;
    private MutilcastDataReceiveThread mMutilcastDataReceiveThread2;
    private MutilcastDataReceiveThread mMutilcastDataReceiveThread3;
    private MutilcastDataReceiveThread mMutilcastDataReceiveThread4;
    private PacketParseThread mPacketParseThread;
    /**
     * Unbounded queue shared by the four receive threads, which add raw buffers, and the parse
     * thread, which takes them. It is declared with a raw type, hence the cast on take. stop()
     * leaves it as is, so buffers queued before a restart go to the new parse thread.
     */
    private LinkedBlockingQueue mPacketQueue = new LinkedBlockingQueue<byte[]>();

    /**
     * init() gives each address and port pair to one receive thread. All four feed the same queue,
     * and the parser does not tell which group a packet came from.
     */
    private String MUTILCAST_ADDRESS = "224.255.0.1";
    private int MUTILCAST_PORT = 9998;
    private String MUTILCAST_ADDRESS_2 = "224.255.0.2";
    private int MUTILCAST_PORT_2 = 9999;
    private String MUTILCAST_ADDRESS_3 = "224.255.0.3";
    private int MUTILCAST_PORT_3 = 10000;
    private String MUTILCAST_ADDRESS_4 = "224.255.0.4";
    private int MUTILCAST_PORT_4 = 10001;

    private MutilcastImageManager() {
        init();
    }


    /**
     * Creates the single instance on first call. Creating it builds the threads but starts none of
     * them, so start() must follow.
     */
    public static MutilcastImageManager getInstance(){
        if(null == sInstance){
            sInstance = new MutilcastImageManager();
        }

        return  sInstance;
    }


    /**
     * Builds new, unstarted thread objects. It runs from the constructor and again from stop(),
     * because a Java Thread can be started only once.
     */
    private void init(){
        mMutilcastDataReceiveThread = new MutilcastDataReceiveThread(MUTILCAST_ADDRESS,MUTILCAST_PORT);
        mMutilcastDataReceiveThread2 = new MutilcastDataReceiveThread(MUTILCAST_ADDRESS_2, MUTILCAST_PORT_2);
        mMutilcastDataReceiveThread3 = new MutilcastDataReceiveThread(MUTILCAST_ADDRESS_3, MUTILCAST_PORT_3);
        mMutilcastDataReceiveThread3= new MutilcastDataReceiveThread(MUTILCAST_ADDRESS_3, MUTILCAST_PORT_3);
        mMutilcastDataReceiveThread4 = new MutilcastDataReceiveThread(MUTILCAST_ADDRESS_4, MUTILCAST_PORT_4);

        mPacketParseThread = new PacketParseThread();
    }

    public void start(){

        // Only the first thread is checked; stop() makes new threads, so start() works again.
        if (!mMutilcastDataReceiveThread.isAlive()) {
            if (mMutilcastDataReceiveThread.getState() != Thread.State.NEW) {
                stop();
            }
            // Only the receive threads get maximum priority; the parse thread keeps the priority
            // it inherits.
            mMutilcastDataReceiveThread.setPriority(Thread.MAX_PRIORITY);
            mMutilcastDataReceiveThread.start();
            mMutilcastDataReceiveThread2.setPriority(Thread.MAX_PRIORITY);
            mMutilcastDataReceiveThread2.start();
            mMutilcastDataReceiveThread3.setPriority(Thread.MAX_PRIORITY);
            mMutilcastDataReceiveThread3.start();
            mMutilcastDataReceiveThread4.setPriority(Thread.MAX_PRIORITY);
            mMutilcastDataReceiveThread4.start();
            mPacketParseThread.start();
        }
    }

    /**
     * Interrupts all five threads, then replaces them through init(). The parser's image state
     * goes with the old thread, so after the next start() any image id above 0 counts as new.
     */
    public void stop(){
        mMutilcastDataReceiveThread.interrupt();
        mMutilcastDataReceiveThread2.interrupt();
        mMutilcastDataReceiveThread3.interrupt();
        mMutilcastDataReceiveThread4.interrupt();
        mPacketParseThread.interrupt();
        init();
    }

    /**
     * Single consumer of the packet queue. Its fields hold the state of the one image being
     * assembled, and a packet with a newer image id replaces that state.
     */
    private class PacketParseThread extends Thread{
        private long mImgId; //接收到的图片id
        private String mImageUrl;
        private long mStartReceiveTime; //开始接收一张图片的时间
        /**
         * Indexed by packetSeqId, where a null slot is a chunk not yet received. Its length equals
         * mTotalUdpPacketSize.
         */
        private String[] mImgUdpPackets; //当前正在接收的图片数据组包
        private boolean mFinishReceiveFlag; //当前这张图片是否接收完成标识
        private int mTotalUdpPacketSize; //当前接收的图片总UDP包个数

        private Timer mReceiveFinishTimer;

        /**
         * The loop ends when take() is interrupted, through the InterruptedException branch, or
         * when the interrupt flag is seen set between packets.
         */
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()){
                try {
                    byte[] packetArray = (byte[]) MutilcastImageManager.this.mPacketQueue.take();
                    int packLength = 0;
                    // The payload length is the index of the first zero byte, or 1500 when there
                    // is none. This works because each receive buffer is newly allocated and so is
                    // zero past the datagram. Example: bytes "ab" followed by zeros give
                    // packLength 2.
                    for (int i = 0; i < PACKET_MAX_LENGTH; i++){
                        if(0 == packetArray[i]){
                            packLength = i;
                            break;
                        }else{
                            packLength++;
                        }
                    }
                    byte[] trimedPackByte = Arrays.copyOf(packetArray, packLength);

                    // Decoded with the platform default charset. The expected layout is
                    // imageUrl:U,imgSeqId:N,totalPacket:T,packetSeqId:P$$$$BASE64, in that field
                    // order, because each value is cut out between its own label and the next
                    // label.
                    String udpPacket = new String(trimedPackByte);
                    String headerSperateChar = "$$$$";

                    // A packet without the separator makes indexOf return -1, so substring throws,
                    // and the RuntimeException handler logs the packet and drops it.
                    String packetHeader = udpPacket.substring(0,udpPacket.indexOf(headerSperateChar));
                    // Example: the header imageUrl:u,imgSeqId:7,totalPacket:3,packetSeqId:2 gives
                    // imgSeqId 7, totalPacket 3 and packetSeqId 2.
                    long imgSeqId = Long.parseLong(packetHeader.substring(packetHeader.indexOf("imgSeqId:") + "imgSeqId:".length(),packetHeader.indexOf(",totalPacket:")));
                    // Drops chunks of older images, and of the current image once it is complete.
                    // Because mImgId starts at 0, packets with image id 0 never enter the
                    // newer-image branch and are dropped at the null-array check below.
                    if((imgSeqId < mImgId) || ((imgSeqId == mImgId) && mFinishReceiveFlag)){
                        continue;
                    }

                    // A newer id abandons the current image, complete or not, and starts a fresh
                    // chunk array sized from totalPacket.
                    if(imgSeqId > mImgId){
                        int totalUdpPacketSize = Integer.parseInt(packetHeader.substring(packetHeader.indexOf("totalPacket:") + "totalPacket:".length(),packetHeader.indexOf(",packetSeqId:")));
                        // A zero or negative count can give no usable array, so the packet is
                        // skipped with the state unchanged.
                        if(totalUdpPacketSize <= 0){
                            continue;
                        }
                        String[] imgUdpPackets;
                        // A huge totalPacket can exhaust memory. The error is caught here, before
                        // any state changes, so the current image is kept.
                        try {
                            imgUdpPackets = new String[totalUdpPacketSize];
                        } catch (OutOfMemoryError e) {
                            Log.w(TAG, "cannot allocate packet buffer, totalPacket:" + totalUdpPacketSize);
                            continue;
                        }

                        // Only logs how many chunks of the abandoned image had arrived.
                        if(mImgId > 0){
                            int receicedPacketCount = 0;
                            for(String packetString : mImgUdpPackets){
                                if(null != packetString){
                                    receicedPacketCount ++;
                                }
                            }

                            Log.i(TAG,"receive new image ,old pptImgId :" + mImgId + ",recevied packet count:" + receicedPacketCount);
                        }

                        // The switch to the new image happens only after the chunk array was
                        // allocated.
                        mImgId = imgSeqId;
                        mFinishReceiveFlag = false;
                        mStartReceiveTime =  new Date().getTime();

                        String imageUrlFiled = packetHeader.substring(packetHeader.indexOf("imageUrl:") + "imageUrl:".length(),packetHeader.indexOf(",imgSeqId:"));
                        mImageUrl = imageUrlFiled;

                        Log.d(TAG,"imagUrl:" + mImageUrl);

                        mTotalUdpPacketSize = totalUdpPacketSize;
                        mImgUdpPackets = imgUdpPackets;
                    }

                    // Taken from the text after the last label up to the end of the header. A
                    // packet whose index is outside the array, or that arrives before any array
                    // exists, is dropped.
                    int packetSeqId =  Integer.parseInt(packetHeader.substring(packetHeader.indexOf(",packetSeqId:") + ",packetSeqId:".length()));
                    if(mImgUdpPackets == null || packetSeqId < 0 || packetSeqId >= mImgUdpPackets.length ){
                        continue;
                    }

                    // Skips a chunk that is already stored, so a repeated packet neither
                    // overwrites it nor counts toward the progress trigger.
                    if((imgSeqId == mImgId) && (null != mImgUdpPackets[packetSeqId])){
                        continue;
                    }

                    // Everything after the first $$$$ is this chunk's Base64 text.
                    String imagBase64Data = udpPacket.substring(udpPacket.indexOf(headerSperateChar) + headerSperateChar.length());

                    mImgUdpPackets[packetSeqId] = imagBase64Data;

                    // Rescans the whole array after each stored chunk. It counts every chunk
                    // received but concatenates only the unbroken run from index 0. Example: with
                    // chunks 0, 1 and 3 of 4 present, receivedCount is 3 and the text holds chunks
                    // 0 and 1.
                    boolean receivedAllPacketsFlag = true;
                    StringBuilder imagBase64DataBuiler = new StringBuilder("");
                    int receivedCount = 0;
                    boolean contiguous = true;
                    for(int i = 0; i < mImgUdpPackets.length; i++){

                        if(mImgUdpPackets[i] == null){
                            receivedAllPacketsFlag = false;
                            contiguous = false;
                        }else{
                            receivedCount++;
                            if(contiguous){
                                imagBase64DataBuiler.append(mImgUdpPackets[i]);
                            }

                        }
                    }

                    // Sends a partial image each time the stored count reaches 30, 60, 90 and so
                    // on. An image of 30 chunks or fewer is reported only once complete, and one
                    // of 60 gets a single partial at 30.
                    if((receivedCount % 30 == 0) && !receivedAllPacketsFlag){
                        sendReceivedMessage(mImageUrl, imagBase64DataBuiler.toString(), false);
                    }

                    // Marks the image complete so later packets with this id are dropped at the
                    // check above, then sends the full concatenation.
                    if(receivedAllPacketsFlag) {
                        mFinishReceiveFlag = true;
                        long finishReceivedTime = new Date().getTime();
                        Log.d(TAG, "use time:" + (finishReceivedTime - mStartReceiveTime));
                        sendReceivedMessage(mImageUrl, imagBase64DataBuiler.toString(), true);
                    }

                } catch (InterruptedException e) {
                    // take() throws this when the thread is interrupted, and the throw clears the
                    // interrupt flag, so this break is what ends the loop.
                    e.printStackTrace();
                    break;
                } catch (RuntimeException e) {
                    // Malformed headers raise NumberFormatException or out-of-range substring
                    // errors. Only that packet is dropped and the loop goes on.
                    Log.w(TAG, "discard malformed packet", e);
                }
            }
        }

        /**
         * Wraps the data in a Base64Image and posts it to mHandler, so decoding and listener
         * callbacks run on the Handler's thread, not here.
         */
        private void sendReceivedMessage( String imageUrl, String imageBase64Data, boolean receviedFinishFlag){
            Base64Image base64Image = new Base64Image(imageUrl,imageBase64Data, receviedFinishFlag);
            Message message = mHandler.obtainMessage(IMG_RECEIVE_MESSAGE_COCE, base64Image);
            message.sendToTarget();
        }

        private void startCheckReceiveFinishTimer(){
        }

        private void cancelReciveFinishTimer(){
        }


        public  class CheckReceivedFinishTimerTask extends TimerTask{

            private String[] mPackets;

            private CheckReceivedFinishTimerTask(String[] mPackets){
                this.mPackets = mPackets;
            }
            @Override
            public void run() {
                int count = 0;
                for(int i = 0; i < mImgUdpPackets.length; i++){
                    count++;
                    if(mImgUdpPackets[i] == null){
                        break;
                    }
                }

                Log.d(TAG, "imgId：" + mImgId + " check received packet size:" + count);
            }
        }
    }


    /**
     * Each instance owns one multicast socket for one group and port and only copies raw datagrams
     * into the shared queue; PacketParseThread does all parsing.
     */
    private class MutilcastDataReceiveThread extends Thread{

        private String mMutilcastAddress;
        private int mPort;
        private MulticastSocket mMulticastSocket;

        private MutilcastDataReceiveThread(String mutilcastAddress,int port){
            mMutilcastAddress = mutilcastAddress;
            mPort = port;
        }

        @Override
        public void run() {
            MulticastSocket ms = null;
            try {
                // Kept in a field so interrupt() can close it from another thread. The 100 KB
                // receive buffer size is a request the OS may adjust.
                ms = mMulticastSocket = new MulticastSocket(mPort);
                ms.setReceiveBufferSize(100 * 1024);
                InetAddress sendAdd = InetAddress.getByName(mMutilcastAddress);
                ms.joinGroup(sendAdd);
                System.out.println("加入组播组，准备接收。。。");

                while (!isInterrupted()) {
                    try {
                        // Needs a new buffer for each datagram, because the queued array goes to
                        // the parser as is and its zero bytes after the data mark where the
                        // payload ends. A longer datagram is cut to this length.
                        byte[] buf = new byte[PACKET_MAX_LENGTH];
                        DatagramPacket dp = new DatagramPacket(buf, buf.length);
                        ms.receive(dp);

                        // Queues the full 1500-byte array, not dp.getLength() bytes; the parser
                        // finds the length by scanning for the first zero.
                        mPacketQueue.add(buf);
                    } catch (Exception e) {
                        // Receive errors, including those from a closed socket, are printed and
                        // the loop tries again until the interrupt flag is set.
                        System.out.println("接收出错" + new Date());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        /**
         * Closes the socket before setting the interrupt flag, because an interrupt alone does not
         * wake a thread blocked in receive(); closing the socket makes receive() throw.
         */
        @Override
        public void interrupt(){
            if (mMulticastSocket != null) {
                mMulticastSocket.close();
            }
            super.interrupt();
        }
    }
}
