/*
 * Deprecated Activity base that registers itself with IMManager on each resume and unregisters on
 * destroy. Its isStop and isDestroy flags tell listener code whether onStop or onDestroy has run
 * since the last resume.
 */
package com.dortavo.jsxx.imc.android;

import android.app.Activity;

/**
 * @see ReceiveListActivity
 */
@Deprecated
public abstract class ReceiveActivity extends Activity implements ReceiveListener {
	
	private boolean isStop;
	private boolean isDestroy;
	
	protected void onResume() {
		isStop=false;
		isDestroy=false;
		IMManager.registerListener(this, this);
		super.onResume();
	}
	
	protected void onStop() {
		isStop=true;
		super.onStop();
	}
	
	protected void onDestroy() {
		isDestroy=true;
		IMManager.unregisterListener(this, this);
		super.onDestroy();
	}
	
	public boolean isStop() {
		return isStop;
	}
	
	public boolean isDestroy() {
		return isDestroy;
	}
	
}
