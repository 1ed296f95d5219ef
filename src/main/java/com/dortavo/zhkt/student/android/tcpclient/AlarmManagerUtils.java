package com.dortavo.zhkt.student.android.tcpclient;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 用闹钟每10秒发一次 "HEART_BEAT" 广播，由 HeartbeatBroadcastReceiver 发送心跳并再次定时
 */
public class AlarmManagerUtils {
    private static final long HEART_BEAT_INTERVAL = 10 * 1000;
    private static AlarmManagerUtils instance;
    private Context context;
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;

    private AlarmManagerUtils(Context context) {
        this.context = context.getApplicationContext();
        alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("HEART_BEAT");
        intent.setClass(this.context, HeartbeatBroadcastReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static synchronized AlarmManagerUtils getInstance(Context context) {
        if (instance == null) {
            instance = new AlarmManagerUtils(context);
        }
        return instance;
    }

    /**
     * 定下一次心跳
     */
    public void getUpAlarmManagerWorkOnReceiver() {
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + HEART_BEAT_INTERVAL, pendingIntent);
    }
}
