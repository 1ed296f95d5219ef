/*
 * Shows a swipeable pager of question tabs built from intent extras, with one fragment per entry
 * in lxDatas. The fragment type is picked by Tk_St.isKgt on the entry's "tx" value. A floating
 * menu offers a handwriting board, a presenter call on the current tab's view, voice recording,
 * photo capture and the notes screen. The handwriting board is a WhiteBoardView fed by pen
 * position events from the base activity's pen service. This activity answers the board's
 * callbacks with the device type, pen settings and note key. A photo taken through the presenter
 * comes back in onActivityResult and opens in TuyaMainActivity.
 */
package com.dortavo.zhkt.student.android.activity.practice.cuotiguilei;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renrador.core.widget.WhiteBoardView;
import cn.renrador.model.DevicePoint;
import cn.renrador.model.symbol.DeviceType;
import cn.renrador.pen.model.RobotDevice;

import com.android.controls.view.floatingactionbutton.FloatingActionButton;
import com.android.controls.view.floatingactionbutton.FloatingActionMenu;
import com.dortavo.permission.PermissionsUtil;
import com.dortavo.zhkt.common.RenraDorFragmentActivity;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.mybiji.MyBijiActivity;
import com.dortavo.zhkt.student.android.activity.voice.MusicPlayerluyin;
import com.dortavo.zhkt.student.android.activity.voice.StartVoiceDialog;
import com.dortavo.zhkt.student.android.application.ZhktApplication;
import com.dortavo.zhkt.student.android.common.Constants;
import com.dortavo.zhkt.student.android.utils.FileUtils;
import com.dortavo.zhkt.student.android.view.tuya.TuyaMainActivity;
import com.dortavo.zntk.stgl.shared.model.Tk_St;
import com.dortavo.znts.tsxl.shared.model.Ts_Cwlx;

import eb.android.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CuotiguileiActivity extends RenraDorFragmentActivity implements WhiteBoardView.CanvasManageInterface, CuotiguileiActivityContract.View {
    @BindView(R.id.btn_top_back)
    Button btnBack;
    @BindView(R.id.btn_top_ok)
    Button btnTopOk;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.vpCtgl)
    ViewPager vpCtgl;
    @BindView(R.id.btn_kqdx_save)
    Button btnKqdxSave;
    @BindView(R.id.btn_kqdx_close)
    Button btnKqdxClose;
    @BindView(R.id.btn_kqdx_clean_write)
    Button btnKqdxCleanWrite;
    @BindView(R.id.white_board_view)
    WhiteBoardView whiteBoardView;
    /**
     * These start as P1 and "android_tmp". checkDeviceConn replaces them when the connected pen's
     * type differs from the board's, making the key "android_tmp_" plus that type's enum name.
     */
    DeviceType mDeDeviceType = DeviceType.P1;
    String mNoteKey = "android_tmp";
    float mPenWeight = 2;
    int mPenColor = Color.BLACK;
    /**
     * Only 0 lets onPenPositionChanged draw; getIsRubber hands the value to the board as a float.
     */
    int isRubber;
    @BindView(R.id.layout_white_board)
    RelativeLayout layoutWhiteBoard;
    private FloatingActionMenu famTool;
    private FloatingActionButton fabScreen;
    private FloatingActionButton fabTape;
    private FloatingActionButton fabPhoto;
    private FloatingActionButton fabMybiji;


    private List<Map<String, Object>> lxDatas;
    private List<Ts_Cwlx> cwlxDatas;
    protected FragmentPagerAdapter mAdapter;

    private List<Fragment> mTabs = new ArrayList<Fragment>();
    private String mKmh;
    private String mLxjcjh;
    private int mPosition;
    private String mFilePath; // 图片路径
    /**
     * Set true by showWriteBoardView. hiddenWriteBoradView does not clear it; the tool listeners
     * below reset it themselves after hiding the board.
     */
    private boolean mWhiteBoardIsShow = false;
    private CuotiguileiActivityContract.Presenter mPresenter;
    private MusicPlayerluyin mMusicPlayerluyin;
    /**
     * Stops a second recording dialog from opening while one is up; both dialog listeners reset
     * it.
     */
    private boolean isDialogShow;
    /**
     * Created during field setup on the UI thread, so posted Runnables run on the main looper and
     * may touch views.
     */
    Handler myHandler = new Handler();
    private FloatingActionButton fabWrite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cuotiguilei);
        mPresenter = new CuotiguileiActivityPresenter(this);
        ButterKnife.bind(this);
        mMusicPlayerluyin = MusicPlayerluyin.getInstance();
        // The order matters. initData fills mTabs, lxDatas and the fab fields, which initViewData
        // and initListener then use. The board starts hidden.
        initData();
        initViewData();
        initListener();
        hiddenWriteBoradView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (whiteBoardView != null) {
            // Released once and nulled; later pen or service callbacks then skip the board.
            whiteBoardView.dispose();
            whiteBoardView = null;
        }
    }

    /**
     * The launching intent must carry these extras; a missing bundle or a missing lxDatas list
     * throws NullPointerException here.
     */
    private void initData() {
        famTool = (FloatingActionMenu) findViewById(R.id.fam_tool);
        famTool.setClosedOnTouchOutside(true);

        fabWrite = (FloatingActionButton) findViewById(R.id.fab1);
        fabScreen = (FloatingActionButton) findViewById(R.id.fab2);
        fabTape = (FloatingActionButton) findViewById(R.id.fab3);
        fabPhoto = (FloatingActionButton) findViewById(R.id.fab4);
        fabMybiji = (FloatingActionButton) findViewById(R.id.fab5);
        lxDatas = (List<Map<String, Object>>) this.getIntent().getExtras().get("lxDatas");
        cwlxDatas = (List<Ts_Cwlx>) this.getIntent().getExtras().get("cwlxDatas");
        mKmh = this.getIntent().getExtras().getString("kmh");
        mLxjcjh = this.getIntent().getExtras().getString("lxjcjh");
        mPosition = this.getIntent().getExtras().getInt("position");
        // i advances only when a fragment was created, so each fragment's index matches its slot
        // in mTabs. Example: with three entries where the second throws, the fragments get indexes
        // 0 and 1, and a toast shows the error.
        int i = 0;
        for (Map<String, Object> map : lxDatas) {
            Fragment f = null;
            // String concatenation turns a missing "tx" value into the text "null" instead of
            // throwing.
            String txh = "" + map.get("tx");
            try {
                if (!Tk_St.isKgt(txh)) {
                    f = ZgtCtglTabFrament.newInstance(i, map, cwlxDatas, mKmh, mLxjcjh);
                    mTabs.add(f);
                } else {
                    f = XztCtglTabFrament.newInstance(i, map, cwlxDatas, mKmh, mLxjcjh);
                    mTabs.add(f);
                }
                i++;
            } catch (Exception e) {
                DialogUtils.showShortToast(this, e.getMessage());
            }
        }
    }

    private void initViewData() {
        btnTopOk.setVisibility(View.GONE);
        tvTopTitle.setText("试题详情");
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mTabs.get(position);
            }

            @Override
            public int getCount() {
                return mTabs.size();
            }
        };
        vpCtgl.setAdapter(mAdapter);
        // The bound is lxDatas.size(); when initData skipped failing entries, mTabs is shorter
        // than this list.
        if (mPosition < lxDatas.size()) {
            vpCtgl.setCurrentItem(mPosition);
        }
    }

    private void initListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        fabWrite.setOnClickListener(new WriteClickListener());
        fabScreen.setOnClickListener(new ScreenClickListener());
        fabTape.setOnClickListener(new RecordClickListener());
        fabPhoto.setOnClickListener(new PhotoClickListener());
        fabMybiji.setOnClickListener(new MyBijiClickListener());
        btnKqdxSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Renders the board's draw area into a bitmap and writes it to a new file
                    // under the note photo temp path, then hides the board. Any exception is only
                    // printed, and the board then stays visible.
                    String dirName =  Constants.getBijiPhotoTempPath();
                    String saveSnapshotDir = FileUtils.CreatePhotoToSdCard(dirName);
                    View views = whiteBoardView.getDrawAreaView();
                    //获得Bitmap图像
                    boolean wasCacheEnabled = views.isDrawingCacheEnabled();
                    if (!wasCacheEnabled)
                        views.setDrawingCacheEnabled(true);
                    Bitmap bmp = views.getDrawingCache();
                    if (bmp != null) {
                        cn.renrador.utils.FileUtils.saveBitmap(bmp, saveSnapshotDir);
                    }
                    if (!wasCacheEnabled)
                        views.setDrawingCacheEnabled(false);
                    hiddenWriteBoradView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        btnKqdxCleanWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whiteBoardView.cleanScreen();
            }
        });
        btnKqdxClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hiddenWriteBoradView();
            }
        });
    }

    class WriteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            famTool.toggle(true);
            // The board opens only when the camera permission check reports nothing lacking;
            // otherwise the click just toggles the menu.
            boolean isLack = PermissionsUtil.PermissionChecker(CuotiguileiActivity.this, PermissionsUtil.PERMISSION_CAMERA);
            if (!isLack) {
                showWriteBoardView();
                whiteBoardView.setIsTouchWrite(true);
                whiteBoardView.setDaoSession(ZhktApplication.getInstance().getDaoSession());
                // Clears strokes from any earlier session 100 ms later, after the board has been
                // made visible, instead of inside this click.
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        whiteBoardView.cleanScreen();

                    }
                }, 100);
            }
        }
    }

    class ScreenClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Like the other tool listeners, this first hides an open board and clears the flag
            // that showWriteBoardView set.
            if (mWhiteBoardIsShow) {
                hiddenWriteBoradView();
                mWhiteBoardIsShow = false;
            }
            // Uses the root view of the fragment on the pager's current page; the presenter
            // decides what to do with it.
            Fragment f = mTabs.get(vpCtgl.getCurrentItem());
            View view = f.getView();
            mPresenter.clickScreen(CuotiguileiActivity.this, view);
        }
    }

    class RecordClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (mWhiteBoardIsShow) {
                hiddenWriteBoradView();
                mWhiteBoardIsShow = false;
            }
            // Recording requires the external storage directory; if it is missing, a toast is
            // shown and no dialog opens.
            Boolean bl = Environment.getExternalStorageDirectory().exists();
            if (!bl) {
                DialogUtils.showShortToast(CuotiguileiActivity.this, "没有安装内存卡");
            } else {
                if (!isDialogShow) {
                    final StartVoiceDialog voiceDialog = new StartVoiceDialog(CuotiguileiActivity.this);
                    voiceDialog.setOnclickListener(new StartVoiceDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            // Stops and releases the shared player, then nulls it, so the same
                            // check in the dismiss listener does not release it twice.
                            if (mMusicPlayerluyin.mMediaPlayer!=null) {
                                mMusicPlayerluyin.mMediaPlayer.stop();
                                mMusicPlayerluyin.mMediaPlayer.release();
                                mMusicPlayerluyin.mMediaPlayer = null;
                            }
                            isDialogShow = false;
                            voiceDialog.stop();
                            voiceDialog.dismiss();
                        }
                    });
                    voiceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // The recording file is deleted if the dialog closes while playing,
                            // while recording, or with getCount() below 1; otherwise it is kept.
                            if (voiceDialog.isplay || voiceDialog.mStartingRecorder || voiceDialog.getCount() < 1) {
                                Log.e("e", "" + voiceDialog.luyinpath);
                                File file = new File(voiceDialog.luyinpath);
                                if (file.exists()){
                                    file.delete();
                                }
                                Log.e("e", "onDismissonDismiss");
                            }
                            if (mMusicPlayerluyin.mMediaPlayer!=null) {
                                mMusicPlayerluyin.mMediaPlayer.stop();
                                mMusicPlayerluyin.mMediaPlayer.release();
                                mMusicPlayerluyin.mMediaPlayer = null;
                            }
                            isDialogShow = false;
                            voiceDialog.stop();
                            voiceDialog.dismiss();
                        }
                    });
                    voiceDialog.show();
                    isDialogShow = true;
                }

            }

        }
    }

    class PhotoClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (mWhiteBoardIsShow) {
                hiddenWriteBoradView();
                mWhiteBoardIsShow = false;
            }
            boolean isLack = PermissionsUtil.PermissionChecker(CuotiguileiActivity.this, PermissionsUtil.PERMISSION_CAMERA);
            if (!isLack) {
                String dirName = Constants.getBijiPhotoTempPath();
                // The path is kept in mFilePath so onActivityResult can hand the same file to the
                // doodle screen; request code 0 matches the check there.
                mFilePath = FileUtils.CreatePhotoToSdCard(dirName);
                mPresenter.getCamrea(CuotiguileiActivity.this, mFilePath, 0);
            }

        }
    }

    class MyBijiClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (mWhiteBoardIsShow) {
                hiddenWriteBoradView();
                mWhiteBoardIsShow = false;
            }
            Intent intent = new Intent();
            intent.setClass(CuotiguileiActivity.this, MyBijiActivity.class);
            startActivity(intent);
        }
    }

    public void showWriteBoardView() {
        mWhiteBoardIsShow = true;
        layoutWhiteBoard.setVisibility(View.VISIBLE);
    }

    public void hiddenWriteBoradView() {
        layoutWhiteBoard.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK (-1) opens the doodle screen; a cancelled capture
        // leaves everything as it was.
        if (requestCode == 0 && resultCode == -1) {
            String filePath = mFilePath;
            Intent intent = new Intent(CuotiguileiActivity.this, TuyaMainActivity.class);
            intent.putExtra("picPath", filePath);
            startActivity(intent);
        }
    }

    @Override
    public void setPresenter(CuotiguileiActivityContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showMsg(String msg) {

    }

    /**
     * Once the pen service binds, the board's device type and draw area are brought in line with
     * the connected pen.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        checkDeviceConn();
    }

    /**
     * Asks the pen service binder for the connected device. Only when its type differs from the
     * board's current frame type are the device type and note key switched. initDrawArea runs
     * whenever the board exists, even with no binder or after a RemoteException, so the board
     * always rebuilds its area from getDeviceType and getNoteKey.
     */
    public void checkDeviceConn() {
        if (getPenServiceBinder() != null) {
            try {
                RobotDevice currentDevice = getPenServiceBinder().getConnectedDevice();
                if (currentDevice != null) {
                    DeviceType deviceType = DeviceType.toDeviceType(currentDevice.getDeviceVersion());
                    if (whiteBoardView != null && whiteBoardView.getFrameSizeObject().getDeviceType() != deviceType) {
                        mDeDeviceType = deviceType;
                        mNoteKey = "android_tmp" + "_" + mDeDeviceType.name();
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (whiteBoardView != null) {
            whiteBoardView.initDrawArea();
        }
    }

    @Override
    public DeviceType getDeviceType() {
        return mDeDeviceType;
    }

    @Override
    public float getPenWeight() {
        return mPenWeight;
    }

    @Override
    public int getPenColor() {
        return mPenColor;
    }

    @Override
    public float getIsRubber() {
        return isRubber;
    }

    @Override
    public boolean getIsPressure() {
        return false;
    }

    @Override
    public boolean getIsHorizontal() {
        return false;
    }

    /**
     * A fixed user id of 0 is reported to the board.
     */
    @Override
    public long getCurrUserId() {
        return 0;
    }

    @Override
    public String getNoteKey() {
        return mNoteKey;
    }

    @Override
    public String getNewNoteName() {
        return "android";
    }

    /**
     * BOARD_AREA_COMPLETE starts a block once the draw area is ready. ERROR_DEVICE_TYPE re-runs
     * the device check. Every event returns true, including ones not listed.
     */
    @Override
    public boolean onEvent(WhiteBoardView.BoardEvent boardEvent, Object data) {
        switch (boardEvent) {
            case BOARD_AREA_COMPLETE:
                whiteBoardView.beginBlock();
                break;
            case ERROR_DEVICE_TYPE:
                checkDeviceConn();
                break;
        }
        return true;
    }

    @Override
    public boolean onMessage(String message, Object data) {
        return false;
    }

    @Override
    public void onStateChanged(int state, String data) {
        switch (state) {
            // State 6 triggers a device recheck; every other state is ignored.
            case 6:
                checkDeviceConn();
                break;
        }
    }

    @Override
    public void onPenServiceError(String data) {

    }

    @Override
    public void onPenPositionChanged(int deviceType, int x, int y, int presure, byte state) {
        super.onPenPositionChanged(deviceType, x, y, presure, state);
        // Pen points are drawn while the board exists, whether or not its layout is visible. After
        // onDestroy nulls the board, points are dropped.
        if (isRubber == 0 && whiteBoardView != null) {
            DevicePoint p = DevicePoint.obtain(deviceType, x, y, presure, state);
            whiteBoardView.drawLine(p);
        }
    }

    @Override
    public void onPageInfo(int deviceType, int pageId) {

    }
}
