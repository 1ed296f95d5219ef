/*
 * ListActivity counterpart of ReceiveActivity. It registers with IMManager on every resume,
 * unregisters on destroy, and reports through isStop and isDestroy whether onStop or onDestroy has
 * run since the last resume.
 */
package com.dortavo.jsxx.imc.android;

import android.app.ListActivity;

public abstract class ReceiveListActivity extends ListActivity implements
		ReceiveListener {

	private boolean isStop;
	private boolean isDestroy;

	protected void onResume() {
		isStop = false;
		isDestroy = false;
		IMManager.registerListener(this, this);
		super.onResume();
	}

	protected void onStop() {
		isStop = true;
		super.onStop();
	}

	protected void onDestroy() {
		isDestroy = true;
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
