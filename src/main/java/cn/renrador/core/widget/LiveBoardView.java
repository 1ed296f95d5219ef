/*
 * Extends the whiteboard view so that local board actions, such as block changes, clears,
 * background colour, photo inserts and photo edits, are mirrored over a live connection held in a
 * LiveAdapter. Incoming remote items are applied back to the board. Outgoing changes pass through
 * sendTrails, which sends only while the adapter reports started. Incoming items arrive through
 * onTrailsChangeListener, are queued with addLoadTrailsQueue, and are then dispatched in
 * loadTrails by trail type, either to board operations or to the host Context, which must
 * implement LiveManageListener. Callers set the keys and file manager, then call initLiveAdapter
 * before startLive, because several methods use mLiveAdapter directly.
 */
package cn.renrador.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.renrador.core.R;
import cn.renrador.core.module.TrailsManageModule;
import cn.renrador.filepersistent.IFileManager;
import cn.renrador.filepersistent.UpLoadCallback;
import cn.renrador.model.DevicePoint;
import cn.renrador.model.entity.note.TrailsEntity;
import cn.renrador.model.symbol.LiveState;
import cn.renrador.remote.LiveAdapter;
import cn.renrador.utils.LogUtil;

import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class LiveBoardView extends WhiteBoardView implements TrailsManageModule.OnReportTrailsListener {

    public static final String TAG = LiveBoardView.class.getSimpleName();

    /**
     * Admin flags decide whether this user may grant write or speak rights to a non-admin; they
     * are changed by the setters below or by an incoming type 200/201 command addressed to the
     * current user.
     */
    private boolean isAudioAdmin = false;
    private boolean isWriteAdmin = false;

    private LiveAdapter mLiveAdapter;

    private LiveManageListener mLiveManageListener;

    /**
     * The keys are passed into a LiveAdapter only when initLiveAdapter creates one, so setLiveKey
     * must be called first; changing them later affects only adapters created afterwards.
     */
    private String mLiveAccessKey;
    private String mLiveSecretKey;

    private IFileManager mFileManage;

    public LiveBoardView(Context context) {
        super(context);
    }

    public LiveBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The host Context doubles as the live listener, so initViews fails fast with a
        // RuntimeException when the context does not implement LiveManageListener.
        if (!(getContext() instanceof LiveManageListener)) {
            throw new RuntimeException(getContext().toString() + " must implement RemoteManageListener");
        }

        mLiveManageListener = (LiveManageListener) getContext();
    }

    public LiveBoardView setLiveKey(String key, String secretKey) {
        mLiveAccessKey = key;
        mLiveSecretKey = secretKey;
        return this;
    }

    public LiveBoardView setFileManager(IFileManager fileManager) {
        mFileManage = fileManager;
        return this;
    }

    /**
     * One-to-one variant: builds a new adapter on every call, and throws when either id is zero or
     * negative.
     */
    public void initLiveAdapter(long userId, long clientId) {
        if (userId <= 0) {
            throw new RuntimeException("UserId invalid");
        }

        if (clientId <= 0) {
            throw new RuntimeException("TargetId invalid");
        }

        mLiveAdapter = new LiveAdapter(getContext(), userId, clientId)
                .setLiveKey(mLiveAccessKey, mLiveSecretKey).initObj();
        mLiveAdapter.setOnTrailsChangeListener(onTrailsChangeListener);
    }

    public void initLiveAdapter(long userId, String groupId) {
        if (userId <= 0) {
            throw new RuntimeException("UserId invalid");
        }

        if (TextUtils.isEmpty(groupId)) {
            throw new RuntimeException("GroupId is null");
        }
        // Group variant: reuses the current adapter when its group id equals the requested one and
        // builds a new one otherwise; in both cases the trails listener is attached again.
        if (mLiveAdapter == null || !groupId.equals(mLiveAdapter.getGroupId())) {
            mLiveAdapter = new LiveAdapter(getContext(), userId, groupId)
                    .setLiveKey(mLiveAccessKey, mLiveSecretKey).initObj();
        }

        mLiveAdapter.setOnTrailsChangeListener(onTrailsChangeListener);
    }

    @Override
    public void initDrawArea(List<TrailsEntity> lstTA) {
        // While live, the base drawing-area setup is skipped and BOARD_AREA_COMPLETE is reported
        // at once with this view's tag.
        if (getIsStart()) {
            mCanvasManageInterface.onEvent(BoardEvent.BOARD_AREA_COMPLETE, getTag());
        } else {
            super.initDrawArea(lstTA);
        }
    }

    @Override
    public void initTrailsManage(String[] trailsBlock, String curBlock) {
        super.initTrailsManage(trailsBlock, curBlock);
        // Registers this view for report-trails callbacks only when the base class actually
        // created a trails module.
        if (mTrailsManageModule != null) {
            mTrailsManageModule.setOnReportTrailsListener(this);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        if (mLiveAdapter != null) {
            mLiveAdapter.dispose();
        }
    }

    @Override
    public TrailsEntity sendTrails(TrailsEntity trails) {
        // Null entities, and any call made while not live (including before an adapter exists),
        // are dropped without sending, but the entity is still returned so the overriding
        // operations keep their local result.
        if (trails != null && getIsStart()) {
            mLiveAdapter.sendTrails(trails);
        }
        return trails;
    }

    @Override
    public TrailsEntity toBlock(String block) {
        TrailsEntity trailsEntity = super.toBlock(block);
        // The startTime field of a block-change entity carries the live id rather than a time.
        trailsEntity.setStartTime(mLiveManageListener.getLiveId());
        return sendTrails(trailsEntity);
    }

    @Override
    public TrailsEntity cleanScreen() {
        return sendTrails(super.cleanScreen());
    }

    @Override
    public TrailsEntity cleanPhoto() {
        return sendTrails(super.cleanPhoto());
    }

    @Override
    public TrailsEntity cleanTrail() {
        return sendTrails(super.cleanTrail());
    }

    @Override
    public boolean insertPhoto(String path, String block) {
        boolean inserted = super.insertPhoto(path, block);
        // A path-based photo is announced only if the local insert succeeded and the session is
        // live; the access URL is turned back into a file key, and an empty key means nothing is
        // sent.
        if (inserted && mLiveAdapter.isStart()) {
            String fileKey = mFileManage.accessUrl2FileKey(path);
            if (!TextUtils.isEmpty(fileKey)) {
                sendPhoto(block, fileKey);
            }
        }
        return inserted;
    }

    @Override
    public File insertPhoto(Uri path) {
        // Uri and Bitmap inserts first save a local file; the remote announcement happens later,
        // in onUploadPhotoCallback, after the upload finishes.
        File file = super.insertPhoto(path);
        uploadFile(file);
        return file;
    }

    @Override
    public File insertPhoto(Bitmap bitmap) {
        File file = super.insertPhoto(bitmap);
        uploadFile(file);
        return file;
    }

    @Override
    public TrailsEntity setBgColor(int bgColor) {
        return sendTrails(super.setBgColor(bgColor));
    }

    @Override
    public File setBgPhoto(Uri photoUri) {
        File file = super.setBgPhoto(photoUri);
        // An existing file is uploaded and announced from onUploadBgCallback; a null or missing
        // file sends a type 3 entity with a null URL, which string concatenation turns into the
        // text "null|renrador-photo".
        if (mLiveAdapter.isStart()) {
            if (file != null && file.exists()) {
                //上传背景
                mFileManage.uploadPhoto(file, true, onUploadBgCallback);
            } else {
                //修改为白板
                sendBgPhoto(null);
            }
        }
        return file;
    }

    @Override
    protected TrailsEntity photoChangeHandler(PhotoView photoView) {
        return sendTrails(super.photoChangeHandler(photoView));
    }

    /**
     * 绘制书写笔迹，设备类型不符时提示
     */
    @Override
    public void drawLine(DevicePoint devPoint) {
        // Nothing is drawn when no trails module exists; when the note device type check fails, a
        // top message is shown instead of the stroke.
        if (mTrailsManageModule != null) {
            if (mTrailsManageModule.checkNoteDeviceType()) {
                super.drawLine(devPoint);
            } else {
                setTopInfo(getContext().getString(R.string.renrador_live_device_write_error));
            }
        }
    }

    @Override
    public void loadTrails(final TrailsEntity trails, boolean animate) {
        // While a trails load is in progress, incoming items are parked in mTrailsQueue instead of
        // being applied; otherwise the color field is read as a command parameter and userId as
        // the operator.
        if (!isTrailsLoading) {
            String block = trails.getBlock();
            int cmd = trails.getTrailType();
            long currId;
            int para = trails.getColor();

            long operId = trails.getUserId();
            LogUtil.show(TAG, "loadTrails type:" + cmd);

            //处理自定义命令
            switch (cmd) {
                case 2:
                    //跳转画布
                    receiveToBlockInfo(block, trails.getExtInfo());
                    break;
                case 10:
                    // The clear commands (10, 11, 13) call the superclass methods directly, so a
                    // received clear is applied locally without being sent out again through this
                    // class's sendTrails overrides; type 12 is ignored.
                    super.cleanScreen();
                    break;
                case 11:
                    super.cleanPhoto();
                    break;
                case 12:
                    break;
                case 13:
                    super.cleanTrail();
                    break;
                case 101:
                case 100:
                    // Requests for write (100) or speak (101) control are only forwarded to the
                    // host, with the color value as the parameter.
                    mLiveManageListener.onRequestControl(operId, cmd, para);
                    break;
                case 201:
                case 200:
                    currId = mCanvasManageInterface.getCurrUserId();
                    // Local admin flags change only when the grant targets the current user with
                    // block "1": for 200, para 1 gives isWriteAdmin true and any other value gives
                    // false; for 201, any non-zero para gives isAudioAdmin true. The host is
                    // notified in every case.
                    if (operId == currId && block.equals("1")) {
                        if (cmd == 200) {
                            isWriteAdmin = para == 1;
                        } else { //设置语音所有权
                            isAudioAdmin = para != 0;
                        }
                    }
                    mLiveManageListener.onGrantControl(operId, cmd, para);
                    break;
                case 210:
                    mLiveManageListener.onGrantQuit(operId);
                    break;
                case 300:
                    //只回复自己的时长
                    if (operId == mCanvasManageInterface.getCurrUserId()) {
                        mLiveManageListener.onLiveHourWarning(para);
                    }
                    break;
                case 301:
                    // The operator id is narrowed to int for this callback.
                    mLiveManageListener.onUserOnline((int) operId);
                    break;
                case 1000:
                    mLiveManageListener.onNeedRefreshRoomInfo();
                    break;
                default:
                    // Every type not listed above, including ordinary strokes, falls through to
                    // the base whiteboard handling.
                    super.loadTrails(trails, animate);
                    break;
            }
        } else {
            mTrailsQueue.add(trails);
        }
    }

    private UpLoadCallback onUploadBgCallback = new UpLoadCallback() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            // Only a successful background upload is announced, with the returned key; a failed
            // upload sends nothing.
            if (info.isOK()) {
                sendBgPhoto(key);
            }
        }
    };

    private UpLoadCallback onUploadPhotoCallback = new UpLoadCallback() {
        @Override
        public void progress(String key, double percent) {
            // The fraction becomes a whole percent by truncation, for example 0.427 gives 42,
            // which is formatted into the coding string and prefixed with the upload label.
            int pr = (int) (percent * 100);
            String progress = String.format(getContext().getString(R.string.renrador_coding), pr);
            progress = getContext().getString(R.string.renrador_remote_upload_image) + progress;
            setTopInfo(progress);
        }

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            LogUtil.show(TAG, "upload complete:" + key);
            if (info.isOK()) {
                // The block is read at completion time, so if the user switches block during the
                // upload, the photo is announced on the newer block.
                sendPhoto(LiveBoardView.this.mTrailBlock, key);
            }
            // The top message is hidden after completion, whether the upload succeeded or failed.
            setTopInfoVisibility(GONE);
        }

        @Override
        public boolean isCancelled() {
            // Hides the progress message each time it is queried, then returns the base callback's
            // cancellation answer.
            setTopInfoVisibility(GONE);
            return super.isCancelled();
        }
    };

    private void uploadFile(File file) {
        // Uploads only an existing file during a live session; otherwise the photo stays local.
        if (file != null && file.exists() && mLiveAdapter.isStart()) {
            mFileManage.uploadPhoto(file, true, onUploadPhotoCallback);
        }
    }

    /**
     * 配置 接收到跳转页面时的处理
     */
    private void receiveToBlockInfo(String toBlock, String extInfo) {
        // A known target block is opened directly. An unknown one is created next to a neighbour
        // named in extInfo: "a|" splits to ["a"] and means append after a; "|b" splits to ["",
        // "b"] and means insert before b; "a|b" sets both neighbours, and a is tried first.
        boolean isGo = false;
        if (!TextUtils.isEmpty(toBlock)) {
            int idx = mTrailsManageModule.getBlockIndex(toBlock);
            if (idx >= 0) {
                isGo = true;
            } else {
                if (!TextUtils.isEmpty(extInfo)) {
                    String nearBlock[] = extInfo.split("\\|");
                    if (nearBlock.length > 0) {
                        String frontBlock, nextBlock;
                        if (extInfo.endsWith("|")) {//末尾添加
                            frontBlock = nearBlock[0];
                            nextBlock = null;
                        } else if (extInfo.startsWith("|")) { //头部添加
                            frontBlock = null;
                            nextBlock = nearBlock[1];
                        } else { //前后添加
                            frontBlock = nearBlock[0];
                            nextBlock = nearBlock[1];
                        }

                        // If the front neighbour is not found, including when it is null, the next
                        // neighbour is tried and the new block is inserted before it.
                        idx = mTrailsManageModule.getBlockIndex(frontBlock);
                        if (idx >= 0) {
                            //插入新的画布
                            if (mTrailsManageModule.appendBlock(frontBlock, toBlock) != null) {
                                isGo = true;
                            }
                        } else {
                            idx = mTrailsManageModule.getBlockIndex(nextBlock);
                            if (idx >= 0) {
                                //插入新的画布
                                if (mTrailsManageModule.insertBlock(nextBlock, toBlock) != null) {
                                    isGo = true;
                                }
                            }
                        }

                    }
                }
            }

            // After a successful lookup or creation, a type 2 command is recorded in the trails
            // module and the view switches locally; a target whose neighbours cannot be located is
            // ignored.
            if (isGo) {
                mTrailsManageModule.exeCommand(toBlock, 2);
                toBlockSelf(toBlock);
            }
        }
    }

    /**
     * 发送图片方法
     */
    private void sendPhoto(String block, String fileUrl) {
        // Type 1 entities carry extInfo as "key|renrador-photo"; receiveTrails splits this on "|"
        // and passes both parts to getAccessUrl. An empty key sends nothing.
        if (!TextUtils.isEmpty(fileUrl)) {
            TrailsEntity trailsEntity = new TrailsEntity();
            trailsEntity.setUserId(mCanvasManageInterface.getCurrUserId());
            trailsEntity.setBlock(block);
            trailsEntity.setTrailType(1);
            trailsEntity.setExtInfo(fileUrl + "|renrador-photo");
            sendTrails(trailsEntity);
        }
    }

    /**
     * Background entities use type 3 and set no block.
     */
    private void sendBgPhoto(String fileUrl) {
        TrailsEntity trailsEntity = new TrailsEntity();
        trailsEntity.setUserId(mCanvasManageInterface.getCurrUserId());
        trailsEntity.setTrailType(3);
        trailsEntity.setExtInfo(fileUrl + "|renrador-photo");
        sendTrails(trailsEntity);
    }

    /**
     * The overloads fill in defaults and delegate down: block "0", para 0 and the current user as
     * sender; the toUserId form puts the target in userId with a null block.
     */
    private void sendCommand(int trailsType) {
        this.sendCommand(trailsType, "0");
    }

    private void sendCommand(int trailsType, String block) {
        this.sendCommand(trailsType, 0, block);
    }

    private void sendCommand(int trailsType, int para, String block) {
        this.sendCommand(trailsType, mCanvasManageInterface.getCurrUserId(), para, block, null);
    }

    private void sendCommand(int trailsType, long toUserId) {
        this.sendCommand(trailsType, toUserId, 0, null, null);
    }

    /**
     * Final form: para goes into the color field, and sending goes through sendTrails, so nothing
     * leaves while not live.
     */
    private void sendCommand(int trailsType, long toUserId, int para, String block, String extInfo) {
        TrailsEntity trailsEntity = new TrailsEntity();
        trailsEntity.setUserId(toUserId);
        trailsEntity.setColor(para);
        trailsEntity.setBlock(block);
        trailsEntity.setTrailType(trailsType);
        trailsEntity.setExtInfo(extInfo);
        sendTrails(trailsEntity);
    }

    private void sendCommand2target(int trailsType, long toUserId, long toSession) {
        this.sendCommand2target(trailsType, toUserId, toSession, 0);
    }

    /**
     * Targeted sends skip sendTrails and its live check, passing the entity with the current user
     * as sender straight to the adapter.
     */
    private void sendCommand2target(int trailsType, long toUserId, long toSession, int para) {
        TrailsEntity trailsEntity = new TrailsEntity();
        trailsEntity.setUserId(mCanvasManageInterface.getCurrUserId());
        trailsEntity.setColor(para);
        trailsEntity.setTrailType(trailsType);
        mLiveAdapter.sendTrails2target(trailsEntity, toUserId, toSession);
    }

    /**
     * 发起语音申请
     */
    public void sendRequestSpeakControl(long toUserId, long toSession) {
        sendCommand2target(101, toUserId, toSession);
    }

    /**
     * 发起白板申请
     */
    public void sendRequestWriteControl(long toUserId, long toSession) {
        sendCommand2target(100, toUserId, toSession);
    }

    /**
     * 发送授权白板
     */
    public boolean sendGrantWriteControl(long toUserId, boolean isWrite, boolean isAdmin) {
        // Refused (returns false and sends nothing) only when granting write to a non-admin while
        // this user lacks write admin; revoking (isWrite false) or granting as admin always
        // passes. The color field holds 1 or 0 for write, and the block holds "1" or "0" for
        // admin.
        boolean result = !(isWrite && !isAdmin && !isWriteAdmin);
        if (result) {
            TrailsEntity trailsEntity = new TrailsEntity();
            trailsEntity.setUserId(toUserId);
            trailsEntity.setColor(isWrite ? 1 : 0);
            trailsEntity.setBlock(isAdmin ? "1" : "0");
            trailsEntity.setTrailType(200);
            trailsEntity.setStartTime(mLiveManageListener.getLiveId());
            sendTrails(trailsEntity);
        }
        return result;
    }

    /**
     * 授权语音
     */
    public boolean sendGrantSpeakControl(long toUserId, boolean isSpeak, boolean isAdmin) {
        // Same rule for speak: refused only when granting speak to a non-admin without audio
        // admin; receivers treat any non-zero color as speak-admin when the block is "1".
        boolean result = (!(isSpeak && !isAdmin && !isAudioAdmin));
        if (result) {
            TrailsEntity trailsEntity = new TrailsEntity();
            trailsEntity.setUserId(toUserId);
            trailsEntity.setColor(isSpeak ? 1 : 0);
            trailsEntity.setBlock(isAdmin ? "1" : "0");
            trailsEntity.setTrailType(201);
            trailsEntity.setStartTime(mLiveManageListener.getLiveId());
            sendTrails(trailsEntity);
        }
        return result;
    }

    public void sendGrantUserQuit(long toUserId) {
        sendCommand(210, toUserId);
    }

    /**
     * 发送Live时长提醒
     */
    public void sendUpdateLiveHour(String userSession, long csession, int liveTime) {
        // Sends only for a non-empty session and a positive time; the block is "session|groupId",
        // color holds the time and endTime holds csession. The targeted send skips the live check.
        if (!TextUtils.isEmpty(userSession) && liveTime > 0) {
            TrailsEntity trailsEntity = new TrailsEntity();
            trailsEntity.setUserId(mCanvasManageInterface.getCurrUserId());
            trailsEntity.setBlock(userSession + "|" + mLiveAdapter.getGroupId());
            trailsEntity.setColor(liveTime);
            trailsEntity.setStartTime(mLiveManageListener.getLiveId());
            trailsEntity.setEndTime(csession);
            trailsEntity.setTrailType(300);
            if (csession != getClientSession()) {
                //发送给其他人时使用
                trailsEntity.setExtInfo(String.valueOf(getClientSession()));
            }
            mLiveAdapter.sendTrails2target(trailsEntity, 0l, 0l);
        }
    }

    /**
     * 发送刷新房间命令
     */
    public void sendRefreshAll() {
        // Sends type 1000 with block "0" from the current user; receivers respond with
        // onNeedRefreshRoomInfo.
        sendCommand(1000);
    }


    private LiveAdapter.OnTrailsChangeListener onTrailsChangeListener = new LiveAdapter.OnTrailsChangeListener() {

        @Override
        public void receiveCommand(TrailsEntity trails) {
            // Commands skip the per-type filtering below and go straight into the load queue.
            addLoadTrailsQueue(trails);
        }

        @Override
        public void receiveTrails(TrailsEntity trailsEntity) {
            if (trailsEntity != null) {
                // The host sees every non-null trail before filtering; type 0 strokes are queued
                // and also stored in the trails module, and other types are only reported.
                mLiveManageListener.onReceiveTrails(trailsEntity);
                switch (trailsEntity.getTrailType()) {
                    case 0:
                        addLoadTrailsQueue(trailsEntity);
                        if (mTrailsManageModule != null) {
                            mTrailsManageModule.putTrails(trailsEntity);
                        }
                        break;
                    case 1:
                        if (!TextUtils.isEmpty(trailsEntity.getExtInfo())) {
                            String temp[] = trailsEntity.getExtInfo().split("\\|");
                            if (temp.length > 1) {
                                // For a "key|suffix" pair, extInfo is replaced with the resolved
                                // access URL; a value without "|" is queued unchanged, and an
                                // empty extInfo drops the photo.
                                trailsEntity.setExtInfo(mFileManage.getAccessUrl(temp[0], temp[1]));
                            }
                            addLoadTrailsQueue(trailsEntity);
                        }
                        break;
                }
            }
        }
    };

    /**
     * Implemented by the host Context and checked in initViews; receives remote requests, grants,
     * warnings, state changes and the current live id.
     */
    public interface LiveManageListener {
        void onReceiveTrails(TrailsEntity trailsEntity);

        void onRequestControl(long operId, int type, int value);

        void onGrantControl(long operId, int type, int value);

        void onGrantQuit(long toUser);

        void onLiveHourWarning(int liveHour);

        void onLiveState(LiveState state);

        void onNeedRefreshRoomInfo();

        void onUserOnline(int userId);

        long getLiveId();
    }

    public void setIsAudioAdmin(boolean isAdmin) {
        isAudioAdmin = isAdmin;
    }

    public void setIsWriteAdmin(boolean isAdmin) {
        isWriteAdmin = isAdmin;
    }

    public boolean startLive() {
        return startLive(null);
    }

    public boolean startLive(LiveAdapter.OnLiveConnectListener connectListener) {
        boolean needCheck = false;
        // Returns true only when this call started the connection; CONNECTING is reported
        // immediately rather than on connect, and an already started adapter keeps its existing
        // connect listener.
        if (!mLiveAdapter.isStart()) {
            mLiveAdapter.setOnRemoteConnectListener(connectListener);
            mLiveAdapter.start();
            needCheck = true;
            mLiveManageListener.onLiveState(LiveState.CONNECTING);
        }
        return needCheck;
    }

    public void stopLive() {
        // The adapter is stopped only if it is running, but STOP is reported to the host every
        // time.
        if (getIsStart()) {
            mLiveAdapter.stop();
        }
        mLiveManageListener.onLiveState(LiveState.STOP);
    }

    public boolean getIsStart() {
        // Returns false when no adapter has been created yet.
        return mLiveAdapter != null ? mLiveAdapter.isStart() : false;
    }

    public long getClientSession() {
        return mLiveAdapter.getClientSession();
    }

    public void setClientSession(long clientSession) {
        mLiveAdapter.setClientSession(clientSession);
    }

    public void allowLocalWrite(boolean flag) {
        // Turning local writing off also leaves photo edit mode.
        mIsWrite = flag;
        if (!flag) {
            startPhotoEdit(false);
        }
    }

    public int muteLocalAudio(boolean muted) {
        // The three audio methods pass straight through and return the adapter's integer result.
        return mLiveAdapter.muteLocalAudio(muted);
    }

    public int enableAudio(boolean enabled) {
        return mLiveAdapter.enableAudio(enabled);
    }

    public int setSpeakerphone(boolean out) {
        return mLiveAdapter.setSpeakerphone(out);
    }

}
