/*
 * Records the screen as raw frames plus microphone audio and feeds both, interleaved, into an
 * encoder adaptor that writes a video file. startRecord schedules a timer task that pulls pixel
 * arrays from the ImageRecordInterface callback at the frame rate, converts them to BGR24 and
 * queues them in an in-memory byte buffer, adding one wait flag per tick. A separate thread queues
 * 2048-byte PCM chunks from an AudioRecord. A MergeVideoTask on the AsyncTask pool drains both
 * queues, choosing frame or audio from the adaptor's time difference, and keeps draining after
 * endRecord until the queues are empty; stopRecordHandler then closes the file and reports 101.
 * initVideoSize has to run before startRecord so the frame block size matches the pixel arrays the
 * callback returns.
 */
package cn.renrador.core.module;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.renrador.model.symbol.RecordLevel;
import cn.renrador.model.symbol.RecordState;
import cn.renrador.utils.FileUtils;
import cn.renrador.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RecordModule {
    public static final String TAG = RecordModule.class.getSimpleName();


    private String mSaveVideoDir = "/";
    /**
     * Level key passed to RecordLevel both for the frame rate and for the cap on the shorter video
     * side.
     */
    private int mRecordLevel = 12;

    private String mVideoSuffix = ".mp4";
    private String mVideoName = null;
    private int mVideoWidth;
    private int mVideoHeight;

    //录音
    private static final int AUDIO_RATE_HZ = 44100;
    private static final int AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    private static final int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;
    private static final int AUDIO_BUFFER_LENGTH = 2048;
    private AudioRecord mAudioRecord;

    //录制记录
    private int mTimerNum = 0;
    /**
     * One entry per captured tick, true when that tick's pixels were handed to mImageBuffers. The
     * timer thread appends and the merge task removes from the head, so the list is synchronized;
     * its size is the number of frames still to encode. mTimerNum counts ticks of the current
     * session and is cleared only in stopRecordHandler.
     */
    private List<Boolean> mImageWaitFlags = Collections.synchronizedList(new ArrayList<Boolean>());
    /**
     * Timer period in milliseconds, 1000 divided by the frame rate with integer division, so 30
     * fps gives 33 ms.
     */
    private long mRecordRefIntervals;
    //录制控制
    private boolean isRecording = false;
    /**
     * False from a successful start until stopRecordHandler runs, so it stays false while the
     * merge task drains after endRecord.
     */
    private boolean isStopped = true;
    /**
     * While true the timer still reports elapsed seconds but captures no frames and the audio
     * thread idles, so both streams pause together.
     */
    private boolean isPause;

    //录制线程
    private ScheduledExecutorService mTimerThreadExecutor;
    private GetAudioRunnable mGetAudioRunnable;

    //缓存
    private BufferOutputStream mAudioBuffers;
    private ImageBufferOutputStream mImageBuffers;

    //录制工具类
    private RecordImageAdaptor mRecordImageUtil;
    private ImageRecordInterface mGetImageInterface;


    private static final int MSG_RECORD_SECONDS = 1001;
    private static final int MSG_RECORD_RESISTANCE = 1002;
    public static final int STATE_RECORD_START_ERROR = 0;//初始化失败
    public static final int STATE_RECORD_START_SUCCESS = 1;//开始录制成功
    public static final int STATE_RECORD_RECORDING = 2;//正在录制
    public static final int STATE_RECORD_DIR_NULL = 3;//录制失败，视频目录为空
    public static final int STATE_RECORD_DIR_ERROR = 4;//录制失败，视频目录无效
    public static final int STATE_RECORD_MEMORY_LOW = 5;//内存不足

    /**
     * A Handler built with no arguments binds to the looper of the thread that constructs this
     * module, so timer messages are delivered and the callbacks run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RECORD_SECONDS:
                    // arg1 holds the elapsed seconds computed by the timer task.
                    int min = msg.arg1;
                    mGetImageInterface.onRecordTimeChange(min);
                    break;
                case MSG_RECORD_RESISTANCE:
                    mGetImageInterface.onRecordWarning(RecordState.RESISTANCE);
                    break;
                default:
                    break;
            }
        }
    };


    public RecordModule(ImageRecordInterface _interface) {
        mGetImageInterface = _interface;
    }

    // 定时任务类
    private TimerTask mRecordTimerTask = new TimerTask() {
        @Override
        public void run() {
            LogUtil.show(TAG, "RecordTimerTask run");
            // Elapsed time comes from frames captured, not wall time: at 25 fps, 50 ticks give 2
            // seconds, and paused ticks add nothing.
            int seconds = mTimerNum / RecordLevel.getFrameRate(mRecordLevel);
            Message msg = Message.obtain(mHandler, MSG_RECORD_SECONDS);
            msg.arg1 = seconds;
            msg.sendToTarget();
            if (!isPause) {
                LogUtil.show(TAG, "RecordTimerTask num:" + mTimerNum + ",mImageWaitCount:" + mImageWaitFlags.size());
                // Runs on the timer thread; a null result still records a tick with a false flag,
                // so the merge task later emits a frame without new image data and the timeline
                // keeps its length.
                final int[] color = mGetImageInterface.getRecordByteBuffer();
                boolean flag = false;
                if (color != null) {
                    LogUtil.show(TAG, "color writeBuffer start");
                    // writeBuffer ignores arrays whose length times three differs from
                    // block_length and skips the write when ten blocks are already stored.
                    mImageBuffers.writeBuffer(color);
                    flag = true;
                    LogUtil.show(TAG, "color writeBuffer end");
                }
                mImageWaitFlags.add(flag);
                // The audio thread waits for this counter to become positive, so audio capture
                // starts with the first captured frame.
                mTimerNum++;
                LogUtil.show(TAG, "RecordTimerTask end");

            }
        }
    };


    /**
     * 初始化录屏设备
     */
    private void initImageRecord() {
        isPause = false;
        // endRecord shuts the executor down, so each session gets a fresh single-thread scheduler.
        if (mTimerThreadExecutor == null || mTimerThreadExecutor.isShutdown()) {
            mTimerThreadExecutor = Executors.newScheduledThreadPool(1);
        }
        if (mRecordImageUtil == null) {
            mRecordImageUtil = new RecordImageAdaptor();
        }
        if (mImageBuffers == null) {
            mImageBuffers = new ImageBufferOutputStream();
        }
        // The block size follows the current video size at each start, so initVideoSize must
        // run before startRecord.
        if (mImageBuffers.block_length != mVideoWidth * mVideoHeight * 3) {
            // A BGR24 frame takes width*height*3 bytes, e.g. 720x1280 gives 2,764,800; initBlock
            // also resizes the scratch array and the limits.
            mImageBuffers.initBlock(mVideoWidth * mVideoHeight * 3);
        }


    }

    private void initAudioRecord() {
        //定义最小缓存
        int minBufSize = AudioRecord.getMinBufferSize(AUDIO_RATE_HZ, AUDIO_CHANNEL, AUDIO_FORMAT);
        Log.v(TAG, "initAudioRecord minbuffer size:" + minBufSize);
        // Created once and reused across sessions, with the platform minimum buffer size for 44.1
        // kHz mono 16-bit.
        if (mAudioRecord == null) {
            //创建AudioRecord对象
            mAudioRecord = new AudioRecord(AUDIO_SOURCE, AUDIO_RATE_HZ, AUDIO_CHANNEL, AUDIO_FORMAT, minBufSize);
        }
        if (mAudioBuffers == null) {
            mAudioBuffers = new BufferOutputStream();
            // Mono 16-bit at 44100 Hz is 88,200 bytes per second, so the read cursor reaches this
            // 2 MiB compaction point after about 24 seconds of consumed audio.
            mAudioBuffers.reset_length = 2 * 1024 * 1024;
        }

    }


    /**
     * 释放内存
     */
    public void release() {
        // Called before each start and after each merge; clears contents and read cursors but
        // keeps the objects and the image block size.
        if (mAudioBuffers != null) {
            mAudioBuffers.reset();
        }
        if (mImageBuffers != null) {
            mImageBuffers.reset();
        }
        mImageWaitFlags.clear();

    }

    /**
     * 获取视频存储基础路径
     *
     * @return
     */
    public String getSaveVideoDir() {
        return mSaveVideoDir;
    }

    /**
     * 设置视频存储基础路径
     *
     * @param value
     */
    public void setSaveVideoDir(String value) {
        this.mSaveVideoDir = value;
    }

    /**
     * 设置视频尺寸
     *
     * @param level
     */
    public void setRecordLevel(int level) {
        this.mRecordLevel = level;
    }


    public boolean getIsRecording() {
        return isRecording;
    }

    public boolean getIsStopped() {
        return isStopped;
    }

    public boolean getIsPause() {
        return isPause;
    }

    public void setIsPause(boolean value) {
        this.isPause = value;
    }


    public int getTimerNum() {
        return mTimerNum;
    }

    public void setTimerNum(int value) {
        this.mTimerNum = value;
    }


    public long getRecordRefIntervals() {
        return mRecordRefIntervals;
    }

    /**
     * 初始化视频尺寸
     *
     * @param viewWidth
     * @param viewHeight
     */
    public void initVideoSize(int viewWidth, int viewHeight) {
        int ppi = RecordLevel.getFrameProgressive(mRecordLevel);
        mVideoWidth = viewWidth;
        mVideoHeight = viewHeight;
        // The shorter side is capped at ppi and the longer side scaled by the same ratio; smaller
        // views keep their size. For a 1080x1920 view and ppi 720, width becomes 720 and height
        // 720/1080*1920 = 1280.
        if (viewWidth > viewHeight) {
            if (viewHeight > ppi) {
                mVideoHeight = ppi;
                mVideoWidth = (int) ((float) ppi / viewHeight * viewWidth);
            }
        } else {
            if (viewWidth > ppi) {
                mVideoWidth = ppi;
                mVideoHeight = (int) ((float) ppi / viewWidth * viewHeight);
            }
        }
        // Both sides are rounded down to even numbers, e.g. 721 becomes 720.
        if (mVideoWidth % 2 != 0) {
            mVideoWidth = mVideoWidth - 1;
        }
        if (mVideoHeight % 2 != 0) {
            mVideoHeight = mVideoHeight - 1;
        }
        Log.v(TAG, "VideoWidth:" + mVideoWidth + ",VideoHeight:" + mVideoHeight);
    }

    /**
     * 获取视频宽度
     *
     * @return
     */
    public int getVideoWidth() {
        return mVideoWidth;
    }

    /**
     * 获取视频高度
     *
     * @return
     */
    public int getVideoHeight() {
        return mVideoHeight;
    }

    /**
     * 获得当前视频名
     *
     * @return
     */
    public String getVideoName() {
        return mVideoName;
    }

    /**
     * 设置当前视频名
     *
     * @param value （注:视频不存在时，则新建）
     */
    public void setVideoName(String value) {
        this.mVideoName = value;
    }

    /**
     * @return
     */
    public String getVideoSuffix() {
        return mVideoSuffix;
    }


    /**
     * @return
     */
    public boolean isRefreshImage() {
        // Lets the caller hold back frames while ten blocks (max_length after initBlock) sit
        // uncompacted in the buffer; before the first start there is no buffer and the answer is
        // true.
        if (mImageBuffers == null || mImageBuffers.size() < mImageBuffers.max_length) {
            return true;
        }
        LogUtil.show(TAG, "isRefreshImage false");
        return false;
    }


    /**
     * 开始录制
     *
     * @return
     */
    public int startRecord() {
        // mTimerNum is cleared only in stopRecordHandler, so a new session is refused until the
        // previous merge task has finished draining, not merely until endRecord.
        if (isRecording || mTimerNum > 0) return STATE_RECORD_RECORDING;
        release();
        initImageRecord();
        initAudioRecord();
        // Returns 0 on success, -1 or -2 for directory problems, or otherwise the adaptor's start
        // result.
        int startResult = startRecordHandler();

        if (startResult == 0) {
            isStopped = false;
            isRecording = true;
            LogUtil.show(TAG, "startRecord");
            // A runnable still running from the previous session is kept, since its loop continues
            // once isRecording is true again; otherwise a new thread is started.
            if (mGetAudioRunnable == null || !mGetAudioRunnable.isRunning) {
                mGetAudioRunnable = new GetAudioRunnable();

            }
            if (!mGetAudioRunnable.isRunning) {
                new Thread(mGetAudioRunnable).start();
            }
            // Integer division: 25 fps gives 40 ms, 30 fps gives 33 ms, about 30.3 ticks a second.
            mRecordRefIntervals = 1000 / RecordLevel.getFrameRate(mRecordLevel);
            mTimerThreadExecutor.scheduleAtFixedRate(mRecordTimerTask, 0, mRecordRefIntervals, TimeUnit.MILLISECONDS);
            // The merge task ends the session itself from onPostExecute once both queues are
            // drained.
            new MergeVideoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            return STATE_RECORD_START_SUCCESS;
        } else {
            // Any non-zero value other than -1 and -2 is an adaptor start failure.
            if (startResult == -1) {
                return STATE_RECORD_DIR_NULL;
            } else if (startResult == -2) {
                return STATE_RECORD_DIR_ERROR;
            } else {
                return STATE_RECORD_START_ERROR;
            }
        }
    }


    /**
     * 结束录制
     */
    public void endRecord() {
        // Only stops capture: clearing isRecording ends the audio loop and lets the merge task
        // drain what is queued, and shutdownNow cancels further timer runs. The file is closed
        // later in stopRecordHandler.
        isRecording = false;
        isPause = false;
        if (!mTimerThreadExecutor.isShutdown()) {
            mTimerThreadExecutor.shutdownNow();
        }
    }

    /**
     * 视频录制线程开始
     *
     * @return
     */
    private int startRecordHandler() {
        LogUtil.show(TAG, "startRecordHandler");
        if (mSaveVideoDir == null || mSaveVideoDir.isEmpty()) return -1;
        // Ensures a trailing slash so the file name can be appended directly.
        if (!mSaveVideoDir.endsWith("/")) {
            mSaveVideoDir = mSaveVideoDir + "/";
        }
        File file = new File(mSaveVideoDir);
        // The result of mkdirs is not checked; isDirectory decides whether the path is usable.
        file.mkdirs();
        if (file.isDirectory()) {
            // Frame byte size, dimensions and frame rate must match the blocks the timer task
            // queues.
            mRecordImageUtil.setVideoFormat(getVideoWidth() * getVideoHeight() * 3, getVideoWidth(), getVideoHeight(), RecordLevel.getFrameRate(mRecordLevel), 1024);
            if (!TextUtils.isEmpty(mVideoName)) {
                String outFile = mSaveVideoDir + mVideoName;
                File videoFile = new File(outFile);
                // An existing file named through setVideoName is started with continuation set; a
                // name with no file on disk is replaced by a new time-based name below.
                if (videoFile.exists()) {
                    mRecordImageUtil.setIsContinue(1);
                    return mRecordImageUtil.start(outFile);
                }
            }
            // Name built from the current time in the yyyyMMdd_HHmmss pattern plus the suffix.
            mVideoName = FileUtils.getDateFormatName("yyyyMMdd_HHmmss") + mVideoSuffix;
            String outFile = mSaveVideoDir + mVideoName;
            return mRecordImageUtil.start(outFile);
        }
        return -2;
    }

    /**
     * 视频录制线程结束
     */
    private void stopRecordHandler() {
        // Runs on the main thread from onPostExecute, after the merge loop has ended.
        mRecordImageUtil.end();
        // Clearing the tick count is what lets startRecord accept a new session.
        mTimerNum = 0;
        release();
        // 101 tells the callback that merging has finished.
        mGetImageInterface.onVideoCodeState(101);
        mVideoName = null;
        isStopped = true;
    }


    private class MergeVideoTask extends AsyncTask<Void, Integer, Integer> {
        private boolean isContinue = true;
        /**
         * Zero-filled by Java default, so it is 2048 bytes of silence.
         */
        private byte[] emptyData = new byte[AUDIO_BUFFER_LENGTH];

        private byte[] getAudioData() {
            // Returns the next unread 2048-byte chunk when one is fully buffered, otherwise
            // silence, so the audio track still advances when the microphone lags.
            if (mAudioBuffers != null && mAudioBuffers.size() >= mAudioBuffers.start + AUDIO_BUFFER_LENGTH) {
                return mAudioBuffers.readBuffer(AUDIO_BUFFER_LENGTH);
            }
            return emptyData;

        }

        @Override
        protected Integer doInBackground(Void... params) {
            int progress = 0;
            boolean isFirst = true;
            // isContinue turns false only after recording has stopped and both queues are drained,
            // so this loop outlives endRecord.
            while (isRecording || isContinue) {
                // A result of zero or less selects the next frame; a positive result selects an
                // audio chunk.
                if (mRecordImageUtil.getTimeDifference() <= 0) {
                    if (mImageWaitFlags.size() > 0 && mImageWaitFlags.get(0) != null) {
                        byte[] imgData = null;
                        boolean flag = mImageWaitFlags.remove(0);
                        // A block is read only when the tick was flagged and one full block lies
                        // past the read cursor; otherwise imgData stays null.
                        if (flag && mImageBuffers.block_length > 0 && (mImageBuffers.start + mImageBuffers.block_length) <= mImageBuffers.size()) {
                            imgData = mImageBuffers.readBuffer();
                        }
                        // Ticks before the first real image are consumed without output, so the
                        // video never starts with null frames; after that a null is passed for
                        // each tick without image data.
                        if (isFirst) {
                            if (imgData != null) {
                                mRecordImageUtil.appendBGR24(imgData);
                                isFirst = false;
                            }
                        } else {
                            mRecordImageUtil.appendBGR24(imgData);
                        }
                    } else {
                        // No flag is queued. While recording the loop just tries again; after
                        // endRecord, null frames keep the video side advancing while at least one
                        // audio chunk remains, and the loop ends once less than a chunk is left.
                        if (!isRecording) {
                            if (mAudioBuffers.start + AUDIO_BUFFER_LENGTH <= mAudioBuffers.size()) {
                                mRecordImageUtil.appendBGR24(null);
                            } else {
                                isContinue = false;
                            }
                        }
                    }
                } else {
                    byte[] audioData = getAudioData();
                    if (audioData != null) {
                        mRecordImageUtil.appendAudio(audioData);
                    }

                }
                if (!isRecording) {
                    // Share of captured ticks already encoded: 200 ticks with 50 left gives 75.
                    // With no ticks the float division gives NaN, which casts to 0.
                    progress = (int) (((float) (mTimerNum - mImageWaitFlags.size()) / (float) mTimerNum) * 100);
                    // Capped at 100 because 101 means finished.
                    publishProgress(progress < 100 ? progress : 100);
                }
            }
            Log.v(TAG, "record end mImageBuffers size:" + mImageBuffers.size());
            Log.v(TAG, "record end mAudioBuffers size:" + mAudioBuffers.size());
            Log.v(TAG, "MergeVideoTask end");
            return progress;

        }

        @Override
        protected void onProgressUpdate(Integer... progresses) {
            // Runs on the main thread.
            mGetImageInterface.onVideoCodeState(progresses[0]);
        }

        @Override
        protected void onPostExecute(Integer result) {
            stopRecordHandler();

        }


    }

    /**
     * AudioRecord录制
     */
    private class GetAudioRunnable implements Runnable {
        /**
         * True between startRecording and stop; startRecord reads it to avoid a second reader
         * thread.
         */
        boolean isRunning = false;

        @Override
        public void run() {
            /* 需要申请android.permission.RECORD_AUDIO权限 */
            if (mAudioRecord != null) {
                //开始录制
                mAudioRecord.startRecording();
                isRunning = true;
                byte[] readData = new byte[AUDIO_BUFFER_LENGTH];
                while (isRecording) {
                    // Waits while paused and until the first frame is captured, sleeping 1 ms per
                    // check.
                    if (isPause || mTimerNum <= 0) {
                        try {
                            Thread.sleep(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    int len = mAudioRecord.read(readData, 0, AUDIO_BUFFER_LENGTH);
                    // isRecording is checked again because it may have been cleared during the
                    // blocking read.
                    if (len > 0 && isRecording) {
                        try {
                            mAudioBuffers.writeBuffer(readData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reached once isRecording is false; the recorder is stopped but kept for the next
                // session.
                mAudioRecord.stop();
                isRunning = false;

            }

        }
    }

    /**
     * 录制视频接口
     */
    public interface ImageRecordInterface {

        /**
         * Called on the timer thread each tick; only arrays of exactly width*height ints are
         * queued, and null means no image this tick.
         */
        int[] getRecordByteBuffer();


        /**
         * Called on the handler's thread with the elapsed seconds.
         */
        void onRecordTimeChange(int seconds);

        //合成进度[0,100], 101： 合成结束
        void onVideoCodeState(int state);

        void onRecordWarning(RecordState state);

    }


    /**
     * Byte queue on top of ByteArrayOutputStream: writes append at count, reads copy from the
     * cursor start, and consumed bytes are discarded only once start reaches reset_length. Reads
     * and writes go through the synchronized readBuffer because a capture thread writes while the
     * merge task reads.
     */
    class BufferOutputStream extends ByteArrayOutputStream {

        /**
         * Read cursor into buf; bytes before it are consumed.
         */
        int start = 0;

        //缓存周期长度
        int reset_length = Integer.MAX_VALUE;
        /**
         * Writes are skipped once count reaches this; since the check comes before the write,
         * count can pass it by at most one write.
         */
        int max_length = Integer.MAX_VALUE;

        /**
         * Writing goes through readBuffer with a non-null array and len 0, which appends.
         */
        int writeBuffer(byte[] buffer) {
            readBuffer(buffer, 0);
            return buffer.length;
        }

        byte[] readBuffer(int len) {
            return readBuffer(null, len);
        }

        synchronized byte[] readBuffer(byte[] buffer, int len) {
            return readBuffer(buffer, start, len, true);
        }


        /**
         * The start parameter shadows the field and only this.start moves. A non-null buffer is
         * appended and returned; a null buffer with positive len returns a copy of len bytes from
         * start; otherwise null is returned.
         */
        synchronized byte[] readBuffer(byte[] buffer, int start, int len, boolean syncStart) {
            if (buffer != null) {
                if (count < max_length) {//未超出上限时才写入
                    try {
                        write(buffer);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (len > 0) {
                LogUtil.show(TAG, "readBuffer count:" + count + ",start:" + start + ",len:" + len);
                buffer = Arrays.copyOfRange(buf, start, start + len);
                if (syncStart) {
                    this.start += len;
                    // Compaction example: audio reads of 2048 bytes reach 2 MiB after 1024 reads,
                    // then the consumed bytes are dropped and start returns to 0.
                    if (this.start >= reset_length) {
                        reset(this.start);
                    }
                }
            }
            return buffer;
        }

        @Override
        public synchronized void reset() {
            super.reset();
            start = 0;
        }

        /**
         * @param end 从0开始
         */
        private synchronized int reset(int end) {
            LogUtil.show(TAG, "audio buffer reset:" + end);
            if (end >= count) {
                reset();
                start = 0;
            } else {
                buf = Arrays.copyOfRange(buf, end, count);
                count = buf.length;
                start -= end;
            }
            return count;
        }

    }

    /**
     * Queue of fixed-size BGR24 blocks, one per frame.
     */
    private class ImageBufferOutputStream extends BufferOutputStream {

        int block_length = 0;
        byte[] bgr24;

        void initBlock(int len) {
            block_length = len;
            // Compaction happens after eight consumed frames; writes stop once ten frames are
            // stored.
            reset_length = len * 8;
            max_length = len * 10;
            // One scratch array is reused for every frame, since write copies its bytes into the
            // stream's own array.
            bgr24 = new byte[block_length];//常用数据分离计算优先

        }

        boolean writeBuffer(int[] color) {
            boolean isReader = false;
            // Arrays whose length does not match the block size are not written, and false is
            // returned.
            if (color != null && color.length * 3 == block_length) {

                for (int i = 0; i < color.length; i++) {
                    //写入ffmpeg BGR24顺序
                    bgr24[i * 3] = (byte) (color[i] & 0xFF);
                    bgr24[i * 3 + 1] = (byte) ((color[i] >> 8) & 0xFF);
                    bgr24[i * 3 + 2] = (byte) ((color[i] >> 16) & 0xFF);
                }
                // Calls the inherited byte-array overload, which appends the block.
                writeBuffer(bgr24);
                isReader = true;
            }
            return isReader;
        }

        byte[] readBuffer() {
            // Reads one whole frame; callers first check that a full block is available.
            return readBuffer(block_length);
        }
    }
}
