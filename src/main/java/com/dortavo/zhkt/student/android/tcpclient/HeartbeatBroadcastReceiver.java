/*
 * Handles alarm broadcasts: calls AlarmManagerUtils for every intent received, then sends a
 * heartbeat through TcpOrderHelper only when the action is HEART_BEAT.
 */
package com.dortavo.zhkt.student.android.tcpclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dortavo.zhkt.student.android.application.ZhktApplication;
import com.dortavo.zhkt.student.android.mina.TcpOrderHelper;

public class HeartbeatBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs before the action check, so intents with other actions also trigger this call.
        AlarmManagerUtils.getInstance(ZhktApplication.mContext).getUpAlarmManagerWorkOnReceiver();
        String action = intent.getAction();
        if (action.equals("HEART_BEAT")) {
            TcpOrderHelper.sendHeartbeat();
        }
    }

}
