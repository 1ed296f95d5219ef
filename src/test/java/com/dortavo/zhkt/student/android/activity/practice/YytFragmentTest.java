package com.dortavo.zhkt.student.android.activity.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.application.TestZhktApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

/**
 * 语音题（题型 56）：学生按“录音”朗读，录音送入评测引擎（stubs/tt/SkEgn 替身），
 * 评测结束后按钮变为“重新录音”，引擎给出的发音分记为本题得分。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestZhktApplication.class)
public class YytFragmentTest {

    /** 16 kHz 单声道 16 位：前 82 帧（1.64 秒）有声，之后静音 */
    private static final int VOICED_BYTES = 82 * 320 * 2;

    private ActivityController<CePingActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            // The activity is taken through its full shutdown after each test. The audio source is
            // cleared separately because it is static on ShadowAudioRecord.
            controller.pause().stop().destroy();
        }
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void scoresTheSpokenSentenceFromTheRecording() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private int read;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i += 2) {
                    // Bytes before VOICED_BYTES (82 * 320 * 2 = 52480) hold a square wave that
                    // alternates +1000 and -1000 every sample, and later bytes are silence. The
                    // check uses the running count read + i, so one buffer can straddle the
                    // boundary.
                    short s = read + i < VOICED_BYTES ? (short) ((i / 2) % 2 == 0 ? 1000 : -1000) : 0;
                    // Each 16-bit sample is written little-endian: low byte, then high byte.
                    data[offset + i] = (byte) s;
                    data[offset + i + 1] = (byte) (s >> 8);
                }
                read += size;
                try {
                    // 16000 samples * 2 bytes = 32000 bytes per second, so a 3200-byte read sleeps
                    // 100 ms.
                    Thread.sleep(size / 32); // 实时：每毫秒 32 字节
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        Map<String, Object> st = new HashMap<String, Object>();
        st.put("tx", (short) 56);
        List<Map<String, Object>> lxdata = new ArrayList<Map<String, Object>>();
        lxdata.add(st);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CePingActivity.class);
        intent.putExtra("taskId", "RW001");
        intent.putExtra("lxdata", (Serializable) lxdata);
        intent.putExtra("lxjcjId", "SJ001");
        intent.putExtra("lxjcjh", "LX001");
        intent.putExtra("time", "");
        controller = Robolectric.buildActivity(CePingActivity.class, intent).setup();
        ViewPager vp = (ViewPager) controller.get().findViewById(R.id.vp_ts_cp);
        // There is a single question, so its page is the adapter's first fragment.
        final View page = ((CePingActivity.TscpAdapter) vp.getAdapter()).getItem(0).getView();
        final Button btn = (Button) page.findViewById(R.id.btn_luyin);

        // 题目（朗读内容）载入后才可录音
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf((WebView) page.findViewById(R.id.webview_tm)).getLastLoadDataWithBaseURL() != null;
            }
        });
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview_tm)).getLastLoadDataWithBaseURL().data
                .startsWith("语音内容:"));

        btn.performClick();
        assertEquals("结束录音", btn.getText().toString());
        // The button stays disabled for the whole timed recording. The wait below relies on it
        // turning enabled again only when scoring ends.
        assertTrue(!btn.isEnabled());

        // 录音时长按 11 个单词计：11 * 0.6 + 2 = 8.6 秒，到时引擎给出评分
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return btn.isEnabled();
            }
        });
        assertEquals("重新录音", btn.getText().toString());
        // 有声 1.64 秒，11 个词需约 3.3 秒：完整度 50，流利度 100，发音分 75
        assertEquals(75.0, ((Number) st.get("df")).doubleValue(), 0.0);
        assertEquals(100.0, st.get("fs"));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // 40 seconds leaves room for the 8.6-second real-time recording plus scoring.
        long end = System.currentTimeMillis() + 40000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
