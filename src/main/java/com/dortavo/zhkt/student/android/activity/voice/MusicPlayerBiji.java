/*
 * Plays the items of a BijiBean playlist through one shared MediaPlayer. Repeated play() calls on
 * the same file switch between pause and resume. setPlayList must be called before play().
 * getIsStop must register a callback before onStop runs, because onStop calls that callback
 * without checking it, and onStop also runs when a track finishes. While playing, a one-second
 * timer posts the remaining time in whole seconds to StartVoiceDialogBiji.handler as message 1.
 */
package com.dortavo.zhkt.student.android.activity.voice;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Message;
import android.util.Log;

import com.dortavo.zhkt.student.android.activity.mybiji.BijiBean;

import eb.android.DialogUtils;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 音乐播放类
 */

public class MusicPlayerBiji {
    private static MusicPlayerBiji sMusicPlayer;
    public MediaPlayer mMediaPlayer;
    public Timer mTimer;
    public PlayerListener mListener;
    private BijiBean music;

    /**
     * mPlaying means a track has been started and not stopped. The public isPlaying field works
     * differently: it is true only after play() paused the track.
     */
    private boolean mPlaying;
    private int mCurrentProgress;
    private List<BijiBean> mPlayList;
    private int mCurrentIndex;
    private int mDuration;//音频总长度
    private int mShengyuTime;//剩余时长时间
    public boolean isPlaying = false;
    /**
     * Set by onStop. A stopped MediaPlayer must be prepared again before start(), and this flag
     * tells play() to do that.
     */
    private boolean isStop = false;//是否已停止过

    public interface PlayerListener {
        void onStop(int progress);

        void onProgressUpdate(int progress);

        void onPlay();
    }

    public MusicPlayerBiji() {

    }

    public static MusicPlayerBiji getInstance() {
        if (sMusicPlayer == null) {
            sMusicPlayer = new MusicPlayerBiji();
        }
        return sMusicPlayer;
    }

    /**
     * Restarts the current item from the beginning by resetting and preparing the player again. It
     * does not touch the timer or mPlaying.
     */
    public void replay(Context context) {
        if (music != null && mMediaPlayer != null) {
            mMediaPlayer.reset();
            try {
                mMediaPlayer.setDataSource(music.getFile().getAbsolutePath());
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            DialogUtils.showShortToast(context, "您还未播放");
        }
    }

    public void play(int index, final Context context) {
        // Indexes outside the list are ignored. A null play list fails here with a
        // NullPointerException.
        if (index < 0 || index >= mPlayList.size()) return;

        // The previous item is kept so the code can tell whether the file has changed.
        BijiBean previous = music;
        music = mPlayList.get(index);
        Log.e("e","iSStop"+isStop);
        // The MediaPlayer is created only once, for the first track played. Later tracks reuse it
        // and switch its data source when a different file is chosen.
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer.create(context, Uri.parse(music.getFile().getAbsolutePath()));
            try {
                if (mMediaPlayer == null) {
                    DialogUtils.showShortToast(context, "找不到指定文件");
                    return;
                } else {
                    mMediaPlayer.reset();
                    Log.e("e"," mMediaPlayer初始化了");
                    mMediaPlayer.setDataSource(music.getFile().getAbsolutePath());
                    // If onStop ran before any player existed, prepare is skipped here and done in
                    // the isStop branch below.
                    if(!isStop) mMediaPlayer.prepare();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (previous == null || !music.getFile().equals(previous.getFile())) {
            try {
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(music.getFile().getAbsolutePath());
                mMediaPlayer.prepare();
                isStop = false;
                isPlaying = false;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mCurrentIndex = index;
        mCurrentProgress = 0;
        mPlaying = true;
        // Same-file toggle: the first call starts the track and sets isPlaying to false. A second
        // call finds it playing, pauses it and sets isPlaying to true. A third call reaches the
        // else branch and start() resumes it. mPlaying stays true and the timer keeps running
        // while paused.
        if (mMediaPlayer.isPlaying()&&!isPlaying) {
            mMediaPlayer.pause();
            isPlaying=true;
            Log.e("e","pause");
        } else {
            if(isStop){
                try {
                    // After stop() the player must be prepared before start() can work, so a
                    // replay after onStop passes through here.
                    mMediaPlayer.prepare();
                    Log.e("e","预加载音频");
                    isStop=false;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mMediaPlayer.start();
            isPlaying = false;
            Log.e("e","start");
            // The timer is replaced on every start or resume.
            startTimer();
            if (mListener != null) {
                mListener.onPlay();
            }
        }
        //播放完成监听
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onStop();
            }
        });
    }

    public void onStop() {
        if (mPlaying) {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                Log.e("e"," mMediaPlayer.stop();");
                Log.e("e","iSStop"+isStop);
            }
            mPlaying = false;
            if (mListener != null) {
                mListener.onStop(100);
                Log.e("e","  mListener.onStop(100);");
            }
        }
        // isStop and the callback run even when nothing was playing.
        isStop = true;
        stopCallback . isstop();
    }

    IsStop stopCallback;
    /**
     * Despite its name, this stores the callback that onStop calls.
     */
    public void getIsStop(IsStop stop){
        this.stopCallback = stop;
    }
    interface IsStop{
        void isstop();
    }

    public List<BijiBean> getPlayList() {
        return mPlayList;
    }

    public void setPlayList(List<BijiBean> mPlayList) {
        this.mPlayList = mPlayList;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void setPlaying(boolean playing) {
        mPlaying = playing;
    }

    public int getmCurrentProgress() {
        return mCurrentProgress;
    }

    public void setmCurrentProgress(int mCurrentProgress) {
        this.mCurrentProgress = mCurrentProgress;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public void setCurrentIndex(int mCurrentIndex) {
        this.mCurrentIndex = mCurrentIndex;
    }

    public PlayerListener getListener() {
        return mListener;
    }

    public void setListener(PlayerListener listener) {
        mListener = listener;
    }

    /**
     * Every 1000 ms, the remaining time is the duration minus the position. For example, 65000 ms
     * minus 20500 ms gives 44500 ms, which is posted as arg1 = 44. If reading the player throws,
     * the previous values are posted again. The Message is sent from the Timer thread to the
     * static handler.
     */
    private void startTimer() {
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
                            mShengyuTime = mDuration - mCurrentProgress;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.e("e", "mCurrentProgress==" + mCurrentProgress + "  mDuration===" + mDuration);
                    }
                    Message ms = new Message();
                    ms.arg1 = mShengyuTime / 1000;
                    ms.what=1;
                    StartVoiceDialogBiji.handler.sendMessage(ms);
                }
            }
        }, 0, 1000);
    }

}
