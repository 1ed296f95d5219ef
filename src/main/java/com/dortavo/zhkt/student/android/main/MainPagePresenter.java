/*
 * Presenter for the student main page that turns view requests into background work and reports
 * results back through the view's callbacks. Screen sharing wraps the projection granted by the
 * system into a socket-backed recorder. Photos, screenshots and whiteboard images are resized and
 * then uploaded, and voice clips are recorded to a file and uploaded when recording stops. A pair
 * of threads joined by a queue can receive an image over UDP as numbered text pieces and rebuild
 * it, handing each completed image to the view through a Handler. startTakePhoto must run before
 * uploadPhoto, and startSoundRecord before stopSoundRecord, because each sets the file that the
 * second call reads.
 */
package com.dortavo.zhkt.student.android.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dortavo.android.http.HttpResponse;
import com.dortavo.android.utils.AndroidUtil;
import com.dortavo.android.utils.FormatDateUtil;
import com.dortavo.android.utils.ImageUtil;
import com.dortavo.android.utils.SDCardHelper;
import com.dortavo.android.utils.SoundRecordManager;
import com.dortavo.zhkt.student.android.api.PhotosApi;
import com.dortavo.zhkt.student.android.api.VoiceFileApi;
import com.dortavo.zhkt.student.android.application.ZhktApplication;
import com.dortavo.zhkt.student.android.capturescreen.CaptureScreenManager;
import com.dortavo.zhkt.student.android.common.Constants;
import com.dortavo.zhkt.student.android.model.UploadImageResponse;
import com.dortavo.zhkt.student.android.model.UploadVoiceFileResponse;
import com.dortavo.zhkt.student.android.screenrecorder.ScreenRecorderByScoket;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 主页
 */
public class MainPagePresenter implements MainPageContract.Presenter {

    private static final String TAG = MainPagePresenter.class.getName();
    /**
     * UDP port the image receiver binds to.
     */
    private static final int PORT = 9998;
    /**
     * Message code the parse thread uses to hand a fully rebuilt image to the Handler.
     */
    private static final int IMG_RECEIVE_MESSAGE_COCE = 1;
    private CaptureScreenManager mCaptureScreenManager;
    private MainPageContract.View mView;
    private PhotosApi mPhotoApi;
    private VoiceFileApi mVoiceFileApi;
    private File mPhotoFile;
    private Activity mActivity;
    private MediaProjectionManager mMediaProjectionManager;

    ScreenRecorderByScoket mRecorder;
    /**
     * Piece count of the image currently being rebuilt, taken from the header of the first packet
     * carrying its id.
     */
    private int mTotalUdpPacket;
    /**
     * One slot per piece of the current image, null until that piece arrives; null before any
     * image has started.
     */
    private String[] mImgUdpPackets;
    /**
     * Id of the image currently being rebuilt; packets with a lower id are dropped.
     */
    private long mPptImgId;
    private Handler mHandler;
    private Thread mImgPacketReceiveThread;
    /**
     * Set by stopReceiveImg to tell the receive loop to stop.
     */
    private boolean mStopImgReceiveFlag;
    private Thread mImgPacketParseThread;
    private SoundRecordManager mSoundRecordManager = new SoundRecordManager();
    private String mVoiceFilePath;
    /**
     * Bounds applied to screenshots and whiteboard images before upload.
     */
    private final int MAX_UPLOAD_IMAGE_WIDTH = 720;
    private final int MAX_UPLOAD_IMAGE_HEIGHT = 720;

    public MainPagePresenter(CaptureScreenManager captureScreenManager, MainPageContract.View view) {
        mCaptureScreenManager = captureScreenManager;
        mView = view;
        mView.setPresenter(this);
        mPhotoApi = new PhotosApi();
        mVoiceFileApi = new VoiceFileApi();
        // The parse thread posts here, so setPptImg runs on the looper of the thread that built
        // this presenter instead of on the worker thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case IMG_RECEIVE_MESSAGE_COCE:
                        String imgBase64Data = (String) msg.obj;
                        mView.setPptImg(imgBase64Data);
                        break;
                }
            }
        };
    }

    @Override
    public void start() {

    }

    /**
     * The two threads share an unbounded queue: the receiver reads datagrams and queues their raw
     * buffers, and the parser reads text packets shaped like
     * "imgSeqId:12,totalPacket:3,packetSeqId:0$$$$<payload>" and fills the slots of image 12.
     */
    private void listenImgBroadCast() {
        final LinkedBlockingQueue<byte[]> packetQueue = new LinkedBlockingQueue<>();
        Runnable receiveRunnable = new Runnable() {
            @Override
            public void run() {
                DatagramSocket setverSocket = null;
                try {
                    setverSocket = new DatagramSocket(PORT);
                    Log.i("", "监听广播端口打开：");

                    while (!Thread.currentThread().isInterrupted() ||
                            !mStopImgReceiveFlag) {
                        // Each packet needs a new buffer because the array itself is queued, so
                        // reusing one would let the next receive overwrite bytes still waiting to
                        // be parsed. The unused tail stays zero, which is where the parser cuts
                        // the packet.
                        byte[] b = new byte[7 * 1024];
                        DatagramPacket dp = new DatagramPacket(b, b.length);
                        setverSocket.receive(dp);
                        packetQueue.add(b);
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (setverSocket != null) {
                        setverSocket.close();
                    }
                }
            }
        };

        Runnable parsePacketRunnable = new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        byte[] data = packetQueue.take();
                        // cut the packet at the first zero byte
                        int i = 0;
                        for (; i < data.length; i++) {
                            if (data[i] == 0) {
                                break;
                            }
                        }
                        // For example, a 1500-byte datagram in the 7168-byte buffer gives i =
                        // 1500, so only the received text is decoded.
                        data = Arrays.copyOf(data, i);
                        String packetData = new String(data);
                        String splitStr = "$$$$";
                        // The header is everything before "$$$$". Without that marker, indexOf
                        // returns -1 and substring throws IndexOutOfBoundsException, which the
                        // catch below logs before dropping the packet.
                        String partHead = packetData.substring(0,
                                packetData.indexOf(splitStr));

                        // The id is the text between the leading "imgSeqId:" and ",totalPacket:",
                        // so for the sample header it is 12. A non-numeric id throws
                        // NumberFormatException and the packet is skipped.
                        long imgId = Long.parseLong(partHead.substring(
                                "imgSeqId:".length(),
                                partHead.indexOf(",totalPacket:")));

                        // An equal id adds a piece to the current image. A higher id starts a new
                        // image and discards the unfinished pieces of the old one after logging
                        // how many had arrived.
                        if (imgId >= mPptImgId) {
                            if (imgId > mPptImgId) {
                                String totalPacket =
                                        partHead.substring(
                                                partHead.indexOf("totalPacket:") +
                                                        "totalPacket:".length(),
                                                partHead.indexOf(",packetSeqId:"));
                                int total = Integer.parseInt(totalPacket);
                                // A zero or negative total drops the packet without switching the
                                // current image.
                                if (total <= 0) {
                                    continue;
                                }
                                if (mPptImgId > 0 && mImgUdpPackets != null) {
                                    int count = 0;
                                    for (String piece : mImgUdpPackets) {
                                        if (piece != null) {
                                            count++;
                                        }
                                    }
                                    Log.i(TAG, "pptImgId :" + mPptImgId + ",recevied packet:" + count);
                                }
                                mPptImgId = imgId;
                                mTotalUdpPacket = total;

                                mImgUdpPackets = new String[mTotalUdpPacket];
                            }
                            // Still null if no higher id has ever arrived. A first packet with id
                            // 0 only matches the initial mPptImgId of 0 and is skipped here.
                            if (mImgUdpPackets == null) {
                                continue;
                            }
                            // The piece index runs from ",packetSeqId:" to the end of the header.
                            // An index outside 0..total-1 is ignored.
                            int index = Integer.parseInt(partHead.substring(
                                    partHead.indexOf(",packetSeqId:") + ",packetSeqId:".length()));
                            if (index >= 0 && index < mImgUdpPackets.length) {
                                String partContent = packetData.substring(
                                        packetData.indexOf(splitStr) + splitStr.length());
                                // A repeated piece overwrites its own slot, so duplicates don't
                                // change the count.
                                mImgUdpPackets[index] = partContent;

                                // The loop stops at the first empty slot. The partial text built
                                // up to that point is thrown away, because allData is only sent
                                // when every slot is filled.
                                boolean recvOk = true;
                                StringBuilder allData = new StringBuilder("");
                                for (i = 0; i < mImgUdpPackets.length; i++) {
                                    allData.append(mImgUdpPackets[i]);
                                    if (mImgUdpPackets[i] == null) {
                                        recvOk = false;
                                        break;
                                    }
                                }
                                // This fires on every packet that leaves all slots filled. A late
                                // duplicate of a complete image therefore sends the whole image
                                // again.
                                if (recvOk) {
                                    mHandler.obtainMessage(IMG_RECEIVE_MESSAGE_COCE, allData.toString()).sendToTarget();
                                }
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Re-setting the interrupt flag makes the while condition end the loop.
                        Thread.currentThread().interrupt();
                    } catch (NumberFormatException e) {
                        // Malformed headers are logged and the loop moves on to the next queued
                        // packet.
                        Log.w(TAG, "malformed image packet", e);
                    } catch (IndexOutOfBoundsException e) {
                        Log.w(TAG, "malformed image packet", e);
                    }
                }
            }
        };
        mImgPacketReceiveThread = new Thread(receiveRunnable);
        mImgPacketReceiveThread.start();
        mImgPacketParseThread = new Thread(parsePacketRunnable);
        mImgPacketParseThread.start();
    }

    @Override
    public void stopReceiveImg() {
        if (mImgPacketReceiveThread != null) {
            mStopImgReceiveFlag = true;
            mImgPacketReceiveThread.interrupt();
        }
        if (mImgPacketParseThread != null) {
            mImgPacketParseThread.interrupt();
        }
    }


    @Override
    public void startShareDeskScreen(int resultCode, Intent data) {
        MediaProjection projection = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mMediaProjectionManager == null) {
                // The manager is looked up once from the application context and kept for later
                // shares.
                mMediaProjectionManager = (MediaProjectionManager) ZhktApplication.sInstance
                        .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            }
            projection = mMediaProjectionManager.getMediaProjection(resultCode, data);
        }

        if (projection == null) {
            Log.e("@@", "media projection is null");

            mView.startScreenCaptureFail();
        } else {
            // video size
            final int width = 1920;
            final int height = 1200;

            // This gives a file such as "record-1920x1200-<millis>.mp4" in the public Downloads
            // directory. A failed or duplicate create is only logged, and recording goes ahead
            // anyway.
            File file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS),
                    "record-" + width + "x" + height + "-" + System.currentTimeMillis() + ".mp4");
            final int bitrate = 6000000;
            try {
                if (file.createNewFile()) {
                    Log.v("", "CREATE SUCCES");
                } else {
                    Log.v("", "CREATE FAIL");
                }
            } catch (IOException e) {
                e.printStackTrace();

            }

            // The size, the bitrate of 6000000 per second, the projection and the output path go
            // to the recorder, which start() launches. The view hears of success as soon as
            // start() returns.
            mRecorder = new ScreenRecorderByScoket(width, height, bitrate, 1, projection, file.getAbsolutePath());
            mRecorder.start();
            mView.startScreenCaptureSuccess();
        }
    }

    @Override
    public void stopShareLocalScreen() {
        // Clearing the field lets the next share build a fresh recorder. The button text is reset
        // even when nothing was recording.
        if (mRecorder != null) {
            mRecorder.quit();
            mRecorder = null;
        }
        mView.setRestartTextForButton();
    }

    @Override
    public void startTakePhoto() {
        // uploadPhoto reads this field, so calling it before this method throws a
        // NullPointerException.
        mPhotoFile = new File(getPhotoFileName());
        mView.openTakePhotoPage(Uri.fromFile(mPhotoFile));
    }

    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal, so names read "IMG_" followed by year, month, day, hour,
        // minute and second joined by underscores. Two photos taken in the same second get the
        // same path.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyy_MM_dd_HH_mm_ss");
        String photoFileName = dateFormat.format(date);
        return Constants.PHOTO_TEMP_DIRECTORY + photoFileName + ".jpg";
    }

    @Override
    public void uploadPhoto() {
        String file = mPhotoFile.getAbsolutePath();
        // The photo is compressed to at most 640x480 JPEG at quality 75 into the public Pictures
        // directory, and only that copy is uploaded. The original stays in the temp directory.
        File compressedImageFile = new Compressor.Builder(ZhktApplication.sInstance)
                .setMaxWidth(640)
                .setMaxHeight(480)
                .setQuality(75)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES
                ).getAbsolutePath())
                .build().compressToFile(mPhotoFile);
        HttpResponse.Listener<UploadImageResponse> listener = new HttpResponse.Listener<UploadImageResponse>() {
            @Override
            public void onResponse(UploadImageResponse response) {
                // The URL returned by the server is passed to the view.
                String photoUrl = response.imageUrl;
                mView.showUploadCameraPicSuccess(photoUrl);
            }
        };

        HttpResponse.ErrorListener errorListener = new HttpResponse.ErrorListener() {
            @Override
            public void onErrorResponse(HttpResponse.ResponseError error) {
                AndroidUtil.showToast(error.msg);
                mView.showUploadCameraPicFail("上传图片失败");
            }
        };

        mPhotoApi.uploadCameraImage(compressedImageFile.getAbsolutePath(), listener, errorListener);
    }

    @Override
    public void uploadScreenShot() {
        final String screenShotFile = mCaptureScreenManager.getScreenShot();
        // An empty path from the capture manager is reported at once, and no thread is started.
        if (TextUtils.isEmpty(screenShotFile)) {
            mView.showUploadScreenShotFail("截图失败");
            return;
        }

        HttpResponse.Listener listener = new HttpResponse.Listener<UploadImageResponse>() {
            @Override
            public void onResponse(UploadImageResponse response) {
                String photoUrl = response.imageUrl;
                mView.showUploadScreenShotSuccess(photoUrl);
            }
        };

        HttpResponse.ErrorListener errorListener = new HttpResponse.ErrorListener() {
            @Override
            public void onErrorResponse(HttpResponse.ResponseError error) {
                AndroidUtil.showToast(error.msg);
                mView.showUploadScreenShotFail(error.msg);
            }
        };

        // The in-place downscale to 720x720 runs off the calling thread. On failure the view is
        // told from that worker thread and nothing is uploaded.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ImageUtil.ratioAndGenThumb(screenShotFile, screenShotFile,
                            MAX_UPLOAD_IMAGE_WIDTH, MAX_UPLOAD_IMAGE_HEIGHT, false);
                } catch (IOException e) {
                    e.printStackTrace();
                    mView.showUploadScreenShotFail("上传图片失败");
                    return;
                }
                mPhotoApi.uploadScreenShot(screenShotFile, listener, errorListener);
            }
        }).start();
    }

    @Override
    public void startSoundRecord() {
        // The name carries milliseconds, for example "yyyyMMdd_HHmmssSSS" formatted plus ".amr" in
        // the SD card base directory, so quick successive recordings get distinct files.
        mVoiceFilePath = SDCardHelper.getSDCardBaseDir() + File.separator +
                FormatDateUtil.getCurrentDateText("yyyyMMdd_HHmmssSSS") + ".amr";
        mSoundRecordManager.start(mVoiceFilePath);
        mView.showStartRecordVoiceSuccess();
    }

    @Override
    public void stopSoundRecord() {
        // Recording is stopped before the upload so the file is complete.
        mSoundRecordManager.stop();
        // The path is empty only if startSoundRecord was never called; in that case no upload is
        // made.
        if (TextUtils.isEmpty(mVoiceFilePath)) {
            mView.showStopRecordSuccess("录音失败");
            return;
        }

        HttpResponse.Listener<UploadVoiceFileResponse> listener = new HttpResponse.Listener<UploadVoiceFileResponse>() {
            @Override
            public void onResponse(UploadVoiceFileResponse response) {
                String voiceUrl = response.voiceFileUrl;
                mView.showStopRecordSuccess(voiceUrl);
            }
        };

        HttpResponse.ErrorListener errorListener = new HttpResponse.ErrorListener() {
            @Override
            public void onErrorResponse(HttpResponse.ResponseError error) {
                AndroidUtil.showToast(error.msg);
                mView.showStopRecordVoiceFail(error.msg);
            }
        };

        // The upload sends the file at the stored path. The URL returned from the server is shown
        // to the view as a success.
        mVoiceFileApi.uploadVoiceFile(mVoiceFilePath, listener, errorListener);
    }

    @Override
    public void uploadWhiteBoardBitmap(final String picFile) {

        // An empty path is reported through the screenshot failure callback, not the whiteboard
        // one.
        if (TextUtils.isEmpty(picFile)) {
            mView.showUploadScreenShotFail("截图失败");
            return;
        }

        HttpResponse.Listener listener = new HttpResponse.Listener<UploadImageResponse>() {
            @Override
            public void onResponse(UploadImageResponse response) {
                String photoUrl = response.imageUrl;
                mView.showUploadWhiteBoardImageSuccess(photoUrl);
            }
        };

        HttpResponse.ErrorListener errorListener = new HttpResponse.ErrorListener() {
            @Override
            public void onErrorResponse(HttpResponse.ResponseError error) {
                AndroidUtil.showToast(error.msg);
                mView.showUploadWhiteBoardImageFail(error.msg);
            }
        };

        // Same flow as uploadScreenShot: the caller's file is downscaled in place to 720x720 on a
        // worker thread and then uploaded.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ImageUtil.ratioAndGenThumb(picFile, picFile,
                            MAX_UPLOAD_IMAGE_WIDTH, MAX_UPLOAD_IMAGE_HEIGHT, false);
                } catch (IOException e) {
                    e.printStackTrace();
                    mView.showUploadWhiteBoardImageFail("上传图片失败");
                    return;
                }
                mPhotoApi.uploadWhiteBoardImage(picFile, listener, errorListener);
            }
        }).start();
    }
}
