/*
 * Shows the student's own score after a classmate has marked their answers. Once the screen is
 * resumed, it shows a loading dialog and sends a score request for the logged-in user through
 * TcpOrderHelper. The reply arrives as order 79 in handlerOrder, which fills in the marker's name,
 * the total score and the marked pictures. Order 6 closes the screen.
 */
package com.dortavo.zhkt.student.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.smarkclass.BaseCommonActivity;
import com.dortavo.zhkt.student.android.adapter.TopicPictureAdapter;
import com.dortavo.zhkt.student.android.mina.TcpOrderHelper;
import com.dortavo.zhkt.student.android.model.MarkInfo;
import com.dortavo.zhkt.student.android.model.MarkTopic;
import com.dortavo.zhkt.student.android.view.LoadingDialog;
import com.google.gson.Gson;

import eb.client.LoginUser;

import java.util.List;

/**
 * 我的得分
 */
public class MarkDetailActivity extends BaseCommonActivity {

    private TextView tvScore;
    private TextView tvName;
    private ImageView ivTip;
    private ListView lvPictures;
    private TopicPictureAdapter topicPictureAdapter;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_detail);
        interceptDown = false;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Orders reach this screen only once it is registered in onResume, so the request for the
        // score is sent from here, once; sent from onCreate, a quick reply came before that.
        if (loadingDialog == null) {
            // loadingDialog is set in initData and never cleared, so this runs only once per
            // instance, even across later resumes.
            initData();
        }
    }

    private void initView() {
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvName = (TextView) findViewById(R.id.tv_name);
        ivTip = (ImageView) findViewById(R.id.iv_tip);
        lvPictures = (ListView) findViewById(R.id.lv_picture);
        topicPictureAdapter = new TopicPictureAdapter(this);
        lvPictures.setAdapter(topicPictureAdapter);
        ivTip.setVisibility(View.INVISIBLE);
        lvPictures.setVisibility(View.INVISIBLE);
    }

    private void initData() {
        loadingDialog = new LoadingDialog(this, "正在获取我的得分信息");
        loadingDialog.show();
        // With no logged-in user, the dialog stays up and no request is sent.
        if (LoginUser.user != null) {
            TcpOrderHelper.sendGetScores(LoginUser.user.getUserName());
        }
    }

    @Override
    public void handlerOrder(int order, String orderMessage) {
        super.handlerOrder(order, orderMessage);
        switch (order) {
            case 6: {
                // Order 6 ends the screen and reports RESULT_OK to the caller.
                setResult(RESULT_OK);
                finish();
                break;
            }
            case 79: {
                // The dialog is closed on any order 79, even one meant for another student.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                try {
                    MarkInfo markInfo = new Gson().fromJson(orderMessage, MarkInfo.class);
                    // Replies for other students are ignored. A reply that fails to parse, has no
                    // student name or arrives with no logged-in user throws inside the try and is
                    // dropped, and the screen stays as it was.
                    if (markInfo.getStudentName().equals(LoginUser.user.getUserName())) {
                        tvName.setText(markInfo.getNameForPG() + "同学批改了我的答案");
                        List<MarkTopic> markTopics = markInfo.getMarkDataList();
                        if (markTopics != null && !markTopics.isEmpty()) {
                            // The total is the sum of the topic scores; e.g. topics scored 3, 5
                            // and 2 show 10.
                            int totalScore = 0;
                            for (MarkTopic item : markTopics) {
                                totalScore += item.getScore();
                            }
                            tvScore.setText(totalScore + "");
                            ivTip.setVisibility(View.GONE);
                            lvPictures.setVisibility(View.VISIBLE);
                            topicPictureAdapter.setMarkTopics(markTopics);
                        } else {
                            // An empty or missing list means marking is still in progress, so the
                            // tip image replaces the picture list.
                            tvName.setText(markInfo.getNameForPG() + "同学正在批改我的答案");
                            ivTip.setVisibility(View.VISIBLE);
                            lvPictures.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    // 得分数据无法解析时忽略
                }
                break;
            }
        }
    }
}
