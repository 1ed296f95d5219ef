/*
 * Base for the classroom screens, wrapping each screen's layout in a common frame that shows the
 * student's name and seat number. It keeps the screen on and holds a partial wake lock while in
 * the foreground. From onResume to onPause it listens on EventBus for ReceiveEvent from the
 * connection layer. Events with code 2 go to handlerOrder, which subclasses override, while the
 * reconnection codes drive a single shared loading dialog and can open
 * SetTeacherMachineIPActivity.
 */
package com.dortavo.zhkt.student.android.activity.smarkclass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.SetTeacherMachineIPActivity;
import com.dortavo.zhkt.student.android.application.ZhktApplication;
import com.dortavo.zhkt.student.android.mina.MinaConfig;
import com.dortavo.zhkt.student.android.mina.ReceiveEvent;
import com.dortavo.zhkt.student.android.view.LoadingDialog;

import eb.client.LoginUser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：   通用的Activity
 */

public class BaseCommonActivity extends Activity {

    private PowerManager powerManager;
    /**
     * Created again in each onResume; released and set to null in onPause, onStop or onDestroy,
     * whichever comes first.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Created on first use by showTip and reused after that.
     */
    private LoadingDialog reconnectLoading;
    /**
     * Set only by setContentView, so they stay null until a layout is set.
     */
    private TextView tvName, tvId;
    /**
     * Subclasses set this to false to let the back key reach the default handling.
     */
    protected boolean interceptDown = true;//拦截返回键

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 保持屏幕常亮并解除锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    @Override
    public void setContentView(int layoutResID) {
        // All three overloads end in the one taking layout params, so every screen gets the common
        // wrapper.
        View contentView = LayoutInflater.from(this).inflate(layoutResID, null);
        setContentView(contentView);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, null);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        // The common layout holds the name and seat-number views plus fl_content, which receives
        // the screen's own view.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_common, null);
        tvName = (TextView) linearLayout.findViewById(R.id.tv_studentName);
        tvId = (TextView) linearLayout.findViewById(R.id.tv_studentId);
        FrameLayout flContent = (FrameLayout) linearLayout.findViewById(R.id.fl_content);
        // The screen's view always fills fl_content; the params passed in apply to the outer
        // wrapper.
        flContent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (lp == null) {
            super.setContentView(linearLayout);
        } else {
            super.setContentView(linearLayout, lp);
        }
    }

    /**
     * 设置学生姓名
     *
     * @param studentName
     */
    protected void setStudentName(String studentName) {
        // Guards against calls made before setContentView has found the views.
        if (tvName != null) {
            tvName.setText(studentName);
        }
    }

    /**
     * 设置学生学号
     *
     * @param studentId
     */
    protected void setStudentId(String studentId) {
        if (tvId != null) {
            tvId.setText(studentId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume; an empty seat number leaves the previous text in place.
        if (LoginUser.user != null) {
            setStudentName(LoginUser.user.getUserName());
        }

        if (!TextUtils.isEmpty(ZhktApplication.getZwh())) {
            setStudentId(ZhktApplication.getZwh());
        }
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running while the screen is in the foreground.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "BaseCommonActivity");
        wakeLock.acquire();

        // Paired with the unregister in onPause, so events are handled only while the activity is
        // resumed.
        EventBus.getDefault().register(this);
    }

    /**
     * 处理广播
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(ReceiveEvent event) {
        int code = event.getCode();
        // Code 2 carries a teacher order, which is passed to the subclass through handlerOrder.
        if (code == 2) {//收到指令
            int orderType = event.getOrder();
            String orderMessage = event.getOrderMessage();
            handlerOrder(orderType, orderMessage);
        } else if (code == MinaConfig.SERVER_ERROR) {//重连
            Toast.makeText(BaseCommonActivity.this, "连接成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(BaseCommonActivity.this, SetTeacherMachineIPActivity.class);
            startActivity(intent);
        } else if (code == MinaConfig.RECONNECT_SUCCESS) {//重连成功
            if (reconnectLoading != null && reconnectLoading.isShowing()) {
                reconnectLoading.dismiss();
            }
            Toast.makeText(BaseCommonActivity.this, "重连成功", Toast.LENGTH_SHORT).show();
        } else if (code == MinaConfig.RECONNECT_ERROR) {//断开重连失败
            // showTip runs first so that reconnectLoading exists before stopAnimation is called on
            // it.
            showTip("重连失败");
            reconnectLoading.stopAnimation();
            // After 1000 ms the dialog closes and the teacher-machine IP screen opens, leaving the
            // failure tip visible for a second.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (reconnectLoading != null && reconnectLoading.isShowing()) {
                        reconnectLoading.dismiss();
                    }
                    Intent intent = new Intent(BaseCommonActivity.this, SetTeacherMachineIPActivity.class);
                    startActivity(intent);
                }
            }, 1000);
        } else if (code == MinaConfig.RECONNECTING) {//显示断开重连弹窗
            // While reconnecting, the event's message is shown in the shared dialog.
            showTip(event.getMessage());
        }
    }


    private void showTip(String message) {

        // One dialog is reused for every tip; later calls change its text and show it again if it was dismissed.
        if (reconnectLoading == null) {
            reconnectLoading = new LoadingDialog(this, "");
        }
        if (!reconnectLoading.isShowing()) {
            reconnectLoading.show();
        }
        reconnectLoading.setText(message);
    }

    /***
     * 子类实现，处理指令
     * @param order
     * @param orderMessage
     */
    public void handlerOrder(int order, String orderMessage) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity is not closed.
        if (keyCode == KeyEvent.KEYCODE_BACK && interceptDown) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Setting the field to null after release means the later checks in onStop and onDestroy
        // skip it.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }


}
