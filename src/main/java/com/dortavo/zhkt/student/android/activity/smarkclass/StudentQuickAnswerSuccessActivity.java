/*
 * Success screen shown straight after a quick answer: on creation it shows the success animation
 * and the name from the "studentName" extra. It stays open until order 3 arrives through
 * handlerOrder, which finishes it.
 */
package com.dortavo.zhkt.student.android.activity.smarkclass;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.view.GifView;

/**
 * 描述：   学生抢答成功界面
 */

public class StudentQuickAnswerSuccessActivity extends BaseCommonActivity {

    private TextView tvTip;
    private FrameLayout flSuccess;
    private GifView gvView;
    private TextView tvName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_quick_answer_success);
        initView();
    }

    private void initView() {
        tvTip = (TextView) findViewById(R.id.tv_tip);
        flSuccess = (FrameLayout) findViewById(R.id.fl_success);
        gvView = (GifView) findViewById(R.id.gv_view);
        tvName = (TextView) findViewById(R.id.tv_name);
        // Called after every view has been found, because changeView uses all four.
        changeView();
    }

    @Override
    public void handlerOrder(int order, String orderMessage) {
        super.handlerOrder(order, orderMessage);
        // Only order 3 is handled; every other order is ignored.
        switch (order) {
            case 3:
                finish();
                break;
        }
    }

    private void changeView() {
        flSuccess.setVisibility(View.VISIBLE);
        tvTip.setVisibility(View.VISIBLE);
        gvView.setMovieResource(R.raw.select_success);
        // When the "studentName" extra is missing, getStringExtra gives null and the name shows as
        // empty.
        tvName.setText(getIntent().getStringExtra("studentName"));
    }
}
