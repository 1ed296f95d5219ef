/*
 * Shows a full-width dialog that starts and stops playback of the recording at a given position
 * through the shared MusicPlayerBiji instance. Each start or stop switches the tip button, the
 * play button and an animated icon between two looks. The parity of a click counter decides
 * whether a click means start or stop, and the player's stop callback increments the same counter
 * so the next click starts again. A static handler updates the seconds label from messages posted
 * to it. Close clicks are only passed on to the registered listener.
 */
package com.dortavo.zhkt.student.android.activity.voice;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.SoundMeter;

public class StartVoiceDialogBiji extends Dialog{
private Button mBtnStartVoiceTip;
private LinearLayout llDialog;
private Button mBtnStartVoice;
private ImageView mImageLuYin;
private ImageView mIvClose;
/**
 * Static so the static handler can reach it, which means it points at the label of the dialog
 * whose onCreate ran last.
 */
private static TextView mtext_voice;
private SoundMeter mSensor;
private static final int POLL_INTERVAL = 300;
private boolean mStartingRecorder=false;
private onNoOnclickListener noOnclickListener;
private Handler mHandler = new Handler();
private String voiceName;
private int VoiceTime;
private float recordTime;
private MusicPlayerBiji mMusicPlayer;
private int playingIndex = -1;
/**
 * Number of start/stop toggles so far; even means the next click starts playback, odd means it
 * stops it.
 */
private int count=0;
private MusicPlayerBiji.PlayerListener mPlayerListener;
private AnimationDrawable animationDrawable;
private Context context;
private int position;
/**
 * position is passed to the player on every click; VoiceTime is the length in seconds shown on the
 * label while idle.
 */
public  StartVoiceDialogBiji(Context context,int position,int VoiceTime){
	super(context, R.style.MyDialog);
	this.context=context;
	this.position=position;
	this.VoiceTime=VoiceTime;
}
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.start_voice_dialog_layoutbiji);
	setCanceledOnTouchOutside(true);
	setCancelable(true);
	mSensor=new SoundMeter();
	// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height fitted to the content.
	getWindow().setLayout(-1, -2);
	// Views must be looked up first, because initData and initListener both use them.
	initView();
	initData();
	initListener();
}

private void initView() {
	mIvClose = (ImageView) findViewById(R.id.iv_close);
    mBtnStartVoice = (Button) findViewById(R.id.btn_start_voice);
    mBtnStartVoiceTip = (Button) findViewById(R.id.btn_voice_tip);
    llDialog = (LinearLayout) findViewById(R.id.ll_msg_dialog);
    mImageLuYin= (ImageView) findViewById(R.id.iv_voice_icon);
    mtext_voice= (TextView) findViewById(R.id.iv_voice_text);
    
}
private Runnable mSleepTask = new Runnable() {
	public void run() {         
		stop();
	}
};
private Runnable mPollTask = new Runnable() {
	public void run() {
		// Adds 0.2 per run and reposts itself 300 ms later, so after three runs recordTime is
		// about 0.6; it repeats until stop removes it.
		recordTime+=0.2;
		mHandler.postDelayed(mPollTask, POLL_INTERVAL);
	}
};
private void initData() {
	setTip(mStartingRecorder);
	mtext_voice.setText(VoiceTime+"秒");
}

/**
 * A message with what 1 sets the label to arg1 seconds, e.g. arg1 7 gives "7秒"; other codes are
 * ignored.
 */
static Handler handler = new Handler() {

	@Override 
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			 mtext_voice.setText((msg.arg1 )+"秒");
			break;
		default:
			break;
		}
	}
};
private void initListener() {
	mMusicPlayer=MusicPlayerBiji.getInstance();
	// When playback ends, restore the idle look and increment count so its parity means start
	// again, e.g. count 1 after a start click becomes 2.
	mMusicPlayer.getIsStop(new MusicPlayerBiji.IsStop() {
		@Override
		public void isstop() {
			mStartingRecorder=false;
			count++;
			setTip(mStartingRecorder);
			mImageLuYin.setImageResource(R.drawable.voice_biji);
			mtext_voice.setText(VoiceTime+"秒");
		}
	});
	mIvClose.setOnClickListener(new View.OnClickListener() {         
		
		@Override
		public void onClick(View v) {
			// Only notifies the listener; the dialog does not dismiss itself here.
			if(noOnclickListener!=null)
			noOnclickListener.onNoClick();
		}
	});
	
	llDialog.setOnClickListener(new View.OnClickListener() {         
		
		@Override
		public void onClick(View v) {
			if(noOnclickListener!=null)
				noOnclickListener.onNoClick();	
		}
	});
	
	mBtnStartVoice.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mImageLuYin.setImageResource(R.drawable.biji_luyin);
			// The biji_luyin resource must be an animation-list, or this cast throws
			// ClassCastException.
			animationDrawable = (AnimationDrawable)mImageLuYin.getDrawable();
			// First click sees count 0 and starts the animation; the second sees count 1 and stops
			// it.
			if(count%2==0){
				mStartingRecorder=true;
				animationDrawable.start();
			} else{
				mStartingRecorder=false;
				animationDrawable.stop();
			}
			count++;
			setTip(mStartingRecorder);
			// play is called with the same position for both start and stop clicks.
			mMusicPlayer.play(position,getContext());
		}
	});

		
}

private void setTip(boolean isRunning) {
	Drawable drawable;
	if (isRunning) {
		mBtnStartVoiceTip.setText("播放中");
		mBtnStartVoice.setText("停止播放");
		mBtnStartVoice.setBackgroundColor(getContext().getResources().getColor(R.color.dialog_green));
		drawable =  getContext().getResources().getDrawable(R.drawable.red);
	} else {
		mBtnStartVoiceTip.setText("未开始播放");
		mBtnStartVoice.setText("开始播放");
		mBtnStartVoice.setBackgroundColor(getContext().getResources().getColor(R.color.dialog_blue));
		drawable =  getContext().getResources().getDrawable(R.drawable.green);
	}
	// Shrinks the dot by 7 px in each dimension; setCompoundDrawables draws only with bounds set.
	drawable.setBounds(0, 0, drawable.getMinimumWidth()-7, drawable.getMinimumHeight()-7);
	mBtnStartVoiceTip.setCompoundDrawables(drawable, null, null, null);		
}

@Override
public void onBackPressed() {
	super.onBackPressed();
}

/**
 * Starts the sound meter for the given path and name and then schedules polling; any failure is
 * printed and swallowed.
 */
private void start(String paths,String name) {
	try {
		mSensor.start(paths,name);
		mHandler.postDelayed(mPollTask, POLL_INTERVAL);
	} catch (Exception e) {
		e.printStackTrace();
	}
}
/**
 * Cancels both pending tasks before stopping the meter so that no poll runs afterwards; failures
 * are printed and swallowed.
 */
private void stop() {
	try {
		mHandler.removeCallbacks(mSleepTask);
		mHandler.removeCallbacks(mPollTask);
		mSensor.stop();
	} catch (Exception e) {
		e.printStackTrace();
	}
}
public void setOnclickListener(onNoOnclickListener onNoOnclickListener) {
	
	this.noOnclickListener=onNoOnclickListener;
}

public interface onNoOnclickListener {
	void onNoClick();
}
}
