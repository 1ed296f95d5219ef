/*
 * Runs MinaManager.connect with the intent's address and port (50003 if absent) on the
 * IntentService worker thread, which it blocks while connected; onDestroy closes the session.
 */
package com.dortavo.zhkt.student.android.mina;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

public class ConnectService extends IntentService{

	public ConnectService() {
		super("");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Asks for the intent to be delivered again if the process is killed.
		setIntentRedelivery(true);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		MinaManager.getInstance().connect(intent.getStringExtra("address"), intent.getIntExtra("port", 50003));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MinaManager.getInstance().closeSession();
	}

}
