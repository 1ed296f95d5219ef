/*
 * Hosts the student app's main screen: a pager of six tab pages, a floating tool menu, a
 * handwriting board, a voice-record dialog and the user's avatar. onCreate builds it in a fixed
 * order: presenter and preferences, then views, then tab pages and adapter, then listeners, then
 * the starting tab from the launching intent. Tab switching, camera and gallery launches,
 * screenshots and avatar download or save go through the presenter. Camera and gallery results
 * return through onActivityResult to the avatar upload or to the doodle screen. The WhiteBoardView
 * calls back into this class through the CanvasManageInterface getters and events, and pen-service
 * callbacks feed device changes and pen points to that board.
 */
package com.dortavo.zhkt.student.android.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renrador.core.module.NoteManageModule;
import cn.renrador.core.widget.WhiteBoardView;
import cn.renrador.model.DevicePoint;
import cn.renrador.model.symbol.DeviceType;
import cn.renrador.pen.model.RobotDevice;

import com.android.controls.html.HtmlMainFragment;
import com.android.controls.view.floatingactionbutton.FloatingActionButton;
import com.android.controls.view.floatingactionbutton.FloatingActionMenu;
import com.android.controls.webview.WebViewFragment;
import com.dortavo.jsxx.imc.bean.IM_Icon;
import com.dortavo.jsxx.imc.service.IMCIconService;
import com.dortavo.permission.PermissionsUtil;
import com.dortavo.zhkt.common.RenraDorFragmentActivity;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.mybiji.MyBijiActivity;
import com.dortavo.zhkt.student.android.activity.voice.MusicPlayerluyin;
import com.dortavo.zhkt.student.android.activity.voice.StartVoiceDialog;
import com.dortavo.zhkt.student.android.application.ZhktApplication;
import com.dortavo.zhkt.student.android.common.Constants;
import com.dortavo.zhkt.student.android.fragment.RenwuTabFrament;
import com.dortavo.zhkt.student.android.utils.FileUtils;
import com.dortavo.zhkt.student.android.utils.SharedPreferencesUtils;
import com.dortavo.zhkt.student.android.view.ChangeColorIconWithText;
import com.dortavo.zhkt.student.android.view.CircleImageView;
import com.dortavo.zhkt.student.android.view.NoScrollViewPager;
import com.dortavo.zhkt.student.android.view.tuya.TuyaMainActivity;

import eb.android.DialogUtils;
import eb.android.ProgressExecutor;
import eb.android.utils.PictureUtils;
import eb.client.ClientFactory;
import eb.client.LoginUser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BaseMainActivity extends RenraDorFragmentActivity implements
        WhiteBoardView.CanvasManageInterface, BaseMainActivityContract.View {
    private BaseMainActivityContract.Presenter mPresenter;
    /**
     * Checked before the avatar chooser opens; the tool-menu listeners check PermissionsUtil's own
     * camera list instead.
     */
    static final String[] PERMISSION_CAMERA = new String[] {
            Manifest.permission.CAMERA
    };
    /**
     * Read once when the class loads, so every path built from it keeps the storage root seen at
     * that moment.
     */
    public static final String EXTERNAL_STORAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Each request code must stay distinct, because onActivityResult tells results apart only by
     * this number.
     */
    public static final int REQUEST_CAMERA_HEAD = 1;
    public static final int REQUEST_CROPIMAGE = 10;
    public static final int REQUEST_ONLINE = 9;
    public static final int REQUEST_RENRADOR = 8;
    public static final int REQUEST_SENDPIC = 7;
    // 相册
    public static final int REQUEST_XC = 6;
    // 拍照
    public static final int REQUEST_CAMERA = 5;
    // 点读本相关的几个模式控制变量
    int isRubber;
    /**
     * Default pen device type; checkDeviceConn replaces it when a connected pen reports a type
     * different from the board's.
     */
    DeviceType mDeDeviceType = DeviceType.P1;
    /**
     * 开发集成请定义自己笔记的名称,每个应用对应一个固定的名称Key
     */
    String mNoteKey = "android_tmp";
    /**
     * Returned to the board through getPenWeight and getPenColor; nothing in this class changes
     * either value.
     */
    float mPenWeight = 2.0f;
    int mPenColor = Color.BLACK;
    /**
     * Delay in milliseconds between amplitude polls of mPollTask, and also the delay before the
     * first poll in start.
     */
    private static final int POLL_INTERVAL = 300;
    // 头像
    private CircleImageView headPhoto;
    // 头像
    private LinearLayout layoutHeadImg;
    // 悬浮按钮集合
    private FloatingActionMenu famTool;
    private FloatingActionButton fabWrite;
    private FloatingActionButton fabScreen;
    private FloatingActionButton fabTape;
    private FloatingActionButton fabPhoto;
    private FloatingActionButton fabMybiji;
    // 默认的录音时长
    private float recordTime = 0;
    // 开始录音的标志
    private int recordFlag = 1;
    /**
     * Created in initDatas; start and stop drive it, and mPollTask reads its amplitude.
     */
    private SoundMeter mSensor;
    // 录制过程中的布局
    private LinearLayout voice_rcd_hint_rcding;
    // 录音中从默认麦变为音量的动画
    private ImageView volume;
    // 正在转换格式时的布局
    private LinearLayout voice_rcd_hint_loading;
    // 底部popupwindow的父布局
    private FrameLayout layoutCenter;
    // mPopupwindow录音布局
    private View layoutRecord;
    private float actionDownRecordX;
    private float actionDownRecordY;
    private float mViewPagerHigth;
    private float mViewPagerX;
    private float mViewPagerY;
    private float mViewPagerWidth;
    public SharedPreferences sharedPreferences;
    private TextView tvUserName;
    // 头像的路径
    private String mHeadImgPath;
    protected MyFragmentPagerAdapter mAdapter;
    protected NoScrollViewPager mViewPager;
    // 页卡集合
    protected List<Fragment> mTabs = new ArrayList<>();
    /**
     * Filled in initView in the order one, two, six, three, four, five, which is the order of the
     * pages in mTabs.
     */
    protected List<ChangeColorIconWithText> mTabIndicators = new ArrayList<>();

    // 主菜单按钮
    private Button layoutMain;
    /**
     * Starting page taken from the "tabIndex" intent extra; onCreate maps it to an indicator.
     */
    private int tabIndex;
    private String voiceName;
    private String mFilePath;
    private WhiteBoardView mWhiteBoardView;//临时笔记模块
    private NoteManageModule mNoteManageModule;
    private RelativeLayout mLayoutWhiteBoard;
    @BindView(R.id.btn_kqdx_save)
    Button btnKqdxSave;
    @BindView(R.id.btn_kqdx_clean_write)
    Button btnKqdxCleanWrite;
    @BindView(R.id.btn_kqdx_close)
    Button btnKqdxClose;
    /**
     * Set to true once a camera avatar upload succeeds, then passed to SharedPreferencesUtils.
     */
    private boolean FUANBIT;
    //课前任务
    private ChangeColorIconWithText one;
    //课后任务
    private ChangeColorIconWithText two;
    //课堂记录
    private ChangeColorIconWithText three;
    //学情跟踪
    private ChangeColorIconWithText four;
    private ChangeColorIconWithText five;
    private ChangeColorIconWithText six;
    /**
     * Set true by showWriteBoardView; hiddenWriteBoradView leaves it as it is, so the tool
     * listeners reset it themselves after hiding the board.
     */
    private boolean mWhiteBoardIsShow = false;
    /**
     * Allows only one voice dialog at a time; set when the dialog is shown and cleared by its
     * close and dismiss handlers.
     */
    private boolean isDialogShow = false;
    /**
     * Local copy of the avatar, named by user id; for a user id of 42 the name ends in
     * "/headimg/42.png".
     */
    String headImgFile = BaseMainActivity.EXTERNAL_STORAGE_DIR + "/temp/zhkt/headimg/" + LoginUser.getUserid() + ".png";
    /**
     * Camera output for a new avatar, kept apart from headImgFile by a "1" suffix; for user id 42
     * it ends in "/headimg/421.png".
     */
    String headCapturePath = BaseMainActivity.EXTERNAL_STORAGE_DIR + "/temp/zhkt/headimg/" + LoginUser.getUserid()+ "1" + ".png";
    private MusicPlayerluyin mMusicPlayerluyin;
    /**
     * Runs the delayed board clear posted by WriteClickListener on the main thread.
     */
    Handler myHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_main);
        // Binds the three @BindView board buttons; initListener checks each one for null before
        // adding its listener.
        ButterKnife.bind(this);
        mPresenter = new BaseMainActivityPresenter(this);

        // Defaults to 0, the first page, when the intent has no such extra.
        tabIndex = getIntent().getIntExtra("tabIndex",0);
        sharedPreferences = SharedPreferencesUtils.isFirstInto(this);
        mMusicPlayerluyin = MusicPlayerluyin.getInstance();
        // The order matters: initView needs sharedPreferences and mPresenter, initDatas fills
        // mTabs, and the adapter must exist before clickTab moves the pager.
        initView();
        initDatas();
        initListener();
        // Each value selects the indicator at that position in mTabIndicators; for example, 2
        // selects six, the third indicator, which matches the third page in mTabs. Any value
        // outside 0 to 5 falls back to the first tab.
        if(tabIndex == 0){
            mPresenter.clickTab(mTabIndicators, mViewPager, one);
        }else if(tabIndex == 1){
            mPresenter.clickTab(mTabIndicators, mViewPager, two);
        }else if(tabIndex == 3){
            mPresenter.clickTab(mTabIndicators, mViewPager, three);
        }else if(tabIndex == 4){
            mPresenter.clickTab(mTabIndicators, mViewPager, four);
        }else if(tabIndex == 5){
            mPresenter.clickTab(mTabIndicators, mViewPager, five);
        }else if(tabIndex == 2){
            mPresenter.clickTab(mTabIndicators, mViewPager, six);
        }else{
            mPresenter.clickTab(mTabIndicators, mViewPager, one);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulled after dispose so the null checks in checkDeviceConn and onPenPositionChanged skip
        // the board once it is released.
        if (mWhiteBoardView != null) {
            mWhiteBoardView.dispose();
            mWhiteBoardView = null;
        }
    }

    /**
     * Looks up every view, registers the six indicators in page order, marks the first as fully
     * lit and loads the avatar. The board is hidden at the end, so the screen starts without it.
     */
    protected void initView() {
        mWhiteBoardView = (WhiteBoardView) findViewById(R.id.white_board_view);
        tvUserName = (TextView) findViewById(R.id.tv_name);
        mViewPager = (NoScrollViewPager) findViewById(R.id.main_viewpager);
        mViewPager.setNoScroll(true);
        one = (ChangeColorIconWithText) findViewById(R.id.ccit_indicator_one);
        mTabIndicators.add(one);
        two = (ChangeColorIconWithText) findViewById(R.id.ccit_indicator_three);
        mTabIndicators.add(two);
        six = (ChangeColorIconWithText) findViewById(R.id.ccit_indicator_ceyan);
        mTabIndicators.add(six);
        three = (ChangeColorIconWithText) findViewById(R.id.ccit_indicator_four);
        mTabIndicators.add(three);
        four = (ChangeColorIconWithText) findViewById(R.id.ccit_indicator_five);
        mTabIndicators.add(four);
        five = (ChangeColorIconWithText) findViewById(R.id.ccit_indicator_zyzx);
        mTabIndicators.add(five);
        one.setIconAlpha(1.0f);
        layoutMain = (Button) findViewById(R.id.layout_backmain);
        famTool = (FloatingActionMenu) findViewById(R.id.fam_tool);
        famTool.setClosedOnTouchOutside(true);
        fabWrite = (FloatingActionButton) findViewById(R.id.fab1);
        fabScreen = (FloatingActionButton) findViewById(R.id.fab2);
        fabTape = (FloatingActionButton) findViewById(R.id.fab3);
        fabPhoto = (FloatingActionButton) findViewById(R.id.fab4);
        fabMybiji = (FloatingActionButton) findViewById(R.id.fab5);
        mLayoutWhiteBoard = (RelativeLayout) findViewById(R.id.layout_white_board);
        layoutRecord = findViewById(R.id.layout_record);
        volume = (ImageView) findViewById(R.id.volume);
        voice_rcd_hint_rcding = (LinearLayout) findViewById(R.id.voice_rcd_hint_rcding);
        voice_rcd_hint_loading = (LinearLayout) findViewById(R.id.voice_rcd_hint_loading);
        layoutCenter = (FrameLayout) findViewById(R.id.layout_center);
        // 头像
        headPhoto = (CircleImageView) findViewById(R.id.img_head);
        layoutHeadImg = (LinearLayout) findViewById(R.id.layout_head_img);
        // With the "PD" flag set, the local avatar file is tried first and the download is used
        // only if it can't be decoded; without the flag, the avatar is always downloaded.
        if (sharedPreferences.getBoolean("PD", false)) {
            Bitmap bm = PictureUtils.getSmallBitmap(headImgFile, 60, 60);
            if (bm != null) {
                headPhoto.setImageBitmap(bm);
            } else {
                String path2 = Constants.getHeadImgPath();
                // The presenter hands back the fetched bitmap through the DownPicture callback,
                // which shows it in the round avatar view.
                mPresenter.downpicture(path2, new BaseMainActivityPresenter.DownPicture() {
                    @Override
                    public void Downpicture(Bitmap bitmap) {
                        headPhoto.setImageBitmap(bitmap);
                    }
                });
            }
        } else {
            String path = Constants.getHeadImgPath();
            mPresenter.downpicture(path, new BaseMainActivityPresenter.DownPicture() {
                @Override
                public void Downpicture(Bitmap bitmap) {
                    headPhoto.setImageBitmap(bitmap);
                }
            });
        }
        hiddenWriteBoradView();
    }

    /**
     * Builds the six tab pages: three task lists and three web pages whose URLs carry the login
     * token.
     */
    protected void initDatas() {
        if (LoginUser.user != null && LoginUser.user.getUserName() != null) {
            tvUserName.setText(LoginUser.user.getUserName());
        } else {
            tvUserName.setText("");
        }

        int titleColor = ContextCompat.getColor(this, R.color.color_main_right);
        // The two arguments go to RenwuTabFrament as given; the three task pages differ only in
        // these values.
        RenwuTabFrament keqianrenwuTabFrament = RenwuTabFrament.newInstance(0, (short) 1);
        mTabs.add(keqianrenwuTabFrament);
        RenwuTabFrament kehourenwuTabFrament = RenwuTabFrament.newInstance(1, (short) 3);
        mTabs.add(kehourenwuTabFrament);
        RenwuTabFrament ceyanTabFragment = RenwuTabFrament.newInstance(1, (short) 4);
        mTabs.add(ceyanTabFragment);

        // With no logged-in user the token is empty, so each web URL ends in "token=".
        String token = LoginUser.user != null ? LoginUser.user.getUser().getToken() : "";
        String urlKtjl = "https://portal.example/njs_3058/classList?token=" + token;
        KtjlFragment ktjlTabFrament = KtjlFragment.newInstance(2, "课堂记录", urlKtjl, titleColor, this);
        mTabs.add(ktjlTabFrament);

        String urlXqgz = "https://portal.example/njs_3024/learnTrackIpad?token=" + token;
        HtmlMainFragment xqgzTabFrament = HtmlMainFragment.newInstance(3, "学情跟踪", urlXqgz, titleColor, this);
        mTabs.add(xqgzTabFrament);
        String urlZyzx = "https://portal.example/njs_3024/resCenterIndex?token=" + token;
        WebViewFragment zyzxTabFrament = WebViewFragment.newInstance(4, "资源中心", urlZyzx, titleColor, this);
        mTabs.add(zyzxTabFrament);

        // The adapter is attached only after all six pages are in mTabs, because it is given the
        // list itself.
        mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mTabs);
        mViewPager.setAdapter(mAdapter);
        mSensor = new SoundMeter();
    }

    /**
     * Wires the back button, the five tool buttons, the avatar chooser, the six tab indicators and
     * the three board buttons. It must run after initView, since it uses the views found there.
     */
    private void initListener() {
        layoutMain.setOnClickListener(new View.OnClickListener() {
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

        layoutHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser opens only when the checker returns false, meaning no listed
                // permission is lacking.
                boolean isLack = PermissionsUtil
                        .PermissionChecker(BaseMainActivity.this,PERMISSION_CAMERA);
                if (!isLack) {
                    final String[] mItems = {"拍照", "图库选择", "取消"};
                    final AlertDialog.Builder choose = new AlertDialog.Builder(
                            BaseMainActivity.this);
                    choose.setItems(mItems, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // The item position picks the action: 0 launches the camera into
                            // headCapturePath, 1 opens the gallery, and 2 closes the list.
                            switch (id) {
                                case 0:
                                    // 拍照
                                    mHeadImgPath = headCapturePath;
                                    mPresenter.getCamrea(BaseMainActivity.this,mHeadImgPath, REQUEST_CAMERA_HEAD);
                                    break;
                                case 1:
                                    // 相册
                                    mPresenter.gettuku(BaseMainActivity.this,REQUEST_XC);
                                    break;
                                case 2:
                                    // 取消
                                    choose.create().dismiss();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    choose.create().show();
                }
            }
        });

        // All six indicators use the same handler; the presenter receives the clicked view and the
        // full indicator list.
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.clickTab(mTabIndicators, mViewPager, v);
            }
        });

        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.clickTab(mTabIndicators, mViewPager, v);
            }
        });

        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.clickTab(mTabIndicators, mViewPager, v);
            }
        });

        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.clickTab(mTabIndicators, mViewPager, v);
            }
        });

        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.clickTab(mTabIndicators, mViewPager, v);
            }
        });

        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.clickTab(mTabIndicators, mViewPager, v);
            }
        });
        // Saves the current board drawing as an image file and then hides the board.
        if (btnKqdxSave != null) {
            btnKqdxSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any failure is printed and swallowed, and the board then stays visible
                    // because the hide call is skipped.
                    try {
                        String dirName = Constants.getBijiPhotoTempPath();
                        String saveSnapshotDir = FileUtils.CreatePhotoToSdCard(dirName);
                        //获取截图并保存到手机内存
                        View views = mWhiteBoardView.getDrawAreaView();
                        // The drawing cache is switched on only when it was off, and switched off
                        // again afterwards, so the view ends in the state it started in.
                        boolean wasCacheEnabled = views.isDrawingCacheEnabled();
                        if (!wasCacheEnabled) {
                            views.setDrawingCacheEnabled(true);
                        }
                        Bitmap bmp = views.getDrawingCache();
                        // A null cache bitmap is skipped: nothing is written, but the board is
                        // still hidden.
                        if (bmp != null) {
                            cn.renrador.utils.FileUtils.saveBitmap(bmp, saveSnapshotDir);
                        }
                        if (!wasCacheEnabled) {
                            views.setDrawingCacheEnabled(false);
                        }
                        hiddenWriteBoradView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        if (btnKqdxCleanWrite != null) {
            btnKqdxCleanWrite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears the board without saving and leaves it on screen.
                    mWhiteBoardView.cleanScreen();
                }
            });
        }
        if (btnKqdxClose != null) {
            btnKqdxClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hiddenWriteBoradView();
                }
            });
        }
    }

    /**
     * Hides the board if needed, creates a file path in the note photo folder and starts the
     * camera with it; the result comes back to onActivityResult as REQUEST_CAMERA.
     */
    class PhotoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (mWhiteBoardIsShow) {
                hiddenWriteBoradView();
                mWhiteBoardIsShow = false;
            }
            boolean isLack = PermissionsUtil
                    .PermissionChecker(BaseMainActivity.this,
                            PermissionsUtil.PERMISSION_CAMERA);
            if (!isLack) {
                String dirName = Constants.getBijiPhotoTempPath();
                // Kept in mFilePath so the photo can be passed on to the doodle screen once the
                // camera returns.
                mFilePath = FileUtils.CreatePhotoToSdCard(dirName);
                mPresenter.getCamrea(BaseMainActivity.this,mFilePath, REQUEST_CAMERA);
            }
        }
    }

    /**
     * Passes the view of the page currently shown to the presenter for a screenshot.
     */
    class ScreenClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (mWhiteBoardIsShow) {
                hiddenWriteBoradView();
                mWhiteBoardIsShow = false;
            }
            // Works only while mTabs and the pager positions match, since the pager position is
            // used as an index into mTabs.
            View view = mTabs.get(mViewPager.getCurrentItem()).getView();
            mPresenter.clickScreen(BaseMainActivity.this,view);
        }
    }

    /**
     * Opens the voice dialog, or shows a toast when the external storage root does not exist.
     */
    class RecordClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (mWhiteBoardIsShow) {
                hiddenWriteBoradView();
                mWhiteBoardIsShow = false;
            }
            if (!Environment.getExternalStorageDirectory().exists()) {
                DialogUtils.showShortToast(BaseMainActivity.this, "没有安装内存卡");
            } else {
                // isDialogShow blocks a second dialog while one is open.
                if (!isDialogShow) {
                    final StartVoiceDialog voiceDialog = new StartVoiceDialog(
                            BaseMainActivity.this);
                    // Closing through this button calls dismiss, which also runs the dismiss
                    // listener, so the cleanup runs twice; mMusicPlayerluyinCancle null-checks
                    // everything, so the second run does nothing.
                    voiceDialog
                            .setOnclickListener(new StartVoiceDialog.onNoOnclickListener() {
                                @Override
                                public void onNoClick() {
                                    mMusicPlayerluyinCancle();
                                    isDialogShow = false;
                                    voiceDialog.stop();
                                    voiceDialog.dismiss();
                                }
                            });
                    voiceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mMusicPlayerluyinCancle();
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

    class MyBijiClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(BaseMainActivity.this, MyBijiActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Closes the tool menu, then shows the board and sets it up for touch drawing with the
     * application's DAO session, but only when the camera permission check reports nothing
     * lacking.
     */
    class WriteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            famTool.toggle(true);
            boolean isLack = PermissionsUtil.PermissionChecker(BaseMainActivity.this,
                    PermissionsUtil.PERMISSION_CAMERA);
            if (!isLack) {
                showWriteBoardView();
                mWhiteBoardView.setIsTouchWrite(true);
                mWhiteBoardView.setDaoSession(ZhktApplication.getInstance().getDaoSession());
                // The clear runs 100 ms later on the main thread, after the board layout has
                // already been made visible.
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mWhiteBoardView.cleanScreen();
                    }
                }, 100);
            }
        }
    }

    public void showWriteBoardView() {
        mWhiteBoardIsShow = true;
        mLayoutWhiteBoard.setVisibility(View.VISIBLE);
    }

    /**
     * Only hides the layout; the board keeps its content and mWhiteBoardIsShow is left unchanged.
     */
    public void hiddenWriteBoradView() {
        mLayoutWhiteBoard.setVisibility(View.GONE);
    }

    /**
     * 开始
     */
    private void start(String paths, String name) {
        // Starts recording through SoundMeter and schedules the first amplitude poll; a failure is
        // printed and no poll is scheduled.
        try {
            mSensor.start(paths, name);
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止
     */
    private void stop() {
        // Both tasks are removed before the sensor stops, so no poll can read a stopped sensor;
        // the volume icon is then reset to its lowest level.
        try {
            mHandler.removeCallbacks(mSleepTask);
            mHandler.removeCallbacks(mPollTask);
            mSensor.stop();
            volume.setImageResource(R.drawable.amp1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls stop when run; stop also removes it from mHandler.
     */
    private Runnable mSleepTask = new Runnable() {
        @Override
        public void run() {
            stop();
        }
    };
    /**
     * Each poll updates the volume icon, adds 0.2 to recordTime and schedules itself again.
     */
    private Runnable mPollTask = new Runnable() {
        @Override
        public void run() {
            double amp = mSensor.getAmplitude();
            updateDisplay(amp);
            recordTime += 0.2;
            // The next poll is queued before the limit check; when the limit is reached, stop
            // removes that queued poll, so polling ends.
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);
            // 录音时长达到58秒时自动停止录音
            if (recordTime >= 58) {
                // 取消录音
                stop();
                // The 58 limit is reached after about 290 polls of 0.2, and then the recording
                // views are hidden and recordFlag goes back to 1.
                voice_rcd_hint_rcding.setVisibility(View.GONE);
                // 释放touch事件
                recordFlag = 1;
                layoutRecord.setVisibility(View.GONE);

            }
        }
    };

    /**
     * Maps the amplitude to one of seven volume images, two integer steps per image.
     */
    private void updateDisplay(double signalEMA) {
        // The cast truncates, so 5.7 becomes 5 and shows amp3; anything 12 or above, and any
        // negative value, falls to the default amp7.
        switch ((int) signalEMA) {
            case 0:
            case 1:
                volume.setImageResource(R.drawable.amp1);
                break;
            case 2:
            case 3:
                volume.setImageResource(R.drawable.amp2);
                break;

            case 4:
            case 5:
                volume.setImageResource(R.drawable.amp3);
                break;
            case 6:
            case 7:
                volume.setImageResource(R.drawable.amp4);
                break;
            case 8:
            case 9:
                volume.setImageResource(R.drawable.amp5);
                break;
            case 10:
            case 11:
                volume.setImageResource(R.drawable.amp6);
                break;
            default:
                volume.setImageResource(R.drawable.amp7);
                break;
        }

    }

    /**
     * Posts the polling and stop tasks; stop removes them from this handler.
     */
    private Handler mHandler = new Handler();

    @Override
    public void setPresenter(BaseMainActivityContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Sets up the draw area again on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mWhiteBoardView.initDrawArea();
    }

    /**
     * Requests are told apart by code. Camera photos open the doodle screen, and the camera avatar
     * is checked for RESULT_OK. The gallery result is not checked for a result code; setData does
     * nothing when data is null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CAMERA == requestCode && resultCode == RESULT_OK) {
            String filePath = mFilePath;
            Intent intent = new Intent(this, TuyaMainActivity.class);
            // 将图片路径传给涂鸦板接受使用
            intent.putExtra("picPath", filePath);
            startActivity(intent);
        } else if ((requestCode == REQUEST_CAMERA_HEAD)
                && (resultCode == RESULT_OK)) {
            //拍照
            setHeadImg(mHeadImgPath);
        } else if (requestCode == BaseMainActivity.REQUEST_XC) {
            //图片选择
            setData(data);
        }
    }

    /**
     * 设置图片
     */
    @Override
    public void setHeadImg(String path) {
        // The bitmap is decoded before the source file is deleted, so the deletion doesn't affect
        // it.
        final Bitmap bm = PictureUtils.getSmallBitmap(path, 60, 60);
        File head = new File(path);

        if(head.exists()){
            head.delete();
        }
        // Deletes the old local avatar; doResult writes the new one to the same path after the
        // upload.
        File headImgPath = new File(headImgFile);
        if(headImgPath.exists()){
            headImgPath.delete();
        }
        // The PNG data is built on the calling thread; execute then uploads it under headImgFile's
        // name. PNG is lossless, so the quality value 60 has no effect.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 60, baos);
        final byte[] datas = baos.toByteArray();

        // ProgressExecutor runs execute for the upload and then doResult with its return value.
        ProgressExecutor<IM_Icon> uploadPhoto = new ProgressExecutor<IM_Icon>(
                this, R.drawable.progress_bar_loading) {
            @Override
            public IM_Icon execute() throws Exception {
                IMCIconService service = ClientFactory.createService(IMCIconService.class);
                final File file=new File(headImgFile);
                String mc = file.getName();
                return service.uploadMyIcon(LoginUser.getUserid(), datas, mc);
            }

            @Override
            public void doResult(IM_Icon icon) {
                // Only this camera path sets the flag and saves to headImgFile; the gallery path
                // in setData saves to Constants.getHeadImgPath instead.
                FUANBIT = true;
                SharedPreferencesUtils.getSharedPreferencesisFirstInto(FUANBIT);
                headPhoto.setImageBitmap(bm);
                mPresenter.saveBitmap(headImgFile,bm,BaseMainActivity.this);
            }
        };
        uploadPhoto.start();
    }

    /**
     * 显示图片
     */
    @Override
    public void setData(Intent data) {
        // Reads the chosen image's file path from the MediaStore DATA column, then resizes,
        // uploads and saves it like a camera avatar.
        if (data != null) {
            Uri uri = data.getData();

            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Returns early when the query gives no cursor, no first row or no such column.
            Cursor cursor = getContentResolver().query(uri,
                    filePathColumn, null, null, null);
            if (cursor == null) {
                return;
            }
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            // The cursor is closed before decoding, so every path after this one leaves it closed.
            cursor.close();
            if (picturePath == null) {
                return;
            }
            final Bitmap bm = PictureUtils.getSmallBitmap(picturePath, 60, 60);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 60, baos);
            final byte[] datas = baos.toByteArray();

            ProgressExecutor<IM_Icon> uploadPhoto = new ProgressExecutor<IM_Icon>(
                    this, R.drawable.progress_bar_loading) {
                @Override
                public IM_Icon execute() throws Exception {
                    IMCIconService service = ClientFactory.createService(IMCIconService.class);
                    final File file=new File(headImgFile);
                    String mc = file.getName();
                    return service.uploadMyIcon(LoginUser.getUserid(), datas, mc);
                }

                // On success the view shows the new bitmap and the presenter saves it to the head
                // image path from Constants.
                @Override
                public void doResult(IM_Icon icon) {
                    String path = Constants.getHeadImgPath();
                    headPhoto.setImageBitmap(bm);
                    mPresenter.saveBitmap(path,bm,BaseMainActivity.this);
                }
            };
            uploadPhoto.start();
        }
    }
    @Override
    public void showMsg(String msg) {
        DialogUtils.showShortToast(this, msg);
    }
    /**
     * Stops and releases the shared player's MediaPlayer and cancels its timer, then nulls both;
     * the null checks make repeat calls harmless.
     */
    private void mMusicPlayerluyinCancle() {
        // 停止播放
        if (mMusicPlayerluyin.mMediaPlayer != null) {
            mMusicPlayerluyin.mMediaPlayer.stop();
            mMusicPlayerluyin.mMediaPlayer.release();
            mMusicPlayerluyin.mMediaPlayer = null;
        }
        if (mMusicPlayerluyin.mTimer != null) {
            mMusicPlayerluyin.mTimer.cancel();
            mMusicPlayerluyin.mTimer = null;
        }
    }

    /**
     * A web page or class record page that is shown gets the key first; the event stops there only
     * when the page returns true, for example when its web view goes back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mTabs.get(mViewPager.getCurrentItem()) instanceof WebViewFragment) {
            if (((WebViewFragment) mTabs.get(mViewPager.getCurrentItem())).onKeyDown(keyCode, event))
            return true;
        } else if (mTabs.get(mViewPager.getCurrentItem()) instanceof KtjlFragment) {
            if (((KtjlFragment) mTabs.get(mViewPager.getCurrentItem())).onKeyDown(keyCode, event))
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs checkDeviceConn once the pen service is bound, so the board matches any pen that is
     * already connected.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name,service);
        checkDeviceConn();
    }

    @Override
    public void onPageInfo(int pageIndex, int pageCount) {
    }

    /**
     * Reads the connected pen's type. When it differs from the board's current frame type, it
     * switches mDeDeviceType and the note key to it. Then it rebuilds the draw area either way.
     */
    public void checkDeviceConn() {
        if (null != getPenServiceBinder()) {
            try {
                RobotDevice device = getPenServiceBinder().getConnectedDevice();
                if (device != null) {
                    // For a pen reporting type P1, the note key becomes "android_tmp_P1".
                    DeviceType type = DeviceType.toDeviceType(device.getDeviceVersion());
                    if (mWhiteBoardView != null && mWhiteBoardView.getFrameSizeObject().getDeviceType() != type) {
                        mDeDeviceType = type;
                        mNoteKey = "android_tmp_" + mDeDeviceType.name();
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // Runs even with no binder or device, so every call resets the draw area.
        if (mWhiteBoardView != null) {
            mWhiteBoardView.initDrawArea();
        }
    }

    /**
     * The getters below supply the board's drawing settings; pressure and horizontal mode are off,
     * and the user id is 0.
     */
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

    /**
     * isRubber is an int and is widened to float here.
     */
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

    @Override
    public long getCurrUserId() {
        return 0;
    }

    @Override
    public String getNoteKey() {
        return mNoteKey;
    }

    /**
     * Every new note is given this fixed name.
     */
    @Override
    public String getNewNoteName() {
        return "android";
    }

    /**
     * A device type error triggers a new device check, and a finished draw area starts a new
     * block; every event returns true.
     */
    @Override
    public boolean onEvent(WhiteBoardView.BoardEvent evt, Object body) {
        switch (evt) {
            case ERROR_DEVICE_TYPE: {
                checkDeviceConn();
                break;
            }
            case BOARD_AREA_COMPLETE: {
                mWhiteBoardView.beginBlock();
                break;
            }
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onMessage(String what, Object body) {
        return false;
    }

    /**
     * State 6 leads to a new device check; every other state is ignored.
     */
    @Override
    public void onStateChanged(int state, String errorMsg) {
        switch (state) {
            case 6: {
                checkDeviceConn();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onPenServiceError(String errorMsg) {
    }

    /**
     * The parent handles the point first; then, with isRubber at 0 and a live board, the raw
     * coordinates, pressure and mac byte go into a DevicePoint that is drawn as a line.
     */
    @Override
    public void onPenPositionChanged(int deviceType, int x,
                                     int y, int p, byte mac) {
        super.onPenPositionChanged(deviceType, x, y, p, mac);
        if (isRubber == 0 && mWhiteBoardView != null) {
            DevicePoint p1 = DevicePoint.obtain(deviceType, x, y, p, mac);
            mWhiteBoardView.drawLine(p1);
        }
    }

}
