/*
 * Replacement of ijkplayer's (not served) tv.danmaku.ijk.media.player.IjkMediaPlayer: only the static calls its
 * callers make. There is no native library: playback runs on android.media.MediaPlayer (see IjkVideoView), so
 * loading and profiling do nothing.
 */
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer {

    /**
     * @param libLoader the fork's library loader; unused, no native library is loaded
     */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }
}
