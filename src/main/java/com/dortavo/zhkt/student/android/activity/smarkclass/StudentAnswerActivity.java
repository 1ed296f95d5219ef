/*
 * Screen where a student answers a set of classroom exercises and submits them to the PC over the
 * TCP link. Topics come from the launching intent, and each topic gets a select, judge or draw
 * answer view. These views are kept in viewOfTopic and swapped into llContent when the index strip
 * changes; drawings on the topic canvas and on the answer pad are captured into Base64 maps. On
 * commit, drawn answers become answer entries on a worker thread, then the whole set is sorted,
 * serialized with Gson, sent, and every input is locked. Orders arriving through handlerOrder can
 * close the screen, open marking, preview or review screens, or deliver answers already stored,
 * which switches the screen to a read-only display that loads pictures over HTTP. A Bluetooth LE
 * pen device feeds point events through EventBus into the current topic's draw layout until commit
 * starts.
 */
package com.dortavo.zhkt.student.android.activity.smarkclass;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.PigaiMainActivity;
import com.dortavo.zhkt.student.android.activity.ReviewAnswerActivity;
import com.dortavo.zhkt.student.android.adapter.TopicIndexAdapter;
import com.dortavo.zhkt.student.android.application.ZhktApplication;
import com.dortavo.zhkt.student.android.common.AppSharedPreferencesManager;
import com.dortavo.zhkt.student.android.mina.TcpOrderHelper;
import com.dortavo.zhkt.student.android.mina.ThreadPoolManager;
import com.dortavo.zhkt.student.android.model.AnswerDataOfStudent;
import com.dortavo.zhkt.student.android.model.AnswerInfo;
import com.dortavo.zhkt.student.android.model.DigitalNoteEvent;
import com.dortavo.zhkt.student.android.model.StudentAnswerForMark;
import com.dortavo.zhkt.student.android.model.StudentTopicAnswers;
import com.dortavo.zhkt.student.android.model.StudentTrackMessage;
import com.dortavo.zhkt.student.android.model.WordInfo;
import com.dortavo.zhkt.student.android.preview.PreviewImageActivity;
import com.dortavo.zhkt.student.android.utils.ImageUtil;
import com.dortavo.zhkt.student.android.view.CommitAnswerDialog;
import com.dortavo.zhkt.student.android.view.HorizontalListView;
import com.dortavo.zhkt.student.android.view.LoadingDialog;
import com.dortavo.zhkt.student.android.view.SingleDrawLayout;
import com.dortavo.zhkt.student.android.view.SingleJudgeLayout;
import com.dortavo.zhkt.student.android.view.SingleSelectLayout;
import com.dortavo.zhkt.student.android.view.TuyaView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import eb.client.LoginUser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Receives numbered server orders through the inherited handlerOrder and declares an EventBus
 * subscriber for pen events; OnClickListener is implemented only for the commit button.
 */
public class StudentAnswerActivity extends BaseCommonActivity implements View.OnClickListener {

    /**
     * Request codes for the preview and review screens; when either returns RESULT_OK,
     * onActivityResult finishes this activity as well.
     */
    public final static int REQUEST_PREVIEW = 101;
    public final static int REQUEST_REV_VIEW = 102;
    private WebView wvTopic;
    /**
     * Topic canvas shared by all topics: it shows the topic image and takes drawing on it, so its
     * strokes must be captured into indexAndLeftPic and cleared whenever a topic is left.
     */
    private TuyaView tivTopic;
    private ImageView ivRefresh;
    private RelativeLayout llContent;
    private Button btCommit;
    private HorizontalListView lvIndex;
    private TopicIndexAdapter topicIndexAdapter;
    /**
     * Original topic bitmap from onlinePath or filePath, used to reset the canvas; it is null on
     * the HTML path and until the Glide load finishes.
     */
    private Bitmap resourceOfTopic;
    /**
     * One answer view per topic number, built once in initData and reused, so selections and pad
     * strokes survive switching between topics.
     */
    private Map<String, View> viewOfTopic = new HashMap<>();
    private StudentTopicAnswers studentTopicAnswers;
    /**
     * Answers made so far, one entry per topic index, updated in place by the select and judge
     * listeners; this list is passed to studentTopicAnswers.setAnswerInfo in initData.
     */
    private List<StudentTopicAnswers.AnswerInfo> answersOfStudent = new ArrayList<>();
    /**
     * Topic descriptions from the intent; topic number N is read at position N-1 in changeTopic
     * and changeTopicOfHasAnwer, so numbers are expected to be 1-based and in list order.
     */
    private List<AnswerInfo> infos = new ArrayList<>();
    /**
     * Topic selected in the index strip; pen points are routed to viewOfTopic.get(currentIndex)
     * and commit captures this topic first.
     */
    private String currentIndex = "1";
    /**
     * Topic shown by changeTopicOfHasAnwer; a stored answer picture that arrives for another
     * topic is not drawn on the shared topic canvas.
     */
    private String shownIndex;
    /**
     * Empty when the topic is HTML or a local file; otherwise initData rewrites it into the full
     * HTTP URL of the topic image, and its emptiness decides whether the web view is used.
     */
    private String onlinePath = "";

    /**
     * Host read from preferences; every HTTP URL in this class is built from it on port 50004.
     */
    private String ipAddress;
    private AppSharedPreferencesManager sharedPreferencesManager;
    /**
     * Shared fill-parent params for whichever answer view is attached to llContent.
     */
    private RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

    //题目 答案
    private Map<String, String> indexAndLeftPic = new HashMap<>();
    /**
     * Both maps are keyed by topic number and hold Base64 captures: the left map for the topic
     * canvas, the right map for the draw layout's own pad. initData creates "" entries only for
     * draw topics, so a key marks a draw topic, and "" means nothing has been captured yet.
     */
    private Map<String, String> indexAndRightPic = new HashMap<>();

    private LoadingDialog commitingDialog;
    private TextView tvTip;
    /**
     * Last pen coordinates; set on down and move, reset to 0 on up.
     */
    private int currentX = 0;
    private int currentY = 0;
    /**
     * Set when commit starts; from then on pen points are dropped. No shown code resets it.
     */
    private boolean isCommitAnswer = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_answer);
        sharedPreferencesManager = AppSharedPreferencesManager.getsInstance(getApplicationContext());
        // Read before initData, which builds the topic image URL from this address.
        ipAddress = sharedPreferencesManager.getLocalIPOne();
        // Views must exist before initData fills them, and viewOfTopic must be built before
        // changeTopic("1") attaches topic 1's view.
        initView();
        initData();
        changeTopic("1");
    }

    private void initView() {
        llContent = (RelativeLayout) findViewById(R.id.ll_content);
        btCommit = (Button) findViewById(R.id.bt_commit);
        btCommit.setOnClickListener(this);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        lvIndex = (HorizontalListView) findViewById(R.id.hlv_index);
        topicIndexAdapter = new TopicIndexAdapter(this);
        // Receives the topic being left and the one chosen. Until stored answers arrive, the left
        // topic's drawings are captured before switching, because the canvas is shared and
        // saveBitampForTopic clears it; once answers exist the screen only displays them.
        topicIndexAdapter.setOnTopicIndexChangeListener(new TopicIndexAdapter.OnTopicIndexChangeListener() {
            @Override
            public void onTopicIndexChange(String perIndex, String currentIndex) {
                // Updated before the switch so later pen points and a commit refer to the newly
                // chosen topic.
                StudentAnswerActivity.this.currentIndex = currentIndex;
                if (answerDataOfStudents.isEmpty()) {
                    saveBitampForTopic(perIndex);
                    changeTopic(currentIndex);
                } else {
                    changeTopicOfHasAnwer(currentIndex);
                }
            }
        });
        lvIndex.setAdapter(topicIndexAdapter);
        ivRefresh = (ImageView) findViewById(R.id.iv_refresh);
        // Discards the canvas drawing for the current topic by clearing strokes, restoring the
        // original image and blanking any stored capture. The containsKey check keeps select and
        // judge topics out of the map whose keys commitAnswerToPC walks.
        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (indexAndLeftPic.containsKey(currentIndex)) {
                    indexAndLeftPic.put(currentIndex, "");
                }
                tivTopic.cleanDraw();
                tivTopic.setImageBitmap(resourceOfTopic);
            }
        });
        tivTopic = (TuyaView) findViewById(R.id.tiv_topic);
        wvTopic = (WebView) findViewById(R.id.wv_topic);
    }

    private void initData() {
        // Unchecked cast of the serialized "topics" extra; when it is missing, infos stays empty,
        // the index strip gets no numbers and no answer views are built.
        List<AnswerInfo> answerInfos = (List<AnswerInfo>) getIntent().getSerializableExtra("topics");
        if (answerInfos != null) {
            infos.clear();
            infos.addAll(answerInfos);
            List<String> indexs = new ArrayList<>();
            for (AnswerInfo item : answerInfos) {
                indexs.add(item.getNumber());
            }
            topicIndexAdapter.setTopicIndexs(indexs);
        }

        onlinePath = getIntent().getStringExtra("onlinePath");

        if (!TextUtils.isEmpty(onlinePath)) {
            tivTopic.setVisibility(View.VISIBLE);
            wvTopic.setVisibility(View.GONE);
            onlinePath = "http://" + ipAddress + ":50004/smarkclass/" + onlinePath;

            Glide.with(this)
                    .load(onlinePath)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Kept so that refresh and topic switches can put the clean topic
                            // image back.
                            resourceOfTopic = resource;
                            tivTopic.setImageBitmap(resource);
                        }
                    });
        } else if (getIntent().getStringExtra("filePath") != null) {
            // Order 4 (via WelcomeActivity) carries no topic list, only the topic image saved
            // locally under "filePath".
            resourceOfTopic = BitmapFactory.decodeFile(getIntent().getStringExtra("filePath"));
            tivTopic.setImageBitmap(resourceOfTopic);
            wvTopic.setVisibility(View.GONE);
        } else {
            // HTML topics have no image to reset, so refresh is hidden and the first topic's HTML
            // is shown in the web view.
            ivRefresh.setVisibility(View.GONE);
            tivTopic.setVisibility(View.GONE);
            wvTopic.setVisibility(View.VISIBLE);
            if (!infos.isEmpty()) {
                wvTopic.loadData(infos.get(0).getTmnr(), "text/html; charset=UTF-8", "UTF-8");
            }
        }
        // Highlights topic 1 to match the changeTopic("1") call in onCreate.
        topicIndexAdapter.setSelectIndex("1");
        // Container for the whole submission, named after the logged-in user and holding
        // answersOfStudent as its answer list.
        studentTopicAnswers = new StudentTopicAnswers();
        studentTopicAnswers.setStudentName(LoginUser.user.getUserName());
        studentTopicAnswers.setAnswerInfo(answersOfStudent);
        // One view per topic by exercise type: "1"/"10" get a single-select layout, "3"/"13" a
        // judge layout, and any other type a draw layout with "" slots in both picture maps.
        for (int i = 0; i < infos.size(); i++) {
            final AnswerInfo answerInfo = infos.get(i);
            final String index = answerInfo.getNumber();
            final String type = answerInfo.getExerciseType();
            switch (type){
                case "1":
                case "10":
                    final SingleSelectLayout singleSelectLayout = new SingleSelectLayout(this);
                    singleSelectLayout.setOnSelectChangeListener(new SingleSelectLayout.OnSelectChangeListener() {
                        @Override
                        public void onSelectChange(String select) {
                            StudentTopicAnswers.AnswerInfo currentAnswerInfo = null;
                            for (StudentTopicAnswers.AnswerInfo item : answersOfStudent) {
                                if (item.getIndex().equals(index)) {
                                    currentAnswerInfo = item;
                                    break;
                                }
                            }
                            if (currentAnswerInfo != null) {
                                currentAnswerInfo.setAnswer(select);
                            } else {
                                StudentTopicAnswers.AnswerInfo answerInfo = new StudentTopicAnswers.AnswerInfo();
                                answerInfo.setIndex("" + index);
                                answerInfo.setAnswer(select);
                                answerInfo.setType("1");
                                answerInfo.setPicture("");
                                answerInfo.setZdfs("");
                                answersOfStudent.add(answerInfo);
                            }
                        }
                    });
                    viewOfTopic.put(index + "", singleSelectLayout);
                    break;
                case "3":
                case "13":
                    final SingleJudgeLayout singleJudgeLayout = new SingleJudgeLayout(this);
                    singleJudgeLayout.setOnSelectChangeListener(new SingleJudgeLayout.OnSelectChangeListener() {
                        @Override
                        public void onSelectChange(String select) {
                            StudentTopicAnswers.AnswerInfo currentJudge = null;
                            for (StudentTopicAnswers.AnswerInfo item : answersOfStudent) {
                                if (item.getIndex().equals(index)) {
                                    currentJudge = item;
                                    break;
                                }
                            }
                            if (currentJudge != null) {
                                currentJudge.setAnswer(select);
                            } else {
                                StudentTopicAnswers.AnswerInfo answerInfo = new StudentTopicAnswers.AnswerInfo();
                                answerInfo.setIndex(index);
                                answerInfo.setAnswer(select);
                                answerInfo.setType("3");
                                answerInfo.setPicture("");
                                answerInfo.setZdfs("");
                                answersOfStudent.add(answerInfo);
                            }
                        }
                    });
                    viewOfTopic.put(index, singleJudgeLayout);
                    break;
                case "2":
                case "21":
                case "32":
                    // Unknown types fall through to the draw branch, so every topic gets a view
                    // and map entries.
                    default:
                    final SingleDrawLayout singleDrawLayout = new SingleDrawLayout(this);
                    viewOfTopic.put(index, singleDrawLayout);
                    indexAndLeftPic.put(index, "");
                    indexAndRightPic.put(index, "");
                    break;
            }
        }
    }

    /**
     * Shows a topic while answers can still be edited. It loads the topic's HTML when there is no
     * image, reattaches the stored answer view, and restores its selection or drawings. Example:
     * index "3" loads infos.get(2) only when infos has at least three items.
     */
    private void changeTopic(String index) {
        if (TextUtils.isEmpty(onlinePath)) {
            if (infos.size() > Integer.parseInt(index) - 1) {
                wvTopic.loadData(infos.get(Integer.parseInt(index) - 1).getTmnr(), "text/html; charset=UTF-8", "UTF-8");
            }
        }
        if (!infos.isEmpty()) {
            StudentTopicAnswers.AnswerInfo answerInfo = null;
            for (StudentTopicAnswers.AnswerInfo item : answersOfStudent) {
                if (item.getIndex().equals(index)) {
                    answerInfo = item;
                    break;
                }
            }
            // Type stays "" when no topic has this number, which leads to the default branch.
            String type = "";
            for (AnswerInfo info : infos) {
                if (info.getNumber().equals(index)) {
                    type = info.getExerciseType();
                    break;
                }
            }
            // Only one answer view is attached at a time; detached cached views keep their state.
            llContent.removeAllViews();
            switch (type) {
                case "1":
                case "10":
                    SingleSelectLayout singleSelectLayout = (SingleSelectLayout) viewOfTopic.get(index);
                    llContent.addView(singleSelectLayout, params);
                    if (answerInfo != null) {
                        singleSelectLayout.setSelectAnswer(answerInfo.getAnswer());
                    }
                    break;
                case "3":
                case "13":
                    SingleJudgeLayout singleJudgeLayout = (SingleJudgeLayout) viewOfTopic.get(index);
                    llContent.addView(singleJudgeLayout, params);
                    if (answerInfo != null) {
                        singleJudgeLayout.setSelectAnswer(answerInfo.getAnswer());
                    }
                    break;
                case "2":
                case "21":
                case "32":
                    SingleDrawLayout singleDrawLayout = (SingleDrawLayout) viewOfTopic.get(index);
                    llContent.addView(singleDrawLayout, params);
                    // A stored capture replaces the topic image; without one, the canvas goes back
                    // to the original bitmap so a previous topic's capture does not remain
                    // visible.
                    if (!TextUtils.isEmpty(indexAndLeftPic.get(index))) {
                        tivTopic.setImageBitmap(ImageUtil.base64ToBitmap(indexAndLeftPic.get(index)));
                    } else {
                        tivTopic.setImageBitmap(resourceOfTopic);
                    }
                    // The pad shows its stored capture, or is blanked with null when there is
                    // none.
                    if (!TextUtils.isEmpty(indexAndRightPic.get(index))) {
                        singleDrawLayout.setImageBitmap(ImageUtil.base64ToBitmap(indexAndRightPic.get(index)));
                    } else {
                       singleDrawLayout.setImageBitmap(null);
                    }
                    break;
                    default:
                    // Unknown types test only for an entry, which initData creates for each such
                    // topic, so their stored string is what gets decoded here.
                    final SingleDrawLayout drawLayout = (SingleDrawLayout) viewOfTopic.get(index);
                    llContent.addView(drawLayout, params);
                    if (indexAndLeftPic.containsKey(index)) {
                        tivTopic.setImageBitmap(ImageUtil.base64ToBitmap(indexAndLeftPic.get(index)));
                    } else {
                        tivTopic.setImageBitmap(resourceOfTopic);
                    }
                    if (indexAndRightPic.containsKey(index)) {
                        drawLayout.setImageBitmap(ImageUtil.base64ToBitmap(indexAndRightPic.get(index)));
                    } else {
                        drawLayout.setImageBitmap(null);
                    }
                    break;
            }
        }
    }

    /**
     * Captures topic perIndex's drawings into the maps and clears both surfaces so the next topic
     * starts blank. A capture is taken only when hasDraw is true, so revisiting a topic without
     * new strokes keeps its earlier capture.
     */
    private void saveBitampForTopic(String perIndex) {
        String type = "";
        for (AnswerInfo info : infos) {
            if (info.getNumber().equals(perIndex)) {
                type = info.getExerciseType();
                break;
            }
        }
        // Only types "2", "21" and "32" are captured here. Unknown types get a draw layout, but
        // their strokes are not stored when leaving the topic.
        if ("2".equals(type) || "21".equals(type) || "32".equals(type)) {
            if (tivTopic.hasDraw()) {
                Bitmap mBitmap = tivTopic.saveView();
                String base64Img = ImageUtil.bitmapToBase64(mBitmap);
                indexAndLeftPic.put(perIndex, base64Img);
                tivTopic.cleanDraw();
            }
            // The null check covers a perIndex that has no view.
            SingleDrawLayout singleDrawLayout = (SingleDrawLayout) viewOfTopic.get(perIndex);
            if (singleDrawLayout != null && singleDrawLayout.hasDraw()) {
                Bitmap mBitmap = singleDrawLayout.saveView();
                String base64Img = ImageUtil.bitmapToBase64(mBitmap);
                indexAndRightPic.put(perIndex, base64Img);
                singleDrawLayout.cleanDraw();
            }
        }
    }

    /**
     * Runs on the main thread and handles pen device connection changes plus its point stream.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDigitalConnectEvent(DigitalNoteEvent event) {
        switch (event.getStatus()) {
            case "com.usi.btLE.ACTION_GATT_DISCONNECTED":
                Toast.makeText(this, "设备未连接成功，请重新连接", Toast.LENGTH_SHORT).show();
                // On disconnect the controller is released; checkPermissionForBluetooth
                // initializes it again on a later resume when Bluetooth is on.
                ZhktApplication.getInstance().unInitDigitalNoteController(this);
                break;
            case "com.usi.btLE.ACTION_GATT_SERVICES_DISCOVERED":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ZhktApplication.getInstance().getController().setRealTimeMode();
                    }
                });

                break;
            case "558923"://点
                // Points are dropped once commit has started, and for select and judge topics,
                // whose views are not draw layouts.
                if (!isCommitAnswer) {
                    if (viewOfTopic.get(currentIndex) instanceof SingleDrawLayout) {
                        int type = -1;
                        String writeStatus = event.getWriteStatus();
                        // Maps write status to a stroke phase: "down" gives 0 and starts a stroke,
                        // "move" gives 1 and extends it, "up" gives 2 and ends it. Any other
                        // status stays -1, matches no case below, and the point is ignored.
                        switch (writeStatus) {
                            case "down":
                                type = 0;
                                break;
                            case "move":
                                type = 1;
                                break;
                            case "up":
                                type = 2;
                                break;
                        }
                        switch (type) {
                            case 0:
                                currentX = event.getX();
                                currentY = event.getY();
                                ((SingleDrawLayout) viewOfTopic.get(currentIndex)).touchDown(currentX, currentY);
                                break;
                            case 1:
                                // Coordinates go to the layout as reported by the event, and then
                                // become the latest point.
                                int x = event.getX();
                                int y = event.getY();
                                ((SingleDrawLayout) viewOfTopic.get(currentIndex)).touchMove(x, y);
                                currentX = x;
                                currentY = y;
                                break;
                            case 2:
                                ((SingleDrawLayout) viewOfTopic.get(currentIndex)).touchUp();
                                currentX = 0;
                                currentY = 0;
                                break;
                        }
                    }

                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_commit:
                // Captures the current topic first, since captures otherwise happen only on
                // switches. Capturing clears both surfaces, so changeTopic redraws the stored
                // captures afterwards.
                saveBitampForTopic(currentIndex);
                changeTopic(currentIndex);
                // hasFill is true when any draw topic has a non-empty capture on either side.
                // Example: with no selections and every capture "" a toast is shown; one selection
                // or one capture opens the confirm dialog instead.
                boolean hasFill = false;
                for (String index : indexAndLeftPic.keySet()) {
                    if (!TextUtils.isEmpty(indexAndLeftPic.get(index))) {
                        hasFill = true;
                        break;
                    }
                }
                for (String index : indexAndRightPic.keySet()) {
                    if (!TextUtils.isEmpty(indexAndRightPic.get(index))) {
                        hasFill = true;
                        break;
                    }
                }

                if (answersOfStudent.isEmpty() && !hasFill) {
                    Toast.makeText(this, "请先填写答案", Toast.LENGTH_SHORT).show();
                } else {
                    final CommitAnswerDialog commitAnswerDialog = new CommitAnswerDialog(this);
                    commitAnswerDialog.setOnButtonCallBack(new CommitAnswerDialog.OnButtonCallBack() {
                        @Override
                        public void onCommit() {
                            commitAnswerDialog.dismiss();
                            commitAnswerToPC();
                        }

                        @Override
                        public void onCancel() {
                            commitAnswerDialog.dismiss();
                        }
                    });
                    commitAnswerDialog.show();
                }
                break;
        }
    }

    private LoadingDialog loadingAnswer;
    private boolean isFirstIn = true;
    /**
     * Stored answers from order 97; once non-empty, topic changes go through changeTopicOfHasAnwer
     * instead of the editing path.
     */
    private ArrayList<AnswerDataOfStudent> answerDataOfStudents = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // The stored-answer request is sent once per activity instance, behind a dialog that order
        // 97 dismisses; the Bluetooth check below runs on every resume.
        if (isFirstIn) {
            isFirstIn = false;
            loadingAnswer = new LoadingDialog(this, "正在获取信息");
            loadingAnswer.show();
            TcpOrderHelper.sendGetAnswerOfExercise();
        }
        checkPermissionForBluetooth();
    }

    private static final int REQUEST_ENABLE_BT = 103;
    private static final int RC_BLUETOOTH_PERM = 3;

    /**
     * Requires BLUETOOTH, BLUETOOTH_ADMIN and fine location. With all three held, the pen
     * controller starts at once if Bluetooth is on, or after the system enable prompt returns
     * RESULT_OK; otherwise the permissions are requested under RC_BLUETOOTH_PERM.
     */
    private void checkPermissionForBluetooth() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.BLUETOOTH) && EasyPermissions.hasPermissions(this, Manifest.permission.BLUETOOTH_ADMIN) && EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                Toast.makeText(this, "该设备蓝牙不可用", Toast.LENGTH_SHORT).show();
            } else {
                if (!mBluetoothAdapter.isEnabled()) {
                    Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
                } else {
                    ZhktApplication.sInstance.initDigitalController(this);
                }
            }
        } else {
            EasyPermissions.requestPermissions(this, "需要蓝牙和位置权限，才能搜索到周围的蓝牙设备", RC_BLUETOOTH_PERM, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on: an enabled adapter starts the pen controller, and a
        // completed preview or review closes this screen too; other results leave everything
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ENABLE_BT) {
                ZhktApplication.sInstance.initDigitalController(this);
            } else if (requestCode == REQUEST_PREVIEW) {
                finish();
            } else if (requestCode == REQUEST_REV_VIEW) {
                finish();
            }
        }
    }

    /**
     * 提交答案到电脑
     */
    private void commitAnswerToPC() {
        // Shows the commit dialog and blocks pen input, then on a pool thread turns draw-topic
        // captures into answer entries. Finally it posts sendAnswer back to the UI thread, which
        // dismisses the dialog.
        commitingDialog = new LoadingDialog(this, "正在提交答案，请稍等");
        commitingDialog.show();
        if (!isCommitAnswer) {
            isCommitAnswer = true;
        }
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // For each draw topic, a canvas capture wins and becomes a drawOnTopic answer; a
                // pad capture is used only when the canvas is empty, and is preceded by its raw
                // stroke tracks. Topics with both sides empty add nothing.
                for (String index : indexAndLeftPic.keySet()) {
                    if (TextUtils.isEmpty(indexAndLeftPic.get(index))) {
                        if (!TextUtils.isEmpty(indexAndRightPic.get(index))) {
                            SingleDrawLayout singleDrawLayout = (SingleDrawLayout) viewOfTopic.get(index);
                            if (singleDrawLayout != null) {
                                // Tracks go out as their own message before the answer set and are
                                // then cleared from the layout. The 500 ms pause after each
                                // message happens on the worker thread, so the UI is not held.
                                if (singleDrawLayout.getTracks() != null && !singleDrawLayout.getTracks().isEmpty()) {
                                    StudentTrackMessage studentTrackMessage = new StudentTrackMessage();
                                    studentTrackMessage.setStudentName(LoginUser.user.getUserName());
                                    studentTrackMessage.setTopicIndex(index);
                                    List<List<Point>> pointForUpload = singleDrawLayout.getTracks();
                                    studentTrackMessage.setTracks(pointForUpload);
                                    TcpOrderHelper.sendStudentOneTrack(new Gson().toJson(studentTrackMessage));
                                    singleDrawLayout.clearTracks();
                                    try {
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            StudentTopicAnswers.AnswerInfo info = new StudentTopicAnswers.AnswerInfo();
                            info.setIndex(index);
                            info.setPicture(indexAndRightPic.get(index));
                            info.setType("2");
                            info.setAnswer("");
                            info.setZdfs("");
                            // false marks a drawing made on the pad; the canvas branch below sets
                            // true.
                            info.setDrawOnTopic(false);
                            answersOfStudent.add(info);
                        }
                    } else {
                        StudentTopicAnswers.AnswerInfo info = new StudentTopicAnswers.AnswerInfo();
                        info.setIndex(index);
                        info.setPicture(indexAndLeftPic.get(index));
                        info.setType("2");
                        info.setAnswer("");
                        info.setZdfs("");
                        info.setDrawOnTopic(true);
                        answersOfStudent.add(info);
                    }
                }
                // sendAnswer changes views, so it is posted to the UI thread after the loop has
                // finished filling answersOfStudent.
                StudentAnswerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendAnswer();
                    }
                });
            }
        });
    }

    /**
     * Sorts answers by numeric topic index, serializes the container and sends it, then locks
     * every answer view and the canvas. Example: "10" against "2" gives 10 - 2 = 8, so "2" comes
     * first, unlike string order. A non-numeric index throws inside the try and skips the send and
     * lock, while finally still closes the dialog.
     */
    private void sendAnswer() {
        try {
            List<StudentTopicAnswers.AnswerInfo> answerInfos = studentTopicAnswers.getAnswerInfo();
            if (answerInfos != null) {
                Collections.sort(answerInfos, new Comparator<StudentTopicAnswers.AnswerInfo>() {
                    @Override
                    public int compare(StudentTopicAnswers.AnswerInfo t1, StudentTopicAnswers.AnswerInfo t2) {
                        return Integer.parseInt(t1.getIndex()) - Integer.parseInt(t2.getIndex());
                    }
                });
            }
            String answerMessage = new Gson().toJson(studentTopicAnswers);
            TcpOrderHelper.sendStudentAnswers(answerMessage);
            //隐藏提交按钮，清除数据按钮，显示答案已提交
            btCommit.setVisibility(View.INVISIBLE);
            tvTip.setVisibility(View.VISIBLE);
            ivRefresh.setVisibility(View.GONE);
            for (View view : viewOfTopic.values()) {
                if (view instanceof SingleSelectLayout) {
                    ((SingleSelectLayout) view).setEnable(false);
                }
                if (view instanceof SingleJudgeLayout) {
                    ((SingleJudgeLayout) view).setEnable(false);
                }
                if (view instanceof SingleDrawLayout) {
                    ((SingleDrawLayout) view).setEnable(false);
                }
            }
            tivTopic.setCanDraw(false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (commitingDialog != null) {
                if (commitingDialog.isShowing()) {
                    commitingDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void handlerOrder(int order, String orderMessage) {
        // Acts on numbered orders after the base class sees them; other orders are ignored here.
        // Parse failures in orders 71, 83 and 97 are swallowed and leave the screen unchanged.
        super.handlerOrder(order, orderMessage);
        switch (order) {
            case 6://关闭
                finish();
                break;
            case 71:
                try {
                    // Order 71 opens the marking screen with the parsed data and closes this one,
                    // but only when the data contains the student's answer.
                    StudentAnswerForMark studentAnswerForMark = new Gson().fromJson(orderMessage, StudentAnswerForMark.class);
                    if (studentAnswerForMark != null) {
                        if (studentAnswerForMark.getAnswerOfStudent() != null) {
                            Intent intentForMark = new Intent(this, PigaiMainActivity.class);
                            intentForMark.putExtra("topic", studentAnswerForMark);
                            startActivity(intentForMark);
                            finish();
                        }
                    }
                } catch (Exception e) {
                }
                break;
            case 83:
                try {
                    // Order 83 passes the parsed word list to the preview screen; a RESULT_OK
                    // return closes this screen through REQUEST_PREVIEW.
                    Type typeForSplitWord = new TypeToken<List<WordInfo>>() {}.getType();
                    ArrayList<WordInfo> wordInfos = new Gson().fromJson(orderMessage, typeForSplitWord);
                    Intent intentForSplitWord = new Intent(this, PreviewImageActivity.class);
                    intentForSplitWord.putExtra("wordinfos", wordInfos);
                    startActivityForResult(intentForSplitWord, REQUEST_PREVIEW);
                } catch (Exception e) {
                }
                break;
            case 93:
                // Orders 93 and 95 store the raw message via setTracks and open the review screen;
                // they differ only in the "from" extra, and a RESULT_OK return closes this screen.
                Intent intentForReview = new Intent(this, ReviewAnswerActivity.class);
                ZhktApplication.setTracks(orderMessage);
                intentForReview.putExtra("from", "ipad");
                startActivityForResult(intentForReview, REQUEST_REV_VIEW);
                break;
            case 95:
                Intent intentForReviewOfPC = new Intent(this, ReviewAnswerActivity.class);
                ZhktApplication.setTracks(orderMessage);
                intentForReviewOfPC.putExtra("from", "pc");
                startActivityForResult(intentForReviewOfPC, REQUEST_REV_VIEW);
                break;
            case 97:
                // Order 97 answers the request sent in onResume, so the loading dialog is closed
                // whatever the payload. An empty message or a failed parse leaves the screen
                // editable; a parsed list switches it to the read-only display.
                if (loadingAnswer != null && loadingAnswer.isShowing()) {
                    loadingAnswer.dismiss();
                }
                if (!TextUtils.isEmpty(orderMessage)) {
                    try {
                        Type typeForAnswerData = new TypeToken<List<AnswerDataOfStudent>>() {}.getType();
                        ArrayList<AnswerDataOfStudent> answerDataOfStudents = new Gson().fromJson(orderMessage, typeForAnswerData);
                        if (answerDataOfStudents != null) {
                            fillAnswer(answerDataOfStudents);
                        }
                    } catch (Exception e) {

                    }
                }
                break;
        }
    }

    /**
     * Keeps the returned answers, locks the screen the same way sendAnswer does, and shows topic 1
     * from the stored data.
     */
    private void fillAnswer(ArrayList<AnswerDataOfStudent> answerDataOfStudents) {
        this.answerDataOfStudents.clear();
        this.answerDataOfStudents.addAll(answerDataOfStudents);
        btCommit.setVisibility(View.INVISIBLE);
        tvTip.setVisibility(View.VISIBLE);
        ivRefresh.setVisibility(View.GONE);
        for (View view : viewOfTopic.values()) {
            if (view instanceof SingleSelectLayout) {
                ((SingleSelectLayout) view).setEnable(false);
            }
            if (view instanceof SingleJudgeLayout) {
                ((SingleJudgeLayout) view).setEnable(false);
            }
            if (view instanceof SingleDrawLayout) {
                ((SingleDrawLayout) view).setEnable(false);
            }
        }
        tivTopic.setCanDraw(false);
        changeTopicOfHasAnwer("1");
    }

    /**
     * Read-only display of a topic with its stored answer. shownIndex is set first so that picture
     * loads for topics already left do not paint the shared canvas.
     */
    private void changeTopicOfHasAnwer(final String index) {
        shownIndex = index;
        // The web view is used only with no online image and a non-empty topic list; the
        // file-image case has no list and takes the canvas branch.
        if (TextUtils.isEmpty(onlinePath) && !infos.isEmpty()) {
            wvTopic.setVisibility(View.VISIBLE);
            tivTopic.setVisibility(View.GONE);
            wvTopic.loadData(infos.get(Integer.parseInt(index) - 1).getTmnr(), "text/html; charset=UTF-8", "UTF-8");
        } else {
            tivTopic.setVisibility(View.VISIBLE);
            tivTopic.setImageBitmap(resourceOfTopic);
        }
        if (!infos.isEmpty()) {
            AnswerDataOfStudent answerDataOfStudent = null;
            // Stored answers are matched on their index string; when none matches, the view is
            // attached without an answer.
            for (AnswerDataOfStudent item : answerDataOfStudents) {
                if (item.getIndex().equals(index)) {
                    answerDataOfStudent = item;
                    break;
                }
            }
            String type = "";
            for (AnswerInfo info : infos) {
                if (info.getNumber().equals(index)) {
                    type = info.getExerciseType();
                    break;
                }
            }
            llContent.removeAllViews();
            switch (type) {
                case "1":
                case "10":
                    SingleSelectLayout singleSelectLayout = (SingleSelectLayout) viewOfTopic.get(index);
                    llContent.addView(singleSelectLayout, params);
                    if (answerDataOfStudent != null) {
                        singleSelectLayout.setSelectAnswer(answerDataOfStudent.getAnswer());
                    }
                    break;
                case "3":
                case "13":
                    SingleJudgeLayout singleJudgeLayout = (SingleJudgeLayout) viewOfTopic.get(index);
                    llContent.addView(singleJudgeLayout, params);
                    if (answerDataOfStudent != null) {
                        singleJudgeLayout.setSelectAnswer(answerDataOfStudent.getAnswer());
                    }
                    break;
                case "2":
                case "21":
                case "32":
                    final SingleDrawLayout singleDrawLayout = (SingleDrawLayout) viewOfTopic.get(index);
                    llContent.addView(singleDrawLayout, params);
                    if (answerDataOfStudent != null) {
                        // The stored picture comes from the same server path as topic images, and
                        // its shape picks the target. Wider than tall goes to the canvas, and only
                        // if this topic is still shown; otherwise it goes to this topic's own pad,
                        // which needs no check. Example: 1024x768 goes to the canvas, while
                        // 768x1024 or a square image goes to the pad.
                        Glide.with(this)
                                .load("http://" + ipAddress + ":50004/smarkclass/" + answerDataOfStudent.getPicture())
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        if (resource != null) {
                                            if (resource.getWidth() > resource.getHeight()) {
                                                if (index.equals(shownIndex)) {
                                                    tivTopic.setImageBitmap(resource);
                                                }
                                            } else {
                                                singleDrawLayout.setImageBitmap(resource);
                                            }
                                        }
                                    }
                                });
                    }
                    break;
                    default:
                    final SingleDrawLayout drawLayout = (SingleDrawLayout) viewOfTopic.get(index);
                    llContent.addView(drawLayout, params);
                    if (answerDataOfStudent != null) {
                        // Unknown types load and route their stored picture by the same
                        // width-versus-height rule.
                        Glide.with(this)
                                .load("http://" + ipAddress + ":50004/smarkclass/" + answerDataOfStudent.getPicture())
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        if (resource != null) {
                                            if (resource.getWidth() > resource.getHeight()) {
                                                if (index.equals(shownIndex)) {
                                                    tivTopic.setImageBitmap(resource);
                                                }
                                            } else {
                                                drawLayout.setImageBitmap(resource);
                                            }
                                        }
                                    }
                                });
                    }
                    break;
            }
        }
    }
}
