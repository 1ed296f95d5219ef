/*
 * Intent filter for the four IM broadcast actions (message, presence, push, debug) that
 * IMMsg.getAction builds for one app url. The second constructor also sets the filter priority.
 */
package com.dortavo.jsxx.imc.android;

import android.content.IntentFilter;

public class ReceiveIntentFilter extends IntentFilter {

	public ReceiveIntentFilter(String appurl) {
		super();
		this.addAction(IMMsg.getAction(appurl, "im_message"));
		this.addAction(IMMsg.getAction(appurl, "im_presence"));
		this.addAction(IMMsg.getAction(appurl, "im_push"));
		this.addAction(IMMsg.getAction(appurl, "im_debug"));
	}

	public ReceiveIntentFilter(String appurl, int priority) {
		this(appurl);
		this.setPriority(priority);
	}
}
