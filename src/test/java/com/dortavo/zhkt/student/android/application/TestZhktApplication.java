package com.dortavo.zhkt.student.android.application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.soloader.SoLoader;

/**
 * Robolectric runs this instead of the manifest's ZhktApplication when it is on the test class path
 * (its "Test" + application name rule): the host has no native library directory, on which
 * SoLoader (called by Fresco.initialize) fails, so SoLoader is put in its test mode first, and
 * Fresco's image pipeline is set up again without its native code (memory chunks, transcoder) after
 * the app's own onCreate.
 */
public class TestZhktApplication extends ZhktApplication {

    @Override
    public void onCreate() {
        // This must come before super.onCreate(), which calls Fresco.initialize and with it
        // SoLoader.
        SoLoader.setInTestMode();
        super.onCreate();
        // This runs after super.onCreate(), so this configuration is the one left in place.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).experiment().setNativeCodeDisabled(true).build());
    }
}
