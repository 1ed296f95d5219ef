/*
 * Lets the whiteboard's content be recorded to video. It draws the photo, pen and page-info layers
 * into an off-screen bitmap at video size and copies the pixels into an int buffer. RecordModule
 * then takes each new frame once through getRecordByteBuffer. Drawing events queue frame renders
 * on a single-thread executor while recording, and the volatile isRecordBufferUpdated flag
 * coordinates the renderer with the thread that takes frames. The host Context must implement
 * RecordManageListener, and initViews must run before initPenDrawView, which sizes the buffers.
 * When encoding ends, a dialog renames the file and the new path is passed to the media scanner.
 */
package cn.renrador.core.widget;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.renrador.core.R;
import cn.renrador.core.module.RecordModule;
import cn.renrador.model.symbol.RecordState;
import cn.renrador.utils.FileUtils;
import cn.renrador.utils.LogUtil;
import cn.renrador.utils.StringUtil;

import java.io.File;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RecordBoardView extends WhiteBoardView implements RecordModule.ImageRecordInterface{
    @Override
    public int[] getRecordByteBuffer() {
        // Hand out the buffer only once per update
        if (isRecordBufferUpdated) {
            // The encoder gets a copy taken before the flag is cleared: clearing it lets
            // updateViewBitmapCache render the next frame into mRecordBuffer. A null return means
            // no new frame is ready since the last call.
            int[] frame = mRecordBuffer.clone();
            isRecordBufferUpdated = false;
            return frame;
        }
        return null;
    }

    /**
     * Passed to RecordManageListener.onRecordButClick when the completion dialog's extra button is
     * pressed, after the video has been renamed.
     */
    public static final  int EVENT_CONFIRM_EXT_CLICK = 1;
    /**
     * Request code for the combined storage and audio permission request made by startRecord; the
     * host activity's permission-result callback receives it.
     */
    public static final  int REQUEST_PERMISSION_RECORD = 0x20;

    static{
        // The FFmpeg libraries and RecordImageUtil load once, when the class is initialized; if
        // any is absent, loadLibrary throws UnsatisfiedLinkError and the view class cannot be
        // used.
        System.loadLibrary("avutil-55");
        System.loadLibrary("postproc-54");
        System.loadLibrary("swscale-4");
        System.loadLibrary("swresample-2");
        System.loadLibrary("avresample-3");
        System.loadLibrary("avfilter-6");
        System.loadLibrary("avcodec-57");
        System.loadLibrary("avformat-57");
        System.loadLibrary("RecordImageUtil");
    }

    public RecordBoardView(Context context) {
        super(context);
    }

    public RecordBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //region property
    private volatile boolean isRecordBufferUpdated;
    /**
     * When true, the completion dialog gets a second button that also renames the file and then
     * reports EVENT_CONFIRM_EXT_CLICK; it is read when the dialog is built.
     */
    private boolean isShowConfirmExtBut;
    /**
     * The off-screen canvas and bitmap are at video resolution and are created in initPenDrawView;
     * each frame is drawn here, and saveSnapshot saves this bitmap while recording.
     */
    private Canvas mRecordCanvas;
    private RecordModule mRecordModule;
    private RecordManageListener mRecordManageListener;
    private Bitmap mRecordBitmap;
    /**
     * ARGB pixels of the last rendered frame, one int per pixel, width times height long.
     */
    private int[] mRecordBuffer;
    /**
     * One worker with a one-slot queue and DiscardPolicy: while one frame renders, one more
     * request can wait and any others are dropped silently, so a burst of drawing events collapses
     * into at most two renders.
     */
    private ThreadPoolExecutor mBuildViewCacheThread;
    //endregion

    //region Initialize
    @Override
    protected void initViews() {
        super.initViews();
        // Fails at view initialization when the host Context is not a RecordManageListener,
        // because startRecord, setIsPause, endRecord and renameVideo call mRecordManageListener
        // without a null check.
        if (!(getContext() instanceof RecordManageListener)) {
            throw new RuntimeException(getContext().toString()
                    + " must implement RecordManageListener");
        }
        mRecordManageListener = (RecordManageListener) getContext();

        // RecordModule gets this view as its ImageRecordInterface and pulls frames through
        // getRecordByteBuffer; the record level comes from the listener here, before
        // initPenDrawView sizes the video.
        mRecordModule = new RecordModule(this);
        mRecordModule.setRecordLevel(mRecordManageListener.getRecordLevel());

        mBuildViewCacheThread =  new ThreadPoolExecutor(1,1,0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(1),
                new ThreadPoolExecutor.DiscardPolicy());
    }


    @Override
    public boolean initPenDrawView(){
        boolean result = super.initPenDrawView();
        if(result){
            // Runs only if the base drawing view initialized successfully, because the module
            // derives the video size from the drawing area and the bitmap and buffer follow it;
            // for example, 640 by 360 gives a buffer of 230400 ints.
            mRecordModule.initVideoSize(getDrawAreaWidth(),getDrawAreaHeight());
            mRecordBitmap = Bitmap.createBitmap(mRecordModule.getVideoWidth(),
                    mRecordModule.getVideoHeight(),
                    Bitmap.Config.ARGB_8888);
            mRecordCanvas = new Canvas();
            mRecordCanvas.setBitmap(mRecordBitmap);
            // Clears no paint flags and adds bitmap filtering and anti-aliasing to every draw,
            // which smooths layers scaled by zoomIn.
            mRecordCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
            mRecordBuffer = new int[mRecordModule.getVideoWidth() * mRecordModule.getVideoHeight()];
        }
        return result;
    }

    //endregion

    //region Listener
    @Override
    public void reportPenRouteStatus(boolean writeMode){
        super.reportPenRouteStatus(writeMode);
        // Pen activity requests a frame only in write mode; other modes leave the recorded frame
        // unchanged.
        if(writeMode) refreshViewBitmapCache();
    }

    @Override
    public void reportPhotoChange() {
        super.reportPhotoChange();
        // Each photo change requests a frame; refreshViewBitmapCache ignores the request when
        // nothing is being recorded.
        refreshViewBitmapCache();
    }
    //endregion

    //region save & restore
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        RecordSavedState savedState = new RecordSavedState(superState);
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from onSaveInstanceState; any other Parcelable type throws
        // ClassCastException.
        RecordSavedState savedState = (RecordSavedState)state;
        super.onRestoreInstanceState(savedState.getSuperState());
    }

    /**
     * The parcel holds the parent's data followed by byte recordState, String videoName and int
     * timerNum; writeToParcel and the Parcel constructor must keep this exact order.
     */
    static class RecordSavedState extends BaseSavedState{
        private byte recordState;
        private String videoName;
        private int timerNum;

        RecordSavedState(Parcelable superState){
            super(superState);
        }

        private RecordSavedState(Parcel in) {
            super(in);
            this.recordState = in.readByte();
            this.videoName = in.readString();
            this.timerNum = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeByte(this.recordState);
            out.writeString(this.videoName);
            out.writeInt(this.timerNum);
        }

        /**
         * Factory the platform uses to rebuild the saved state from a Parcel.
         */
        public static final Creator<RecordSavedState> CREATOR
                = new Creator<RecordSavedState>() {
            public RecordSavedState createFromParcel(Parcel in) {
                return new RecordSavedState(in);
            }

            public RecordSavedState[] newArray(int size) {
                return new RecordSavedState[size];
            }
        };

        public byte getRecordState() {
            return recordState;
        }

        public String getVideoName() {
            return videoName;
        }

        public int getTimerNum() {
            return timerNum;
        }

        public void setRecordState(byte recordState) {
            this.recordState = recordState;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public void setTimerNum(int timerNum) {
            this.timerNum = timerNum;
        }
    }
    //endregion

    @Override
    public void dispose() {
        super.dispose();
        // Releases the recorder once; after that mRecordModule is null, so setIsPause and
        // endRecord return false and getIsRecording and getIsStopped return false.
        if(mRecordModule !=null) {
            mRecordModule.release();
            mRecordModule = null;
        }
    }

    //region Snapshot
    @Override
    public String saveSnapshot(){
        String savedPath = null;
        // While recording, the snapshot is the current video frame, not the live view; without
        // storage permission the method requests it with code 16 and returns null, so the caller
        // has to try again.
        if(getIsRecording()&&mRecordBitmap!=null){
            //如果已在录制中则取录像帧
            if (ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) getContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(getContext(),R.string.renrador_permission_request,Toast.LENGTH_SHORT).show();
                }
                ActivityCompat.requestPermissions((Activity) getContext(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 16);
            } else {
                // The path is the directory, a date-formatted name and .jpg joined without a
                // separator; the fallback adds a trailing slash, so mSaveSnapshotDir must end with
                // one itself.
                String path = mSaveSnapshotDir != null ? mSaveSnapshotDir : FileUtils.getExternalSdCardPath() +"/";
                path += FileUtils.getDateFormatName() + ".jpg";
                // savedPath stays null if writing the bitmap fails.
                if(FileUtils.saveBitmap(mRecordBitmap,path))
                    savedPath = path;
            }
        }else
            return super.saveSnapshot();
        return savedPath;
    }
    //endregion

    //region Callback
    @Override
    public void onRecordTimeChange(int time) {
        // The module reports whole seconds, and the Date needs milliseconds: 75 becomes 75000.
        if (mTimeShowDate != null) mTimeShowDate.setTime(time * 1000);
        // The listener returns true when it shows the time itself; otherwise, or with no listener,
        // the top bar shows it.
        if(mRecordManageListener== null || !mRecordManageListener.onRecordTimeChange(mTimeShowDate)) setTopRecordTime();
    }

    @Override
    public void onVideoCodeState(int progress) {
        // progress is a three-way code: above 100 means the file is finished, zero or below is an
        // error code, and 1 to 100 is encoding progress.
        if (progress > 100) {//over
            setTopInfoVisibility(GONE);
            final String fileName = mRecordModule.getVideoName();
            final String suffix = mRecordModule.getVideoSuffix();
            LayoutInflater factory = LayoutInflater.from(getContext());
            final View textEntryView = factory.inflate(R.layout.renrador_alert_rename, null);
            final EditText edit = (EditText) textEntryView.findViewById(R.id.editText);
            final TextView msgText = (TextView) textEntryView.findViewById(R.id.msgText);
            final TextView suffixText = (TextView) textEntryView.findViewById(R.id.suffixText);

            // The field shows the name without its suffix (for example, lesson.mp4 with suffix
            // .mp4 shows lesson), and the suffix sits in its own label.
            edit.setText(fileName.replace(suffix, ""));
            suffixText.setText(suffix);
            edit.selectAll();
            AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
            alert.setTitle(R.string.renrador_record_complete);
            alert.setView(textEntryView);
            alert.setPositiveButton(R.string.renrador_but_confirm, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    msgText.setText("");
                    renameVideo(edit, fileName, suffix);
                }
            });
            if (isShowConfirmExtBut) {
                alert.setNegativeButton(R.string.renrador_but_confirm_ext, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        msgText.setText("");
                        renameVideo(edit, fileName, suffix);
                        dialog.dismiss();
                        if (mRecordManageListener != null) {
                            mRecordManageListener.onRecordButClick(EVENT_CONFIRM_EXT_CLICK);
                        }
                    }
                });
            }
            // The dialog cannot be cancelled, so the user must press a button, and both buttons
            // rename.
            alert.setCancelable(false);
            alert.show();
            // COMPLETE carries the name the encoder wrote; the name chosen in the dialog arrives
            // later through getRecordVideoName.
            if (mRecordManageListener != null) {
                mRecordManageListener.onRecordState(RecordState.COMPLETE, fileName);
            }
        } else if (progress <= 0) {//stop
            setTopInfoVisibility(GONE);
            // Ends the recording and passes the raw non-positive value to onRecordError.
            endRecord();
            if (mRecordManageListener != null) {
                mRecordManageListener.onRecordError(progress);
            }
        } else {
            // Progress is shown only after recording has stopped, that is, while the module
            // encodes; 100 means saving, and for example 42 is formatted into the coding string.
            if (!mRecordModule.getIsRecording()) {
                String msg;
                RecordState state;
                if (progress == 100) {
                    state = RecordState.SAVING;
                    msg = getContext().getString(R.string.renrador_saving);
                } else {
                    state = RecordState.CODING;
                    msg = String.format(getContext().getString(R.string.renrador_coding), progress);
                }
                // As with the time, a listener returning true takes over the message and the top
                // bar is left alone.
                if (mRecordManageListener == null || !mRecordManageListener.onRecordState(state, msg)) {
                    setTopInfo(msg);
                }
            }
        }
    }

    /**
     * Falls back to the encoder's name when the field is empty, and appends the suffix unless the
     * text contains .mp4, so lesson becomes lesson.mp4 and lesson.mp4 stays as it is.
     */
    private void renameVideo(EditText edit, String fileName, String suffix) {
        String videoName = edit.getText().toString();
        if (StringUtil.isEmpty(videoName)) {
            videoName = fileName;
        }
        if (!videoName.contains(".mp4")) {
            videoName = videoName + suffix;
        }
        String saveDir= mRecordModule.getSaveVideoDir();
        File newFile = new File(saveDir, videoName);
        // Renames the file inside the save directory, then scans the new path so media apps list
        // it; the listener gets the bare name, not the full path.
        new File(saveDir, fileName).renameTo(newFile);
        new SingleMediaScanner(getContext(), newFile);
        mRecordManageListener.getRecordVideoName(videoName);
    }

    @Override
    public void onRecordWarning(RecordState reason) {
        // Only RESISTANCE pauses the recording; setIsPause first reports PAUSE, then the listener
        // gets RESISTANCE with its message, and other warnings are ignored.
        if (reason == RecordState.RESISTANCE) {
            setIsPause(true);
            if (mRecordManageListener != null) {
                mRecordManageListener.onRecordState(reason, getContext().getString(R.string.renrador_record_resistance));
            }
        }
    }

    /**
     * Callbacks the host Context must supply; where the code reads a boolean result, true means
     * the host shows the information itself and the view's top-bar text is skipped.
     */
    public interface RecordManageListener {
        boolean onRecordState(RecordState state, String msg);

        boolean onRecordTimeChange(Date recordTime);

        void onRecordButClick(int type);

        void onRecordError(int error);

        void getRecordVideoName(String recordName);

        int getRecordLevel();
    }
    //endregion

    //region Control record
    /**
     * Set save address for video
     *
     * @param filePath
     */
    public void setSaveVideoDir(String filePath) {
        // Forwards to the module, so it must not be called before initViews; renameVideo later
        // looks up the recorded file in this directory.
        mRecordModule.setSaveVideoDir(filePath);
    }

    /**
     * Set whether need to show 'other' button
     *
     * @param value
     */
    public void setShowConfirmExtBut(boolean value) {
        isShowConfirmExtBut = value;
    }

    /**
     * Start record
     * @return the resulting record state
     */
    public RecordState startRecord() {
        RecordState result = RecordState.ERROR;
        // Runtime permissions exist only from API 23 on, so older versions skip the check; if
        // storage or audio permission is missing, both are requested under
        // REQUEST_PERMISSION_RECORD and RESISTANCE is returned without starting.
        if (Build.VERSION.SDK_INT >= 23 &&
                (ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED)) {
            //没权限或提示策略请求
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) getContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)||
                    ActivityCompat.shouldShowRequestPermissionRationale((Activity) getContext(),
                            Manifest.permission.RECORD_AUDIO)) {
                Toast.makeText(getContext(), R.string.renrador_permission_request, Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions((Activity) getContext(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO},
                    REQUEST_PERMISSION_RECORD);
            mRecordManageListener.onRecordState(RecordState.RESISTANCE,null);
            result = RecordState.RESISTANCE;
        } else if (mRecordModule != null) {//有权限
            // Renders a first frame on the calling thread before starting, because
            // refreshViewBitmapCache queues frames only once the module reports recording; the
            // module returns 1 on success, and any other value reports ERROR with a message.
            updateViewBitmapCache();
            if (mRecordModule.startRecord() == 1){
                mRecordManageListener.onRecordState(RecordState.START,null);
                result = RecordState.START;
            }
            else {
                String strError = getContext().getString(R.string.renrador_record_start_error);
                mRecordManageListener.onRecordState(RecordState.ERROR, strError);
            }
        }
        // Stays ERROR with no listener call when mRecordModule is null and permissions are
        // granted.
        return result;
    }

    /**
     * Set video pause or continue
     *
     * @param isPause
     * @return Set success
     */
    public boolean setIsPause(boolean isPause) {
        boolean result = false;
        if (mRecordModule != null) {
            // The listener gets PAUSE or CONTINUE to match the argument; the method returns false
            // only after dispose.
            mRecordModule.setIsPause(isPause);
            mRecordManageListener.onRecordState(isPause?RecordState.PAUSE :RecordState.CONTINUE, null);
            result = true;
        }
        return result;
    }

    /**
     * End record and save the file
     */
    public boolean endRecord() {
        boolean result = false;
        if (mRecordModule != null) {
            // Reports END right after asking the module to stop; the rename dialog opens only when
            // onVideoCodeState later reports progress above 100.
            mRecordModule.endRecord();
            mRecordManageListener.onRecordState(RecordState.END, null);
            result = true;
        }
        return result;
    }

    /**
     * Get whether is recording
     *
     * @return
     */
    public boolean getIsRecording() {
        return mRecordModule != null && mRecordModule.getIsRecording();
    }

    public boolean getIsStopped() {
        return mRecordModule != null && mRecordModule.getIsStopped();
    }
    //endregion

    public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        /**
         * Each instance handles one file once: it connects in the constructor, scans when
         * connected and disconnects when the scan completes.
         */
        private MediaScannerConnection mMs;
        private File mFile;

        public SingleMediaScanner(Context context, File f) {
            mFile = f;
            mMs = new MediaScannerConnection(context, this);
            mMs.connect();
        }

        public void onMediaScannerConnected() {
            mMs.scanFile(mFile.getAbsolutePath(), null);
        }

        public void onScanCompleted(String path, Uri uri) {
            mMs.disconnect();
            Log.i("TAG", "Finished scanning " + path);
        }
    }

    //region Bitmap buffer for record
    private void refreshViewBitmapCache() {
        // Queues a render only while recording and when the module asks for image refresh; the
        // executor may still drop it.
        if(mRecordModule.getIsRecording()&&mRecordModule.isRefreshImage())
            mBuildViewCacheThread.execute(new BuildViewCacheRunnable());
    }

    private void updateViewBitmapCache() {
        // Skips rendering while the previous frame has not been taken by getRecordByteBuffer, so a
        // frame waiting to be copied is not overwritten.
        if(!isRecordBufferUpdated){
            // Converts screen scale to video scale: a 640-pixel-wide video of a 1280-pixel-wide
            // drawing area gives 0.5.
            final float zoomIn = (float)mRecordCanvas.getWidth()/ getDrawAreaWidth();
            // Layers paint back to front: background colour, photo, pen strokes, then page info on
            // top.
            mRecordCanvas.drawColor(ContextCompat.getColor(getContext(), R.color.renrador_bg_note));
            LogUtil.show(TAG,"BuildViewCache bg over");
            mPhotoFrame.onRecordDraw(mRecordCanvas, zoomIn);
            LogUtil.show(TAG,"BuildViewCache photo over");
            mPenDrawView.onRecordDraw(mRecordCanvas, zoomIn);
            LogUtil.show(TAG,"BuildViewCache pen over");
            mPageInfoView.onRecordDraw(mRecordCanvas, zoomIn);
            LogUtil.show(TAG,"BuildViewCache info over");

            // Copies the pixels with a stride of the bitmap width into mRecordBuffer, whose length
            // is width times height.
            mRecordBitmap.getPixels(mRecordBuffer, 0, mRecordBitmap.getWidth(), 0, 0,
                    mRecordBitmap.getWidth(), mRecordBitmap.getHeight());
            LogUtil.show(TAG,"BuildViewCache getPixels over");
            // Set last, after the pixels are in place; because the flag is volatile, the thread
            // calling getRecordByteBuffer sees both the flag and the pixels.
            isRecordBufferUpdated = true;
        }
    }

    class BuildViewCacheRunnable implements Runnable {
        @Override
        public void run() {
            LogUtil.show(TAG,"BuildViewCache start");
            long startTime = System.currentTimeMillis();
            updateViewBitmapCache();
            LogUtil.show(TAG,"BuildViewCache end");
            long pixTime = System.currentTimeMillis()-startTime;
            // Sleeps out the rest of the module's refresh interval, so the single worker renders
            // about one frame per interval: with a 100 ms interval and a 30 ms render, it sleeps
            // 70 ms. Gaps of 10 ms or less, and negative gaps from slow renders, are not slept.
            long sleepTime = mRecordModule.getRecordRefIntervals()-pixTime;
            if(sleepTime>10){
                try {
                    Thread.sleep(sleepTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            LogUtil.show(TAG,"BuildViewCache exit gap:"+sleepTime);
        }
    }
    //endregion
}
