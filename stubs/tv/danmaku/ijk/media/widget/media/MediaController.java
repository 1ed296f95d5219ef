/*
 * Replacement of the ijkplayer fork's (not served) tv.danmaku.ijk.media.widget.media.MediaController: the
 * full-screen click listener of the fork's controller.
 */
package tv.danmaku.ijk.media.widget.media;

public interface MediaController {

    interface onClickIsFullScreenListener {
        void setOnClickIsFullScreen();
    }
}
