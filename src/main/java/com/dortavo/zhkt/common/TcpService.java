/*
 * Runs ConnectManager's blocking connect on the worker thread with the intent's ip and port,
 * defaulting to 50003, and disconnects on destroy.
 */
package com.dortavo.zhkt.common;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

public class TcpService extends IntentService {

    public TcpService() {
        super("");
        // If the process dies while a connect is running, the intent is redelivered and the
        // connection is opened again.
        setIntentRedelivery(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ConnectManager.getInstance().connect(intent.getStringExtra("ip"), intent.getIntExtra("port", 50003));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ConnectManager.getInstance().disConnect();
    }
}
