/*
 * Replacement of ijkplayer's (not served) tv.danmaku.ijk.media.fragments.TracksFragment: only the track-holder
 * interface its callers implement.
 */
package tv.danmaku.ijk.media.fragments;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * Unlike ijkplayer's TracksFragment, this class is not a Fragment.
 */
public class TracksFragment {

    public interface ITrackHolder {
        ITrackInfo[] getTrackInfo();

        int getSelectedTrack(int trackType);

        void selectTrack(int stream);

        void deselectTrack(int stream);
    }
}
