/*
 * Hosts a note whiteboard: a centred frame stacks a background image, a photo layer, a pen-stroke
 * view and a page label, and live pen points and photos are recorded into a TrailsManageModule as
 * "trails" grouped by block (page). The Context must implement CanvasManageInterface, which
 * supplies pen settings, device type, orientation and note key, and receives every BoardEvent. The
 * usual call order is setDaoSession, then initDrawArea (it retries until the view has a size
 * matching the orientation), then initTrailsManage, then block navigation or loading. Loading runs
 * on LoadTrailsTask and is guarded by isTrailsLoading. Entities that arrive mid-load wait in
 * mTrailsQueue and are drained one at a time by loadTrailsComplete.
 */
package cn.renrador.core.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.renrador.core.R;
import cn.renrador.core.module.TrailsManageModule;
import cn.renrador.core.utils.FrameSizeUtil;
import cn.renrador.core.view.IWhiteBoardView;
import cn.renrador.model.DevicePoint;
import cn.renrador.model.db.DaoSession;
import cn.renrador.model.entity.note.NoteEntity;
import cn.renrador.model.entity.note.PhotoEntity;
import cn.renrador.model.entity.note.PointEntity;
import cn.renrador.model.entity.note.TrailsEntity;
import cn.renrador.model.symbol.DeviceType;
import cn.renrador.utils.BitmapUtil;
import cn.renrador.utils.FileUtils;
import cn.renrador.utils.LogUtil;
import cn.renrador.utils.StringUtil;
import cn.renrador.utils.SystemUtil;
import cn.renrador.utils.UriDecoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Implements IWhiteBoardView so the pen drawing view can read the write state, current block and
 * frame geometry, and can push points and pen status back through this class.
 */
public class WhiteBoardView extends RelativeLayout implements IWhiteBoardView {
    public final static String TAG = WhiteBoardView.class.getSimpleName();

    /**
     * These request codes are passed to ActivityCompat.requestPermissions by saveSnapshot and
     * photographStart, and the host Activity gets them back in its permission result callback.
     */
    public static final int REQUEST_PERMISSION_SNAPSHOT = 16;
    public static final int REQUEST_PERMISSION_CAMERA = 17;
    public static final int REQUEST_PERMISSION_BLE = 18;

    /**
     * Delivered to the host through CanvasManageInterface.onEvent together with this view's tag.
     * The ERROR_ values report failed setup or a note whose device type or orientation does not
     * match the current scene.
     */
    public enum BoardEvent {
        TRAILS_LOADING, TRAILS_COMPLETE,
        BOARD_AREA_COMPLETE, BOARD_PEN_VIEW_COMPLETE,
        BLOCK_CHANGE, PEN_DOWN, PEN_UP, WRITE_BAN,
        ERROR_BOARD_AREA, ERROR_BOARD_PEN_VIEW, ERROR_DEVICE_TYPE, ERROR_SCENE_TYPE,
    }

    /**
     * Implemented by the Context that inflates this view; initViews throws otherwise. A true
     * return from onEvent for ERROR_SCENE_TYPE during initViews stops the child views from being
     * built. A true return from onMessage means the host handles the top info bar itself.
     */
    public interface CanvasManageInterface {
        boolean onEvent(BoardEvent e, Object tag);

        boolean onMessage(String msg, Object tag);

        float getPenWeight();

        int getPenColor();

        float getIsRubber();

        boolean getIsPressure();

        DeviceType getDeviceType();

        boolean getIsHorizontal();

        String getNoteKey();

        String getNewNoteName();

        long getCurrUserId();
    }

    /**
     * Handed to TrailsManageModule when initTrailsManage first creates it, so it must be set
     * before that call.
     */
    private DaoSession mDaoSession;

    protected CanvasManageInterface mCanvasManageInterface;
    /**
     * True by default; drawLine and insertPhoto check this field directly, while isWrite() also
     * reports false during photo editing.
     */
    protected boolean mIsWrite = true;
    protected boolean mIsTouchWrite;
    /**
     * Set by loadTrailsStart and cleared by loadTrailsComplete. While it is true, navigation,
     * reloads and pen/photo status reports do nothing, and single entities are queued.
     */
    protected boolean isTrailsLoading;
    //是否正在拍照
    protected boolean mIsPhotograph;
    /**
     * Set when a block is created or deleted; getIsBlockUpdate reads it and resets it in one step.
     */
    protected boolean isBlockUpdate;
    /**
     * Key of the block being shown. New strokes and photos are saved under it, and LoadTrailsTask
     * draws only stroke entities whose block equals it (or all of them while it is empty).
     */
    protected String mTrailBlock;

    private String mDataSaveDir;
    protected String mSaveSnapshotDir;

    protected PenDrawView mPenDrawView;
    protected InfoView mPageInfoView;
    protected PhotosView mPhotoFrame;
    private ImageView mBGImageView;
    private ShapeView mRecordCircleView;
    private TextView mTopInfoTextView;
    private RelativeLayout mTopInfoFrame;
    private RelativeLayout mInfoView;
    private LinearLayout mEditPhotoFrame;
    private HorizontalScrollView mBottomScrollView;
    private PhotographView mPhotographView;

    /**
     * Formatted with a GMT0 zone, so a Date holding a duration reads as elapsed time; for example
     * 3,725,000 ms shows as 01:02:05.
     */
    protected Date mTimeShowDate;
    private SimpleDateFormat mTimeShowFormat;
    /**
     * -1 means no photo is being edited. Otherwise it indexes both mPhotoFrame and
     * mEditPhotoFrame, whose children are kept in the same order.
     */
    private int mEditPhotoIndex = -1;

    /**
     * FIFO of single entities that arrived while a load was running; loadTrailsComplete takes one
     * from the head each time.
     */
    protected List<TrailsEntity> mTrailsQueue = new ArrayList<TrailsEntity>();

    /**
     * When true, LoadTrailsTask drops photo entities (trail type 1) and only strokes are drawn.
     */
    private boolean mLoadIgnorePhoto;
    protected TrailsManageModule mTrailsManageModule;
    /**
     * Set once initDrawArea has sized mDrawAreaObject; initPenDrawView and beginBlock do nothing
     * until it is set, and dispose clears it.
     */
    protected boolean mIsDrawAreaComplete;
    /**
     * Holds the device type, orientation, view size and the derived window size and scale; every
     * conversion between stored coordinates and screen pixels reads it.
     */
    private FrameSizeUtil mDrawAreaObject = new FrameSizeUtil();
    /**
     * Centred container for the drawing layers, resized to the computed window size; it is also
     * what saveSnapshot captures.
     */
    private RelativeLayout mFrame;

    public WhiteBoardView(Context context) {
        super(context);
        initViews();
    }

    public WhiteBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WhiteBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Releases the trails module, pen view and photo views and clears mIsDrawAreaComplete.
     * mPenDrawView is left null afterwards, so the drawing methods need a fresh view before use.
     */
    public void dispose() {
        LogUtil.show(TAG, "dispose");
        mTimeShowDate = null;
        mIsDrawAreaComplete = false;
        if (mTrailsManageModule != null) {
            mTrailsManageModule.dispose();
            mTrailsManageModule = null;
        }

        if (mPenDrawView != null) {
            mPenDrawView.dispose();
            mPenDrawView = null;
        }

        disposePhotoViews();
    }

    private void disposePhotoViews() {
        if (mPhotoFrame != null) {
            mPhotoFrame.disposePhotos();
        }
    }

    /**
     * Board content is not written into the saved state; only the RelativeLayout's own state
     * passes through.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    /**
     * Only logs. Sizing happens in initDrawArea, which polls getWidth/getHeight instead of
     * reacting here.
     */
    @Override
    public void onSizeChanged(final int w, final int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LogUtil.show(TAG, "onSizeChanged w:" + w + ",h:" + h);
    }

    @Override
    public boolean isWrite() {
        return this.getIsPhotoEdit() ? false : mIsWrite;
    }

    @Override
    public boolean isTouchWrite() {
        return mIsTouchWrite;
    }

    @Override
    public String getTrailBlock() {
        return mTrailBlock;
    }

    @Override
    public FrameSizeUtil getFrameSizeObject() {
        return mDrawAreaObject;
    }

    @Override
    public void saveDevicePointToTrails(DevicePoint point, int color, float size, int floor){
        if (point != null) {
            if (point.isRoute()) {
                mTrailsManageModule.putTrail(point, mTrailBlock, color, size, floor);
            } else {
                mTrailsManageModule.endTrails();
            }
        }
    }

    /**
     * One instance is reused for every report, so several posts queued before it runs all deliver
     * the latest isRoute value. It runs on the UI thread through View.post.
     */
    class ReportPenRouteStatus implements Runnable {
        boolean isRoute;

        @Override
        public void run() {
            mCanvasManageInterface.onEvent(isRoute ? BoardEvent.PEN_DOWN : BoardEvent.PEN_UP, getTag());
        }
    }

    private ReportPenRouteStatus mReportPenRouteStatusRunnable = new ReportPenRouteStatus();

    /**
     * Skipped while trails are loading, so replaying stored strokes does not raise PEN_DOWN/PEN_UP
     * events at the host.
     */
    @Override
    public void reportPenRouteStatus(boolean isRoute){
        if (!isTrailsLoading) {
            mReportPenRouteStatusRunnable.isRoute = isRoute;
            post(mReportPenRouteStatusRunnable);
        }
    }

    /**
     * Reuses the PEN_DOWN event to tell the host that photo content changed; like pen reports, it
     * is suppressed during loading.
     */
    @Override
    public void reportPhotoChange() {
        if (!isTrailsLoading) {
            mReportPenRouteStatusRunnable.isRoute = true;
            post(mReportPenRouteStatusRunnable);
        }
    }

    /**
     * The children are built unless the host wants horizontal, the device is not in landscape, and
     * the host answers true to ERROR_SCENE_TYPE. For example, if horizontal is wanted in portrait
     * and onEvent returns false, the views are still built. If it returns true, mFrame stays null
     * and initDrawArea calls this again later.
     */
    protected void initViews() {
        if (!(getContext() instanceof CanvasManageInterface)) {
            throw new RuntimeException(getContext().toString() + " must implement CanvasManageInterface");
        }

        mCanvasManageInterface = (CanvasManageInterface) getContext();
        if (mCanvasManageInterface != null &&
                (!mCanvasManageInterface.getIsHorizontal() || getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE || !mCanvasManageInterface.onEvent(BoardEvent.ERROR_SCENE_TYPE, getTag()))) {

            mTimeShowDate = new Date();
            mTimeShowFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            mTimeShowFormat.setTimeZone(TimeZone.getTimeZone("GMT0"));
            LogUtil.show(TAG, "initCanvasInfo");

            // Fills the parent and centres children, so the smaller fitted mFrame sits in the
            // middle with letterbox space around it.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            this.setLayoutParams(params);
            this.setGravity(Gravity.CENTER);
            this.setDrawingCacheBackgroundColor(ContextCompat.getColor(getContext(), R.color.renrador_bg_note));

            // Each child is created only if missing, so a repeated pass reuses the existing
            // instances.
            if (mFrame == null) {
                mFrame = new RelativeLayout(getContext());
            }
            if (mBGImageView == null) {
                mBGImageView = new ImageView(getContext());
            }
            if (mPhotoFrame == null) {
                mPhotoFrame = new PhotosView(getContext());
            }
            if (mPenDrawView == null) {
                mPenDrawView = new PenDrawView(getContext(), this, mCanvasManageInterface);
            }

            if (mInfoView == null) {
                mInfoView = new RelativeLayout(getContext());
            }

            mBGImageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mPhotoFrame.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mPenDrawView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mInfoView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            // Cleared first so the layers can be re-added. Insertion order sets the z-order:
            // background, then photos, then pen strokes, then the info overlay on top.
            mFrame.removeAllViews();
            mFrame.setDrawingCacheBackgroundColor(ContextCompat.getColor(getContext(), R.color.renrador_bg_note));
            mFrame.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.renrador_bg_note));
            mFrame.addView(mBGImageView);
            mFrame.addView(mPhotoFrame);
            mFrame.addView(mPenDrawView);
            mFrame.addView(mInfoView);
            this.addView(mFrame);

            LayoutParams pframeParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            pframeParams.addRule(CENTER_IN_PARENT);
            mFrame.setLayoutParams(pframeParams);

            // Row of photo thumbnails inside a bottom scroll strip; the strip stays GONE until
            // setPhotoEditState selects a photo.
            mEditPhotoFrame = new LinearLayout(getContext());
            mEditPhotoFrame.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            LayoutParams bsParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bsParams.addRule(ALIGN_PARENT_BOTTOM);

            mBottomScrollView = new HorizontalScrollView(getContext());
            mBottomScrollView.setLayoutParams(bsParams);
            mBottomScrollView.setPadding(8, 8, 8, 8);
            mBottomScrollView.setBackgroundColor(0x99000000);
            mBottomScrollView.addView(mEditPhotoFrame);
            mBottomScrollView.setVisibility(GONE);

            Paint mRecordTimePaint = new Paint();
            mRecordTimePaint.setColor(Color.RED);
            mRecordTimePaint.setAntiAlias(true);
            // A 20dp square box; the circle is centred at half the box size and filled with the
            // red paint to act as the recording dot.
            int circleRadius = SystemUtil.dip2px(getContext(), 20);
            LayoutParams circleViewParams = new LayoutParams(circleRadius, circleRadius);
            circleViewParams.setMargins(0, 0, 10, 0);
            mRecordCircleView = new ShapeView(getContext(), ShapeView.ShapeModel.Circle);
            mRecordCircleView.setIsFill(true);
            mRecordCircleView.setPaint(mRecordTimePaint);
            mRecordCircleView.setSize(circleRadius / 2, circleRadius / 2, circleRadius, circleRadius);
            mRecordCircleView.setLayoutParams(circleViewParams);

            mTopInfoTextView = new TextView(getContext());
            mTopInfoTextView.setTextColor(Color.WHITE);
            mTopInfoTextView.setTextSize(12);
            mTopInfoTextView.setText("00:00:00");
            mTopInfoTextView.setGravity(Gravity.CENTER);
            mTopInfoTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, circleRadius));

            LinearLayout zoomLayout = new LinearLayout(getContext());
            zoomLayout.setOrientation(LinearLayout.HORIZONTAL);
            zoomLayout.addView(mRecordCircleView);
            zoomLayout.addView(mTopInfoTextView);

            // Top bar holding the dot and the time or message text; hidden until setTopInfo or
            // setTopRecordTime shows it.
            LayoutParams itfParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            itfParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            mTopInfoFrame = new RelativeLayout(getContext());
            mTopInfoFrame.setLayoutParams(itfParams);
            mTopInfoFrame.setPadding(8, 10, 8, 10);
            mTopInfoFrame.setGravity(Gravity.CENTER);
            mTopInfoFrame.setBackgroundColor(0x66000000);
            mTopInfoFrame.addView(zoomLayout);
            mTopInfoFrame.setVisibility(GONE);

            this.addView(mBottomScrollView);
            this.addView(mTopInfoFrame);

            // Page label pinned bottom-right inside mInfoView. Because it is part of mFrame, it
            // appears in snapshots.
            LayoutParams pageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            pageParams.setMargins(8, 8, 10, 6);
            pageParams.addRule(ALIGN_PARENT_RIGHT);
            pageParams.addRule(ALIGN_PARENT_BOTTOM);

            mPageInfoView = new InfoView(getContext());
            mPageInfoView.setLayoutParams(pageParams);
            mPageInfoView.setTextColor(0xffaaaaaa);
            mPageInfoView.setTextSize(12);
            mInfoView.addView(mPageInfoView);
        }
    }

    /**
     * Sizes the board without loading any trails afterwards.
     */
    public void initDrawArea() {
        initDrawArea(null);
    }

    /**
     * If the device type and orientation already match the last sizing, it only reports
     * BOARD_AREA_COMPLETE, and trails are not loaded on that path. Otherwise it waits for a
     * laid-out size whose shape fits the orientation. For example, horizontal accepts 1920x1080
     * but retries on 1080x1920. It polls every 100 ms until layout or rotation settles.
     */
    public void initDrawArea(final List<TrailsEntity> trails) {
        if (this.mCanvasManageInterface.getDeviceType() == this.mDrawAreaObject.getDeviceType() &&
                this.mCanvasManageInterface.getIsHorizontal() == this.mDrawAreaObject.getIsHorizontal()) {
            this.mCanvasManageInterface.onEvent(BoardEvent.BOARD_AREA_COMPLETE, getTag());
        } else if (this.getWidth() > 0 && this.getHeight() > 0 &&
                (this.mCanvasManageInterface.getIsHorizontal() ? this.getWidth() > this.getHeight() : this.getHeight() > this.getWidth())) {
            // Covers the case where initViews skipped building the views, so sizing can still
            // proceed.
            if (this.mFrame == null) {
                initViews();
            }
            this.mDrawAreaObject.setDeviceType(this.mCanvasManageInterface.getDeviceType());
            this.mDrawAreaObject.setIsHorizontal(this.mCanvasManageInterface.getIsHorizontal());
            this.mDrawAreaObject.frameWidth = this.getWidth();
            this.mDrawAreaObject.frameHeight = this.getHeight();
            this.mDrawAreaObject.initWindowSize();
            mIsDrawAreaComplete = true;
            // Pads the thumbnail strip by the frame's left letterbox offset so the thumbnails line
            // up with the visible board.
            mBottomScrollView.setPadding(mDrawAreaObject.windowLeft + 8, 8, mDrawAreaObject.windowLeft + 8, 8);

            LogUtil.show(TAG, "deviceType:" + this.mDrawAreaObject.getDeviceType());
            LogUtil.show(TAG, "isHorizontal:" + this.mDrawAreaObject.getIsHorizontal());
            LogUtil.show(TAG, "sceneWidth:" + this.mDrawAreaObject.getSceneWidth() + ",sceneHeight:" + this.mDrawAreaObject.getSceneHeight());
            LogUtil.show(TAG, "frameWidth:" + this.mDrawAreaObject.frameWidth + ",frameHeight:" + this.mDrawAreaObject.frameHeight);
            LogUtil.show(TAG, "windowWidth:" + this.mDrawAreaObject.windowWidth + ",windowHeight:" + this.mDrawAreaObject.windowHeight);

            // The geometry changed, so any module built for the old geometry is disposed;
            // initTrailsManage has to run again to pick up the new device type and orientation.
            if (initPenDrawView()) {
                if (this.mTrailsManageModule != null) {
                    this.mTrailsManageModule.dispose();
                    this.mTrailsManageModule = null;
                }
                this.mCanvasManageInterface.onEvent(BoardEvent.BOARD_AREA_COMPLETE, getTag());
                if (trails != null) {
                    loadTrails(trails);
                }
            } else {
                this.mCanvasManageInterface.onEvent(BoardEvent.ERROR_BOARD_AREA, getTag());
            }
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    initDrawArea(trails);
                }
            }, 100);
        }
    }

    /**
     * Returns false until initDrawArea has completed, or when the pen bitmap cannot be allocated.
     * The frame is resized and the pen bitmap recreated only when the frame's layout size differs
     * from the window size. Otherwise the existing bitmap is kept and completion is reported
     * straight away.
     */
    public boolean initPenDrawView() {
        boolean flag = false;
        if (mIsDrawAreaComplete) {
            LayoutParams params = (LayoutParams) mFrame.getLayoutParams();
            if (params.width != mDrawAreaObject.windowWidth || params.height != mDrawAreaObject.windowHeight) {
                params.width = mDrawAreaObject.windowWidth;
                params.height = mDrawAreaObject.windowHeight;
                mFrame.setLayoutParams(params);

                this.mPenDrawView.dispose();
                if (this.mPenDrawView.initBitmap(mDrawAreaObject.windowWidth, mDrawAreaObject.windowHeight)) {
                    this.mCanvasManageInterface.onEvent(BoardEvent.BOARD_PEN_VIEW_COMPLETE, getTag());
                    flag = true;
                } else {
                    this.mCanvasManageInterface.onEvent(BoardEvent.ERROR_BOARD_PEN_VIEW, getTag());
                }
            } else {
                this.mCanvasManageInterface.onEvent(BoardEvent.BOARD_PEN_VIEW_COMPLETE, getTag());
                flag = true;
            }
        }
        return flag;
    }

    /**
     * An empty note key drops the module. Otherwise the module is created once and then configured
     * with the geometry currently in mDrawAreaObject, so initDrawArea should finish first.
     * Device-type and direction mismatches only raise error events; setup still continues. An
     * empty lastBlock falls back to the module's last block.
     */
    public void initTrailsManage(String[] blockArray, String lastBlock) {
        String noteKey = mCanvasManageInterface.getNoteKey();
        if (StringUtil.isEmpty(noteKey)) {
            if (mTrailsManageModule != null) {
                mTrailsManageModule.dispose();
                mTrailsManageModule = null;
            }
        } else {
            LogUtil.show(TAG, "initTrailsManage " + noteKey);
            if (mTrailsManageModule == null) {
                mTrailsManageModule = new TrailsManageModule(getContext(), mDaoSession);
            }
            mTrailsManageModule.setTitle(mCanvasManageInterface.getNewNoteName())
                    .setIsHorizontal(mDrawAreaObject.getIsHorizontal())
                    .setDeviceType(mDrawAreaObject.getDeviceType())
                    .setUserId(mCanvasManageInterface.getCurrUserId())
                    .setup(noteKey).initBlock(blockArray)
                    .asyncSave(true);

            if (!mTrailsManageModule.checkNoteDeviceType()) {
                mCanvasManageInterface.onEvent(BoardEvent.ERROR_DEVICE_TYPE, getTag());
            }
            if (!mTrailsManageModule.checkNoteDirection()) {
                mCanvasManageInterface.onEvent(BoardEvent.ERROR_SCENE_TYPE, getTag());
            }
            if(TextUtils.isEmpty(lastBlock)) {
                mTrailBlock = mTrailsManageModule.getLastBlock();
            }else{
                mTrailBlock = lastBlock;
            }
            LogUtil.show(TAG, "mTrailBlock:" + mTrailBlock);
        }
    }

    public void setDaoSession(DaoSession value) {
        mDaoSession = value;
    }

    public void setIsShowNoWritePrompt(boolean value) {
        if (null != mPenDrawView) {
            mPenDrawView.setIsShowNoWritePrompt(value);
        }
    }

    public void setLoadIgnorePhoto(boolean ignorePhoto) {
        mLoadIgnorePhoto = ignorePhoto;
    }

    public View getDrawAreaView() {
        return mFrame;
    }

    public int getDrawAreaWidth() {
        return mDrawAreaObject.windowWidth;
    }

    public int getDrawAreaHeight() {
        return mDrawAreaObject.windowHeight;
    }

    public boolean getIsTrailsLoading() {
        return isTrailsLoading;
    }

    /**
     * Read-and-clear flag: the first call after a block change returns true, and later calls
     * return false until the next change.
     */
    public boolean getIsBlockUpdate() {
        boolean flag = isBlockUpdate;
        isBlockUpdate = false;
        return flag;
    }

    public void setIsBlockUpdate(boolean value){
        isBlockUpdate = value;
    }

    public boolean getIsPhotoEdit() {
        return mEditPhotoIndex >= 0;
    }

    public boolean getIsDrawAreaComplete(){
        return mIsDrawAreaComplete;
    }

    public boolean getIsPhotograph() {
        return mIsPhotograph;
    }

    /**
     * Counts the views in the photo layer, which is also the number of thumbnails after
     * initPhotoEditFrame.
     */
    public int getPhotoCount() {
        return this.mPhotoFrame.getChildCount();
    }

    public String getNoteKey() {
        return mTrailsManageModule != null ? mTrailsManageModule.getNoteKey() : null;
    }

    public NoteEntity getNoteEntity() {
        return mTrailsManageModule != null ? mTrailsManageModule.getNoteEntity() : null;
    }

    public int getBlockCount() {
        return mTrailsManageModule != null ? mTrailsManageModule.getBlockCount() : 0;
    }

    /**
     * Zero-based; -1 without a module or current block. initBlockInfo adds one for display.
     */
    public int getBlockIndex() {
        return mTrailsManageModule != null && !TextUtils.isEmpty(mTrailBlock) ?
                mTrailsManageModule.getBlockIndex(mTrailBlock) : -1;

    }

    public List<String> getBlockList() {
        return mTrailsManageModule != null ? mTrailsManageModule.getBlockList() : null;
    }

    public String getNextBlock(String block) {
        return mTrailsManageModule != null ? mTrailsManageModule.getNextBlock(block) : null;
    }

    /**
     * When the given block has no successor, a new block is appended after it, and isBlockUpdate
     * is raised only if the append returned a key. The result is empty or null when no module
     * exists.
     */
    public String getNextBlockAndCreate(String block) {
        String newBlock = getNextBlock(block);
        if (TextUtils.isEmpty(newBlock) && mTrailsManageModule != null) {
            newBlock = this.mTrailsManageModule.appendBlock(block);
            isBlockUpdate = !TextUtils.isEmpty(newBlock);
        }
        return newBlock;
    }

    public String getFrontBlock(String block) {
        return mTrailsManageModule != null ? mTrailsManageModule.getFrontBlock(block) : null;
    }

    /**
     * Mirror of getNextBlockAndCreate: when the given block has no predecessor, a new block is
     * inserted in front of it.
     */
    public String getFrontBlockAndCreate(String block) {
        String newBlock = getFrontBlock(block);
        if (TextUtils.isEmpty(newBlock) && mTrailsManageModule != null) {
            newBlock = this.mTrailsManageModule.insertBlock(block);
            isBlockUpdate = !TextUtils.isEmpty(newBlock);
        }
        return newBlock;
    }

    public void setIsTouchWrite(boolean isTouch) {
        mIsTouchWrite = isTouch;
    }

    public void setDataSaveDir(String path) {
        mDataSaveDir = path;
    }

    /**
     * Uses the per-note subfolder when it already exists as a directory, otherwise the base
     * folder. For example, base "/notes/" and key "abc" give "/notes/abc/" only if that folder
     * exists. The base path is concatenated directly, so it needs a trailing separator.
     */
    public String getNoteDataSaveDir() {
        String dirPath = mDataSaveDir + this.mCanvasManageInterface.getNoteKey() + File.separator;
        if (!FileUtils.isDirectory(dirPath)) {
            dirPath = mDataSaveDir;
        }
        return dirPath;
    }

    /**
     * The host is asked first with a null message; if it returns true, it has taken over the bar
     * and the view is left untouched.
     */
    public void setTopInfoVisibility(int visibility) {
        if (!this.mCanvasManageInterface.onMessage(null, getTag())) {
            this.mTopInfoFrame.setVisibility(visibility);
        }
    }

    /**
     * The host gets the message first. When it does not consume it, the bar is shown with the text
     * and the recording dot is hidden, because this is a plain message rather than a timer.
     */
    public void setTopInfo(String msg) {
        if (!this.mCanvasManageInterface.onMessage(msg, getTag())) {
            this.setTopInfoVisibility(View.VISIBLE);
            this.mRecordCircleView.setVisibility(View.INVISIBLE);
            mTopInfoTextView.setText(msg);
        }
    }

    /**
     * Shows the bar with the formatted time; the dot is visible when the millisecond value is odd
     * and hidden when it is even.
     */
    public void setTopRecordTime() {
        this.setTopInfoVisibility(View.VISIBLE);
        if (mTimeShowDate.getTime() % 2 == 0) {
            mRecordCircleView.setVisibility(View.INVISIBLE);
        } else {
            mRecordCircleView.setVisibility(View.VISIBLE);
        }
        String time = mTimeShowFormat.format(mTimeShowDate);
        mTopInfoTextView.setText(time);
    }

    public long getRecordTime() {
        return mTimeShowDate.getTime();
    }

    public void setSaveSnapshotDir(String path) {
        mSaveSnapshotDir = path;
    }

    /**
     * Without the storage permission it requests it, shows a toast when a rationale is due, and
     * returns null; the caller retries after the REQUEST_PERMISSION_SNAPSHOT result. The Context
     * must be an Activity for these casts. On success it writes mFrame's drawing cache as a
     * timestamped .jpg and returns the path, or null if the cache or the save fails. The caller's
     * cache setting is restored afterwards.
     */
    public String saveSnapshot() {
        String savedPath = null;
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(((Activity) getContext()), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(getContext(), R.string.renrador_permission_request, Toast.LENGTH_SHORT).show();
            }

            ActivityCompat.requestPermissions(((Activity) getContext()), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_SNAPSHOT);
        } else {
            View view = getDrawAreaView();
            boolean wasCacheEnabled = view.isDrawingCacheEnabled();
            if (!wasCacheEnabled) {
                view.setDrawingCacheEnabled(true);
            }

            Bitmap bmp = view.getDrawingCache();
            if (bmp != null) {
                // mSaveSnapshotDir is concatenated directly with the file name, so it must end
                // with a separator.
                String savePath = (this.mSaveSnapshotDir != null ? this.mSaveSnapshotDir : (FileUtils.getExternalSdCardPath() + "/")) + FileUtils.getDateFormatName() + ".jpg";
                if (FileUtils.saveBitmap(bmp, savePath)) {
                    savedPath = savePath;
                }
            }

            if (!wasCacheEnabled) {
                view.setDrawingCacheEnabled(false);
            }
        }

        return savedPath;
    }

    /**
     * Acts only on a state change. It rebuilds the thumbnail strip, then selects the last photo,
     * which is the topmost. With no photos, count - 1 gives -1, so editing stays off and the strip
     * stays hidden.
     */
    public void startPhotoEdit(boolean isPhotoEdit) {
        if (this.getIsPhotoEdit() != isPhotoEdit) {
            initPhotoEditFrame();
            this.setPhotoEditState(isPhotoEdit ? (this.mPhotoFrame.getChildCount() - 1) : -1);
        }
    }

    /**
     * Applies only while a photo is selected, and targets the photo at mEditPhotoIndex.
     */
    public void setPhotoScaleType(ImageView.ScaleType type) {
        if (getIsPhotoEdit()) {
            ((PhotoView) (this.mPhotoFrame.getChildAt(this.mEditPhotoIndex))).setScaleType(type);
        }
    }

    /**
     * The rotation is reported as a change, but it is persisted only through the photo's own
     * change listener, if that listener fires.
     */
    public void currPhotoRotate90() {
        if (getIsPhotoEdit()) {
            ((PhotoView) (this.mPhotoFrame.getChildAt(this.mEditPhotoIndex))).rotate90();
            this.reportPhotoChange();
        }
    }

    /**
     * The view is read before removal so its tag, the photo's file key, can be used to delete its
     * trail. The photo and its thumbnail are removed at the same index to keep the two lists
     * aligned. Selection then moves to the new last photo, or to -1 when none remain, which hides
     * the strip. Returns the number of photos left.
     */
    public int delCurrEditPhoto() {
        if (this.getIsPhotoEdit()) {
            View view = this.mPhotoFrame.getChildAt(mEditPhotoIndex);
            this.mPhotoFrame.removeViewAt(this.mEditPhotoIndex);
            this.mEditPhotoFrame.removeViewAt(this.mEditPhotoIndex);
            this.reportPhotoChange();
            if (this.mTrailsManageModule != null) {
                this.mTrailsManageModule.delPhotoTrails(this.mTrailBlock, (String) view.getTag());
            }
            this.setPhotoEditState((this.mPhotoFrame.getChildCount() - 1));
        }
        return getPhotoCount();
    }

    /**
     * Marks exactly one photo and thumbnail as selected and re-tags every thumbnail with its
     * current position. For example, after deleting index 1 of 3, the former index 2 becomes 1 and
     * its click tag follows.
     */
    private void setPhotoEditState(int photoIndex) {
        mEditPhotoIndex = photoIndex;
        for (int i = 0; i < this.mPhotoFrame.getChildCount(); i++) {
            if (mEditPhotoIndex == i) {
                ((PhotoView) (this.mPhotoFrame.getChildAt(i))).setIsEdit(true);
                ((PhotoEditSmallView) (this.mEditPhotoFrame.getChildAt(i))).setFocused(true);
            } else {
                ((PhotoView) (this.mPhotoFrame.getChildAt(i))).setIsEdit(false);
                ((PhotoEditSmallView) (this.mEditPhotoFrame.getChildAt(i))).setFocused(false);
            }
            this.mEditPhotoFrame.getChildAt(i).setTag(i);
        }
        mBottomScrollView.setVisibility(photoIndex >= 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds 50dp thumbnails with an 8dp gap, each tagged with its index for the click listener.
     * Initial focus uses the old mEditPhotoIndex, and setPhotoEditState corrects it right after in
     * startPhotoEdit.
     */
    private void initPhotoEditFrame() {
        this.mEditPhotoFrame.removeAllViews();
        if (this.mPhotoFrame.getChildCount() > 0) {
            int width = SystemUtil.dip2px(this.getContext(), 50);
            int gap = SystemUtil.dip2px(this.getContext(), 8);
            for (int i = 0; i < this.mPhotoFrame.getChildCount(); i++) {
                PhotoView view = (PhotoView) this.mPhotoFrame.getChildAt(i);
                Bitmap bmp = BitmapUtil.zoomBitmap(view.getBitmap(), width, false);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                params.setMargins(0, 0, gap, 0);
                PhotoEditSmallView photoView = new PhotoEditSmallView(this.getContext(), this.mEditPhotoIndex == i);
                photoView.setTag(i);
                photoView.setLayoutParams(params);
                photoView.setImageBitmap(bmp);
                photoView.setOnClickListener(this.mPhotoEditClickListener);
                this.mEditPhotoFrame.addView(photoView);
            }
        }
    }

    public void updateNoteIsHorizontal(boolean isHorizontal){
        if(mTrailsManageModule != null){
            mTrailsManageModule.updateNoteIsHorizontal(isHorizontal);
        }
    }

    /**
     * Re-creates the module for the host's current note with no preset block list, takes the
     * module's last block, and reloads it.
     */
    public void refreshBlock() {
        if (!isTrailsLoading) {
            LogUtil.show(TAG, "refreshBlock");
            initTrailsManage(null, null);
            loadTrails();
        }
    }

    /**
     * Needs a sized board and no load in progress. The existing module is reused only when it
     * belongs to the same note and the same device type. Otherwise the block is rebuilt through
     * refreshBlock. An empty note key does nothing.
     */
    public void beginBlock() {
        if (mIsDrawAreaComplete && !isTrailsLoading) {
            LogUtil.show(TAG, "beginBlock");
            String noteKey = mCanvasManageInterface.getNoteKey();
            if (!TextUtils.isEmpty(noteKey)) {
                if (mTrailsManageModule == null || !noteKey.equals(mTrailsManageModule.getNoteKey()) ||
                        mTrailsManageModule.getNoteEntity().getDeviceType() != this.mCanvasManageInterface.getDeviceType().getValue()) {
                    refreshBlock();
                } else {
                    mCanvasManageInterface.onEvent(BoardEvent.TRAILS_COMPLETE, getTag());
                }
            }
        }
    }

    /**
     * Returns false when there is no current block or the module has no start block.
     */
    public boolean isFirstBlock() {
        if (!TextUtils.isEmpty(mTrailBlock)) {
            String block = this.mTrailsManageModule.getStartBlock();
            if (!TextUtils.isEmpty(block)) {
                return mTrailBlock.equals(block);
            }
        }
        return false;
    }

    public boolean isLastBlock() {
        if (!TextUtils.isEmpty(mTrailBlock)) {
            String block = this.mTrailsManageModule.getEndBlock();
            if (!TextUtils.isEmpty(block)) {
                return mTrailBlock.equals(block);
            }
        }
        return false;
    }

    /**
     * Ignored during a load; jumps to whatever the module reports as its first block.
     */
    public void firstBlock() {
        if (!isTrailsLoading) {
            toBlock(this.mTrailsManageModule.getStartBlock());
        }
    }

    public void lastBlock() {
        if (!isTrailsLoading) {
            toBlock(this.mTrailsManageModule.getEndBlock());
        }
    }

    /**
     * Moving past the last block creates a new one, so forward navigation never stops at the end.
     * Nothing happens when no block could be found or made.
     */
    public void nextBlock() {
        if (!isTrailsLoading) {
            String block = getNextBlockAndCreate(this.mTrailBlock);
            if (!TextUtils.isEmpty(block)) {
                toBlock(block);
            }
        }
    }

    /**
     * Like nextBlock, but moving before the first block inserts a new leading block.
     */
    public void frontBlock() {
        if (!isTrailsLoading) {
            String block = getFrontBlockAndCreate(this.mTrailBlock);
            if (!TextUtils.isEmpty(block)) {
                toBlock(block);
            }
        }
    }

    /**
     * Always adds a fresh block right after the current one and switches to it; it needs a module
     * and a current block.
     */
    public void insertBlock() {
        if (!isTrailsLoading && this.mTrailsManageModule != null && !TextUtils.isEmpty(this.mTrailBlock)) {
            String block = this.mTrailsManageModule.appendBlock(this.mTrailBlock);
            isBlockUpdate = !TextUtils.isEmpty(block);
            if (isBlockUpdate) {
                toBlock(block);
            }
        }
    }

    /**
     * Refuses when the note has only one block. After deleting, it moves to the module's last
     * block rather than a neighbour, marks the block list changed, and reloads.
     */
    public boolean delCurrBlock() {
        boolean result = false;
        if (!isTrailsLoading && (this.mTrailsManageModule.getBlockCount() > 1)) {
            this.mTrailsManageModule.delBlock(this.mTrailBlock);
            mTrailBlock = this.mTrailsManageModule.getLastBlock();
            isBlockUpdate = true;
            loadTrails();
            result = true;
        }
        return result;
    }

    /**
     * Maps an index to a block key first; an empty key, for example an index past the end, gives
     * null without changing blocks.
     */
    public TrailsEntity toBlock(int index) {
        TrailsEntity trailsEntity = null;
        if (this.mTrailsManageModule != null) {
            String block = this.mTrailsManageModule.getBlockForIndex(index);
            if (!TextUtils.isEmpty(block)) {
                trailsEntity = this.toBlock(block);
            }
        }
        return trailsEntity;
    }

    /**
     * The change check must run before toBlockSelf overwrites mTrailBlock, otherwise BLOCK_CHANGE
     * would never fire. The returned entity's ext info is "front|next". For example, blocks a,b,c
     * at b give "a|c", at a give "|b", and a single block gives "|".
     */
    public TrailsEntity toBlock(String block) {
        boolean blockChanged = !TextUtils.equals(block, mTrailBlock);
        toBlockSelf(block);
        if (blockChanged) {
            this.mCanvasManageInterface.onEvent(BoardEvent.BLOCK_CHANGE, getTag());
        }

        TrailsEntity trailsEntity = null;
        if (this.mTrailsManageModule != null) {
            trailsEntity = this.mTrailsManageModule.exeCommand(block, 2);
            String ext = "";
            String frontBlock = this.mTrailsManageModule.getFrontBlock(block);
            if (!TextUtils.isEmpty(frontBlock)) {
                ext = frontBlock;
            }
            ext += "|";

            String nextBlock = this.mTrailsManageModule.getNextBlock(block);
            if (!TextUtils.isEmpty(nextBlock)) {
                ext += nextBlock;
            }
            trailsEntity.setExtInfo(ext);
        }

        return trailsEntity;
    }

    /**
     * Clears strokes and photos locally, then records the matching command against the current
     * block; the result is null without a module.
     */
    public TrailsEntity cleanScreen() {
        cleanScreenSelf();
        TrailsEntity trailsEntity = null;
        if (this.mTrailsManageModule != null) {
            trailsEntity = this.mTrailsManageModule.exeCommand(mTrailBlock, 10);
        }
        return trailsEntity;
    }

    public TrailsEntity cleanPhoto() {
        cleanPhotoSelf();
        TrailsEntity trailsEntity = null;
        if (this.mTrailsManageModule != null) {
            trailsEntity = this.mTrailsManageModule.exeCommand(mTrailBlock, 11);
        }
        return trailsEntity;
    }

    /**
     * Local stroke clear paired with the same command code 13 that cleanTrailSelf sends to the pen
     * view.
     */
    public TrailsEntity cleanTrail() {
        cleanTrailSelf();
        TrailsEntity trailsEntity = null;
        if (this.mTrailsManageModule != null) {
            trailsEntity = this.mTrailsManageModule.exeCommand(mTrailBlock, 13);
        }
        return trailsEntity;
    }

    /**
     * On API 23+ without the CAMERA permission it requests it and returns false, and the caller
     * retries after REQUEST_PERMISSION_CAMERA. Otherwise the camera view is created only once,
     * added last so it sits above the board, and mIsPhotograph is set.
     */
    public boolean photographStart() {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(((Activity) getContext()), Manifest.permission.CAMERA)) {
                Toast.makeText(getContext(), R.string.renrador_permission_request, Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(((Activity) getContext()), new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
            result = false;
        } else {
            if (this.mPhotographView == null) {
                this.mPhotographView = new PhotographView(this.getContext());
                this.mPhotographView.setOnPhotographListener(this.onPhotographListener);
                initPhotographLayoutParams();
                this.addView(this.mPhotographView);
                this.mIsPhotograph = true;
            }
        }
        return result;
    }

    /**
     * The captured bitmap arrives asynchronously through onPhotographListener, which inserts it
     * and closes the camera.
     */
    public boolean photographComplete() {
        return this.mPhotographView.photograph();
    }

    public void photographClose() {
        if (this.mPhotographView != null) {
            this.removeView(this.mPhotographView);
            this.mPhotographView.dispose();
            this.mPhotographView = null;
        }
        this.mIsPhotograph = false;
    }

    /**
     * Re-fits the preview only when the camera switch succeeded, since the other camera may report
     * different dimensions.
     */
    public void photographRotate() {
        if (this.mPhotographView.rotateCamera()) {
            initPhotographLayoutParams();
        }
    }

    /**
     * Fits the camera's aspect ratio into the board area through a throwaway FrameSizeUtil. In
     * portrait, camera width and height are swapped so the preview matches the board orientation.
     */
    private void initPhotographLayoutParams() {
        FrameSizeUtil sizeObject = new FrameSizeUtil();
        sizeObject.frameWidth = this.mDrawAreaObject.windowWidth;
        sizeObject.frameHeight = this.mDrawAreaObject.frameHeight;
        sizeObject.sceneWidth = this.mDrawAreaObject.getIsHorizontal() ? this.mPhotographView.getCameraWidth() : this.mPhotographView.getCameraHeight();
        sizeObject.sceneHeight = this.mDrawAreaObject.getIsHorizontal() ? this.mPhotographView.getCameraHeight() : this.mPhotographView.getCameraWidth();
        sizeObject.initWindowSize();

        LayoutParams params = new LayoutParams(sizeObject.windowWidth, sizeObject.windowHeight);
        params.addRule(CENTER_IN_PARENT);
        this.mPhotographView.setLayoutParams(params);
    }

    /**
     * The camera is closed whether or not a bitmap came back; a null bitmap inserts nothing.
     */
    private PhotographView.OnPhotographListener onPhotographListener = new PhotographView.OnPhotographListener() {
        @Override
        public void onPhotographComplete(Bitmap bmp) {
            if (bmp != null) {
                insertPhoto(bmp);
            }
            photographClose();
        }
    };

    /**
     * The thumbnail's tag is its current index, which setPhotoEditState keeps up to date.
     */
    private View.OnClickListener mPhotoEditClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getTag() != null) {
                int index = (int) view.getTag();
                setPhotoEditState(index);
            }
        }
    };

    /**
     * Preserves order: when others are waiting, the new entity goes to the tail and, if idle, the
     * head is loaded. For example, with queue [A], adding B while idle loads A and leaves [B].
     */
    protected void addLoadTrailsQueue(TrailsEntity entity) {
        if (this.mTrailsQueue.size() > 0) {
            this.mTrailsQueue.add(entity);
            if (!this.isTrailsLoading) {
                loadTrails(this.mTrailsQueue.remove(0), true);
            }
        } else {
            loadTrails(entity, true);
        }
    }

    /**
     * Ext info is either a URL, which is downloaded and inserted, or a local file key. A photo
     * already shown under that key is moved and resized to the stored transform. Otherwise it is
     * decoded from disk and added. Only the first point, cast to PhotoEntity, carries the
     * placement.
     */
    private void loadPhotoTrails(TrailsEntity entity) {
        if (entity != null && !TextUtils.isEmpty(entity.getExtInfo())) {
            String photoInfo = entity.getExtInfo();
            if (photoInfo.startsWith("http://") || photoInfo.startsWith("https://")) {
                this.insertPhotoSelf(photoInfo, entity.getBlock());
            } else {
                List<PointEntity> photo = entity.getTrails();
                if (photo != null && photo.size() > 0) {
                    PhotoView view = this.mPhotoFrame.containsTag(photoInfo);
                    if (view != null) {
                        trailMovePhotoView(view, (PhotoEntity) photo.get(0));
                        this.reportPhotoChange();
                    } else {
                        view = trailToPhotoView(photoInfo, (PhotoEntity) photo.get(0));
                        if (view != null) {
                            this.mPhotoFrame.addView(view);
                            this.reportPhotoChange();
                        }
                    }
                }
                // The local-file branch is finished by loadTrails. The URL branch finishes once
                // the download reaches insertPhotoSelf(Bitmap, ...).
            }
        }
    }

    /**
     * While loading, the entity is queued instead. Type 0 (strokes) is drawn on a worker thread.
     * Type 1 (photo) is applied on the UI thread: a local photo completes immediately, and a URL
     * photo completes from the download callback. Other types are ignored.
     */
    public void loadTrails(TrailsEntity trails, boolean isPlay) {
        if (!this.isTrailsLoading) {
            startPhotoEdit(false);
            if (!isPlay) {
                // Outside playback the dirty area is reset so the next draw covers only the new
                // content.
                this.mPenDrawView.resetDirtyRect();
            }
            switch (trails.getTrailType()) {
                case 0:
                    this.loadTrailsStart();
                    new LoadTrailsTask(trails, isPlay).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    break;
                case 1:
                    this.loadTrailsStart();
                    this.loadPhotoTrails(trails);
                    String photoInfo = trails.getExtInfo();
                    if (!TextUtils.isEmpty(photoInfo) && !photoInfo.startsWith("http://") && !photoInfo.startsWith("https://")) {
                        this.loadTrailsComplete();
                    }
                    break;
            }
        } else {
            this.mTrailsQueue.add(trails);
        }
    }

    /**
     * Replaces the board contents with the given list.
     */
    public void loadTrails(List<TrailsEntity> trails) {
        loadTrails(trails, false, false);
    }

    /**
     * Adds the list on top of what is shown. Unlike the single-entity overload, a list passed
     * during a load is dropped, not queued.
     */
    public void loadTrails(List<TrailsEntity> trails, boolean isPlay) {
        loadTrails(trails, true, isPlay);
    }

    /**
     * Leaves photo editing first so thumbnails and selection cannot go stale. With isAdd false,
     * strokes and photos are cleared before loading.
     */
    public void loadTrails(List<TrailsEntity> trails, boolean isAdd, boolean isPlay) {
        if (!isTrailsLoading) {
            startPhotoEdit(false);
            if (!isAdd) {
                cleanScreenSelf();
            }

            if (!isPlay) {
                this.mPenDrawView.resetDirtyRect();
            }

            this.loadTrailsStart();
            new LoadTrailsTask(trails, isPlay).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Clears the board and reloads every entity of the current block from the module, via the
     * no-argument task.
     */
    public void loadTrails() {
        if (!isTrailsLoading) {
            this.startPhotoEdit(false);
            cleanScreenSelf();
            this.mPenDrawView.resetDirtyRect();
            loadTrailsStart();
            new LoadTrailsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    protected void loadTrailsStart() {
        isTrailsLoading = true;
        this.mCanvasManageInterface.onEvent(BoardEvent.TRAILS_LOADING, getTag());
    }

    /**
     * Each completion starts at most one queued entity, and that entity's own completion pulls the
     * next, so the queue drains one at a time.
     */
    protected void loadTrailsComplete() {
        isTrailsLoading = false;
        this.mCanvasManageInterface.onEvent(BoardEvent.TRAILS_COMPLETE, getTag());
        if (this.mTrailsQueue != null && this.mTrailsQueue.size() > 0) {
            loadTrails(this.mTrailsQueue.remove(0), true);
        }
    }

    /**
     * Label text is "index+1 / count", prefixed by the note title when present. For example, title
     * "Math", index 1 of 3 gives "Math  2 / 3".
     */
    private void initBlockInfo() {
        if (this.mPageInfoView != null && this.mTrailsManageModule != null) {
            String info = (this.getBlockIndex() + 1) + " / " + this.getBlockCount();
            if (!TextUtils.isEmpty(this.mTrailsManageModule.getNoteEntity().getTitle())) {
                info = this.mTrailsManageModule.getNoteEntity().getTitle() + "  " + info;
            }
            this.mPageInfoView.setText(info);
        }
    }

    /**
     * Without a module nothing changes, not even mTrailBlock.
     */
    protected void toBlockSelf(String block) {
        if (this.mTrailsManageModule != null) {
            mTrailBlock = block;
            loadTrails();
        }
    }

    public void cleanScreenSelf() {
        cleanTrailSelf();
        cleanPhotoSelf();
    }

    protected void cleanTrailSelf() {
        this.mPenDrawView.command(13);
        this.reportPenRouteStatus(false);
    }

    protected void cleanPhotoSelf() {
        this.disposePhotoViews();
        this.reportPhotoChange();
    }

    protected void setBgColorSelf(int color) {
        mBGImageView.setBackgroundColor(color);
    }

    protected void setBgPhotoSelf(Uri uri) {
        mBGImageView.setImageURI(uri);
    }

    protected void setBgPhotoSelf(Bitmap bmp) {
        mBGImageView.setImageBitmap(bmp);
    }

    protected void setBgPhotoSelf(final String photoUrl) {
        Glide.with(getContext()).load(photoUrl).into(mBGImageView);
    }

    /**
     * Shows a downloading message, then loads the URL through Glide at the draw-area size. On
     * success the file name comes from the URL, so the same URL maps to the same file. On failure
     * the bar is hidden and the load is completed so queued entities still proceed.
     */
    protected void insertPhotoSelf(final String photoUrl, final String block) {
        String msg = getContext().getString(R.string.renrador_downloading);
        this.setTopInfo(msg);
        Glide.with(getContext()).load(photoUrl).asBitmap().into(new SimpleTarget<Bitmap>(getDrawAreaWidth(), getDrawAreaHeight()) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation anim) {
                setTopInfoVisibility(View.GONE);
                String name = StringUtil.getJpgNameForUrl(photoUrl) + ".jpg";
                insertPhotoSelf(resource, name, block);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                setTopInfoVisibility(View.GONE);
                loadTrailsComplete();
            }
        });
    }

    protected File insertPhotoSelf(Bitmap bitmap) {
        return insertPhotoSelf(bitmap, mTrailBlock);
    }

    /**
     * The default file name is the current epoch milliseconds plus ".jpg".
     */
    protected File insertPhotoSelf(Bitmap bitmap, String block) {
        String photoName = System.currentTimeMillis() + ".jpg";
        return this.insertPhotoSelf(bitmap, photoName, block);
    }

    protected File insertPhotoSelf(Bitmap bitmap, String photoName, String block) {
        return insertPhotoSelf(bitmap, photoName, block, ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Needs a bitmap and a sized board. A file that already exists under the name is reused
     * instead of written again. The photo is always recorded in the target block, but it is shown
     * only when that block is current; otherwise the view is released and command 2 is re-issued
     * for the current block. It always ends with loadTrailsComplete, which closes the load opened
     * by insertPhoto(String) or a type-1 loadTrails.
     */
    protected File insertPhotoSelf(Bitmap bitmap, String photoName, String block, ImageView.ScaleType scaleType) {
        File photoFile = null;
        if (bitmap != null && this.mDrawAreaObject.windowWidth > 0 && this.mDrawAreaObject.windowHeight > 0) {
            String fileKey = null;
            String saveDir = this.getNoteDataSaveDir();
            if (!TextUtils.isEmpty(saveDir)) {
                photoFile = new File(saveDir + photoName);
                if (photoFile.exists() || FileUtils.saveBitmap(bitmap, saveDir + photoName)) {
                    //存在图片或者不存在但创建成功了
                    fileKey = photoName;
                }
            }

            if (!TextUtils.isEmpty(fileKey)) {
                // The rotation is read from the saved file, not the in-memory bitmap, so the
                // stored file's orientation is applied.
                int rotate = BitmapUtil.readPictureDegree(photoFile.getPath());
                PhotoView view = new PhotoView(getContext(), bitmap);
                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                view.setRotate(rotate);
                view.setLimitSize(this.mDrawAreaObject.windowWidth, this.mDrawAreaObject.windowHeight);
                view.setScaleType(scaleType);
                view.setTag(fileKey);
                view.setOnPhotoChangeListener(this.onPhotoChangeListener);

                saveLocalPhoto(view, block);
                this.initBlockInfo();
                if (TextUtils.equals(this.mTrailBlock, block)) {
                    this.mPhotoFrame.addView(view);
                    this.reportPhotoChange();
                } else {
                    view.release();
                    this.mTrailsManageModule.exeCommand(mTrailBlock, 2);
                }
            } else {
                photoFile = null;
            }
        }

        this.loadTrailsComplete();
        return photoFile;
    }

    /**
     * Checks mIsWrite only, then forwards each point in order.
     */
    public void drawLine(List<DevicePoint> pos) {
        if (this.mIsWrite) {
            for (DevicePoint p : pos) {
                drawLine(p);
            }
        }
    }

    /**
     * Uses the host's current pen weight and color. The point is recycled afterwards, so the
     * caller must not use it again.
     */
    public void drawLine(DevicePoint p) {
        if (this.mIsWrite) {
            p.setIsHorizontal(this.mDrawAreaObject.getIsHorizontal());
            this.mPenDrawView.handlerDevicePoint(p, this.mCanvasManageInterface.getPenWeight(), this.mCanvasManageInterface.getPenColor());
            p.recycle();
        }
    }

    /**
     * Replays a stored point with its own recorded width; this path does not check mIsWrite.
     */
    public void drawLine(PointEntity entity, DeviceType deviceType, int color) {
        DevicePoint point = new DevicePoint();
        point.setOriginalX(entity.getX());
        point.setOriginalY(entity.getY());
        point.setIsHorizontal(this.mDrawAreaObject.getIsHorizontal());
        point.setDeviceType(deviceType);
        this.mPenDrawView.handlerDevicePoint(point, entity.getWidth(), color);
    }

    public TrailsEntity setBgColor(int color) {
        TrailsEntity trailsEntity = null;
        this.setBgColorSelf(color);
        if (this.mTrailsManageModule != null) {
            trailsEntity = this.mTrailsManageModule.putBgColor(color);
        }

        return trailsEntity;
    }

    /**
     * The local file name is the Uri's hashCode plus ".jpg", so the same Uri maps to the same
     * name. The image is copied into the note folder and the name is recorded for the current
     * block. A null Uri records a cleared background. Returns null when no module exists.
     */
    public File setBgPhoto(Uri photoUri) {
        this.setBgPhotoSelf(photoUri);
        File file = null;
        if (this.mTrailsManageModule != null) {
            if (photoUri != null) {
                String saveDir = getNoteDataSaveDir();
                String photoName = photoUri.hashCode() + ".jpg";
                file = UriDecoder.instance(getContext()).decodeToFile(photoUri, saveDir, photoName);
                this.mTrailsManageModule.putBgPhoto(this.mTrailBlock, photoName);
            } else {
                this.mTrailsManageModule.putBgPhoto(mTrailBlock, null);
            }
        }
        return file;
    }

    public void setBgResource(int resId) {
        this.mBGImageView.setBackgroundResource(resId);
    }

    public void setBgScaleType(ImageView.ScaleType scaleType) {
        this.mBGImageView.setScaleType(scaleType);
    }

    public boolean insertPhoto(String photoUrl) {
        return insertPhoto(photoUrl, mTrailBlock);
    }

    /**
     * Opens the load state here; insertPhotoSelf finishes it after the download succeeds or fails.
     * Returns false when writing is off or the URL is empty.
     */
    public boolean insertPhoto(String photoUrl, String block) {
        boolean result = false;
        if (this.mIsWrite && !TextUtils.isEmpty(photoUrl)) {
            loadTrailsStart();
            insertPhotoSelf(photoUrl, block);
            result = true;
        }
        return result;
    }

    /**
     * Decodes the image scaled to the window size and names it from the Uri's hashCode, so
     * re-inserting the same Uri reuses the same file. Returns null when writing is off or decoding
     * fails.
     */
    public File insertPhoto(Uri photoUri) {
        if (this.mIsWrite && photoUri != null) {
            Bitmap bmp = BitmapUtil.safeDecodeStream(getContext(), photoUri, this.mDrawAreaObject.windowWidth, this.mDrawAreaObject.windowHeight);
            if (bmp != null) {
                String photoName = photoUri.hashCode() + ".jpg";
                return insertPhotoSelf(bmp, photoName, mTrailBlock);
            }
        }
        return null;
    }

    public File insertPhoto(Bitmap bitmap) {
        return this.mIsWrite && bitmap != null ? insertPhotoSelf(bitmap) : null;
    }

    /**
     * Called when the user moves, scales or rotates a photo; the new placement is saved to the
     * current block under the same file key.
     */
    protected TrailsEntity photoChangeHandler(PhotoView view) {
        LogUtil.show(TAG, String.format("onPhotoChangeListener k:%1$s", view.getTag()));
        return this.saveLocalPhoto(view, mTrailBlock);
    }

    private PhotoView.OnPhotoChangeListener onPhotoChangeListener = new PhotoView.OnPhotoChangeListener() {
        @Override
        public void change(PhotoView view) {
            photoChangeHandler(view);
        }
    };

    /**
     * The stored size is in scene units and is scaled to the window; for example, width 400 at
     * scale 0.5 gives 200 px. The position is converted through a DevicePoint set up with the
     * board geometry.
     */
    private void trailMovePhotoView(PhotoView view, PhotoEntity trail) {
        if (trail != null && this.mPenDrawView != null) {
            int w = (int) (trail.getWidth() * this.mDrawAreaObject.getWindowScale());
            int h = (int) (trail.getHeight() * this.mDrawAreaObject.getWindowScale());

            DevicePoint point = new DevicePoint();
            point.setDeviceType(this.mDrawAreaObject.getDeviceType());
            point.setIsHorizontal(this.mDrawAreaObject.getIsHorizontal());
            point.setOriginalX(trail.getX());
            point.setOriginalY(trail.getY());
            point.setWindowWidth(this.mDrawAreaObject.windowWidth);
            point.setWindowHeight(this.mDrawAreaObject.windowHeight);

            view.setRotate(trail.getRotate());
            view.setImageSize((int) point.getWindowX(), (int) point.getWindowY(),
                    w, h, this.mDrawAreaObject.windowWidth, this.mDrawAreaObject.windowHeight);
        }
    }

    /**
     * Only the part of the key before the first "|" is the file name; for example "123.jpg|x"
     * loads "123.jpg" from the note folder, decoded at the target size. Returns null when the pen
     * view is gone or decoding fails.
     */
    private PhotoView trailToPhotoView(String photoKey, PhotoEntity trail) {
        PhotoView view = null;
        if (trail != null && this.mPenDrawView != null) {
            int w = (int) (trail.getWidth() * this.mDrawAreaObject.getWindowScale());
            int h = (int) (trail.getHeight() * this.mDrawAreaObject.getWindowScale());

            DevicePoint point = new DevicePoint();
            point.setDeviceType(this.mDrawAreaObject.getDeviceType());
            point.setIsHorizontal(this.mDrawAreaObject.getIsHorizontal());
            point.setOriginalX(trail.getX());
            point.setOriginalY(trail.getY());
            point.setWindowWidth(this.mDrawAreaObject.windowWidth);
            point.setWindowHeight(this.mDrawAreaObject.windowHeight);
            if (!TextUtils.isEmpty(photoKey)) {
                photoKey = photoKey.split("\\|")[0];
            }
            String path = "file://" + this.getNoteDataSaveDir() + photoKey;
            Bitmap bitmap = BitmapUtil.safeDecodeStream(getContext(), Uri.parse(path), w, h);
            if (bitmap != null) {
                view = new PhotoView(getContext(), bitmap);
                view.setTag(photoKey);
                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                view.setRotate(trail.getRotate());
                view.setImageSize((int) point.getWindowX(), (int) point.getWindowY(),
                        w, h, this.mDrawAreaObject.windowWidth, this.mDrawAreaObject.windowHeight);
                view.setOnPhotoChangeListener(this.onPhotoChangeListener);
            }
        }
        return view;
    }

    /**
     * Inverse of trailToPhotoView: the on-screen start point goes back to original coordinates,
     * and the pixel size is divided by the window scale. For example, 200 px at scale 0.5 stores
     * 400.
     */
    private TrailsEntity saveLocalPhoto(PhotoView view, String block) {
        TrailsEntity entity = null;
        if (this.mTrailsManageModule != null) {
            DevicePoint point = new DevicePoint(this.mDrawAreaObject.getDeviceType(), this.mDrawAreaObject.getIsHorizontal(),
                    view.getStartX(), view.getStartY(), this.mDrawAreaObject.windowWidth, this.mDrawAreaObject.windowHeight);

            entity = this.mTrailsManageModule.putPhoto(block, point.getOriginalX(), point.getOriginalY(),
                    view.getImageWidth() / this.mDrawAreaObject.getWindowScale(), view.getImageHeight() / this.mDrawAreaObject.getWindowScale(),
                    view.getRotate(), (String) view.getTag());
        }

        return entity;
    }

    /**
     * Runs in one of three modes: a single entity, a given list, or, with neither, the current
     * block's trails fetched from the module in the background. Strokes are buffered into the pen
     * view on the worker thread, while photos are published to the UI thread.
     */
    private class LoadTrailsTask extends AsyncTask<Void, TrailsEntity, Void> {
        /**
         * A single point reused for every record, so the loop allocates nothing per point.
         */
        DevicePoint drawPoint = new DevicePoint();
        TrailsEntity loadTrail = null;
        List<TrailsEntity> loadTrailList = null;
        boolean isPlay;

        LoadTrailsTask() {
        }

        LoadTrailsTask(TrailsEntity trails, boolean isPlay) {
            this.loadTrail = trails;
            this.isPlay = isPlay;
        }

        LoadTrailsTask(List<TrailsEntity> trails, boolean isPlay) {
            this.loadTrailList = trails;
            this.isPlay = isPlay;
        }

        /**
         * Photo entities cannot build views off the UI thread, so they go through publishProgress
         * unless mLoadIgnorePhoto is set.
         */
        private void handlerTrailsEntity(TrailsEntity item) {
            switch (item.getTrailType()) {
                case 0:
                    drawTrails(item);
                    break;
                case 1:
                    if (!mLoadIgnorePhoto) {
                        this.publishProgress(item);
                    }
                    break;
            }
        }

        /**
         * Skips stroke entities from other blocks unless no block is selected. The data is packed
         * in fixed 16-byte point records, so its length is expected to be a multiple of 16; for
         * example, 48 bytes yields points at offsets 0, 16 and 32. Point widths are scaled by the
         * window scale, and the whole stroke is drawn once in the entity's color.
         */
        private void drawTrails(TrailsEntity trails) {
            if (trails != null && trails.getData() != null && (TextUtils.isEmpty(mTrailBlock) || mTrailBlock.equals(trails.getBlock()))) {
                drawPoint.setDeviceType(mDrawAreaObject.getDeviceType());
                drawPoint.setIsHorizontal(mDrawAreaObject.getIsHorizontal());
                drawPoint.setWindowWidth(mDrawAreaObject.windowWidth);
                drawPoint.setWindowHeight(mDrawAreaObject.windowHeight);

                // 每个点占 16 字节
                final int size = 16;
                byte[] data = trails.getData();
                byte[] buffer = new byte[size];
                PointEntity point = new PointEntity();
                for (int i = 0; i < data.length; i += size) {
                    System.arraycopy(data, i, buffer, 0, size);
                    point.initPoint(buffer);
                    drawPoint.setOriginalX(point.getX());
                    drawPoint.setOriginalY(point.getY());

                    mPenDrawView.addBufferPoint(false, drawPoint.getWindowX(), drawPoint.getWindowY(), point.getWidth() * mDrawAreaObject.getWindowScale(), 1, point.getTime());
                }
                mPenDrawView.drawBufferPoints(trails.getColor(), isPlay);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            LogUtil.show(WhiteBoardView.TAG, "doInBackground");
            try {
                if (this.loadTrail != null) {
                    handlerTrailsEntity(loadTrail);
                } else if (this.loadTrailList == null && mTrailsManageModule != null) {
                    this.loadTrailList = mTrailsManageModule.getTrails(mTrailBlock);
                }

                if (this.loadTrailList != null && this.loadTrailList.size() > 0) {
                    LogUtil.show(WhiteBoardView.TAG, "initTrails size:" + this.loadTrailList.size());
                    for (TrailsEntity item : this.loadTrailList) {
                        handlerTrailsEntity(item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(TrailsEntity... item) {
            LogUtil.show(WhiteBoardView.TAG, "onProgressUpdate");
            if (item != null && item.length > 0) {
                loadPhotoTrails(item[0]);
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            LogUtil.show(WhiteBoardView.TAG, "onPostExecute");
            if (mPenDrawView != null) {
                if (!isPlay) {
                    mPenDrawView.drawCanvas();
                    reportPenRouteStatus(false);
                }
                initBlockInfo();
                loadTrailsComplete();
            }
        }
    }
}
