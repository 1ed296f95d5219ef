/*
 * Plays one recording file at a time through a single shared MediaPlayer, reached through
 * getInstance, and reports playback back to the recording dialog. Calling play again on the same
 * file switches between pause and resume, while a different file releases the old player and
 * builds a new one. While playback runs, a timer posts the remaining whole seconds to
 * StartVoiceDialog.handler once per second. On completion, onStop stops the player and passes the
 * recording's length to the IsStop callback, which must be registered through getIsStop
 * beforehand.
 */
package com.dortavo.zhkt.student.android.activity.voice;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Message;
import android.util.Log;

import eb.android.DialogUtils;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class MusicPlayerluyin {
    private static MusicPlayerluyin sMusicPlayer;

    public static MusicPlayerluyin getInstance() {
        if (sMusicPlayer == null) {
            sMusicPlayer = new MusicPlayerluyin();
        }
        return sMusicPlayer;
    }

    public MediaPlayer mMediaPlayer;
    public Timer mTimer;
    /**
     * True right after play paused the player and false right after it started it, so the next
     * play call on the same file does the opposite.
     */
    public boolean isPlaying = false;
    private int mCurrentProgress;//当前播放位置（毫秒）
    private int mDuration;//总时长（毫秒）
    private int mYuLinTime;//预录秒数
    private int mShengyuTime;//剩余时间（毫秒）
    private boolean mPlaying;
    /**
     * Set by onStop; while true, a newly built player skips its first prepare and the start branch
     * prepares it instead, then clears the flag.
     */
    private boolean isStop = false;
    private String mFilePath;//当前播放文件路径
    IsStop IsStop;

    public void getIsStop(IsStop IsStop) {
        this.IsStop = IsStop;
    }


    public void play(File file, Context context, float time) {
        // Fractional seconds are dropped, so 4.6 becomes 4; this is the value onStop hands to the
        // callback when playback completes.
        mYuLinTime = (int) time;
        // A different path drops the current player, so the null check below builds a fresh one
        // for the new file.
        if (mMediaPlayer != null && !file.getAbsolutePath().equals(mFilePath)) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mMediaPlayer == null) {
            mFilePath = file.getAbsolutePath();
            // create returns null when the file cannot be opened; in that case the toast is shown
            // and the method returns with no player.
            mMediaPlayer = MediaPlayer.create(context, Uri.parse(file.getAbsolutePath()));
            if (mMediaPlayer == null) {
                DialogUtils.showShortToast(context, "找不到指定文件");
                return;
            }
            // reset puts the player that create already prepared back into the idle state, so
            // setDataSource can be called on it again.
            mMediaPlayer.reset();
            try {
                mMediaPlayer.setDataSource(file.getAbsolutePath());
                /**
                 * 如果手动stop后，不点击的时候prepare会报错
                 */
                if (!isStop) {
                    mMediaPlayer.prepare();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mPlaying = true;
        // Example: the first call starts playback; a second call finds it playing with isPlaying
        // false and pauses; a third finds it not playing and resumes.
        if (mMediaPlayer.isPlaying() && !isPlaying) {
            mMediaPlayer.pause();
            isPlaying = true;
        } else {
            /**
             * 当手动stop以后 再次prepare 再为再次播放做准备
             */
            if (isStop) {
                try {
                    mMediaPlayer.prepare();
                    isStop = false;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mMediaPlayer.start();
            isPlaying = false;
            startTimer();
            Log.e("e", "start");
        }
        /**
         * 播放完以后停止播放，停止定时器
         */
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onStop(mYuLinTime);
            }
        });
    }


    public void onStop(int LuYinTime) {
        if (mPlaying) {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                Log.e("e", " mMediaPlayer.stop();");
            }

            mPlaying = false;
        }
        isStop = true;
        // The callback is invoked on every call, so getIsStop must have been called first.
        IsStop.isstop(LuYinTime);
    }

    interface IsStop {
        void isstop(int time);
    }

    /**
     * 启动定时器，每秒把剩余播放秒数发送给对话框
     */
    private void startTimer() {
        // Any earlier timer is cancelled, so only one timer posts the countdown at a time.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mPlaying) {
                    if (mMediaPlayer != null) {
                        try {
                            mCurrentProgress = mMediaPlayer.getCurrentPosition();
                            mDuration = mMediaPlayer.getDuration();
                            // Example: a duration of 5300 ms at position 1200 ms leaves 4100 ms,
                            // which is sent as 4 seconds.
                            mShengyuTime = mDuration - mCurrentProgress;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    Message message = new Message();
                    //秒
                    message.arg1 = mShengyuTime / 1000;
                    // what 1 is the only case that StartVoiceDialog.handler acts on.
                    message.what = 1;
                    StartVoiceDialog.handler.sendMessage(message);
                }
            }
        }, 0, 1000);
    }


}
