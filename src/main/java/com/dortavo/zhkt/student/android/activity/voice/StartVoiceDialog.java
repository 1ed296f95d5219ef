/*
 * Shows a dialog that records voice clips and plays them back from a list. The start button
 * toggles a SoundMeter recording while a 200 ms poll adds 0.2 to recordTime; clips of at least one
 * second are added to the list, and shorter ones are deleted. Tapping a row plays it through the
 * shared MusicPlayerluyin and animates that row's speaker icon. mposition marks the selected row,
 * and the parity of count tells whether the icon should animate. The player's timer reaches the
 * static handler, which writes the remaining seconds into the static mTextBofanshijian and luyin,
 * and the player's stop callback resets the row. Deletions shift mposition so the animation stays
 * on the clip that is playing.
 */
package com.dortavo.zhkt.student.android.activity.voice;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.SoundMeter;
import com.dortavo.zhkt.student.android.application.ZhktApplication;
import com.dortavo.zhkt.student.android.common.Constants;
import com.dortavo.zhkt.student.android.utils.FileUtils;

import eb.android.DialogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 预留录音的dialog
 */

public class StartVoiceDialog extends AlertDialog {

    private ImageView mIvClose;
    private Button mBtnStartVoice;
    private Button mBtnStartVoiceTip;
    private Button mBtnquxiao;
    private Button mBtnbaocun;
    private ListView mlistView;
    private StartVoiceDialogadapter madapter;
    private List<LuyinbofanBean> mLuyinbofanBeanList = new ArrayList<LuyinbofanBean>();
    private LinearLayout llDialog;
    /**
     * Adapter position of the row selected for playback, or -1 when no row is selected.
     */
    private int mposition = -1;
    /**
     * Its parity drives the icon when the selected row is tapped again: an even value stops the
     * animation, an odd one starts it, and the value is then incremented.
     */
    public int count = 0;
    /**
     * Row index passed to the adapter on each refresh; it stays -1 unless a delete must keep the
     * playing row.
     */
    private int number = -1;
    private ImageView mImageLuYin;
    private boolean FrontOrBack = false;
    private boolean delete_front;
    public boolean mStartingRecorder = false;
    private View mView;
    private AnimationDrawable animationDrawable;
    public MusicPlayerluyin mMusicPlayerluyin;

    private static final int POLL_INTERVAL = 200;
    private SoundMeter mSensor;
    /**
     * Seconds recorded so far, built up in steps of 0.2 by mPollTask.
     */
    private float recordTime;
    private Handler mHandler = new Handler();
    public boolean isplay = false;
    /**
     * Full path of the latest recording; it is set when recording starts and stored in the list
     * entry if the clip is kept.
     */
    public String luyinpath = "path";
    private String voiceName;
    /**
     * Static so that the static handler can write the countdown into the row being played.
     */
    private static TextView mTextBofanshijian;

    public StartVoiceDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public int getCount() {
        return count;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_voice_dialog_layout);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        mSensor = new SoundMeter();
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        initView();
        // setTip writes to the buttons found by initView, so this order must hold; the dialog
        // opens in the not-recording state.
        setTip(mStartingRecorder);
        initData();
        initListener();
    }

    private void initView() {
        mIvClose = findViewById(R.id.iv_close);
        mBtnStartVoice = findViewById(R.id.btn_start_voice);
        mBtnStartVoiceTip = findViewById(R.id.btn_voice_tip);
        llDialog = findViewById(R.id.ll_msg_dialog);
        mlistView = findViewById(R.id.iv_voice_listview);
    }

    private void initData() {
        madapter = new StartVoiceDialogadapter(getContext(), mLuyinbofanBeanList, new StartVoiceDialogadapter.onClickdelete() {
            @Override
            public void delete(int position) {
                number = -1;
                /**
                 * 每删除一次number为-1，这样动画才不会跟着position一块删除
                 */
                if (mposition == position) {
                    number = -1;
                    mposition = -1;
                    StopDrawable();
                    ShiFang();
                    Log.e("e", "删除正在运行的时候才要停止动画和释放资源");
                } else if (position > mposition && mposition >= 0) {
                    number = mposition;
                } else if (position < mposition && mposition >= 0) {  //删除往上面一点
                    mposition = mposition - 1;
                    number = mposition;
                    animationDrawable.stop();
                    mImageLuYin.setImageResource(R.drawable.voice_biji);
                    mImageLuYin = mView.findViewById(R.id.iv_voice_item_bofan);
                    mTextBofanshijian = mView.findViewById(R.id.iv_voice_item_text);
                    mTextBofanshijian.setText(luyin + "秒");
                    mImageLuYin.setImageResource(R.drawable.biji_luyin);
                    //获取了小喇叭的动画对象
                    animationDrawable = (AnimationDrawable) mImageLuYin.getDrawable();
                    // An even count means the last tap left the clip playing, so the animation
                    // resumes; an odd count means it was paused.
                    if (count % 2 == 0) {
                        animationDrawable.start();
                    } else {
                        animationDrawable.stop();
                    }
                }
                //删除文件
                File file = new File(mLuyinbofanBeanList.get(position).getPath());
                if (file.exists()) {
                    file.delete();
                }
                mLuyinbofanBeanList.remove(position);
                // An empty list clears the selection.
                if (mLuyinbofanBeanList.size() == 0) {
                    mposition = -1;
                }
                madapter.notifyData(mLuyinbofanBeanList, number);
            }
        });
        mlistView.setAdapter(madapter);
    }

    private static int luyin;


    private void initListener() {
        mMusicPlayerluyin = MusicPlayerluyin.getInstance();
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Caches the view one row above the tapped row, which is later used when a delete
                // shifts the playing row up. getChildAt counts only visible children, so the
                // first visible position is subtracted from the adapter position.
                if (position != 0) {
                    mView = parent.getChildAt(position - 1 - parent.getFirstVisiblePosition());
                }
                // Tapping the selected row again makes play switch between pause and resume, and
                // the icon follows.
                if (mposition == position) {
                    Log.e("e", "mposition===" + mposition + "position===" + position);
                    File file = new File(mLuyinbofanBeanList.get(position).getPath());
                    mMusicPlayerluyin.play(file, getContext(), mLuyinbofanBeanList.get(position).getSecond());
                    // Example: after a new row starts, count is 0, so the next tap stops the icon
                    // while playback pauses and sets count to 1; a further tap starts the icon and
                    // sets it to 2.
                    if (count % 2 == 0) {
                        animationDrawable.stop();
                    } else {
                        animationDrawable.start();
                    }
                    count = count + 1;
                } else {
                    // Switching rows restores the previous row's text to its recorded length and
                    // releases the player and timer, so play builds a fresh player for the new
                    // file.
                    if (mposition != -1) {
                        int time = (int) mLuyinbofanBeanList.get(mposition).getSecond();
                        mTextBofanshijian.setText(time + "秒");
                        ShiFang();
                        StopDrawable();
                    }
                    // count 0 marks the new row as playing.
                    count = 0;
                    mposition = position;
                    View mview = view;
                    mImageLuYin = mview.findViewById(R.id.iv_voice_item_bofan);
                    mTextBofanshijian = mview.findViewById(R.id.iv_voice_item_text);
                    mImageLuYin.setImageResource(R.drawable.biji_luyin);
                    //获取了小喇叭的动画对象
                    animationDrawable = (AnimationDrawable) mImageLuYin.getDrawable();
                    animationDrawable.start();
                    File file = new File(mLuyinbofanBeanList.get(position).getPath());
                    mMusicPlayerluyin.play(file, getContext(), mLuyinbofanBeanList.get(position).getSecond());
                }
            }
        });
        // Runs when playback completes: the icon gets the animated drawable but stays stopped, the
        // text shows the clip's whole seconds again, and count 1 makes the next tap on the row
        // start the animation.
        mMusicPlayerluyin.getIsStop(new MusicPlayerluyin.IsStop() {

            @Override
            public void isstop(int LuYinTime) {
                StopDrawable();
                mImageLuYin.setImageResource(R.drawable.biji_luyin);
                //获取了小喇叭的动画对象
                animationDrawable = (AnimationDrawable) mImageLuYin.getDrawable();
                mTextBofanshijian.setText(LuYinTime + "秒");
                luyin = LuYinTime;
                count = 1;
            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog does not dismiss itself; closing is left to the listener.
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });

        mBtnStartVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStartingRecorder) {
                    //停止录音
                    mStartingRecorder = false;
                    setTip(mStartingRecorder);
                    // stop halts the poll before recordTime is checked, so its value no longer
                    // changes.
                    stop();
                    // True only when recordTime is below one second: 0.8 floors to 0 and 2 < 3,
                    // while 1.2 floors to 1 and 3 is not below 3.
                    if ((int) Math.floor(recordTime) + 2 < 3) {
                        DialogUtils.showShortToast(getContext(), "录制时间太短,请重新录制");
                        try {
                            String dirName = Constants.getBijiRecoreTempPath();
                            File file = new File(dirName + voiceName);
                            if (file.exists()) {
                                file.delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mStartingRecorder = false;
                        setTip(mStartingRecorder);
                    } else {
                        // A kept recording is added with its path and length, and the list is
                        // refreshed without a kept row index.
                        number = -1;
                        LuyinbofanBean luyinbofanBean = new LuyinbofanBean();
                        luyinbofanBean.setPath(luyinpath);
                        luyinbofanBean.setSecond(recordTime);
                        mLuyinbofanBeanList.add(luyinbofanBean);
                        madapter.notifyData(mLuyinbofanBeanList, number);
                    }
                } else {
                    //开始录音
                    mStartingRecorder = true;
                    setTip(mStartingRecorder);
                    recordTime = 0;
                    SimpleDateFormat format = new SimpleDateFormat(FileUtils.TIMENAMEFILE);
                    String timeStamp = format.format(new Date());
                    // The file name is built from the current time and the module index with an
                    // amr extension, and the file goes into the temporary note-recording folder.
                    voiceName = timeStamp + "_" + ZhktApplication.mModuleIndex + ".amr";
                    try {
                        String dirName = Constants.getBijiRecoreTempPath();
                        luyinpath = dirName + "/" + voiceName;
                        start(dirName, voiceName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 释放动画
     */
    public void StopDrawable() {
        // Setting the drawable to null makes a second call do nothing, and the row icon returns to
        // its static image.
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
            mImageLuYin.setImageResource(R.drawable.voice_biji);
        }
    }

    /**
     * 释放音频资源
     */
    public void ShiFang() {
        // Afterwards the player field is null, so the next play call creates a new player;
        // cancelling the timer stops the countdown messages.
        if (mMusicPlayerluyin.mMediaPlayer != null) {
            mMusicPlayerluyin.mMediaPlayer.stop();
            mMusicPlayerluyin.mMediaPlayer.release();
            mMusicPlayerluyin.mMediaPlayer = null;
        }
        if (mMusicPlayerluyin.mTimer != null) {
            mMusicPlayerluyin.mTimer.cancel();
            mMusicPlayerluyin.mTimer = null;
        }
    }

    /**
     * 设置文本和颜色
     *
     * @param isRecording true为 正在录音 false 为未录音
     */

    private void setTip(boolean isRecording) {
        Drawable drawable = null;
        if (isRecording) {
            mBtnStartVoiceTip.setText("录音中");
            mBtnStartVoice.setText("停止录音");
            mBtnStartVoice.setBackgroundColor(getContext().getResources().getColor(R.color.dialog_green));

            drawable = getContext().getResources().getDrawable(R.drawable.red);
        } else {
            mBtnStartVoiceTip.setText("未开始录音");
            mBtnStartVoice.setText("开始录音");
            mBtnStartVoice.setBackgroundColor(getContext().getResources().getColor(R.color.dialog_blue));
            drawable = getContext().getResources().getDrawable(R.drawable.green);
        }
        // setCompoundDrawables draws nothing unless bounds are set, so they are set here, 7 pixels
        // smaller than the drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth() - 7, drawable.getMinimumHeight() - 7);
        mBtnStartVoiceTip.setCompoundDrawables(drawable, null, null, null);
    }

    private void start(String paths, String name) {
        try {
            mSensor.start(paths, name);
            // The poll starts one interval after recording begins; for example, 15 polls at 200 ms
            // add up to about 3 seconds.
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the player's once-per-second messages; what 1 carries the remaining seconds in
     * arg1, which update the row text and luyin.
     */
    static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mTextBofanshijian.setText(msg.arg1 + "秒");
                    luyin = msg.arg1;
                    break;
                default:
                    break;
            }
        }
    };

    private Runnable mSleepTask = new Runnable() {
        public void run() {
            stop();
        }
    };

    private Runnable mPollTask = new Runnable() {
        public void run() {
            // Each tick adds 0.2 seconds and schedules the next one, until stop removes it.
            recordTime += 0.2;
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);
        }
    };


    public void stop() {
        try {
            mHandler.removeCallbacks(mSleepTask);
            // Removing the poll stops recordTime from growing.
            mHandler.removeCallbacks(mPollTask);
            mSensor.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Optional listener for the close icon; if it is not set, tapping close does nothing.
     */
    private onNoOnclickListener noOnclickListener;

    public interface onNoOnclickListener {
        public void onNoClick();
    }

    public void setOnclickListener(onNoOnclickListener onNoOnclickListener) {
        noOnclickListener = onNoOnclickListener;
    }
    


}
