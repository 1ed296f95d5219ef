/*
 * An empty Service: onBind returns null, so clients can start it but cannot bind to it.
 */
package com.dortavo.zhkt.student.android.tcpclient;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class TcpClientServer extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
