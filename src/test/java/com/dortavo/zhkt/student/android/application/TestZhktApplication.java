package com.dortavo.zhkt.student.android.application;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric runs this instead of the manifest's ZhktApplication when it is on the test class path
 * (its "Test" + application name rule): the host has no native library directory, on which
 * SoLoader (called by Fresco.initialize) fails, so SoLoader is put in its test mode first. The rest
 * is the app's own onCreate.
 */
public class TestZhktApplication extends ZhktApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
