package cn.renrador.core.module;

import android.app.Application;
import android.os.Looper;

import cn.renrador.model.symbol.RecordState;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recording through RecordModule to the stand-in encoder library (loaded the way the program
 * loads it, by RecordBoardView's static block).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class RecordModuleTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<Integer> codeStates = new ArrayList<>();
    /** Pixels of each frame handed over; the board hands frames of the module's video size. */
    private int framePixels = 64 * 48;

    private final RecordModule.ImageRecordInterface recorder = new RecordModule.ImageRecordInterface() {
        @Override
        public int[] getRecordByteBuffer() {
            return new int[framePixels];
        }

        @Override
        public void onRecordTimeChange(int seconds) {
        }

        @Override
        public void onVideoCodeState(int state) {
            codeStates.add(state);
        }

        @Override
        public void onRecordWarning(RecordState state) {
        }
    };

    @Before
    public void setUp() {
        // the microphone at its own pace (44.1 kHz, 16-bit mono), as AudioRecord.read blocks on a
        // device; an unpaced read fills the audio buffer faster than the encoder drains it
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
                try {
                    Thread.sleep(size * 1000L / (44100 * 2));
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordingStartsAndStopsThroughTheEncoder() throws Exception {
        Class.forName("cn.renrador.core.widget.RecordBoardView");
        RecordModule module = new RecordModule(recorder);
        module.setSaveVideoDir(tmp.getRoot().getPath());
        module.initVideoSize(64, 48);

        assertEquals(RecordModule.STATE_RECORD_START_SUCCESS, module.startRecord());
        assertTrue(module.getIsRecording());
        String videoName = module.getVideoName();
        assertTrue(videoName.endsWith(".mp4"));
        assertEquals(RecordModule.STATE_RECORD_RECORDING, module.startRecord());

        String summary = recordUntilEncoded(module, videoName);
        assertTrue(summary, summary.startsWith("stand-in video: 64x48 fps=12 frames="));
        assertFalse(summary, summary.contains(" frames=0 "));
    }

    /** Lets the started module record a few ticks, ends it and waits for the encoder's summary. */
    private String recordUntilEncoded(RecordModule module, String videoName) throws Exception {
        codeStates.clear();
        long end = System.currentTimeMillis() + 30000;
        while (module.getTimerNum() < 4) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        module.endRecord();
        assertFalse(module.getIsRecording());
        while (!codeStates.contains(101)) {
            assertTrue("encoder did not finish", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        assertTrue(module.getIsStopped());
        assertEquals(0, module.getTimerNum());

        return new String(Files.readAllBytes(new File(tmp.getRoot(), videoName).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void secondRecordingAtAnotherSizeHoldsFramesOfThatSize() throws Exception {
        Class.forName("cn.renrador.core.widget.RecordBoardView");
        RecordModule module = new RecordModule(recorder);
        module.setSaveVideoDir(tmp.getRoot().getPath());
        module.initVideoSize(64, 48);
        assertEquals(RecordModule.STATE_RECORD_START_SUCCESS, module.startRecord());
        recordUntilEncoded(module, module.getVideoName());

        // a landscape view wider than the 720 limit at this level but not taller is kept as it is
        module.initVideoSize(800, 600);
        framePixels = module.getVideoWidth() * module.getVideoHeight();
        assertEquals(RecordModule.STATE_RECORD_START_SUCCESS, module.startRecord());
        String summary = recordUntilEncoded(module, module.getVideoName());
        assertTrue(summary, summary.startsWith("stand-in video: 800x600 fps=12 frames="));
        Matcher m = Pattern.compile(" frames=(\\d+) empty_frames=(\\d+) ").matcher(summary);
        assertTrue(summary, m.find());
        assertTrue("real frames: " + summary, Long.parseLong(m.group(1)) > Long.parseLong(m.group(2)));
    }

    @Test
    public void startWithoutDirectoryIsRefused() {
        RecordModule module = new RecordModule(recorder);
        module.setSaveVideoDir(null);
        module.initVideoSize(64, 48);
        assertEquals(RecordModule.STATE_RECORD_DIR_NULL, module.startRecord());
        assertFalse(module.getIsRecording());
    }
}
