/*
 * Quick-answer screen: one button sends a single quick-answer request through TcpOrderHelper. The
 * base class passes teacher orders to handlerOrder. Order 2 switches to the success view, using
 * the message as the name shown, and order 3 closes the screen.
 */
package com.dortavo.zhkt.student.android.activity.smarkclass;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.mina.TcpOrderHelper;
import com.dortavo.zhkt.student.android.view.GifView;

/**
 * 描述：  学生点击抢答界面
 */

public class StudentQuickAnswerActivity extends BaseCommonActivity {
    private Button btQuick;
    private TextView tvTip;
    private FrameLayout flSuccess;
    private GifView gvView;
    private TextView tvName;

    /**
     * Set on the first tap and never reset, so each screen instance sends at most one quick
     * answer.
     */
    private boolean hasClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_quick_answer);
        initView();
    }

    private void initView() {
        btQuick = (Button) findViewById(R.id.bt_quick);
        btQuick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasClick) {
                    hasClick = true;
                    TcpOrderHelper.sendQuickAnswer();
                }
            }
        });
        tvTip = (TextView) findViewById(R.id.tv_tip);
        flSuccess = (FrameLayout) findViewById(R.id.fl_success);
        gvView = (GifView) findViewById(R.id.gv_view);
        tvName = (TextView) findViewById(R.id.tv_name);
    }

    @Override
    public void handlerOrder(int order, String orderMessage) {
        super.handlerOrder(order, orderMessage);
        // Other order values are ignored.
        switch (order) {
            case 2:
                changeView(orderMessage);

                break;
            case 3:
                finish();
                break;
        }
    }

    /**
     * 抢答成功，切换界面
     */
    private void changeView(String message) {
        // Hiding the button stops further taps, and the success frame, tip and animation take its
        // place.
        btQuick.setVisibility(View.GONE);
        flSuccess.setVisibility(View.VISIBLE);
        tvTip.setVisibility(View.VISIBLE);
        gvView.setMovieResource(R.raw.select_success);
        // An empty message keeps the name text from the layout.
        if (!TextUtils.isEmpty(message)) {
            tvName.setText(message);
        }
    }
}
