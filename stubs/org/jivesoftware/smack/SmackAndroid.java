package org.jivesoftware.smack;

import android.content.Context;

/**
 * Replacement of asmack's SmackAndroid, which the Smack 4.0.7 jars do not contain. asmack's
 * init(Context) set up Android DNS resolving and a connectivity receiver; IMService connects by
 * host name, so on 4.0.7 there is nothing to set up: init hands out the one instance and
 * onDestroy releases it.
 */
public class SmackAndroid {

	private static SmackAndroid sSmackAndroid = null;

	private SmackAndroid() {
	}

	public static synchronized SmackAndroid init(Context ctx) {
		if (sSmackAndroid == null) {
			sSmackAndroid = new SmackAndroid();
		}
		return sSmackAndroid;
	}

	public synchronized void onDestroy() {
		if (sSmackAndroid == this) {
			sSmackAndroid = null;
		}
	}
}
