/*
 * Runs a full-screen answering screen for a student: a presenter created here, which is handed the
 * socket client through handlerMsg, calls the View methods to show an idle tip, raise or grab
 * buttons, letter-option rows, two-button rows, text boxes, or a voice, photo, handwriting-board
 * or drawing panel. Every input writes into the static exerciseAnswer, so setExercise has to store
 * one before those inputs are used; it also resets the committed flag and starts the countdown.
 * commitResult sends that answer, either from the commit button or when the countdown ends, and
 * handlerSuccess then locks every input. Points from a connected pen device are drawn onto the
 * whiteboard, and the window is kept immersive whenever it regains focus.
 */
package com.dortavo.zhkt.student.android.fragment.hdkt;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.renrador.core.widget.WhiteBoardView;
import cn.renrador.model.DevicePoint;
import cn.renrador.model.symbol.DeviceType;
import cn.renrador.pen.callback.RenraDorActivity;
import cn.renrador.pen.model.RobotDevice;

import com.android.controls.allutils.BitmapUtil;
import com.android.controls.allutils.DateUtils;
import com.android.controls.allutils.DisplayUtils;
import com.android.controls.allutils.FileUtils;
import com.android.controls.allutils.JSONUtils;
import com.android.controls.fresco.FrescoBitmapCallback;
import com.android.controls.fresco.FrescoLoadUtil;
import com.android.controls.fresco.ImageLoader;
import com.android.controls.imageviews.ImageViewActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortavo.db.DBHelperExercise;
import com.dortavo.permission.PermissionsUtil;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.application.ZhktApplication;
import com.dortavo.zhkt.student.android.common.AppSharedPreferencesManager;
import com.dortavo.zhkt.student.android.common.Constants;
import com.dortavo.zhkt.student.android.fragment.xshp.XshpFragmentTabActivity;
import com.dortavo.zhkt.student.android.main.LoginActivity;
import com.dortavo.zhkt.student.android.model.ExerciseAnswer;
import com.dortavo.zhkt.student.android.socket.io.StudentSocketIoClient;
import com.dortavo.zhkt.student.android.socket.io.model.message.ExerciseActionMessage;
import com.dortavo.zhkt.student.android.view.TimerTextView;
import com.dortavo.zhkt.student.android.view.drawpan.TouchImageView;
import com.dortavo.zhkt.student.android.view.floatactionmenu.FloatActionMenu;
import com.dortavo.zhkt.student.android.view.tuya.TuyaMainActivity;

import eb.android.AppParam;
import eb.android.user.Login;
import eb.client.LoginUser;
import eb.pub.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the presenter's View and as the whiteboard's canvas callback, which reads pen settings,
 * device type and note key through the getters near the end of this class.
 */
public class HdktTabActivity extends RenraDorActivity implements WhiteBoardView.CanvasManageInterface,HdktTabFragmentContract.View {
    private static final String ARG_POSITION = "position";

    private HdktTabFragmentContract.Presenter mPresenter;
    /**
     * Static, so the current answer outlives this activity instance and is shared by every
     * instance; setExercise compares its id to decide whether a new exercise has arrived.
     */
    private static ExerciseAnswer exerciseAnswer;
    /**
     * These three labels are shown on the commit button, and setCommitStyle compares against them
     * to choose its colour and whether it can be clicked.
     */
    public static final String COMMIT_ING = "提交中";
    public static final String COMMIT_NORMAL = "提交";
    public static final String COMMIT_SUCCESSS = "提交成功";

    private FrameLayout llLeft;
    private RelativeLayout rlRight;
    // 题目内容 单选
    private LinearLayout llCenterContentDt;
    //题目内容 图片
    private LinearLayout llCenterContentJt;
    //单选 题目内容区域
    private ScrollView scCennterContentDt;
    //图片题目内容区域
    private ScrollView scCennterContentJt;
    //倒计时
    private TimerTextView tvXs;
    //举手
    private ImageButton ibtnJushou;
    //抢答
    private ImageButton ibtnQiangda;

    //主观题类型
    private RelativeLayout rlVoice;
    private RelativeLayout rlCamera;
    private RelativeLayout rlWrite;
    private RelativeLayout rlTuYa;

    private Button btnStartVoice;
    private ImageButton btnStartCamera;
    private WhiteBoardView wbStartWrite;

    private ImageButton ibtnPen;
    private ImageButton ibtnColor;
    private CheckBox cbEraser;
    private TouchImageView tuyaView;
    private ImageView ivVoiceVolume;
    private ImageButton ibtnPlayVoice;
    private TextView tvShowWifi;
    private ImageView ivIsConnect;
    private Button btnCommit;
    private Button mBtnCleanWrite;
    private LinearLayout llEraser;
    private SimpleDraweeView sdCameraShowImg;
    //提示
    private TextView tvTip;

    private InputMethodManager mInputMethodManager;

    //记录选取的第几项
    private int tempGroupSize = 0;
    /**
     * Holds the question and blank indices of the text box edited most recently, parsed from that
     * box's "i_j" tag in afterTextChanged.
     */
    private int tempChildSize = 0;

    private int paddingSmall;
    private int paddingMedium;
    private int paddingEnd;
    private int textPaddingEnd;

    private int textSizeSmall,textSizeLarge;

    //学生机socket连接
    private StudentSocketIoClient mSocketIoClient;

    /**
     * Static like exerciseAnswer, so cancelling it in initDoNothing, stopCountDown or onDestroy
     * reaches a timer started by any instance.
     */
    private static CountDownTimer timer;//倒计时
    /**
     * Starts at -1 so the first animation step in updatePlayVoiceUI lands on frame 0.
     */
    private int playingIndex = -1;
    /**
     * A single slot for the one-part answers (voice file, photo path or saved drawing path),
     * always written at index 0 and copied into exerciseAnswer.answerList.
     */
    private String[] answers = new String[1]; //答案

    private boolean isRecording = false; //是否正在录音
    /**
     * Once true, the record, camera, drawing tools and clear buttons ignore input, and freshly
     * built option rows or text boxes are disabled; setExercise clears it only for an uncommitted
     * exercise.
     */
    private boolean isCommit = false; //是否提交过答案
    /**
     * Static; set when a photo is requested, then read back in onActivityResult and when the
     * preview image is tapped.
     */
    private static String cameraPath = "";//拍照路径

    public static final int REQ_CODE_GRAFFITI = 1101;
    /**
     * Read by getIsRubber and onPenPositionChanged, where pen points are drawn only while it is 0.
     */
    int isRubber;
    boolean isTouchWrite;
    /**
     * RobotBoard Note Name
     */
    String mNoteKey = "android_tmp";
    /**
     * Device Type
     */
    DeviceType mDeDeviceType = DeviceType.P1;
    /**
     * Pen weight
     */
    float mPenWeight = 2;
    /**
     * Pen color
     */
    int mPenColor = 0xFF000000;
    private static final String ARG_DUI = "dui";
    private static final String ARG_CUO = "cuo";
    /**
     * The last raw action message in JSON, saved across recreation and replayed through
     * initMoniter so the screen can be rebuilt.
     */
    private String actionMessage;
    private static final String ARG_VOCIE = "voice";
    private static final String ARG_CAMERA = "camera";
    private static final String ARG_WRITE = "write";
    private static final String ARG_TUYA = "tuya";
    AppSharedPreferencesManager sharedPreferencesManager;

    /**
     * Collects every option row built for the current exercise so that disableRadioGroup can lock
     * them all; setExercise clears it.
     */
    private List<RadioGroup> listGroup = new ArrayList<>();
    /**
     * Holds the text boxes in creation order; the editor-action handler uses this order to move
     * focus to the next box, and disableEdittext locks them all.
     */
    private List<EditText> listEdittext = new ArrayList<>();

    private int mScreenWidth = 0;
    private TouchImageView mDrawView;

    int mScreenHeight = 0;

    private FrameLayout mFlPpt;
    private SimpleDraweeView sdWrite;
    private FloatActionMenu mFloatActionMenu;
    private FloatActionMenu mFloatActionMenuMain;

    private DBHelperExercise dbHelperExercise;

    private int buttonPaddingStart;
    private int buttonPaddingHorizontal;
    private int buttonSize;
    private int marginEnd;
    private int dimenSpacing50;
    private int dimenSpacing17;
    /**
     * Created in initWrite and used by initWhiteBoardView, so a whiteboard reset must happen after
     * initWrite has run.
     */
    Handler mHandler;
    /**
     * The order of the steps matters: the presenter must exist before initData, which calls
     * initDoNothing and the presenter, and the views must exist before any listener is attached or
     * the socket replays a message into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_hdkt);
        //隐藏状态栏 手机屏幕全屏使用
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //软件盘管理器
        mInputMethodManager = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);

        mPresenter = new HdktTabFragmentPresenter(this);
        sharedPreferencesManager = AppSharedPreferencesManager.getsInstance(getApplicationContext());
        initView();
        initData();
        initListener();
        initSocketIo(savedInstanceState);
        //作答之前先删除一下之前的作答
        getDbHelperExercise().deleteDB("exercise");
    }

    /**
     * Stores the last action message under "actionmessage", the key initSocketIo reads back when
     * the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("actionmessage", actionMessage);
    }

    @Override
    public AppSharedPreferencesManager getSharedPreferencesManager() {
        return sharedPreferencesManager;
    }

    private void initView() {
        mFlPpt = (FrameLayout) findViewById(R.id.fl_ppt);
        mDrawView = (TouchImageView) findViewById(R.id.draw_paint_view);
        llLeft = (FrameLayout) findViewById(R.id.ll_hdkt_left);
        rlRight = (RelativeLayout) findViewById(R.id.rl_hdkt_right);
        llCenterContentDt = (LinearLayout) findViewById(R.id.ll_center_content_dt);
        llCenterContentJt = (LinearLayout) findViewById(R.id.ll_center_content_jt);
        scCennterContentDt = (ScrollView) findViewById(R.id.sc_hdkt_content_dt);
        scCennterContentJt = (ScrollView) findViewById(R.id.sc_hdkt_content_jt);
        tvXs = (TimerTextView) findViewById(R.id.tv_hdkt_xs);
        ibtnJushou = (ImageButton) findViewById(R.id.ibtn_hdkt_jushou);
        ibtnQiangda = (ImageButton) findViewById(R.id.ibtn_hdkt_qiangda);
        rlVoice = (RelativeLayout) findViewById(R.id.rl_hdkt_voice);
        rlCamera = (RelativeLayout) findViewById(R.id.rl_hdkt_camera);
        rlWrite = (RelativeLayout) findViewById(R.id.rl_hdkt_write);
        rlTuYa = (RelativeLayout) findViewById(R.id.rl_hdkt_tuya);
        btnStartVoice = (Button) findViewById(R.id.btn_hdkt_voice_start);
        btnStartCamera = (ImageButton) findViewById(R.id.btn_hdkt_camera);
        wbStartWrite = (WhiteBoardView) findViewById(R.id.white_board_view);
        ibtnPen = (ImageButton) findViewById(R.id.ibtn_hdkt_tuya_pen);
        ibtnColor = (ImageButton) findViewById(R.id.ibtn_hdkt_tuya_penColor);
        cbEraser = (CheckBox) findViewById(R.id.cb_hdkt_tuya_eraser);
        tuyaView = (TouchImageView) findViewById(R.id.tuya_hdkt_view);
        ivVoiceVolume = (ImageView) findViewById(R.id.iv_hdkt_voice_img);
        ibtnPlayVoice = (ImageButton) findViewById(R.id.ibtn_hdkt_voice_play);
        btnCommit = (Button) findViewById(R.id.btn_hdkt_commit);
        llEraser = (LinearLayout) findViewById(R.id.ll_hdkt_eraser);
        sdCameraShowImg = (SimpleDraweeView) findViewById(R.id.sd_hdkt_camera_showimg);
        tvTip = (TextView) findViewById(R.id.tv_hdkt_tip);
        mBtnCleanWrite = (Button) findViewById(R.id.btn_hdkt_clean_write);
        mFloatActionMenu = new FloatActionMenu(this, tuyaView);
        llLeft.addView(mFloatActionMenu);
        mFloatActionMenuMain = new FloatActionMenu(this, mDrawView);
        mFlPpt.addView(mFloatActionMenuMain);
        tvShowWifi = (TextView) findViewById(R.id.tv_showWifi);
        ivIsConnect = (ImageView) findViewById(R.id.iv_isConnect);
        sdWrite = (SimpleDraweeView) findViewById(R.id.sd_hdkt_write);
        // Tapping the Wi-Fi label closes any open socket client and replaces it with a new
        // connection from the presenter.
        tvShowWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mSocketIoClient!=null){
                    mSocketIoClient.close();
                }
                mSocketIoClient = mPresenter.connectSocketIo();
            }
        });
        setTopInfo(false);
    }

    /**
     * Returns the connected network's SSID with its quotes removed, or a fixed not-connected label
     * when the connection has no BSSID.
     */
    private String getWifiName() {
        WifiManager wifiMgr = (WifiManager) getSystemService(WIFI_SERVICE);
        wifiMgr.getWifiState();
        WifiInfo info = wifiMgr.getConnectionInfo();
        if (info.getBSSID() == null) {
            return "未连接wifi";
        }
        String wifiId = info != null ? info.getSSID() : null;
        // SSIDs come back wrapped in double quotes, so a reported value of "\"Room1\"" is shown as
        // Room1.
        return wifiId.replace("\"", "");
    }

    /**
     * Shows the Wi-Fi name and a user name side by side, and swaps the status dot between its
     * green and red drawables according to isConnect.
     */
    @Override
    public void setTopInfo(boolean isConnect) {
        String wifiId = getWifiName();
        String name = "";
        // Prefers the name of the logged-in user; when that is missing, it falls back to the
        // remembered user name from the app parameters, and otherwise shows an empty name.
        if (LoginUser.user != null && LoginUser.user.getUserName() != null) {
            name = LoginUser.user.getUserName();
        } else if (!Utils.isEmpty(AppParam.getInstance().getRmemberUserName())) {
            name = AppParam.getInstance().getRmemberUserName();
        }
        tvShowWifi.setText(wifiId + "  " + name);
        if (isConnect) {
            ivIsConnect.setImageDrawable(getResources().getDrawable(R.drawable.green));
        } else {
            ivIsConnect.setImageDrawable(getResources().getDrawable(R.drawable.red));
        }
    }

    /**
     * Re-measures the whiteboard drawing area each time the screen returns, and reports the
     * student as "online" only when the application is both connected and logged in.
     */
    @Override
    protected void onResume() {
        super.onResume();
        wbStartWrite.initDrawArea();
        if (ZhktApplication.getInstance().isConnect() && ZhktApplication.getInstance().isLogin()) {
            mPresenter.studentsStatus(mSocketIoClient,"online");
        }

    }

    /**
     * Mirrors onResume by reporting "leave" under the same connected-and-logged-in condition.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(ZhktApplication.getInstance().isConnect() &&  ZhktApplication.getInstance().isLogin()){
            mPresenter.studentsStatus(mSocketIoClient,"leave");
        }
    }

    /**
     * Caches the database helper and screen size, marks the module index as 2, loads the
     * dimensions and starts on the idle screen before any exercise arrives.
     */
    private void initData() {
        dbHelperExercise = DBHelperExercise.getInstance(this);
        mScreenHeight = DisplayUtils.getDisplayHeight(this);
        mScreenWidth = DisplayUtils.getDisplayWidth(this);
        //设置模块id为2
        ZhktApplication.mModuleIndex = 2;
        //题目选项尺寸
        getDimensionSize();
        initDoNothing();
        // An imgFlag extra of true tells the presenter not to show slides by URL, and false tells
        // it to show them; with no extra the presenter keeps its own default.
        if (getIntent().hasExtra("imgFlag")) { //在学生机直接预览标志
            boolean imgFlag = getIntent().getExtras().getBoolean("imgFlag");
            if (imgFlag) {//在学生机直接预览图片
                mPresenter.setShowPPtByUrl(false);
            } else {
                mPresenter.setShowPPtByUrl(true);
            }
        }
    }

    /**
     * 不同分辨率下百分尺寸 单位px
     */
    private void getDimensionSize() {
        // Chooses between two sets of dimension resources, a larger one for tablets and a smaller
        // one otherwise, for the option buttons, paddings and label text sizes that the row
        // builders use.
        dimenSpacing50 = getResources().getDimensionPixelSize(R.dimen.d50);
        dimenSpacing17 = getResources().getDimensionPixelSize(R.dimen.d17);
        if (com.android.controls.allutils.Utils.isTablet(this)){//当前平板
            buttonPaddingHorizontal = getResources().getDimensionPixelSize(R.dimen.d15);
            buttonPaddingStart = getResources().getDimensionPixelSize(R.dimen.d21);
            paddingSmall = getResources().getDimensionPixelSize(R.dimen.d8);
            buttonSize = getResources().getDimensionPixelSize(R.dimen.d45);
            marginEnd = getResources().getDimensionPixelSize(R.dimen.d28);
            paddingEnd = getResources().getDimensionPixelSize(R.dimen.d18);
            paddingMedium = getResources().getDimensionPixelSize(R.dimen.d10);
            textPaddingEnd = getResources().getDimensionPixelSize(R.dimen.d20);
            textSizeSmall = getResources().getDimensionPixelSize(R.dimen.s13);
            textSizeLarge = getResources().getDimensionPixelSize(R.dimen.s15);
        }else{
            buttonPaddingHorizontal = getResources().getDimensionPixelSize(R.dimen.d9);
            buttonPaddingStart = getResources().getDimensionPixelSize(R.dimen.d15);
            paddingSmall = getResources().getDimensionPixelSize(R.dimen.d4);
            buttonSize = getResources().getDimensionPixelSize(R.dimen.d34);
            marginEnd = getResources().getDimensionPixelSize(R.dimen.d23);
            paddingEnd = getResources().getDimensionPixelSize(R.dimen.d13);
            paddingMedium = getResources().getDimensionPixelSize(R.dimen.d5);
            textPaddingEnd = getResources().getDimensionPixelSize(R.dimen.d15);
            textSizeSmall = getResources().getDimensionPixelSize(R.dimen.s7);
            textSizeLarge = getResources().getDimensionPixelSize(R.dimen.s10);
        }
    }

    /**
     * Returns to the idle state: only the tip is visible, both answer panes and both buttons are
     * hidden, the countdown is cancelled and any voice playback is stopped.
     */
    @Override
    public void initDoNothing() {
        mFlPpt.setVisibility(View.GONE);
        tvTip.setVisibility(View.VISIBLE);
        //控制题目
        llLeft.setVisibility(View.GONE);
        //用户回答区域
        rlRight.setVisibility(View.GONE);
        //举手 抢答
        ibtnJushou.setVisibility(View.GONE);
        ibtnQiangda.setVisibility(View.GONE);
        time = 0;
        if (timer != null) {
            timer.cancel();
        }
        mPresenter.stopPlayVoice();
    }

    /**
     * Connects first and registers the message handler, then replays a pending action message; a
     * message already held in the field wins over the one in saved state.
     */
    private void initSocketIo(Bundle savedInstanceState) {
        mSocketIoClient = mPresenter.connectSocketIo();
        mPresenter.handlerMsg(mSocketIoClient);
        if (!Utils.isEmpty(actionMessage)) {
            initMoniter(actionMessage);
        } else if (savedInstanceState != null) {
            actionMessage = savedInstanceState.getString("actionmessage");
            initMoniter(actionMessage);
        }
    }

    /**
     * Remembers the message and, once a socket client exists, passes its "type" and "content" JSON
     * fields to the client's action handler, which is how a replayed message rebuilds the screen.
     */
    @Override
    public void initMoniter(String actionMessage) {
        this.actionMessage = actionMessage;
        if (!Utils.isEmpty(actionMessage) && mSocketIoClient != null) {
            mSocketIoClient.handleActionMessage(JSONUtils.getString(actionMessage, "type", ""), JSONUtils.getString(actionMessage, "content", ""));
        }
    }

    /**
     * Builds one horizontal row of four lettered radio buttons for each of the ts questions,
     * restores earlier selections from exerciseAnswer.answerList, and records each new choice as
     * the button's letter.
     */
    @Override
    public void initDx(int ts) {
        // A local array that shadows the field answers; each row's listener writes into this one
        // and then copies it into exerciseAnswer.answerList.
        String[] answers = new String[ts];
        initPage(true, true, false, "");
        llCenterContentDt.removeAllViews();
        TextView tvDa = createTvSrDaan("输入答案", textSizeSmall, paddingSmall, paddingSmall, paddingSmall, paddingSmall);
        llCenterContentDt.addView(tvDa);
        int groupCount = ts;
        int radioButtonCount = 4;
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, paddingMedium, 0);
        for (int i = 0; i < groupCount; i++) { //大题数
            answers[i] = "";
            RadioGroup groupDx = new RadioGroup(this);
            groupDx.setTag(i);
            listGroup.add(groupDx);
            // 10 is the value getCheckedByDx returns for an unknown answer, so it means that
            // nothing is restored for this row.
            int checkedId = 10;
            if (exerciseAnswer != null) {
                // Restoring reads answerList[i] for each row, so it relies on the stored list
                // having at least ts entries.
                if (exerciseAnswer.answerList != null && exerciseAnswer.answerList.length > 0) {
                    answers[i] = exerciseAnswer.answerList[i];
                    checkedId = getCheckedByDx(exerciseAnswer.answerList[i]);
                }
            }
            for (int j = 0; j < radioButtonCount; j++) {//选项ABCD
                RadioButton tempButton = new RadioButton(this);
                // Button ids repeat from 0 to 3 in every row, which lets a stored letter be turned
                // back into an id, for example "C" into 2.
                tempButton.setId(j);
                tempButton.setBackgroundResource(R.drawable.radiobutton_style);
                @SuppressWarnings("deprecation")
                ColorStateList colorStateList = getResources().getColorStateList(R.color.radiobutton_textcolor_style);
                tempButton.setTextColor(colorStateList);
                tempButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                tempButton.setPadding(buttonPaddingStart, buttonPaddingHorizontal, buttonPaddingStart, buttonPaddingHorizontal);
                tempButton.setText(getRadioDxText(j));
                groupDx.setOrientation(RadioGroup.HORIZONTAL);
                groupDx.setPadding(buttonPaddingHorizontal, paddingMedium, buttonPaddingHorizontal, paddingMedium); //在这里设置边距
                groupDx.addView(tempButton, params);
                // Listeners from earlier iterations are already attached, so a programmatic check
                // would fire them; noClick is raised first so that restoring a selection is not
                // recorded as a new answer.
                if (checkedId != 10) {
                    if (checkedId == j) {
                        noClick = true;
                        groupDx.check(checkedId);
                    }
                }
                // The same listener is set again on every pass, so the last one set stays; it
                // records the checked button's text as that row's answer, using the row index kept
                // in the group's tag.
                groupDx.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (!noClick) {
                            String selectedTxt = selectRadioBtn(group, true);
                            answers[(int) group.getTag()] = selectedTxt;
                            exerciseAnswer.answerList = answers;
                        }
                    }
                });
            }
            // Lowered after each row is built so that the student's own later taps are recorded.
            noClick = false;
            llCenterContentDt.addView(groupDx);
        }
        // A committed exercise being rebuilt shows its restored selections but cannot be changed.
        if (isCommit) {
            disableRadioGroup();
        }

    }

    /**
     * Starts true and is lowered after the first row is built; it is raised only around
     * programmatic checks.
     */
    private boolean noClick = true;

    /**
     * Maps a stored answer to a button id: "A" to "D" give 0 to 3, "1" gives 0 and "0" gives 1,
     * and anything else gives 10 for no selection; for example, "1" restores the first button in a
     * two-button row.
     */
    private int getCheckedByDx(String tag) {
        int checkedId = 10;
        if (tag.equals("A")) {
            checkedId = 0;
        } else if (tag.equals("B")) {
            checkedId = 1;
        } else if (tag.equals("C")) {
            checkedId = 2;
        } else if (tag.equals("D")) {
            checkedId = 3;
        } else if (tag.equals("1")) {
            checkedId = 0;
        } else if (tag.equals("0")) {
            checkedId = 1;
        }
        return checkedId;
    }

    /**
     * Returns the checked button's text when value is true, as the lettered rows use, or its tag
     * when false, as the two-button rows use.
     */
    private String selectRadioBtn(RadioGroup group, boolean value) {
        RadioButton radioButton = (RadioButton) findViewById(group.getCheckedRadioButtonId());
        String selectText;
        if (value) {
            selectText = radioButton.getText().toString();
        } else {
            selectText = radioButton.getTag().toString();
        }
        return selectText;
    }

    /**
     * Disables every button in every collected row; a row's number label is a child as well, so it
     * is disabled too.
     */
    private void disableRadioGroup() {
        for (int j = 0; j < listGroup.size(); j++) {
            RadioGroup group = listGroup.get(j);
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).setEnabled(false);
            }
        }
    }

    /**
     * Also removes focusability so that committed text boxes cannot be edited or focused.
     */
    private void disableEdittext() {
        for (int j = 0; j < listEdittext.size(); j++) {
            listEdittext.get(j).setEnabled(false);
            listEdittext.get(j).setFocusable(false);
        }
    }

    /**
     * Builds one row of two icon buttons for each of the ts questions, restores the stored answers
     * and records a choice as "1" or "0".
     */
    @Override
    public void initPd(int ts) {
        String[] answers = new String[ts];
        initPage(true, true, false, "");
        llCenterContentDt.removeAllViews();
        TextView tvDa = createTvSrDaan("输入答案", textSizeSmall, paddingSmall, paddingSmall, paddingSmall, paddingSmall);
        llCenterContentDt.addView(tvDa);
        int groupCount = ts;
        int radioButtonCount = 2;
        // Fixed square button size, so both icons in a row are the same size whatever their
        // content.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(buttonSize,
                buttonSize);
        params.setMargins(0, 0, marginEnd, paddingSmall);
        for (int i = 0; i < groupCount; i++) { //大题数
            answers[i] = "";
            RadioGroup groupPd = new RadioGroup(this);
            listGroup.add(groupPd);
            // The numbered label, such as "3." for i equal to 2, becomes the first child of the
            // radio group, before the two buttons.
            TextView tv = createTvSrDaan((i + 1) + ".", textSizeLarge, paddingMedium, textPaddingEnd, 0, 0);
            groupPd.addView(tv);
            groupPd.setTag(i);
            int checkedId = 10;
            if (exerciseAnswer != null) {
                if (exerciseAnswer.answerList != null && exerciseAnswer.answerList.length > 0) {
                    answers[i] = exerciseAnswer.answerList[i];
                    checkedId = getCheckedByDx(exerciseAnswer.answerList[i]);
                }
            }
            for (int j = 0; j < radioButtonCount; j++) {
                RadioButton tempButton = new RadioButton(this);
                tempButton.setId(j);
                // Even ids get the "dui" tag and odd ids the "cuo" tag; the listener turns "cuo"
                // into "0" and anything else into "1", which matches getCheckedByDx mapping "1"
                // back to id 0 and "0" to id 1.
                if (j % 2 != 0) {
                    tempButton.setBackgroundResource(R.drawable.radiobutton_cha_style);
                    tempButton.setTag("cuo");
                } else {
                    tempButton.setBackgroundResource(R.drawable.radiobutton_gou_style);
                    tempButton.setTag("dui");
                }
                tempButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                tempButton.setPadding(0, 0, 0, 0);
                tempButton.setText("");
                groupPd.setOrientation(RadioGroup.HORIZONTAL);
                groupPd.setPadding(0, paddingMedium, paddingEnd, paddingMedium); //在这里设置边距
                groupPd.addView(tempButton, params);
                if (checkedId != 10) {
                    if (checkedId == j) {
                        noClick = true;
                        groupPd.check(checkedId);
                    }
                }
                groupPd.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (!noClick) {
                            String tag = selectRadioBtn(group, false);
                            String selectTag;
                            if (tag.equals("cuo")) {
                                selectTag = "0";
                            } else {
                                selectTag = "1";
                            }
                            answers[(int) group.getTag()] = selectTag;
                            exerciseAnswer.answerList = answers;
                        }
                    }
                });
            }
            noClick = false;
            llCenterContentDt.addView(groupPd);
        }
        if (isCommit) {
            disableRadioGroup();
        }

    }

    /**
     * Builds one row per question, each with tsList[i] multi-line text boxes, restores stored text
     * from exerciseAnswer.tkAnswerList, and keeps a jagged array of answers updated on every edit.
     */
    @Override
    public void initTk(int ts, int[] tsList) {
        // Jagged: the outer length is ts and the length of each inner array comes from tsList, so
        // tsList must have at least ts entries.
        String[][] tkAnswers = new String[ts][];
        initPage(true, true, false, "");
        llCenterContentDt.removeAllViews();
        TextView tvDa = createTvSrDaan("输入答案", textSizeSmall, paddingSmall, paddingSmall, paddingSmall, paddingSmall);
        llCenterContentDt.addView(tvDa);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, paddingEnd, 0);
        int groupCount = ts;
        for (int i = 0; i < groupCount; i++) { //大题数
            // For example, a tsList of {2, 1} gives question 1 two boxes and question 2 one box.
            int childnCount = tsList[i];
            tkAnswers[i] = new String[childnCount];
            LinearLayout group = new LinearLayout(this);
            group.setOrientation(LinearLayout.HORIZONTAL);
            group.setLayoutParams(params);
            TextView tv = createTvSrDaan((i + 1) + ".", textSizeLarge, paddingMedium, textPaddingEnd, 0, 0);
            group.addView(tv);
            LinearLayout llEt = new LinearLayout(this);
            llEt.setOrientation(LinearLayout.VERTICAL);
            for (int j = 0; j < childnCount; j++) { // 小题数
                if (exerciseAnswer != null) {
                    // When a stored list exists it is read at [i][j], so its shape has to match
                    // tsList; otherwise every box starts empty.
                    if (exerciseAnswer.tkAnswerList != null && exerciseAnswer.tkAnswerList.length > 0) {
                        tkAnswers[i][j] = exerciseAnswer.tkAnswerList[i][j];
                    } else {
                        tkAnswers[i][j] = "";
                    }
                } else {
                    tkAnswers[i][j] = "";
                }
                final EditText et = new EditText(this);
                et.setBackgroundResource(R.drawable.et_border);
                et.setPadding(paddingSmall, paddingMedium, paddingMedium, paddingSmall);
                ColorStateList colorStateList = getResources().getColorStateList(R.color.wh);
                et.setTextColor(colorStateList);
                et.setMinWidth(360);
                et.setMaxLines(10);
                et.setText(tkAnswers[i][j]);
                // The tag encodes the position as "question_blank", so the second blank of the
                // first question is "0_1"; getEdittextTag splits it back.
                String tag = i + "_" + j;
                et.setTag(tag);
                listEdittext.add(et);
                // Keeps the keyboard from taking over the screen with its own extract editor in
                // landscape.
                et.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);//输入法不要全屏
                et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);//EditText可以换行
                // On Done or the Enter key, focus moves to the next box in listEdittext order,
                // which continues across questions; the last box hides the keyboard instead, and
                // the event is consumed in both cases.
                et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // 完成或回车时跳到下一个输入框，最后一个则收起键盘
                        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                            int pos = listEdittext.indexOf(et);
                            if (pos < (listEdittext.size() - 1)) {
                                EditText nextEdit = listEdittext.get(pos + 1);
                                nextEdit.setFocusable(true);
                                nextEdit.setFocusableInTouchMode(true);
                                nextEdit.requestFocus();
                            } else {
                                mInputMethodManager.hideSoftInputFromWindow(et.getWindowToken(), 0);
                            }
                            return true;
                        }
                        return false;
                    }
                });
                // Only afterTextChanged does any work; the text kept by onTextChanged is not read
                // here.
                et.addTextChangedListener(new TextWatcher() {
                    CharSequence text;

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        this.text = charSequence;
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Parses the "i_j" tag again on every edit rather than capturing the loop
                        // indices, and stores the positions in the shared temp fields.
                        tempGroupSize = Integer.valueOf(getEdittextTag(et)[0]);
                        tempChildSize = Integer.valueOf(getEdittextTag(et)[1]);
                        tkAnswers[tempGroupSize][tempChildSize] = et.getText().toString();
                        // Points exerciseAnswer at the live jagged array, so later edits update it
                        // without another assignment.
                        exerciseAnswer.tkAnswerList = tkAnswers;
                        exerciseAnswer.answerList = answers;
                    }
                });
                params.setMargins(0, 30, 18, 0);
                llEt.setPadding(0, 10, 18, 10);
                llEt.addView(et, params);
            }
            group.addView(llEt);
            llCenterContentDt.addView(group);
        }

        if (isCommit) {
            disableEdittext();
        }

    }

    /**
     * Splits a tag such as "1_2" into ["1", "2"]; callers parse both parts as integers.
     */
    private String[] getEdittextTag(EditText et) {
        return et.getTag().toString().split("_");
    }

    //举手抢答
    @Override
    public void initJuShouAndQiangdaByFinish(boolean isJs) {
        // Shows the finished drawable on the button that isJs selects and displays that button
        // alone, with no click handling attached here.
        if (isJs) {
            ibtnJushou.setBackground(getResources().getDrawable(R.drawable.ju_shou_finish));
        } else {
            ibtnQiangda.setBackground(getResources().getDrawable(R.drawable.qiang_da_finish));
        }
        initPage(false, isJs, false, "");
    }

    /**
     * Makes the selected button clickable, shows its ready drawable and displays it, then attaches
     * one-shot handlers to both buttons.
     */
    @Override
    public void initJuShouAndQiangda(boolean isJs) {
        setJuShouAndQiangDaStyle(isJs, true);
        if (isJs) {
            ibtnJushou.setBackground(getResources().getDrawable(R.drawable.ju_shou));
        } else {
            ibtnQiangda.setBackground(getResources().getDrawable(R.drawable.qiang_da));
        }
        initPage(false, isJs, false, "");
        // A tap makes the button that isJs selects unclickable, shows its finished drawable and
        // sends the upload through the presenter, so the same button cannot send twice.
        ibtnJushou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setJuShouAndQiangDaStyle(isJs, false);
                ibtnJushou.setBackground(getResources().getDrawable(R.drawable.ju_shou_finish));
                mPresenter.uploadJs(mSocketIoClient);
            }
        });
        ibtnQiangda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setJuShouAndQiangDaStyle(isJs, false);
                ibtnQiangda.setBackground(getResources().getDrawable(R.drawable.qiang_da_finish));
                mPresenter.uploadQd(mSocketIoClient);
            }
        });
    }

    /**
     * Changes only the button that isJs selects; the other keeps its current clickable state.
     */
    @Override
    public void setJuShouAndQiangDaStyle(boolean isJs, boolean isClickable) {
        if (isJs) {
            ibtnJushou.setClickable(isClickable);
        } else {
            ibtnQiangda.setClickable(isClickable);
        }
    }

    //语音
    @Override
    public void initVoice(String path, boolean isLoadLocal) {
        // The recording is kept at one path per user id, and that path is the one played back.
        final String filepath = Constants.getZtRecoreTempPath() + LoginUser.getUserid() + ".mp3";//录音保存路径
        // With no path, any earlier recording at that location is deleted and the play button is
        // hidden, so nothing from a previous exercise can be played.
        if (Utils.isEmpty(path)) {
            File f = new File(filepath);
            FileUtils.deleteDir(f);
            ibtnPlayVoice.setVisibility(View.GONE);
        } else {
            ibtnPlayVoice.setVisibility(View.VISIBLE);
        }
        initPage(true, false, true, ARG_VOCIE);
        // Toggles between starting and stopping a recording while the exercise is uncommitted; a
        // permission check runs before each toggle.
        btnStartVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCommit) {//题目未提交时才可录音
                    isLackVoice();
                    if (isRecording) {
                        stopRecordVoice(isRecording);
                        isRecording = false;
                    } else {
                        startRecordVoice(isRecording);
                        isRecording = true;
                    }
                }
            }
        });
        // Warns that playback is impossible only when neither a recorded answer nor a given path
        // exists, and otherwise plays the per-user file.
        ibtnPlayVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isEmpty(answers[0]) && Utils.isEmpty(path)) {
                    Toast("录音失败，无法播放");
                } else {
                    mPresenter.playVoice(HdktTabActivity.this, filepath);
                }
            }
        });
    }

    /**
     * Passes the current flag, false here, to the presenter's single startVoice entry, and hides
     * playback while recording.
     */
    private void startRecordVoice(boolean isRecording) {
        mPresenter.startVoice(isRecording);
        ibtnPlayVoice.setVisibility(View.GONE);
    }

    /**
     * Calls the same startVoice entry with true and takes the returned path; if the file exists it
     * becomes answers[0], and if it is missing the answer is cleared and a failure toast is shown.
     */
    private void stopRecordVoice(boolean isRecording) {
        String voicePath = mPresenter.startVoice(isRecording);
        if (!Utils.isEmpty(voicePath)) {
            File f = new File(voicePath);
            if (f.exists()) {
                ibtnPlayVoice.setVisibility(View.VISIBLE);
                answers[0] = voicePath;
                exerciseAnswer.answerList = answers;
            } else {
                answers[0] = "";
                Toast("录音失败");
            }
        }
    }

    /**
     * Runs on the UI thread so it can be called from a playback callback; each call advances the
     * speaker icon by one frame.
     */
    @Override
    public void updatePlayVoiceUI(int compliteProgress) { //播放时声音图标动态变化
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cycles 0, 1, 2, 3 and back to 0; frames 0 and 3 share the same drawable, so the
                // animation runs full, one, two, full.
                playingIndex = (playingIndex + 1) % 4;
                if (playingIndex == 0) {
                    ibtnPlayVoice.setImageResource(R.drawable.voice_playing);
                } else if (playingIndex == 1) {
                    ibtnPlayVoice.setImageResource(R.drawable.voice_playing_one);
                } else if (playingIndex == 2) {
                    ibtnPlayVoice.setImageResource(R.drawable.voice_playing_two);
                } else if (playingIndex == 3) {
                    ibtnPlayVoice.setImageResource(R.drawable.voice_playing);
                } else {
                    ibtnPlayVoice.setImageResource(R.drawable.voice_playing);
                }
                // At 100 percent the icon is returned to the full drawable whatever frame it had
                // reached.
                if (compliteProgress == 100) {
                    ibtnPlayVoice.setImageResource(R.drawable.voice_playing);
                }

            }
        });

    }

    /**
     * Lets the presenter reach the board, for example to save it as an image on commit.
     */
    @Override
    public WhiteBoardView getWhiteBoardView() {
        return wbStartWrite;
    }

    //相机
    @Override
    public void initCamera(String path, boolean isLoadLocal) {
        // A remote path is shown straight away, while a local path only makes the preview visible,
        // because a local photo is loaded in onActivityResult.
        initPage(true, false, true, ARG_CAMERA);
        if (Utils.isEmpty(path)) {
            sdCameraShowImg.setVisibility(View.GONE);
        } else {
            sdCameraShowImg.setVisibility(View.VISIBLE);
            if (!isLoadLocal) {
                String teacherMachineIP = sharedPreferencesManager.getLocalIPOne();
                // Builds the URL from the stored teacher-machine IP and the HTTP port, and appends
                // the current time as "v" so that an image at the same path is fetched again
                // instead of served from cache.
                ImageLoader.loadImage(sdCameraShowImg, "http://" + teacherMachineIP + ":" + Constants.PC_HTTP_SERVER_PORT + path + "?v=" + System.currentTimeMillis());
            }
        }
        btnStartCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCommit) {
                    // The checker's result is treated as whether the camera permission is still
                    // lacking; the photo is started only when it is not.
                    boolean isLack = PermissionsUtil.PermissionChecker(HdktTabActivity.this,PermissionsUtil.PERMISSION_CAMERA);
                    if(!isLack){
                        SimpleDateFormat format = new SimpleDateFormat(com.dortavo.zhkt.student.android.utils.FileUtils.TIMENAMEFILE);
                        String timeStamp = format.format(new Date());
                        // Each photo gets a new timestamped name in the camera temp folder, and
                        // that folder is deleted in onDestroy.
                        cameraPath = Constants.getZtCameraTempPath() + timeStamp + ".jpg";
                        mPresenter.startCamera(HdktTabActivity.this, cameraPath);
                    }
                }
            }
        });
    }

    //手写板
    @Override
    public void initWrite(String path, boolean isLoadLocal) {
        // The handler must be created before any call to initWhiteBoardView, which posts to it.
        mHandler = new Handler();
        initPage(true, false, true, ARG_WRITE);
        if (!Utils.isEmpty(path)) {
            // A local path keeps the live board showing its current strokes; a remote path resets
            // the board but shows the fetched image in its place.
            if (isLoadLocal) {
                wbStartWrite.setVisibility(View.VISIBLE);
                sdWrite.setVisibility(View.GONE);
                wbStartWrite.setIsTouchWrite(true);
                wbStartWrite.setDaoSession(ZhktApplication.getInstance().getDaoSession());
            } else {
                initWhiteBoardView();
                wbStartWrite.setVisibility(View.GONE);
                sdWrite.setVisibility(View.VISIBLE);
                String teacherMachineIP = sharedPreferencesManager.getLocalIPOne();
                ImageLoader.loadImage(sdWrite, "http://" + teacherMachineIP + ":" + Constants.PC_HTTP_SERVER_PORT + path + "?v=" + System.currentTimeMillis());
            }
        } else {
            initWhiteBoardView();
            wbStartWrite.setVisibility(View.VISIBLE);
            sdWrite.setVisibility(View.GONE);
        }
        // After commit the board stays visible but no longer takes touch strokes.
        if (isCommit) {
            wbStartWrite.setIsTouchWrite(false);
        }
    }

    /**
     * Enables touch writing and database storage at once, but postpones clearing the screen and
     * measuring the area by 500 ms.
     */
    protected void initWhiteBoardView() {
        wbStartWrite.setIsTouchWrite(true);
        wbStartWrite.setDaoSession(ZhktApplication.getInstance().getDaoSession());
        // The delay lets the layout made visible by initPage settle before the draw area is
        // measured.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                wbStartWrite.cleanScreen();
                wbStartWrite.initDrawArea();
            }
        }, 500);
    }

    //涂鸦
    @Override
    public void initTuya(String filePath, boolean isLoadLocal){
        // Remote paths become full URLs on the PC server with a cache-busting "v" parameter, and
        // the presenter loads the image into the drawing view.
        initPage(true, false, true, ARG_TUYA);
        if (!Utils.isEmpty(filePath)) {
            if (!isLoadLocal) {
                // The PC machine IP is set right before PC_HTTP_SERVER is read, so the URL is
                // built from that value.
                Constants.setPcMachineIP(Constants.PC_SERVER_IP);
                filePath = Constants.PC_HTTP_SERVER + filePath + "?v=" + System.currentTimeMillis();
            }
        }
        mPresenter.initTuYa(this, filePath);
        // After commit the view gets type 3, the same type every tool button sets once committed;
        // otherwise type 1, which the pen button also sets.
        if (isCommit) {
            tuyaView.setType(3);
        } else {
            tuyaView.setType(1);
        }
    }

    /**
     * Scales the bitmap to the drawing view's width and height and turns off its scaling flag
     * before showing it.
     */
    @Override
    public void setExerciseQuestionImage(Bitmap bitmap) {
        tuyaView.isScaleing = false;
        Bitmap bitmap1 = BitmapUtil.upImageSize(bitmap, tuyaView.getW(), tuyaView.getH());
        tuyaView.setImageBitmap(bitmap1);
    }

    @Override
    public void setExerciseQuestionImage(String url) {
        // Any URL without "http" is taken as a path on the teacher machine and expanded as in
        // initCamera, for example "/img/q.png" with a cache-busting "v" parameter.
        if(!url.contains("http")){
            String teacherMachineIP = sharedPreferencesManager.getLocalIPOne();
            url = "http://" + teacherMachineIP + ":" + Constants.PC_HTTP_SERVER_PORT + url + "?v=" + System.currentTimeMillis();
        }
        FrescoLoadUtil.getInstance().loadImageBitmap(url, new FrescoBitmapCallback<Bitmap>() {
            @Override
            public void onSuccess(Uri uri, Bitmap result) {
                tuyaView.isScaleing = false;
                Bitmap bitmap = BitmapUtil.upImageSize(result, tuyaView.getW(), tuyaView.getH());
                tuyaView.setImageBitmap(bitmap);
            }

            @Override
            public void onFailure(Uri uri, Throwable throwable) {

            }

            @Override
            public void onCancel(Uri uri) {

            }
        });
    }

    /**
     * Shows a 150 by 150 loading picture centered without stretching, replacing the image until
     * the real question image arrives.
     */
    @Override
    public void setLoadingExerciseQuestionImage() {
        Bitmap bm = BitmapUtil.getBitmapFromDrawable(getResources().getDrawable(R.drawable.ts_xxb_list_item_img_loading));
        bm = BitmapUtil.upImageSize(bm, 150, 150);
        tuyaView.isScaleing = false;
        tuyaView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        tuyaView.setImageBitmap(bm);
    }

    @Override
    public void showPptImage() {
        mFlPpt.setVisibility(View.VISIBLE);
    }

    @Override
    public void hiddenPptImage() {
        mFlPpt.setVisibility(View.GONE);
    }

    /**
     * Only triggers the camera permission check; unlike the camera button, its result is not used
     * here.
     */
    @Override
    public void isLackCamera() {
        PermissionsUtil.PermissionChecker(this,PermissionsUtil.PERMISSION_CAMERA);
    }

    @Override
    public void isLackVoice() {
        PermissionsUtil.PermissionChecker(this,PermissionsUtil.PERMISSION_VOICE);
    }

    @Override
    public TouchImageView getDrawViewHdkt() {
        return mDrawView;
    }

    @Override
    public int getScreenWidth() {
        return mScreenWidth;
    }

    @Override
    public int getScreenHeight() {
        return mScreenHeight;
    }

    /**
     * Sets the whole layout for one screen kind: isAnswer shows the answer panes and hides both
     * buttons; otherwise the panes hide and isJs picks which button shows; isStatic picks the
     * panel scroll and type picks one panel, and otherwise the row scroll is used.
     */
    private void initPage(boolean isAnswer, boolean isJs, boolean isStatic, String type) {
        mFlPpt.setVisibility(View.GONE);
        //默认为画笔
        ibtnPen.setBackground(getResources().getDrawable(R.drawable.toolbar_control_shape));
        ibtnColor.setBackground(getResources().getDrawable(R.drawable.toolbar_shape));
        llEraser.setBackground(getResources().getDrawable(R.drawable.toolbar_shape));
        tvTip.setVisibility(View.GONE);
        llLeft.setVisibility(View.VISIBLE);
        rlRight.setVisibility(View.VISIBLE);
        tuyaView.setVisibility(View.VISIBLE);
        // The unconditional VISIBLE calls above are overridden here, so only this branch decides
        // the panes' final state.
        if (isAnswer) {
            llLeft.setVisibility(View.VISIBLE);
            rlRight.setVisibility(View.VISIBLE);
            ibtnJushou.setVisibility(View.GONE);
            ibtnQiangda.setVisibility(View.GONE);
        } else {
            llLeft.setVisibility(View.GONE);
            rlRight.setVisibility(View.GONE);
            if (isJs) {
                ibtnJushou.setVisibility(View.VISIBLE);
                ibtnQiangda.setVisibility(View.GONE);
            } else {
                ibtnJushou.setVisibility(View.GONE);
                ibtnQiangda.setVisibility(View.VISIBLE);
            }
        }
        // For example, initVoice passes true, false, true and "voice", which shows both panes, the
        // panel scroll and the voice panel alone.
        if (isStatic) {
            scCennterContentJt.setVisibility(View.VISIBLE);
            scCennterContentDt.setVisibility(View.GONE);
            if (type.equals(ARG_VOCIE)) {
                rlVoice.setVisibility(View.VISIBLE);
                rlWrite.setVisibility(View.GONE);
                rlCamera.setVisibility(View.GONE);
                rlTuYa.setVisibility(View.GONE);
            } else if (type.equals(ARG_CAMERA)) {
                rlVoice.setVisibility(View.GONE);
                rlWrite.setVisibility(View.GONE);
                rlCamera.setVisibility(View.VISIBLE);
                rlTuYa.setVisibility(View.GONE);
            } else if (type.equals(ARG_WRITE)) {
                // The whiteboard panel is the one static kind that hides the panel scroll view.
                scCennterContentJt.setVisibility(View.GONE);
                rlVoice.setVisibility(View.GONE);
                rlWrite.setVisibility(View.VISIBLE);
                rlCamera.setVisibility(View.GONE);
                rlTuYa.setVisibility(View.GONE);
            } else if (type.equals(ARG_TUYA)) {
                rlVoice.setVisibility(View.GONE);
                rlWrite.setVisibility(View.GONE);
                rlCamera.setVisibility(View.GONE);
                rlTuYa.setVisibility(View.VISIBLE);
                tuyaView.setVisibility(View.VISIBLE);
            }
        } else {
            scCennterContentJt.setVisibility(View.GONE);
            rlWrite.setVisibility(View.GONE);
            scCennterContentDt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps 0 to 3 to "A" to "D"; any other index gives an empty label.
     */
    private String getRadioDxText(int i) {
        String tag = "";
        switch (i) {
            case 0:
                tag = "A";
                break;
            case 1:
                tag = "B";
                break;
            case 2:
                tag = "C";
                break;
            case 3:
                tag = "D";
                break;
        }
        return tag;
    }

    /**
     * Creates a wrap-content label in the fixed text colour; the size comes in as a pixel
     * dimension but setTextSize treats it as scaled pixels.
     */
    private TextView createTvSrDaan(String txt, int txtSize, int paddingleft, int paddingright, int paddingtop, int paddingbottom) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final TextView tv = new TextView(this);
        tv.setText(txt);
        tv.setPadding(paddingleft, paddingtop, paddingright, paddingbottom);
        tv.setTextSize(txtSize);
        tv.setTextColor(getResources().getColor(R.color.wh));
        tv.setLayoutParams(params);
        return tv;
    }

    /**
     * Holds the countdown length, set in milliseconds by setExercise and cleared by initDoNothing.
     */
    private long time = 0;

    /**
     * 题目作答倒计时
     *
     * @param timemiller 毫秒
     */
    private void countDown(long timemiller) {
        // Ticks once a second, showing the remaining whole seconds in the format of
        // DateUtils.secToTime; on finish it shows 00:00 and commits with timeout true.
        timer = new CountDownTimer(timemiller, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 65500 ms left becomes 65 seconds after the integer division.
                tvXs.setmText("" + (DateUtils.secToTime((int) (millisUntilFinished / 1000))));
            }

            @Override
            public void onFinish() {
                tvXs.setmText("00:00");
                // Reaching zero submits whatever has been entered, marked as a timeout.
                commitResult(true);
            }
        };
        timer.start();
    }

    /**
     * Null checks allow this to run before any timer has started or before the views exist.
     */
    @Override
    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
        }
        if (tvXs != null) {
            tvXs.setmText("00:00");
        }
    }

    /**
     * @param msg 提交中 / 提交成功 / 提交
     */
    @Override
    public void setCommitStyle(String msg) {
        // The in-progress and success labels grey out the button and block clicks, and the normal
        // label turns it green and clickable again; any other text changes only the label.
        btnCommit.setText(msg);
        if (msg.equals(COMMIT_ING) || msg.equals(COMMIT_SUCCESSS)) {
            btnCommit.setBackground(getResources().getDrawable(R.color.hdkt_border_gray));
            btnCommit.setClickable(false);
        } else if (msg.equals(COMMIT_NORMAL)) {
            btnCommit.setBackground(getResources().getDrawable(R.color.hdkt_button_green));
            btnCommit.setClickable(true);
        }
    }

    /**
     * Marks the exercise committed and locks every kind of input at once: drawing, option rows,
     * text boxes and the whiteboard.
     */
    @Override
    public void handlerSuccess() {
        isCommit = true;//已经提交
        tuyaView.setType(3);
        disableRadioGroup();
        disableEdittext();
        wbStartWrite.setIsTouchWrite(false);
    }

    /**
     * The slide bitmap is shown in the main draw view and its type is set to 3.
     */
    @Override
    public void setPlayPptImage(Bitmap bitmap) {
        mDrawView.setImageBitmap(bitmap);
        mDrawView.setType(3);
    }

    @Override
    public void hideTvTip() {
        tvTip.setVisibility(View.GONE);
    }

    @Override
    public void showTvTip() {
        tvTip.setVisibility(View.VISIBLE);
    }

    /**
     * 提交答案
     */
    @Override
    public void commitResult(boolean timeout) {
        // The button is greyed first so a second tap cannot start a parallel commit; drawing and
        // whiteboard answers are saved as image files and voice recording is stopped before the
        // answer is uploaded.
        setCommitStyle(COMMIT_ING);
        // Reads exerciseAnswer without a null check, so it relies on setExercise having stored an
        // exercise.
        if (exerciseAnswer.type == ExerciseActionMessage.EXERCISE_QT && exerciseAnswer.zdfs == ExerciseActionMessage.EXERCISE_TY) {//图片/涂鸦
            String tyPath = mPresenter.saveTuyaPic(tuyaView, getBaseContext());
            answers[0] = tyPath;
            exerciseAnswer.answerList = answers;
        } else if (exerciseAnswer.type == ExerciseActionMessage.EXERCISE_QT && exerciseAnswer.zdfs == ExerciseActionMessage.EXERCISE_SX) {//手写板
            String tyPath = mPresenter.saveWriteBoardViewImg();
            answers[0] = tyPath;
            exerciseAnswer.answerList = answers;
        } else if (exerciseAnswer.type == ExerciseActionMessage.EXERCISE_QT && exerciseAnswer.zdfs == ExerciseActionMessage.EXERCISE_LY) {//语音作答
            // Finalising the recording here puts the file path into answers[0] before the upload
            // reads it.
            stopRecordVoice(true);
            mPresenter.stopPlayVoice();
        }
        mPresenter.uploadExercise(mSocketIoClient, exerciseAnswer, timeout);//提交答案
    }

    /**
     * 获取当前题目的答案
     */
    @Override
    public ExerciseAnswer getExerciseAnswer() {
        // For the drawing and whiteboard kinds it returns the camera temp folder path as the
        // answer rather than a saved file; voice and the other kinds are returned unchanged.
        if (exerciseAnswer == null) {
            return null;
        }
        if (exerciseAnswer.type == ExerciseActionMessage.EXERCISE_QT && exerciseAnswer.zdfs == ExerciseActionMessage.EXERCISE_TY) {//图片/涂鸦
            String tyPath = Constants.getZtCameraTempPath();
            answers[0] = tyPath;
            exerciseAnswer.answerList = answers;
        } else if (exerciseAnswer.type == ExerciseActionMessage.EXERCISE_QT && exerciseAnswer.zdfs == ExerciseActionMessage.EXERCISE_SX) {//手写板
            String tyPath = Constants.getZtCameraTempPath();
            answers[0] = tyPath;
            exerciseAnswer.answerList = answers;
        } else if (exerciseAnswer.type == ExerciseActionMessage.EXERCISE_QT && exerciseAnswer.zdfs == ExerciseActionMessage.EXERCISE_LY) {//语音作答
        }
        return exerciseAnswer;
    }

    /**
     * Wires the drawing tools, the commit and clear buttons, the photo preview and the system UI
     * listener once in onCreate; each tool handler checks isCommit when it fires.
     */
    private void initListener() {
        mBtnCleanWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isCommit) {
                    wbStartWrite.cleanScreen();
                }
            }
        });
        // Selects type 2 and highlights the eraser; once committed it falls back to type 3
        // instead.
        cbEraser.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isCommit) {
                    tuyaView.setType(3);
                } else {
                    tuyaView.setType(2);
                    // Forces the box back to checked, so it acts as a select-only tool rather than
                    // an on/off toggle.
                    cbEraser.setChecked(true);
                    llEraser.setBackground(getResources().getDrawable(R.drawable.toolbar_control_shape));
                    ibtnPen.setBackground(getResources().getDrawable(R.drawable.toolbar_shape));
                    ibtnColor.setBackground(getResources().getDrawable(R.drawable.toolbar_shape));
                    mPresenter.doEraser(buttonView, HdktTabActivity.this);
                }
            }
        });
        // Selects type 1, highlights the pen and asks the presenter for its pen options.
        ibtnPen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCommit) {
                    tuyaView.setType(3);
                } else {
                    tuyaView.setType(1);
                    ibtnPen.setBackground(getResources().getDrawable(R.drawable.toolbar_control_shape));
                    ibtnColor.setBackground(getResources().getDrawable(R.drawable.toolbar_shape));
                    llEraser.setBackground(getResources().getDrawable(R.drawable.toolbar_shape));
                    mPresenter.doPen(v, HdktTabActivity.this);
                }

            }
        });
        // Uses the same type 1 as the pen but highlights the colour button and asks the presenter
        // for its colour options.
        ibtnColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCommit) {
                    tuyaView.setType(3);
                } else {
                    tuyaView.setType(1);
                    ibtnColor.setBackground(getResources().getDrawable(R.drawable.toolbar_control_shape));
                    ibtnPen.setBackground(getResources().getDrawable(R.drawable.toolbar_shape));
                    llEraser.setBackground(getResources().getDrawable(R.drawable.toolbar_shape));
                    mPresenter.doPenColor(v, HdktTabActivity.this);
                }
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commitResult(false);
            }
        });
        // Opens the full-screen image viewer on the taken photo as a one-item list starting at
        // position 0, only when a photo path exists.
        sdCameraShowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isEmpty(cameraPath)) {
                    Intent intent = new Intent();
                    intent.putExtra("path", cameraPath);
                    intent.putExtra("isSign", false);
                    ArrayList<String> mDataListPath = new ArrayList<String>();
                    mDataListPath.add(cameraPath);
                    intent.putStringArrayListExtra("imgTotalNumPath", mDataListPath);
                    intent.putExtra("position", 0);
                    intent.setClass(getBaseContext(), ImageViewActivity.class);
                    startActivity(intent);
                }

            }
        });
        // When the system bars reappear, for example after a swipe, the immersive flags are
        // applied again through onWindowFocusChanged.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                    onWindowFocusChanged(true);
                }

            }
        });

    }

    /**
     * Request code 0 handles the photo result and code 5 hands an edited picture to the drawing
     * activity; other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success the photo at cameraPath is shown and stored as answers[0]; an empty path
        // gives a failure toast instead.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                if (Utils.isEmpty(cameraPath)) {
                    Toast("拍照不成功");
                } else {
                    sdCameraShowImg.setVisibility(View.VISIBLE);
                    ImageLoader.loadFile(sdCameraShowImg, cameraPath);
                    answers[0] = cameraPath;
                    exerciseAnswer.answerList = answers;
                }
            }
        }else if(requestCode == 5){ //选择修改图片
            // Reads the picture path from the application rather than the result intent and opens
            // it in the drawing activity.
            if (resultCode==RESULT_OK) {
                String filePath = ZhktApplication.getInstance().getHdktCameraPath();
                Intent intent=new Intent(this, TuyaMainActivity.class);
                intent.putExtra("picPath",filePath);
                startActivity(intent);
            }
        }
    }

    /**
     * Clears the exercise table and the camera and write temp folders, cancels the shared timer,
     * releases the whiteboard and stops the presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("push", "OnDestory");
        // The table is also cleared in onCreate, so answers stored during one visit do not carry
        // into the next.
        getDbHelperExercise().deleteDB("exercise");
        //删除图片缓存
        String dirName = Constants.getZtCameraTempPath();
        File f = new File(dirName);
        FileUtils.deleteDir(f);
        File f1 = new File(Constants.getZtWriteTempPath());
        FileUtils.deleteDir(f1);
        if (timer != null) {
            timer.cancel();
        }
        // Nulls the board after disposal, and null-checked users such as checkDeviceConn and
        // onPenPositionChanged then skip it.
        if (wbStartWrite != null) {
            wbStartWrite.dispose();
            wbStartWrite = null;
        }
        mPresenter.stop();
        mPresenter.stopPlayVoice();
        mPresenter.destroy();
    }

    /**
     * Replaces the presenter created in onCreate.
     */
    @Override
    public void setPresenter(HdktTabFragmentContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void Toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setVoiceVolume(int drawable) {
        ivVoiceVolume.setImageResource(drawable);
    }

    /**
     * Switches the record button between its stop label on red and its start label on its normal
     * colour.
     */
    @Override
    public void setVoiceStyle(boolean isRecord) {
        if (isRecord) {
            btnStartVoice.setText("停止录音");
            btnStartVoice.setBackgroundColor(getResources().getColor(R.color.red));
        } else {
            btnStartVoice.setText("开始录音");
            btnStartVoice.setBackgroundColor(getResources().getColor(R.color.hdkt_start_voice));
        }
    }

    @Override
    public TouchImageView getTuyaView() {
        return tuyaView;
    }

    @Override
    public ImageButton getPen() {
        return ibtnPen;
    }

    /**
     * 切换到新题目时重置作答状态并开始倒计时
     */
    @Override
    public void setExercise(ExerciseAnswer exerciseAnswer, boolean isCommits) {
        // Runs only when there is no current exercise, the current one has no id, or the ids
        // differ, so receiving the same exercise again leaves the answers, timer and tools
        // untouched.
        if (HdktTabActivity.exerciseAnswer == null || Utils.isEmpty(HdktTabActivity.exerciseAnswer.id)
                || !HdktTabActivity.exerciseAnswer.id.equals(exerciseAnswer.id)) {
            //重置放大倍数
            tuyaView.resetZoom();
            // A null check guards this line only; the assignments below read
            // exerciseAnswer.limitTime and zdfs and expect it to be non-null.
            if (exerciseAnswer != null && exerciseAnswer.zdfs == ExerciseActionMessage.EXERCISE_SX) {
                wbStartWrite.setIsTouchWrite(true);
                wbStartWrite.initDrawArea();
            }
            HdktTabActivity.exerciseAnswer = exerciseAnswer;
            // An exercise already committed goes straight to the locked success state without a
            // countdown.
            if (isCommits) {
                setCommitStyle(COMMIT_SUCCESSS);
                stopCountDown();//停止倒计时
                handlerSuccess();
            } else {
                isCommit = false;
                setCommitStyle(COMMIT_NORMAL);
                stopCountDown();//停止倒计时
                // limitTime is in seconds: 120 becomes 120000 ms for the timer.
                time = exerciseAnswer.limitTime;
                time *= 1000;
                countDown(time);
            }
            // Clears the view lists so disable calls act only on the rows and boxes built for the
            // new exercise.
            listGroup.clear();
            listEdittext.clear();
            mPresenter.stop();
            // For drawing exercises the pen type is selected and the colour button is highlighted.
            if (exerciseAnswer.zdfs == ExerciseActionMessage.EXERCISE_TY) {
                tuyaView.setType(1);
                ibtnColor.setBackground(getResources().getDrawable(R.drawable.toolbar_control_shape));
                ibtnPen.setBackground(getResources().getDrawable(R.drawable.toolbar_shape));
                llEraser.setBackground(getResources().getDrawable(R.drawable.toolbar_shape));
            }
        }
    }

    /**
     * Opens the screen for XshpFragmentTabActivity on top of this one.
     */
    @Override
    public void startCrossMark() {
        Intent ipIntent = new Intent(this, XshpFragmentTabActivity.class);
        startActivity(ipIntent);
    }

    /**
     * Sends a broadcast with the action "xshpFragment" and no extras.
     */
    @Override
    public void sendBroadCastCloseXshp() {
        Intent intent = new Intent();
        intent.setAction("xshpFragment");
        sendBroadcast(intent);
    }

    /**
     * Left empty so the back key cannot leave the screen during class.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * 退出登录,去登录页面
     */
    @Override
    public void skipToLogin() {
        // Posted so it runs after the current message, then logs out, clears the remembered
        // password, saves the parameters, opens login in a new task, exits the application and
        // finishes.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    Login.logout();
                    AppParam.getInstance().setLogout(true);
                    AppParam.getInstance().setRememberPassword("");
                    try {
                        AppParam.getInstance().save();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent();
                    intent.setClass(HdktTabActivity.this, LoginActivity.class);
                    // NEW_TASK is set because the application is exited right after this start.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    ZhktApplication.getInstance().exit();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Set in initData; onCreate and onDestroy use it to clear the exercise table.
     */
    @Override
    public DBHelperExercise getDbHelperExercise() {
        return dbHelperExercise;
    }

    /**
     * Checks the pen device as soon as the pen service binds.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        checkDeviceConn();
    }

    /**
     * When a connected device's type differs from the board's frame type, the type and note key
     * switch to it; the draw area is re-measured whether or not anything changed.
     */
    public void checkDeviceConn() {
        if (getPenServiceBinder() != null) {
            try {
                RobotDevice device = getPenServiceBinder().getConnectedDevice();
                if (device != null) {
                    DeviceType type = DeviceType.toDeviceType(device.getDeviceVersion());
                    // For example, a device reporting P1 gives the note key "android_tmp_P1".
                    if (wbStartWrite != null && wbStartWrite.getFrameSizeObject().getDeviceType() != type) {
                        mDeDeviceType = type;
                        mNoteKey = "android_tmp_" + mDeDeviceType.name();
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Runs even without a service binder or device, so the board is always re-measured.
        if (wbStartWrite != null) {
            wbStartWrite.initDrawArea();
        }
    }

    /**
     * 点阵笔 画板参数设置
     */
    @Override
    public DeviceType getDeviceType() {
        // Starts as P1 and changes only in checkDeviceConn.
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
     * Returned as a float because the callback interface declares it so.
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

    @Override
    public String getNewNoteName() {
        return "android";
    }

    /**
     * A finished board area starts a new block of strokes, and a device type error rechecks the
     * connected pen; every event returns true.
     */
    @Override
    public boolean onEvent(WhiteBoardView.BoardEvent boardEvent, Object data) {
        switch (boardEvent) {
            case BOARD_AREA_COMPLETE:
                wbStartWrite.beginBlock();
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

    /**
     * State 6 triggers the same device check as a service connection.
     */
    @Override
    public void onStateChanged(int state, String message) {
        switch (state) {
            case 6:
                checkDeviceConn();
                break;
        }
    }

    @Override
    public void onPenServiceError(String error) {

    }

    //监听笔的点的坐标
    @Override
    public void onPenPositionChanged(int deviceType, int x, int y, int presure, byte state) {
        // Each point is wrapped in a DevicePoint and drawn on the board only while isRubber is 0
        // and the board still exists.
        super.onPenPositionChanged(deviceType, x, y, presure, state);
        if (isRubber == 0 && wbStartWrite != null) {
            DevicePoint p = DevicePoint.obtain(deviceType, x, y, presure, state);
            wbStartWrite.drawLine(p);
        }
    }

    @Override
    public void onPageInfo(int pageIndex, int pageCount) {

    }


    /**
     * Reapplies layout-stable, fullscreen, hidden navigation and sticky immersive flags each time
     * the window gains focus, on API level 19 and above.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //获得焦点时重新进入沉浸式全屏
        if (hasFocus) {
            // Sticky immersive mode starts at KitKat, so older devices keep only the fullscreen
            // window flag set in onCreate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View
                                .SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View
                                .SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

}
