/*
 * Runs a screen where a student grades another student's answers one question at a time, drawing
 * red marks over each answer image and giving it a score from 0 to 5. Answers arrive in the
 * launching intent; only those with a picture are kept, sorted by numeric index, and shown in the
 * index list. Each answer image is downloaded once, saved to a local file, and reopened from that
 * file on later visits. The question text or image is requested over TCP in onCreate and arrives
 * later through handlerOrder. Submitting records the mark in memory, sends it to the server as
 * JSON and moves to the next higher index; changeTopic switches between editable and read-only
 * mode.
 */
package com.dortavo.zhkt.student.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.smarkclass.BaseCommonActivity;
import com.dortavo.zhkt.student.android.adapter.PigaiIndexAdapter;
import com.dortavo.zhkt.student.android.common.AppSharedPreferencesManager;
import com.dortavo.zhkt.student.android.mina.TcpOrderHelper;
import com.dortavo.zhkt.student.android.model.AnswerInfo;
import com.dortavo.zhkt.student.android.model.MarkDetail;
import com.dortavo.zhkt.student.android.model.MarkTopic;
import com.dortavo.zhkt.student.android.model.StudentAnswerForMark;
import com.dortavo.zhkt.student.android.utils.BitmapUtil;
import com.dortavo.zhkt.student.android.utils.ImageUtil;
import com.dortavo.zhkt.student.android.view.HorizontalListView;
import com.dortavo.zhkt.student.android.view.LoadingDialog;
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

/**
 * Handles its own button clicks and the index taps reported by PigaiIndexAdapter; both paths end
 * in changeTopic.
 */
public class PigaiMainActivity extends BaseCommonActivity implements View.OnClickListener, PigaiIndexAdapter.OnTopicIndexChangeListener {
    private HorizontalListView lvTopicIndex; // 题目序号

    private PigaiIndexAdapter pigaiIndexAdapter;
    private LinearLayout llTopic; // 查看题目
    private LinearLayout llScore; // 查看本人得分

    private TextView tvZero, tvOne, tvTwo, tvThree, tvFour, tvFive; // 分数 0-5 分
    private ImageView ivTopic; // 题目切图
    private WebView wvTopic; // 文本题目
    private TuyaView drawView; // 画板
    private Button btCommit; // 提交批改
    private FrameLayout flTopic; // 查看题目区域
    /**
     * Marks submitted in this session, one entry added per commit; changeTopic takes the first
     * entry whose index matches to make a question read-only and show its saved drawing and score.
     */
    private ArrayList<MarkTopic> markTopics = new ArrayList<>(); // 已经批改过的题目

    /**
     * Stays -1 while no score button has been tapped. The commit button refuses to submit at -1,
     * and the value is set back to -1 after every submit.
     */
    private int score = -1; // 学生分数
    private LoadingDialog loadingDialog; // 加载框
    /**
     * Answers that have a non-empty picture, in ascending numeric index order; the adapter shows
     * this same list, and the commit step searches it for the next question.
     */
    private ArrayList<StudentAnswerForMark.AnswerInfo> infos = new ArrayList<>(); // 学生作答信息（有图有答案）

    /**
     * Has three states per index: no key means the image was never requested, an empty string
     * means a download has started but not finished, and a non-empty value is the local file path
     * of the saved image.
     */
    private Map<String, String> indexAndPath = new HashMap<>(); // 序号与对应的图片地址 Map
    /**
     * Set before any download starts, so the asynchronous Glide callback can tell whether its
     * image still belongs on the board.
     */
    private String shownIndex; // 画板当前显示的题目序号
    private String ipAddress;
    /**
     * Starts true; order 84 sets it to true and orders 5 and 90 set it to false. When false, every
     * question change loads the matching HTML from topicLists into the WebView.
     */
    private boolean isCropExercise = true; // 是否是切图题目
    /**
     * Question texts sorted by numeric number; getNumber is compared as a string with the answer
     * index strings to find the question for an answer.
     */
    private ArrayList<AnswerInfo> topicLists = new ArrayList<>(); // 文本题目
    private LinearLayout llContent; // 内容
    private StudentAnswerForMark answer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pigai_main);

        initView();
        initData();

        // The dialog stays up until a reply to this request arrives; only the handlers for orders
        // 5, 84 and 90 dismiss it.
        loadingDialog = new LoadingDialog(this, "正在获取题目信息，请稍等...");
        loadingDialog.show();
        // 延迟 500 毫秒后发送获取题目的请求
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TcpOrderHelper.sendGetExerciseMessage();
            }
        }, 500);
    }

    private void initView() {
        lvTopicIndex = (HorizontalListView) findViewById(R.id.lv_topic);
        pigaiIndexAdapter = new PigaiIndexAdapter(this);
        // Taps in the index list come back to onTopicIndexChange.
        pigaiIndexAdapter.setOnTopicIndexChangeListener(this);
        lvTopicIndex.setAdapter(pigaiIndexAdapter);

        findViewById(R.id.iv_clear).setOnClickListener(this); // 清空画笔绘制的内容

        llTopic = (LinearLayout) this.findViewById(R.id.ll_see_topic);
        llTopic.setOnClickListener(this); // 查看题目

        llScore = (LinearLayout) findViewById(R.id.ll_ower_score);
        llScore.setOnClickListener(this); // 查看本人得分

        tvZero = (TextView) findViewById(R.id.rb_zero);
        tvZero.setOnClickListener(this);
        tvOne = (TextView) findViewById(R.id.rb_one);
        tvOne.setOnClickListener(this);
        tvTwo = (TextView) findViewById(R.id.rb_two);
        tvTwo.setOnClickListener(this);
        tvThree = (TextView) findViewById(R.id.rb_three);
        tvThree.setOnClickListener(this);
        tvFour = (TextView) findViewById(R.id.rb_four);
        tvFour.setOnClickListener(this);
        tvFive = (TextView) findViewById(R.id.rb_five);
        tvFive.setOnClickListener(this);

        ivTopic = (ImageView) findViewById(R.id.iv_topic);
        wvTopic = (WebView) findViewById(R.id.wv_topic);
        drawView = (TuyaView) findViewById(R.id.dv_view);
        drawView.setDrawColor("#CC0000"); // 绘制红色

        btCommit = (Button) findViewById(R.id.bt_commit);
        btCommit.setOnClickListener(this);

        flTopic = (FrameLayout) findViewById(R.id.fl_topic);
        llContent = (LinearLayout) findViewById(R.id.ll_content);

        // Starts with the answer area visible and the question area hidden; the "see topic" button
        // toggles between the two.
        hideTopic();
    }

    private void initData() {
        AppSharedPreferencesManager sharedPreferencesManager = AppSharedPreferencesManager.getsInstance(getApplicationContext());
        // 服务器地址
        ipAddress = sharedPreferencesManager.getLocalIPOne();
        // If the intent has no "topic" extra, infos stays empty and no question is selected or
        // downloaded.
        answer = (StudentAnswerForMark) getIntent().getSerializableExtra("topic");
        if (null != answer) {
            infos.clear();
            // 轮询过滤掉没有图片的答案
            for (StudentAnswerForMark.AnswerInfo info : answer.getAnswerOfStudent().getData()) {
                if (!TextUtils.isEmpty(info.getPicture())) {
                    infos.add(info);
                }
            }
            // 集合按照题目的序号做升序排序
            Collections.sort(infos, new Comparator<StudentAnswerForMark.AnswerInfo>() {
                @Override
                public int compare(StudentAnswerForMark.AnswerInfo o1, StudentAnswerForMark.AnswerInfo o2) {
                    // Indexes are compared as integers, so "10" sorts after "9"; an index that is
                    // not a number throws NumberFormatException here.
                    return Integer.parseInt(o1.getIndex()) - Integer.parseInt(o2.getIndex());
                }
            });
            pigaiIndexAdapter.setStudentSingleTopicAnswers(infos);

            if (!infos.isEmpty()) {
                pigaiIndexAdapter.setSelectIndex(infos.get(0).getIndex()); // 默认选中第一个角标
                // Set before the download so the callback finds this index still shown and draws
                // the image.
                shownIndex = infos.get(0).getIndex();
                // Map 不存在的话就将当前序号添加到 Map 中，方便下次直接从 Map 中取出对应的地址，虽然是空串，单仍然能表示已添加
                if (!indexAndPath.containsKey(infos.get(0).getIndex())) {
                    indexAndPath.put(infos.get(0).getIndex(), "");
                    downloadAnswerImg(infos.get(0)); // 默认下载第一题的答案
                }
            }
        }
    }

    // 隐藏题目内容布局
    private void hideTopic() {
        flTopic.setVisibility(View.GONE);
        llContent.setVisibility(View.VISIBLE);
    }

    private void showTopic() {
        flTopic.setVisibility(View.VISIBLE);
        llContent.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_see_topic: // 查看题目
                // Opens the question area if it is hidden and closes it otherwise. For text
                // questions the HTML for the selected index is reloaded each time it opens; for
                // image questions the ImageView already holds the image set by order 84.
                if (flTopic.getVisibility() == View.GONE) {
                    if (!isCropExercise) {
                        wvTopic.setVisibility(View.VISIBLE);
                        ivTopic.setVisibility(View.GONE);
                        for (AnswerInfo info : topicLists) {
                            if (info.getNumber().equals(pigaiIndexAdapter.getSelectIndex())) {
                                wvTopic.loadData(info.getTmnr(), "text/html; charset=UTF-8", "UTF-8");
                                break;
                            }
                        }
                    }
                    showTopic();
                } else {
                    hideTopic();
                }
                break;
            case R.id.ll_ower_score: // 查看本人得分
                Intent intent = new Intent(this, MarkDetailActivity.class);
                // Request code 1 is matched in onActivityResult, where a RESULT_OK reply closes
                // this screen too.
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_clear:
                drawView.cleanDraw(); // 清楚画笔绘制的内容
                break;
            // Each score button selects itself, clears the other five and stores its value; the
            // selection is only visual, and the score field holds what gets submitted.
            case R.id.rb_zero:
                tvZero.setSelected(true);
                tvOne.setSelected(false);
                tvTwo.setSelected(false);
                tvThree.setSelected(false);
                tvFour.setSelected(false);
                tvFive.setSelected(false);
                score = 0;
                break;
            case R.id.rb_one:
                tvZero.setSelected(false);
                tvOne.setSelected(true);
                tvTwo.setSelected(false);
                tvThree.setSelected(false);
                tvFour.setSelected(false);
                tvFive.setSelected(false);
                score = 1;
                break;
            case R.id.rb_two:
                tvZero.setSelected(false);
                tvOne.setSelected(false);
                tvTwo.setSelected(true);
                tvThree.setSelected(false);
                tvFour.setSelected(false);
                tvFive.setSelected(false);
                score = 2;
                break;
            case R.id.rb_three:
                tvZero.setSelected(false);
                tvOne.setSelected(false);
                tvTwo.setSelected(false);
                tvThree.setSelected(true);
                tvFour.setSelected(false);
                tvFive.setSelected(false);
                score = 3;
                break;
            case R.id.rb_four:
                tvZero.setSelected(false);
                tvOne.setSelected(false);
                tvTwo.setSelected(false);
                tvThree.setSelected(false);
                tvFour.setSelected(true);
                tvFive.setSelected(false);
                score = 4;
                break;
            case R.id.rb_five:
                tvZero.setSelected(false);
                tvOne.setSelected(false);
                tvTwo.setSelected(false);
                tvThree.setSelected(false);
                tvFour.setSelected(false);
                tvFive.setSelected(true);
                score = 5;
                break;
            case R.id.bt_commit: // 提交批改内容
                // The -1 value means no score button has been tapped for this question.
                if (score == -1) {
                    Toast.makeText(PigaiMainActivity.this, "请先批改完当前题目", Toast.LENGTH_SHORT).show();
                } else {
                    // 记录批改的题目信息（缓存到内存中，下次查看时画板显示该批注的内容）
                    MarkTopic markTopic = new MarkTopic();

                    // The same bitmap is saved to a local file for later redisplay and encoded to
                    // Base64 for the server.
                    Bitmap drawBitmap = drawView.saveView();
                    String filePath = BitmapUtil.saveBitmap(drawBitmap); // 保存到本地
                    markTopic.setFilePath(filePath);
                    markTopic.setIndex(pigaiIndexAdapter.getSelectIndex());
                    markTopic.setScore(score);
                    // Kept only in memory; changeTopic uses it to lock this index and show the
                    // saved drawing when the student returns.
                    markTopics.add(markTopic);

                    // 提交给服务器的 MarkDetail 对象
                    MarkDetail markDetail = new MarkDetail();
                    markDetail.setIndex(pigaiIndexAdapter.getSelectIndex());
                    // Seat number and grader name come from the intent's answer object, so this
                    // step needs answer to be non-null.
                    markDetail.setZwh(answer.getAnswerOfStudent().getZwh());
                    markDetail.setMarkName(answer.getNameForPG());
                    markDetail.setScore(score);

                    markDetail.setPicture(ImageUtil.bitmapToBase64(drawBitmap));

                    Gson gson = new Gson();
                    String answerMessage = gson.toJson(markDetail);
                    // Sends the serialized MarkDetail through TcpOrderHelper.
                    TcpOrderHelper.sendPigaiMessage(answerMessage);

                    // Clears the score row, strokes and score so the next question starts blank.
                    tvZero.setSelected(false);
                    tvOne.setSelected(false);
                    tvTwo.setSelected(false);
                    tvThree.setSelected(false);
                    tvFour.setSelected(false);
                    tvFive.setSelected(false);
                    drawView.cleanDraw(); // 清空画笔内容
                    score = -1; // 清空分数

                    // The next question is the first entry in the ascending infos list whose
                    // numeric index is larger than the current one. Example: with indexes 1, 3, 5
                    // and 3 selected, 5 is chosen; with 5 selected, nothing is larger and hasNext
                    // stays false.
                    boolean hasNext = false;
                    for (StudentAnswerForMark.AnswerInfo info : infos) {
                        if (Integer.parseInt(info.getIndex()) > Integer.parseInt(pigaiIndexAdapter.getSelectIndex())) {
                            hasNext = true;
                            if (!isCropExercise) {
                                wvTopic.setVisibility(View.VISIBLE);
                                ivTopic.setVisibility(View.GONE);
                                for (AnswerInfo answerInfo : topicLists) {
                                    if (answerInfo.getNumber().equals(pigaiIndexAdapter.getSelectIndex())) {
                                        wvTopic.loadData(answerInfo.getTmnr(), "text/html; charset=UTF-8", "UTF-8");
                                        break;
                                    }
                                }
                            }
                            // The adapter's selection is updated before changeTopic runs, so the
                            // list highlight matches the shown question; changeTopic then finds no
                            // mark for the new index and unlocks the controls.
                            pigaiIndexAdapter.setSelectIndex(info.getIndex()); // 默认选中下一个角标
                            changeTopic(info.getIndex());
                            break;
                        }
                    }
                    // 当前题目已经是最后一题，直接显示画笔内容
                    if (!hasNext) {
                        // 显示已经批改过的图片（显示在画板中）
                        drawView.setImageBitmap(drawBitmap);
                        drawView.setCanDraw(false); // 最后一题直接显示批改内容，不让画笔编辑
                        btCommit.setVisibility(View.GONE); // 提交按钮直接隐藏
                        tvZero.setClickable(false); // 分数不再可点击
                        tvOne.setClickable(false);
                        tvTwo.setClickable(false);
                        tvThree.setClickable(false);
                        tvFour.setClickable(false);
                        tvFive.setClickable(false);
                        // Shows the submitted score again, because the selection was cleared
                        // above; markTopic holds the score as it was before the reset.
                        switch (markTopic.getScore()) {
                            case 0:
                                tvZero.setSelected(true);
                                tvOne.setSelected(false);
                                tvTwo.setSelected(false);
                                tvThree.setSelected(false);
                                tvFour.setSelected(false);
                                tvFive.setSelected(false);
                                break;
                            case 1:
                                tvZero.setSelected(false);
                                tvOne.setSelected(true);
                                tvTwo.setSelected(false);
                                tvThree.setSelected(false);
                                tvFour.setSelected(false);
                                tvFive.setSelected(false);
                                break;
                            case 2:
                                tvZero.setSelected(false);
                                tvOne.setSelected(false);
                                tvTwo.setSelected(true);
                                tvThree.setSelected(false);
                                tvFour.setSelected(false);
                                tvFive.setSelected(false);
                                break;
                            case 3:
                                tvZero.setSelected(false);
                                tvOne.setSelected(false);
                                tvTwo.setSelected(false);
                                tvThree.setSelected(true);
                                tvFour.setSelected(false);
                                tvFive.setSelected(false);
                                break;
                            case 4:
                                tvZero.setSelected(false);
                                tvOne.setSelected(false);
                                tvTwo.setSelected(false);
                                tvThree.setSelected(false);
                                tvFour.setSelected(true);
                                tvFive.setSelected(false);
                                break;
                            case 5:
                                tvZero.setSelected(false);
                                tvOne.setSelected(false);
                                tvTwo.setSelected(false);
                                tvThree.setSelected(false);
                                tvFour.setSelected(false);
                                tvFive.setSelected(true);
                                break;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onTopicIndexChange(String currentIndex) {
        changeTopic(currentIndex);
    }

    /**
     * 更换学生答案（题目）
     *
     * @param currentIndex 当前题目索引
     */
    private void changeTopic(String currentIndex) {
        // Set first so that a download still running for another index will not draw over this
        // question when it finishes.
        shownIndex = currentIndex;
        // Example: the first visit to "3" finds no key, stores the empty marker and starts a
        // download. A visit while that download runs finds the empty string and clears the board.
        // Later visits find a file path and decode from disk.
        if (!indexAndPath.containsKey(currentIndex)) {
            StudentAnswerForMark.AnswerInfo currentInfo = null; // 当前选中学生答案信息
            for (StudentAnswerForMark.AnswerInfo info : infos) {
                if (info.getIndex().equals(currentIndex)) {
                    currentInfo = info;
                    break;
                }
            }
            if (null != currentInfo) {
                indexAndPath.put(currentInfo.getIndex(), ""); // 添加键值对，通过序号找到答案的地址
                downloadAnswerImg(currentInfo);
            }
        } else if (!TextUtils.isEmpty(indexAndPath.get(currentIndex))) {
            loadAnswerImg(currentIndex); // 如果图片已下载，则显示对应序号的图片
        } else {
            // The download for this index has not finished; the board is cleared, and the callback
            // draws the image if this index is still shown when it arrives.
            drawView.setImageBitmap(null);
        }
        // For text questions the WebView follows the answer index; if no question number matches,
        // the previous HTML stays.
        if (!isCropExercise) {
            wvTopic.setVisibility(View.VISIBLE);
            ivTopic.setVisibility(View.GONE);
            for (AnswerInfo answerInfo : topicLists) {
                if (answerInfo.getNumber().equals(currentIndex)) {
                    wvTopic.loadData(answerInfo.getTmnr(), "text/html; charset=UTF-8", "UTF-8");
                    break;
                }
            }
        }
        // The score row is cleared on every change, then set again below only for a question that
        // was already marked.
        tvZero.setSelected(false);
        tvOne.setSelected(false);
        tvTwo.setSelected(false);
        tvThree.setSelected(false);
        tvFour.setSelected(false);
        tvFive.setSelected(false);
        // Removes strokes left over from the previous question.
        drawView.cleanDraw(); // 清空画笔内容
        MarkTopic markTopic = null; // 当前从 markTopics 查找到的批改信息
        boolean hasMark = false; // 可能该题目没有被批改过
        for (MarkTopic topic : markTopics) {
            if (topic.getIndex().equals(currentIndex)) {
                markTopic = topic;
                hasMark = true;
                break;
            }
        }
        // A marked question is read-only: no submit button, no score buttons, no drawing.
        if (hasMark) {
            // 已批改过的题目隐藏提交按钮
            btCommit.setVisibility(View.INVISIBLE);
            tvZero.setClickable(false);
            tvOne.setClickable(false);
            tvTwo.setClickable(false);
            tvThree.setClickable(false);
            tvFour.setClickable(false);
            tvFive.setClickable(false);
            // Shows the stored score; values outside 0 to 5 leave every button unselected.
            switch (markTopic.getScore()) {
                case 0:
                    tvZero.setSelected(true);
                    tvOne.setSelected(false);
                    tvTwo.setSelected(false);
                    tvThree.setSelected(false);
                    tvFour.setSelected(false);
                    tvFive.setSelected(false);
                    break;
                case 1:
                    tvZero.setSelected(false);
                    tvOne.setSelected(true);
                    tvTwo.setSelected(false);
                    tvThree.setSelected(false);
                    tvFour.setSelected(false);
                    tvFive.setSelected(false);
                    break;
                case 2:
                    tvZero.setSelected(false);
                    tvOne.setSelected(false);
                    tvTwo.setSelected(true);
                    tvThree.setSelected(false);
                    tvFour.setSelected(false);
                    tvFive.setSelected(false);
                    break;
                case 3:
                    tvZero.setSelected(false);
                    tvOne.setSelected(false);
                    tvTwo.setSelected(false);
                    tvThree.setSelected(true);
                    tvFour.setSelected(false);
                    tvFive.setSelected(false);
                    break;
                case 4:
                    tvZero.setSelected(false);
                    tvOne.setSelected(false);
                    tvTwo.setSelected(false);
                    tvThree.setSelected(false);
                    tvFour.setSelected(true);
                    tvFive.setSelected(false);
                    break;
                case 5:
                    tvZero.setSelected(false);
                    tvOne.setSelected(false);
                    tvTwo.setSelected(false);
                    tvThree.setSelected(false);
                    tvFour.setSelected(false);
                    tvFive.setSelected(true);
                    break;
            }
            // The saved drawing file replaces the answer bitmap set earlier in this method.
            drawView.setImageBitmap(BitmapFactory.decodeFile(markTopic.getFilePath())); // 显示对应的批改内容
            drawView.setCanDraw(false); // 已经批改过则禁止再次编辑
        } else {
            // 未批改的题目显示提交按钮
            btCommit.setVisibility(View.VISIBLE);
            tvZero.setClickable(true);
            tvOne.setClickable(true);
            tvTwo.setClickable(true);
            tvThree.setClickable(true);
            tvFour.setClickable(true);
            tvFive.setClickable(true);
            drawView.setCanDraw(true); // 允许编辑
        }
    }

    /**
     * 下载答案图片
     *
     * @param answerInfo 学生答案信息
     */
    private void downloadAnswerImg(final StudentAnswerForMark.AnswerInfo answerInfo) {
        String fileName = answerInfo.getPicture().substring(answerInfo.getPicture().lastIndexOf("/") + 1);
        String topicContentPath = "http://" + ipAddress + ":50004/smarkclass/" + fileName;
        // Glide loads the image asynchronously and calls onResourceReady on the main thread. No
        // failure callback is overridden, so a failed load leaves the empty marker, and later
        // visits clear the board without trying again.
        Glide.with(PigaiMainActivity.this).load(topicContentPath).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The image is saved to disk and its path replaces the empty marker, so later
                // visits use loadAnswerImg.
                String path = BitmapUtil.saveBitmap(resource); // 保存图片
                indexAndPath.put(answerInfo.getIndex(), path); // 存入键值对，Map 的 value 是图片的本地路径
                // The result is drawn only if this index is still the one shown. The adapter stores
                // a clicked index only after changeTopic, so its selection is not used here.
                if (answerInfo.getIndex().equals(shownIndex)) {
                    drawView.setImageBitmap(resource); // 显示到画板中
                }
            }
        });
    }

    /**
     * 加载答案图片（从本地加载）
     *
     * @param index 图片索引
     */
    private void loadAnswerImg(String index) {
        // The saved file is decoded through BitmapUtil.getSmallBitmap using the board's current
        // width and height as the target size.
        Bitmap bitmap = BitmapUtil.getSmallBitmap(indexAndPath.get(index), drawView.getWidth(), drawView.getHeight());
        drawView.setImageBitmap(bitmap);
    }

    @Override
    public void handlerOrder(int order, String orderMessage) {
        // The base class gets the order first; this screen then handles codes 5, 84, 6 and 90 and
        // ignores any other code.
        super.handlerOrder(order, orderMessage);

        switch (order) {
            // Loads text questions into the WebView and keeps only those meant for the logged-in
            // user.
            case 5:
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Marks the session as text questions, so later question changes load HTML by
                // index.
                isCropExercise = false;
                wvTopic.setVisibility(View.VISIBLE);
                ivTopic.setVisibility(View.GONE);

                try {
                    Type type = new TypeToken<List<AnswerInfo>>() {
                    }.getType();
                    ArrayList<AnswerInfo> answerInfos = new Gson().fromJson(orderMessage, type);
                    if (null != answerInfos && !answerInfos.isEmpty()) {
                        // This local list shadows the infos field; the answer list behind the
                        // index adapter is not touched.
                        ArrayList<AnswerInfo> infos = new ArrayList<>();
                        for (AnswerInfo info : answerInfos) {
                            // A question with no stks array is kept for everyone. One whose array
                            // contains the logged-in user id is kept. Example: ["a","b"] with user
                            // "b" is kept, and ["a"] is dropped.
                            if (null == info.getStks()) {
                                infos.add(info);
                            } else {
                                String[] stuIds = info.getStks();
                                for (String stuId : stuIds) {
                                    if (stuId.equals(LoginUser.user.getUserid())) {
                                        infos.add(info);
                                        break;
                                    }
                                }
                            }
                        }
                        if (!infos.isEmpty()) {
                            Collections.sort(infos, new Comparator<AnswerInfo>() {
                                @Override
                                public int compare(AnswerInfo o1, AnswerInfo o2) {
                                    // Same numeric ordering as the answers, so question numbers
                                    // and answer indexes line up.
                                    return Integer.valueOf(o1.getNumber()) - Integer.valueOf(o2.getNumber());
                                }
                            });
                            topicLists.clear();
                            topicLists.addAll(infos);
                            // The first question is loaded at once, whichever answer index is
                            // selected.
                            wvTopic.loadData(topicLists.get(0).getTmnr(), "text/html; charset=UTF-8", "UTF-8");
                        }
                    }
                } catch (Exception e) {
                    // 解析失败时忽略
                }

                break;

            // Handles image questions: only the first entry's tmnr is used, as a file name under
            // the same server path as the answers.
            case 84:
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                isCropExercise = true;
                try {
                    Type type = new TypeToken<List<AnswerInfo>>() {
                    }.getType();
                    ArrayList<AnswerInfo> infos = new Gson().fromJson(orderMessage, type);
                    if (null != infos && !infos.isEmpty()) {
                        final String topicContentPath = "http://" + ipAddress + ":50004/smarkclass/" + infos.get(0).getTmnr();

                        // The download is received as bytes and decoded with BitmapFactory; the
                        // ImageView replaces the WebView only after decoding succeeds.
                        Glide.with(PigaiMainActivity.this).load(topicContentPath).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {
                            @Override
                            public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> glideAnimation) {
                                try {
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                    wvTopic.setVisibility(View.GONE);
                                    ivTopic.setVisibility(View.VISIBLE);
                                    ivTopic.setImageBitmap(bitmap);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // 解析失败时忽略
                }

                break;

            // 回退到上一个界面
            case 6:
                finish();
                break;

            // Same handling as order 5 except that no stks filter is applied, so every question in
            // the message is kept.
            case 90: // 文字题型
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                isCropExercise = false;
                wvTopic.setVisibility(View.VISIBLE);
                ivTopic.setVisibility(View.GONE);

                try {
                    Type type = new TypeToken<List<AnswerInfo>>() {
                    }.getType();
                    ArrayList<AnswerInfo> answerInfos = new Gson().fromJson(orderMessage, type);
                    if (null != answerInfos && !answerInfos.isEmpty()) {
                        Collections.sort(answerInfos, new Comparator<AnswerInfo>() {
                            @Override
                            public int compare(AnswerInfo o1, AnswerInfo o2) {
                                return Integer.valueOf(o1.getNumber()) - Integer.valueOf(o2.getNumber());
                            }
                        });
                        topicLists.clear();
                        topicLists.addAll(answerInfos);
                        wvTopic.loadData(topicLists.get(0).getTmnr(), "text/html; charset=UTF-8", "UTF-8");
                    }
                } catch (Exception e) {
                    // 解析失败时忽略
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    finish(); // 得分页面返回成功则直接 finish 掉当前页面
                    break;
            }
        }
    }
}
