package com.czt.mp3recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MP3RecorderTest {

    @After
    public void clearMicrophone() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordsTheMicrophoneToItsFile() throws Exception {
        // The microphone hears a square wave of amplitude 1000.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (i % 2 == 0 ? 1000 : -1000);
                }
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice/42.mp3");
        MP3Recorder recorder = new MP3Recorder(file);

        recorder.start();
        Thread.sleep(300);
        assertEquals(1000, recorder.getRealVolume());
        recorder.stop();

        byte[] bytes = Files.readAllBytes(file.toPath());
        ByteBuffer header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(bytes, 0, 4, "US-ASCII"));
        assertEquals(44100, header.getInt(24));
        int dataSize = header.getInt(40);
        assertTrue(dataSize > 0);
        assertEquals(bytes.length - 44, dataSize);
        assertEquals(1000, header.getShort(44));
        assertEquals(-1000, header.getShort(46));
        assertEquals(0, recorder.getRealVolume());
    }
}
