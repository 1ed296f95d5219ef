package com.dortavo.zhkt.student.android.utils;

import android.app.Activity;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 通用工具
 */
public class GeneralUtils {

	private static MediaPlayer mediaPlayer;

	/**
	 * 屏幕宽高 {宽, 高}
	 */
	public static int[] getWidthandHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/**
	 * 当前日期，如 2018-05-01
	 */
	public static String getDateString() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * 播放音频（地址或本地路径），从 msec 毫秒处开始；再次调用时先停止上一段
	 */
	public static void playMusic(String path, final int msec) throws Exception {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		final MediaPlayer player = new MediaPlayer();
		mediaPlayer = player;
		player.setDataSource(path);
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.seekTo(msec);
				mp.start();
			}
		});
		player.prepareAsync();
	}
}
