package tv.danmaku.ijk.media.widget.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import tv.danmaku.ijk.media.player.IMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IjkVideoViewTest {

    private int prepared;
    private int completed;

    @Test
    public void playsALocalFileToTheEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getFilesDir(), "weike.mp4");
        FileOutputStream out = new FileOutputStream(video);
        out.write(new byte[64]);
        out.close();
        // The media stack's view of the file: a 3-second clip.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(3000, 0));

        IjkVideoView view = new IjkVideoView(app);
        view.setMediaController(new AndroidMediaController(app, true));
        view.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                prepared++;
            }
        });
        view.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                completed++;
            }
        });
        view.setVideoPath(video.getAbsolutePath());
        view.start();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, prepared);
        assertTrue(view.isPlaying());
        assertEquals(3000, view.getDuration());

        // The fragment's stop() pauses, start() resumes.
        view.stop();
        assertFalse(view.isPlaying());
        view.start();
        assertTrue(view.isPlaying());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, completed);
        assertFalse(view.isPlaying());
    }
}
