/*
 * Plays one audio file at a time from a path, through a lazily created shared instance. Calling
 * play() again with the file that is playing stops it, and a different path replaces it. A Timer
 * reports the playback position every 500 ms to the single PlayerListener. Stopping, or reaching
 * the end of the file, reports 100 through onStop.
 */
package com.dortavo.zhkt.student.android.activity.voice;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;

import eb.android.DialogUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 音乐播放类
 */

public class MusicPlayer {
  /**
   * The first context passed to getInstance is kept for every later play, and later contexts are
   * ignored.
   */
  private static MusicPlayer sMusicPlayer;
  private MediaPlayer mMediaPlayer;
  private Timer mTimer;
  private PlayerListener mListener;
  private SimpleDraweeView mImageView;
  private Context mCtx;

  /**
   * The flag is static, so it is shared by every MusicPlayer object, including ones built with the
   * public constructor.
   */
  private static boolean mPlaying;
  private String mCurrentPath;
  private int mCurrentProgress = 0;

  public interface PlayerListener{
    void onStop(int progress);
    void onProgressUpdate(int progress);
    void onPlay();
  }

  public MusicPlayer(Context context) {
    mCtx = context;
  }

  public static MusicPlayer getInstance(Context context){
    if(sMusicPlayer == null){
      sMusicPlayer = new MusicPlayer(context);
    }
    return sMusicPlayer;
  }

  public void play(String path){
    // Playing path A twice stops A on the second call and returns. Playing A and then B stops A
    // and goes on to start B.
    if(mPlaying){
      onStop();
      if(mCurrentPath.equals(path)) return;
    }
    // The previous player is released before a new one is created, so only one native player is
    // kept at a time.
    if(mMediaPlayer != null){
      mMediaPlayer.release();
      mMediaPlayer = null;
    }
    mCurrentPath = path;
    mCurrentProgress = 0;
    mPlaying=true;
    mMediaPlayer = MediaPlayer.create(mCtx, Uri.parse(mCurrentPath));
    try {
      if(mMediaPlayer==null){
        DialogUtils.showShortToast(mCtx, "找不到指定文件");
      }else{
        // create() returns a player that is already prepared. Reset then sets the data source
        // again from the path string and prepares it once more before starting.
        mMediaPlayer.reset();
        mMediaPlayer.setDataSource(mCurrentPath);
        mMediaPlayer.prepare();
        mMediaPlayer.start();
        startTimer();
        if(mListener != null){
          mListener.onPlay();
        }
        //播放完成监听
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
          @Override
          public void onCompletion(MediaPlayer mp) {
            onStop();
          }
        });
      }
    } catch (IOException e) {
      Toast.makeText(mCtx, "读取语音文件失败", Toast.LENGTH_SHORT).show();
      e.printStackTrace();
    }
  }
  public void onStop(){
    if(mPlaying){
      mPlaying=false;
      if(mMediaPlayer!=null) mMediaPlayer.stop();
      // The listener always receives 100 here, whatever the playback position was.
      if(mListener!=null) mListener.onStop(100);
    }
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

  public PlayerListener getListener() {
    return mListener;
  }

  public void setListener(PlayerListener listener) {
    mListener = listener;
  }

  /**
   * Only one timer runs at a time. The progress it reports is the position in milliseconds.
   */
  private void startTimer(){
    if(mTimer != null){
      mTimer.cancel();
      mTimer = null;
    }
    mTimer = new Timer();
    mTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        // This runs on the Timer's background thread, so onProgressUpdate is called off the main
        // thread.
        if(mPlaying && mMediaPlayer!=null){
          mCurrentProgress = mMediaPlayer.getCurrentPosition();
          if(mListener!= null) mListener.onProgressUpdate(mCurrentProgress);
        }
      }
    },0, 500);
  }
}
