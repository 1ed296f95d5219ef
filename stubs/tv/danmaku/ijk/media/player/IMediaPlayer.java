/*
 * Replacement of ijkplayer's (not served) tv.danmaku.ijk.media.player.IMediaPlayer: the player interface with the
 * members and listeners its callers use. AndroidMediaPlayer implements it on android.media.MediaPlayer.
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }
}
