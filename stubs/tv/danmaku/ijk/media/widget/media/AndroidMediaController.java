/*
 * Replacement of the ijkplayer fork's (not served) tv.danmaku.ijk.media.widget.media.AndroidMediaController:
 * android.widget.MediaController with the fork's full-screen listener.
 */
package tv.danmaku.ijk.media.widget.media;

import android.content.Context;

public class AndroidMediaController extends android.widget.MediaController {

    private MediaController.onClickIsFullScreenListener mFullScreenListener;

    private boolean mFullScreenGone;

    public AndroidMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }

    public void setClickIsFullScreenListener(MediaController.onClickIsFullScreenListener listener) {
        mFullScreenListener = listener;
    }

    /**
     * 是否隐藏全屏按钮
     */
    public void isFullScreenGone(boolean gone) {
        mFullScreenGone = gone;
    }

    /**
     * 全屏按钮点击
     */
    public void clickFullScreen() {
        if (!mFullScreenGone && mFullScreenListener != null) {
            mFullScreenListener.setOnClickIsFullScreen();
        }
    }
}
