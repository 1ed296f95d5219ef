/*
 * Runs the student side of a live classroom tab: it opens the socket.io connection, logs in with
 * the remembered account, and turns each teacher action message into view updates, covering quick
 * answer, hand raising, exercise publishing, shared drawing board, slide playback and cross
 * marking. Slide and exercise images reach it two ways, through listeners on the shared multicast
 * image manager and through HTTP fetches from the teacher machine, and the shared fields
 * mCurrentPlayPptImageUrl, mLoadCurrentPlayPptImageFinish, mLastReceviceImage and mDoActionFlag
 * decide which image is shown and when. Answers are submitted by first uploading any photo or
 * voice file over HTTP and then emitting the answer with the returned URL. It also records voice
 * with a volume poll loop and builds the pen, eraser and colour menus for the doodle board.
 * Listeners added through addImageDataListener and addMessageListener are kept in lists so that
 * destroy can remove them again.
 */
package com.dortavo.zhkt.student.android.fragment.hdkt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.android.controls.allutils.BitmapUtil;
import com.android.controls.allutils.FileUtils;
import com.android.controls.allutils.Utils;
import com.android.controls.fresco.FrescoBitmapCallback;
import com.android.controls.fresco.FrescoLoadUtil;
import com.czt.mp3recorder.MP3Recorder;
import com.dortavo.android.http.HttpResponse;
import com.dortavo.android.socket.io.MessageListener;
import com.dortavo.android.socket.io.SocketIoClient;
import com.dortavo.android.utils.ImageUtil;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.SoundMeter;
import com.dortavo.zhkt.student.android.activity.voice.MusicPlayer;
import com.dortavo.zhkt.student.android.api.PhotosApi;
import com.dortavo.zhkt.student.android.api.VoiceFileApi;
import com.dortavo.zhkt.student.android.application.ZhktApplication;
import com.dortavo.zhkt.student.android.common.Constants;
import com.dortavo.zhkt.student.android.model.ExerciseAnswer;
import com.dortavo.zhkt.student.android.model.UploadImageResponse;
import com.dortavo.zhkt.student.android.model.UploadVoiceFileResponse;
import com.dortavo.zhkt.student.android.mutilcastimage.MutilcastImageManager;
import com.dortavo.zhkt.student.android.socket.io.StudentSocketIoClient;
import com.dortavo.zhkt.student.android.socket.io.model.LoginFail;
import com.dortavo.zhkt.student.android.socket.io.model.LoginSuccess;
import com.dortavo.zhkt.student.android.socket.io.model.User;
import com.dortavo.zhkt.student.android.socket.io.model.message.CloseDrawActionMessage;
import com.dortavo.zhkt.student.android.socket.io.model.message.DrawActionMessage;
import com.dortavo.zhkt.student.android.socket.io.model.message.DrawActionMessageData;
import com.dortavo.zhkt.student.android.socket.io.model.message.ExerciseActionMessage;
import com.dortavo.zhkt.student.android.socket.io.model.message.ExerciseActionMessageLast;
import com.dortavo.zhkt.student.android.socket.io.model.message.JuShouHuiDaActionMessage;
import com.dortavo.zhkt.student.android.socket.io.model.message.OpenDrawActionMessage;
import com.dortavo.zhkt.student.android.socket.io.model.message.OverActionMessage;
import com.dortavo.zhkt.student.android.socket.io.model.message.PptPlayImageActionMessage;
import com.dortavo.zhkt.student.android.socket.io.model.message.QiangDaActionMessage;
import com.dortavo.zhkt.student.android.socket.io.model.message.StartCrossMarkMessage;
import com.dortavo.zhkt.student.android.utils.AndroidUtil;
import com.dortavo.zhkt.student.android.view.drawpan.TouchImageView;
import com.dortavo.zhkt.student.android.view.tuya.BoardPenPopMenu;

import eb.android.AppParam;
import eb.client.LoginUser;
import eb.pub.Callback;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Presenter half of the contract; it holds the view, registers itself with it in the constructor,
 * and calls back into it from socket, HTTP, image loader and Handler callbacks.
 */
public class HdktTabFragmentPresenter implements HdktTabFragmentContract.Presenter {
    /**
     * stop() passes this field to view.setVoiceStyle; startVoice takes a parameter of the same
     * name and reads that instead of this field.
     */
    public boolean mStartingRecorder = false;
    private HdktTabFragmentContract.View view;
    /**
     * 说话音量大小设置
     */
    private SoundMeter mSensor;
    /**
     * mPollTask adds 300 / 1500.0 = 0.2 to this value on each volume poll while recording runs.
     */
    private float recordTime;
    /**
     * Milliseconds between volume polls posted on mHandler by startRecordVoice and by mPollTask
     * itself.
     */
    private static final int POLL_INTERVAL = 300;
    /**
     * Created without an explicit Looper, so it posts to the thread that builds the presenter;
     * stop() removes mPollTask and mSleepTask from it.
     */
    private Handler mHandler = new Handler();
    /**
     * Set to the user id plus ".mp3" in the constructor, so each new recording by the same user
     * writes to the same file.
     */
    private String voiceName = "";// 声音文件名字
    /**
     * Filled from Constants.getZtRecoreTempPath(); the recorder file and the path returned by
     * startVoice are dirName + voiceName.
     */
    private String dirName = "";// 声音文件的路径
    /**
     * width and height come from the doodle view on its first layout; toolbarButWidth is passed to
     * every BoardPenPopMenu as its width.
     */
    private int width, height, toolbarButWidth, toolbarButHeight;
    /**
     * Size of the scaled board bitmap set in loadBoardViewBitmap; boardViewClick multiplies
     * teacher coordinates by these, so they must be set before any point is replayed.
     */
    private int viewWidth, viewHeight;
    private JSONObject mJsonObject;
    /**
     * Labels shown by both the pen and eraser width menus; the click listeners map the chosen
     * position 0 to 3 to their own widths rather than parsing these labels.
     */
    final String[] penWeightItems = {"2", "10", "30", "50",};
    /**
     * Colour labels matched by position with the hex colours in penColorClickListener: 0 red, 1
     * green, 2 blue, 3 black.
     */
    final String[] penColorItems = {"红色", "绿色", "蓝色", "黑色"};
    /**
     * Both start at 2; initTuYa puts mPenWeight back to 2 and also uses it as the eraser width for
     * a fresh doodle board.
     */
    private int mEraserWeight = 2, mPenWeight = 2;
    private String mPenColor = "#ff3941";
    /**
     * Index of the last chosen colour, passed to the colour menu so it can mark the current
     * choice.
     */
    private int mPenColorPos = 0;
    /**
     * Most recently opened pop menu; the click listeners and dismiss listener all act on this
     * field, so they work on whichever menu doEraser, doPen or doPenColor built last.
     */
    private BoardPenPopMenu menu;
    /**
     * Checked after a successful submission; when true it is reset and the view starts cross
     * marking.
     */
    private boolean isSkipToHp = false;
    private MP3Recorder recorder = null;
    /**
     * When true, slide and exercise images are also fetched over HTTP from the teacher machine;
     * when false the presenter waits for the multicast image listeners.
     */
    public boolean isShowPPtByUrl = true;
    /**
     * 当前播放的图片的url
     */
    private String mCurrentPlayPptImageUrl = "";
    /**
     * 是否加载完当前图片URL
     */
    private boolean mLoadCurrentPlayPptImageFinish = false;
    /**
     * 收到的图片
     */
    private Bitmap mLastReceviceImage;
    /**
     * 收到图片的url
     */
    private String mLastReceviceImageUrl;
    /**
     * 是否正在老师PC机操作
     */
    private boolean mDoActionFlag = false;
    /**
     * Shared singleton; the constructor starts it and registers three listeners on it.
     */
    private MutilcastImageManager mMutilcastImageManager;
    /**
     * 语音播放器
     */
    private MusicPlayer mMusicPlayer;
    /**
     * Built once by getPlayerListener and reused for every playback.
     */
    private MusicPlayer.PlayerListener mPlayerListener;
    /**
     * Slide URL copied at disconnect; after a later login with no pending action data, a non-empty
     * value makes the view show the slide again.
     */
    String preUrl = "";
    /**
     * Answer state written to the local database on disconnect; taken from the view the first time
     * it is needed and reset to null on each successful login.
     */
    private ExerciseAnswer curExerciseAnswer;
    /**
     * Last published exercise message; quick answer, hand raising and drawing messages clear it,
     * and only a non-null value makes onDisconnect save the exercise.
     */
    private ExerciseActionMessageLast actionMessageLast;

    /**
     * 习题题干图片Url
     */
    private String mExerciseQuestionImageUrl = "";
    /**
     * 是否加载习题题干图片
     */
    private boolean mLoadExerciseQuestionImageFinish = false;

    // -------------------------------------------电子白板手动模式--------------------------------------
    private AdapterView.OnItemClickListener eraserWeightClickListener;

    /**
     * Assigned in initTuyaListener, which initTuYa calls; doPen hands it to the menu.
     */
    private AdapterView.OnItemClickListener penWeightClickListener;

    /**
     * Assigned in initTuyaListener; doPenColor hands it to the menu.
     */
    private AdapterView.OnItemClickListener penColorClickListener;

    /**
     * Builds the recorder file path, starts the multicast manager and registers the three image
     * listeners; the socket listeners are added later by connectSocketIo and handlerMsg.
     */
    public HdktTabFragmentPresenter(HdktTabFragmentContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        dirName = Constants.getZtRecoreTempPath();
        voiceName = LoginUser.getUserid() + ".mp3";
        mSensor = new SoundMeter();
        // The recorder is bound to one fixed file for the whole life of the presenter.
        recorder = new MP3Recorder(new File(dirName + voiceName));
        mMutilcastImageManager = MutilcastImageManager.getInstance();
        mMutilcastImageManager.start();
        // Remembers only complete images, so later slide, exercise or board requests for the same
        // URL can reuse the bitmap without waiting again.
        addImageDataListener(new MutilcastImageManager.ImageDataListener() {
            @Override
            public void onReciveImageDataSuccess(String imageUrl, Bitmap bitmap, boolean completeFlag) {
                if (completeFlag) {
                    mLastReceviceImageUrl = imageUrl;
                    mLastReceviceImage = bitmap;
                }
            }

            @Override
            public void onReciveImageDataFail(String error) {
            }
        });
        // Delivers the exercise question image once; mLoadExerciseQuestionImageFinish blocks
        // further updates after the first complete image for the current URL.
        addImageDataListener(new MutilcastImageManager.ImageDataListener() {
            @Override
            public void onReciveImageDataSuccess(String imageUrl, Bitmap bitmap, boolean completeFlag) {
                if (imageUrl.equals(mExerciseQuestionImageUrl) && !mLoadExerciseQuestionImageFinish) {
                    if (completeFlag) {
                        HdktTabFragmentPresenter.this.view.setExerciseQuestionImage(bitmap);
                        mLoadExerciseQuestionImageFinish = true;
                    }
                }
            }

            @Override
            public void onReciveImageDataFail(String error) {
            }
        });
        // Drives the slide image from multicast data.
        addImageDataListener(new MutilcastImageManager.ImageDataListener() {
            @Override
            public void onReciveImageDataSuccess(String imageUrl, Bitmap bitmap, boolean completeFlag) {
                // Because && binds tighter than ||, this reads (no current slide URL and the URL
                // contains "pptImg") or (URL equals the current slide); for example, with an empty
                // current URL any "pptImg" image is accepted, otherwise only an exact match is.
                if (TextUtils.isEmpty(mCurrentPlayPptImageUrl) && imageUrl.indexOf("pptImg") != -1 || imageUrl.equals(mCurrentPlayPptImageUrl)) {
                    if (!mLoadCurrentPlayPptImageFinish) {
                        // A partial image is not drawn, but the show or hide call below still runs
                        // for it, so the slide area follows mDoActionFlag while data arrives.
                        if (completeFlag) {
                            mLoadCurrentPlayPptImageFinish = true;
                            setPlayPptImage(bitmap);
                        }

                        if (!mDoActionFlag) {
                            HdktTabFragmentPresenter.this.view.showPptImage();
                        } else {
                            HdktTabFragmentPresenter.this.view.hiddenPptImage();
                        }
                    }
                }
            }

            @Override
            public void onReciveImageDataFail(String error) {
            }
        });

    }

    /**
     * Nothing to prepare here; setup happens in the constructor, connectSocketIo and handlerMsg.
     */
    @Override
    public void start() {

    }

    /** 本界面在单例组播图片管理器上的监听，界面销毁时移除 */
    private final List<MutilcastImageManager.ImageDataListener> mImageDataListeners = new ArrayList<MutilcastImageManager.ImageDataListener>();

    /**
     * Records the listener before adding it to the singleton so destroy can remove exactly the
     * listeners this presenter added.
     */
    private void addImageDataListener(MutilcastImageManager.ImageDataListener listener) {
        mImageDataListeners.add(listener);
        mMutilcastImageManager.addImageDataListener(listener);
    }

    /** 本界面在应用的 socket.io 客户端上的监听，界面销毁时同样移除 */
    private final List<MessageListener> mMessageListeners = new ArrayList<MessageListener>();

    /**
     * Records the socket listener so destroy can remove it from the application client.
     */
    private void addMessageListener(StudentSocketIoClient client, MessageListener listener) {
        mMessageListeners.add(listener);
        client.addMessageListener(listener);
    }

    /**
     * Detaches this presenter's listeners from the long-lived singleton image manager and socket
     * client; the socket part is skipped when the application has no client.
     */
    @Override
    public void destroy() {
        for (MutilcastImageManager.ImageDataListener listener : mImageDataListeners) {
            mMutilcastImageManager.removeImageDataListener(listener);
        }
        StudentSocketIoClient client = ZhktApplication.getInstance().getSocketIoClient();
        if (client != null) {
            for (MessageListener listener : mMessageListeners) {
                client.removeMessageListener(listener);
            }
        }
    }

    @Override
    public void setShowPPtByUrl(boolean showPPtByUrl) {
        isShowPPtByUrl = showPPtByUrl;
    }

    @Override
    public StudentSocketIoClient connectSocketIo() {
        // Asks the application to start its socket.io client, then takes that client to install
        // connection callbacks.
        ZhktApplication.getInstance().startSocketIo();
        final StudentSocketIoClient mSocketIoClient = ZhktApplication.getInstance().getSocketIoClient();
        // Connection state is mirrored into the application and the view's top info bar; onConnect
        // logs in at once, so each reconnect logs in again.
        mSocketIoClient.setConnectListener(new SocketIoClient.ConnectListener() {
            // Time in milliseconds of the last ping, used by onPong to work out the delay.
            private long lastPingTime = 0;

            @Override
            public void onConnect() {
                Log.d(TAG, "Connect");
                ZhktApplication.getInstance().setConnect(true);
                login(mSocketIoClient);
            }

            @Override
            public void onDisconnect() {
                // Saves the current slide URL and, when an exercise is open, writes the exercise
                // and its answers to the local database so they can be restored after
                // reconnecting.
                Log.d(TAG, "Disconnect");
                ZhktApplication.getInstance().setConnect(false);
                view.setTopInfo(false);
                preUrl = mCurrentPlayPptImageUrl;
                //将习题保存到本地
                if (actionMessageLast != null) {

                    // Asks the view only when no answer is cached; a cached answer stays in use
                    // until login clears it.
                    if (curExerciseAnswer == null) {
                        curExerciseAnswer = view.getExerciseAnswer();
                    }
                    if (curExerciseAnswer != null) {
                        //这里存入数据，之前可能已存入，但是数据又改动过，所以一律先删除数据库，然后更新
                        view.getDbHelperExercise().deleteDB("exercise");
                        view.getDbHelperExercise().saveExerciseToDB(actionMessageLast.exercise, curExerciseAnswer);
                        // Choice answers are rewritten only when there is at least one; null
                        // entries are skipped.
                        if (curExerciseAnswer.answerList != null && curExerciseAnswer.answerList.length > 0) {
                            view.getDbHelperExercise().deleteDB("choiceanswer");
                            for (String answer : curExerciseAnswer.answerList) {
                                if (answer != null)
                                    view.getDbHelperExercise().saveChoiceAnswerToDB(actionMessageLast.exercise.exid, answer);
                            }
                        }
                        if (curExerciseAnswer.tkAnswerList != null) {
                            view.getDbHelperExercise().deleteDB("fillanswer");
                            // Fill-in answers are stored cell by cell with the row index; for
                            // example a 2 x 3 array gives six rows, saved with row 0 or 1.
                            for (int row = 0; row < curExerciseAnswer.tkAnswerList.length; row++) {
                                for (int col = 0; col < curExerciseAnswer.tkAnswerList[row].length; col++) {
                                    view.getDbHelperExercise().saveFillAnswerToDB(actionMessageLast.exercise.exid, curExerciseAnswer.tkAnswerList[row][col], row);

                                }
                            }

                        }
                    }
                }
            }

            // Connection errors and timeouts only mark the client as offline; unlike onDisconnect
            // they save no exercise.
            @Override
            public void onConnectError() {
                ZhktApplication.getInstance().setConnect(false);
                view.setTopInfo(false);
            }

            @Override
            public void onConnectTimeOutError() {
                ZhktApplication.getInstance().setConnect(false);
                view.setTopInfo(false);
            }

            // Records the ping time in milliseconds; onPong subtracts it to get the round trip.
            @Override
            public void onPing() {
                lastPingTime = new Date().getTime();
            }

            @Override
            public void onPong() {
                // pingDelay is the elapsed milliseconds between the last ping and this pong.
                long currentTime = new Date().getTime();
                long pingDelay = currentTime - lastPingTime;
            }
        });
        if (mSocketIoClient != null) {
            // Server-pushed login failure: shows the message, then after 1000 ms sends the user to
            // the login screen.
            addMessageListener(mSocketIoClient, new MessageListener<LoginFail>() {
                @Override
                public void handleMessage(LoginFail data) {
                    view.setTopInfo(false);
                    Handler handler = new Handler();
                    AndroidUtil.showLongTimeToast(data.message);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.skipToLogin();
                        }
                    }, 1000);
                }
            });
        }
        return mSocketIoClient;
    }


    /**
     * Adds one listener per teacher action type; the action handlers set mDoActionFlag, true while
     * a quick answer, hand raise, exercise or drawing is in progress and false after an over or
     * close-draw message.
     */
    @Override
    public void handlerMsg(final StudentSocketIoClient mSocketIoClient) {
        //抢答
        addMessageListener(mSocketIoClient, new MessageListener<QiangDaActionMessage>() {
            @Override
            public void handleMessage(QiangDaActionMessage message) {
                // A quick answer ends any open exercise, so it is no longer saved on disconnect.
                actionMessageLast = null;
                view.sendBroadCastCloseXshp();
                mDoActionFlag = true;
                hideOrShowpptImg();
                // message.flag picks the finished state of the quick answer view over the start
                // state; false is passed for quick answer, true for hand raising.
                if (!message.flag) {
                    view.initJuShouAndQiangda(false);
                } else {
                    view.initJuShouAndQiangdaByFinish(false);
                }
            }
        });
        //举手
        addMessageListener(mSocketIoClient, new MessageListener<JuShouHuiDaActionMessage>() {
            @Override
            public void handleMessage(JuShouHuiDaActionMessage message) {
                // Same flow as quick answer, with true passed to the view to select hand raising.
                actionMessageLast = null;
                view.sendBroadCastCloseXshp();
                mDoActionFlag = true;
                hideOrShowpptImg();
                if (!message.flag) {
                    view.initJuShouAndQiangda(true);
                } else {
                    view.initJuShouAndQiangdaByFinish(true);
                }
            }
        });
        //无动作（PPT模式）
        addMessageListener(mSocketIoClient, new MessageListener<OverActionMessage>() {
            // Returns to slide mode; with isShowPPtByUrl a non-empty slide URL is enough to show
            // the slide, otherwise a received multicast image must also exist.
            @Override
            public void handleMessage(OverActionMessage message) {
                mDoActionFlag = false;
                view.initDoNothing();
                if (isShowPPtByUrl) {
                    if (!TextUtils.isEmpty(mCurrentPlayPptImageUrl)) {
                        view.showPptImage();
                    } else {
                        view.hiddenPptImage();
                        if (!mDoActionFlag)
                            view.showTvTip();
                    }

                } else {
                    if (!TextUtils.isEmpty(mCurrentPlayPptImageUrl) && mLastReceviceImage != null) {
                        view.showPptImage();
                    } else {
                        view.hiddenPptImage();
                        if (!mDoActionFlag)
                            view.showTvTip();
                    }
                }

            }
        });
        //习题发布
        addMessageListener(mSocketIoClient, new MessageListener<ExerciseActionMessageLast>() {
            // Restores local answers when the exercise was saved on this device before, then opens
            // the exercise.
            @Override
            public void handleMessage(ExerciseActionMessageLast message) {
                //从本地数据库，读取习题。
                ExerciseAnswer tempAnswer = message.answers;
                // A local copy of the answers is looked up by exercise id. If one is found,
                // message.answers is replaced and the exercise is restored from that local copy.
                tempAnswer = view.getDbHelperExercise().queryExercise(message.exercise.exid, tempAnswer);
                // True when the database returned answers; handleExerciseActionMessage then takes
                // the submitted state from isDoSomeThing instead of treating the answers as
                // already submitted.
                boolean isSaveByLoacal = false;
                if (tempAnswer != null) {
                    message.answers = tempAnswer;
                    isSaveByLoacal = true;
                }
                // Keeping the message lets onDisconnect save this exercise.
                actionMessageLast = message;
                view.sendBroadCastCloseXshp();
                mDoActionFlag = true;
                hideOrShowpptImg();
                handleExerciseActionMessage(message, isSaveByLoacal);

            }
        });
        //画板
        addMessageListener(mSocketIoClient, new MessageListener<OpenDrawActionMessage>() {
            // Opens the teacher board: shows the slide area, loads the background image and
            // replays the points sent with the open message.
            @Override
            public void handleMessage(OpenDrawActionMessage result) {
                actionMessageLast = null;
                view.sendBroadCastCloseXshp();
                mDoActionFlag = true;
                view.showPptImage();
                view.getDrawViewHdkt().setDoWay(8);
                loadBoardViewBitmap(result.pptImageUrl, result);
            }
        });
        // Replays each incoming point on the board in order; the board must have been opened first
        // so viewWidth and viewHeight are set.
        addMessageListener(mSocketIoClient, new MessageListener<DrawActionMessage>() {
            @Override
            public void handleMessage(DrawActionMessage result) {
                actionMessageLast = null;
                view.sendBroadCastCloseXshp();
                mDoActionFlag = true;
                view.showPptImage();
                for (DrawActionMessageData message : result.points) {
                    boardViewClick(message);
                }
            }
        });
        //画板操作(画板关闭)
        addMessageListener(mSocketIoClient, new MessageListener<CloseDrawActionMessage>() {
            // Clears the board and goes back to slide mode with the same show rules as the over
            // message.
            @Override
            public void handleMessage(CloseDrawActionMessage message) {
                mDoActionFlag = false;
                view.getDrawViewHdkt().cleanDraw();
                view.hiddenPptImage();
                if (isShowPPtByUrl) {
                    if (!TextUtils.isEmpty(mCurrentPlayPptImageUrl)) {
                        view.showPptImage();
                    } else {
                        view.hiddenPptImage();
                        if (!mDoActionFlag)
                            view.showTvTip();
                    }

                } else {
                    if (!TextUtils.isEmpty(mCurrentPlayPptImageUrl) && mLastReceviceImage != null) {
                        view.showPptImage();
                    } else {
                        view.hiddenPptImage();
                        if (!mDoActionFlag)
                            view.showTvTip();
                    }
                }
            }
        });
        //ppt播放
        addMessageListener(mSocketIoClient, new MessageListener<PptPlayImageActionMessage>() {
            // Skips repeats: nothing happens when the URL is unchanged and already loaded. An
            // empty URL clears the slide, a URL equal to the last multicast image reuses that
            // bitmap, and any other URL resets the loaded flag and, if isShowPPtByUrl, starts an
            // HTTP fetch, otherwise it waits for the multicast listener.
            @Override
            public void handleMessage(PptPlayImageActionMessage message) {
                // A null slide URL fails at equals and ends up in the catch below, leaving the
                // state unchanged.
                try {
                    String pptImageUrl = message.slideImageUrl;
                    if (!pptImageUrl.equals(mCurrentPlayPptImageUrl) || !mLoadCurrentPlayPptImageFinish) {
                        mCurrentPlayPptImageUrl = pptImageUrl;
                        if (Utils.isEmpty(mCurrentPlayPptImageUrl)) {
                            setPlayPptImage();
                        } else {
                            if (mCurrentPlayPptImageUrl.equals(mLastReceviceImageUrl)) {
                                mLoadCurrentPlayPptImageFinish = true;
                                setPlayPptImage(mLastReceviceImage);
                            } else {
                                mLoadCurrentPlayPptImageFinish = false;
                                if (isShowPPtByUrl)
                                    setPlayPptImage();
                            }

                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Cross marking is passed straight to the view.
        addMessageListener(mSocketIoClient, new MessageListener<StartCrossMarkMessage>() {
            @Override
            public void handleMessage(StartCrossMarkMessage message) {
                view.startCrossMark();
            }
        });
    }

    /**
     * Three cases: no bitmap hides the slide and shows the tip only when no action runs; a bitmap
     * during slide mode is shown; a bitmap during an action is stored in the view but kept hidden.
     */
    public void setPlayPptImage(Bitmap bitmap) {
        if (bitmap == null) {
            if (!mDoActionFlag)
                view.showTvTip();
            else
                view.hideTvTip();
            view.hiddenPptImage();
        } else if (bitmap != null && !mDoActionFlag) {
            view.showPptImage();
            view.hideTvTip();
            view.setPlayPptImage(bitmap);

        } else if (bitmap != null && mDoActionFlag) {
            view.setPlayPptImage(bitmap);
            view.hideTvTip();
            view.hiddenPptImage();
        }
    }

    /**
     * Fetches the current slide over HTTP from the teacher machine, or hides it and shows the tip
     * when there is no URL.
     */
    public void setPlayPptImage() {
        if (Utils.isEmpty(mCurrentPlayPptImageUrl)) {
            if (!mDoActionFlag)
                view.showTvTip();
            view.hiddenPptImage();
        } else {
            String teacherMachineIP = view.getSharedPreferencesManager().getLocalIPOne();
            // The "?v=" timestamp makes each request URL unique, so the image loader does not
            // answer with an older cached copy of the same slide.
            String urls = "http://" + teacherMachineIP + ":" + Constants.PC_HTTP_SERVER_PORT + mCurrentPlayPptImageUrl + "?v=" + System.currentTimeMillis();
            FrescoLoadUtil.getInstance().loadImageBitmap(urls, new FrescoBitmapCallback<Bitmap>() {
                @Override
                public void onSuccess(Uri uri, Bitmap result) {

                    // The check on the URL drops a response that arrives after the slide has
                    // already changed to another URL.
                    if (uri.toString().contains(mCurrentPlayPptImageUrl))
                        setPlayPptImage(result);
                    if (eb.pub.Utils.isEmpty(mCurrentPlayPptImageUrl)) {
                        setPlayPptImage(null);

                    }

                }

                @Override
                public void onFailure(Uri uri, Throwable throwable) {
                    view.hiddenPptImage();
                }

                @Override
                public void onCancel(Uri uri) {
                    view.hiddenPptImage();
                }
            });
        }
    }


    /**
     * Shows the slide only in slide mode, so setting mDoActionFlag must come before this call.
     */
    private void hideOrShowpptImg() {
        if (!mDoActionFlag)
            view.showPptImage();
        else
            view.hiddenPptImage();
    }

    /**
     * Returns the snapshot path, or "" when saving throws.
     */
    @Override
    public String saveWriteBoardViewImg() {
        String snapshotPath = "";
        try {
            String saveSnapshotDir = Constants.getZtWriteTempPath();
            view.getWhiteBoardView().setSaveSnapshotDir(saveSnapshotDir);
            snapshotPath = view.getWhiteBoardView().saveSnapshot();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return snapshotPath;
    }

    /**
     * 处理习题
     *
     * @param exerciseActionMessage
     */

    private void handleExerciseActionMessage(ExerciseActionMessageLast exerciseActionMessage, boolean isSaveByLoacal) {
        // Decides the submitted state, builds a fresh answer when none is usable, loads the
        // question image and sets up the view for the question type.
        ExerciseActionMessage message = exerciseActionMessage.exercise;
        ExerciseAnswer exerciseAnswer = exerciseActionMessage.answers;
        // isCommit is false with no answers; with server answers it is true; with local answers it
        // follows isDoSomeThing, which is true only after a successful submit in this session.
        boolean isCommit = false;
        if (exerciseAnswer != null) {
            if (isSaveByLoacal) {
                isCommit = isDoSomeThing;
            } else {
                isCommit = true;
            }
        }
        // A new blank answer is used when there are no answers, no choice list, or a fill-in
        // exercise without its fill-in array.
        if (exerciseAnswer == null || exerciseAnswer.answerList == null
                || (exerciseAnswer.tkAnswerList == null && message.type == ExerciseActionMessage.EXERCISE_TKT)) {
            exerciseAnswer = new ExerciseAnswer();
            exerciseAnswer.id = message.exid;
            exerciseAnswer.createDate = System.currentTimeMillis();
            exerciseAnswer.type = message.type;
            exerciseAnswer.zdfs = message.zdfs;
            exerciseAnswer.imgSrc = message.imgSrc;
            exerciseAnswer.limitTime = message.limitTime;
        }
        // The doodle view is cleared before setting up each new exercise so strokes from the last
        // one do not remain.
        view.getTuyaView().cleanDraw();
        view.getTuyaView().setType(3);
        view.setExercise(exerciseAnswer, isCommit);
        mExerciseQuestionImageUrl = exerciseAnswer.imgSrc;
        // An empty image URL leaves the view in its loading state; a URL matching the last
        // multicast image is shown at once; otherwise the second constructor listener fills it in
        // later.
        if (Utils.isEmpty(mExerciseQuestionImageUrl)) {
            mLoadExerciseQuestionImageFinish = false;
            view.setLoadingExerciseQuestionImage();
        } else if (mExerciseQuestionImageUrl.equals(mLastReceviceImageUrl)) {
            mLoadExerciseQuestionImageFinish = true;
            view.setExerciseQuestionImage(mLastReceviceImage);
        } else {
            mLoadExerciseQuestionImageFinish = false;
            view.setLoadingExerciseQuestionImage();
            // Doodle exercises skip the HTTP fetch here; their image path goes to initTuya
            // instead.
            if (isShowPPtByUrl && message.zdfs != ExerciseActionMessage.EXERCISE_TY)
                view.setExerciseQuestionImage(mExerciseQuestionImageUrl);
        }

        // 题型
        switch (exerciseAnswer.type) {
            case ExerciseActionMessage.EXERCISE_XZT:
                view.initDx(message.count);
                break;
            case ExerciseActionMessage.EXERCISE_TKT:
                view.initTk(message.count, message.tkList);
                break;
            case ExerciseActionMessage.EXERCISE_PDT:
                view.initPd(message.count);
                break;
            case ExerciseActionMessage.EXERCISE_QT:
                // The saved first answer wins; for a doodle exercise with no saved answer that
                // came from the server, the question image is used as the base picture.
                String path = "";
                if (exerciseAnswer != null
                        && exerciseAnswer.answerList != null && exerciseAnswer.answerList.length > 0
                ) {
                    path = exerciseAnswer.answerList[0];
                } else {
                    if (message.zdfs == ExerciseActionMessage.EXERCISE_TY && !isSaveByLoacal) {
                        path = exerciseAnswer.imgSrc;
                    }
                }

                switch (message.zdfs) {
                    case ExerciseActionMessage.EXERCISE_TY:// 涂鸦
                        view.initTuya(path, isSaveByLoacal);
                        break;
                    case ExerciseActionMessage.EXERCISE_PZ:// 拍照
                        view.initCamera(path, isSaveByLoacal);
                        break;
                    case ExerciseActionMessage.EXERCISE_LY:// 录音
                        view.initVoice(path, isSaveByLoacal);
                        break;
                    case ExerciseActionMessage.EXERCISE_SX: // 手写
                        view.initWrite(path, isSaveByLoacal);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

    }

    /**
     * Set true only by a successful submit and false when a submit starts or fails; read by the 3
     * s watchdog in handlerExercise and by exercises restored from the database.
     */
    boolean isDoSomeThing = false;

    /**
     * Sends a quick answer with a 2000 ms timeout and reports success, error or timeout as a
     * toast.
     */
    @Override
    public void uploadQd(StudentSocketIoClient mSocketIoClient) {
        mSocketIoClient.qiangDa(2000, new SocketIoClient.MessageWithTimoutCallback<Result, Error>() {
            @Override
            public void onTimeout() {
                view.Toast("抢答超时");
            }

            @Override
            public void onSuccess(Result data) {
                view.Toast("抢答成功");

            }

            @Override
            public void onError(Error err) {
                view.Toast("抢答失败");
            }
        });
    }

    /**
     * Sends a hand raise; no timeout is given here, so only success or error is reported.
     */
    @Override
    public void uploadJs(StudentSocketIoClient mSocketIoClient) {
        mSocketIoClient.juShouHuiDa(new SocketIoClient.MessageCallBack<Result, Error>() {
            @Override
            public void onSuccess(Result data) {
                view.Toast("举手成功");
            }

            @Override
            public void onError(Error err) {
                view.Toast("举手失败");
            }
        });
    }

    /**
     * Other question types are emitted at once; for other questions, photo, doodle and handwriting
     * answers are uploaded as images and recorded answers as voice files, and the returned URL
     * replaces the local path in answerList[0] before emitting.
     */
    @Override
    public void uploadExercise(final StudentSocketIoClient mSocketIoClient, final ExerciseAnswer exerciseAnswer, final boolean timeout) {
        if (exerciseAnswer.type == ExerciseActionMessage.EXERCISE_QT) {
            // 作答答案
            if (exerciseAnswer.answerList == null) {
                // With no answer, a timed-out exercise is marked as submitted, while a manual
                // submit is refused and the button is reset.
                if (timeout) {
                    view.setCommitStyle("提交成功");
                    view.handlerSuccess();
                } else {
                    view.Toast("你还未作答，不能提交");
                    view.setCommitStyle("提交");
                }
                return;
            } else if (exerciseAnswer.zdfs == ExerciseActionMessage.EXERCISE_PZ || exerciseAnswer.zdfs == ExerciseActionMessage.EXERCISE_TY || exerciseAnswer.zdfs == ExerciseActionMessage.EXERCISE_SX) {
                uploadPhoto(exerciseAnswer.answerList[0], new Callback<String>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        view.Toast("上传失败 ");

                    }

                    @Override
                    public void onSuccess(String result) {
                        exerciseAnswer.answerList[0] = result;
                        handlerExercise(mSocketIoClient, exerciseAnswer);
                    }
                });
            } else if (exerciseAnswer.zdfs == ExerciseActionMessage.EXERCISE_LY) {
                uploadVoice(exerciseAnswer.answerList[0], new Callback<String>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        view.Toast("上传失败");
                    }

                    @Override
                    public void onSuccess(String result) {
                        exerciseAnswer.answerList[0] = result;
                        handlerExercise(mSocketIoClient, exerciseAnswer);
                    }
                });


            }

        } else {
            handlerExercise(mSocketIoClient, exerciseAnswer);
        }
    }

    /**
     * Emits the answer and starts a 3000 ms watchdog; if no success arrives in that time the view
     * shows a no-response toast and resets the submit button.
     */
    private void handlerExercise(final StudentSocketIoClient mSocketIoClient, ExerciseAnswer exerciseAnswer) {
        isDoSomeThing = false;
        mSocketIoClient.emitExercise(exerciseAnswer, new SocketIoClient.MessageCallBack<Result, Error>() {
            @Override
            public void onSuccess(Result datas) {
                isDoSomeThing = true;
                view.Toast("提交成功");
                view.stopCountDown();
                view.setCommitStyle("提交成功");
                view.handlerSuccess();
                if (isSkipToHp) {
                    isSkipToHp = false;
                    view.startCrossMark();
                }
            }

            @Override
            public void onError(Error datas) {
                isDoSomeThing = false;
                view.Toast("提交失败");
                view.setCommitStyle("提交");

            }
        });
        // Ticks every 1000 ms but only onFinish acts.
        CountDownTimer timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (!isDoSomeThing) {
                    view.Toast("提交没反应");
                    view.setCommitStyle("提交");
                }
            }
        };
        timer.start();
    }

    /**
     * Logs in with the remembered account; on success the student is reported online, on failure
     * reported as leaving, disconnected and sent to login.
     */
    @Override
    public void login(final StudentSocketIoClient mSocketIoClient) {
        User user = new User(AppParam.getInstance().getRememberAccount(), AppParam.getInstance().getRememberPassword());
        mSocketIoClient.login(user.userName, user.password, new SocketIoClient.MessageCallBack<LoginSuccess, LoginFail>() {
            @Override
            public void onSuccess(LoginSuccess data) {
                ZhktApplication.getInstance().setLogin(true);
                curExerciseAnswer = null;
                String str = data.actionMessageData;
                // Pending action data other than an empty object means a class action is in
                // progress, so the view rebuilds it; otherwise the view returns to slide mode.
                if (!Utils.isEmpty(str) && !(str.equals("{}")) && mSocketIoClient != null) {
                    view.initMoniter(str);
                } else {
                    mDoActionFlag = false;
                    view.initDoNothing();
                    if (!Utils.isEmpty(preUrl)) {
                        view.showPptImage();
                    }
                }
                studentsStatus(mSocketIoClient, "online");
                view.setTopInfo(true);
            }

            @Override
            public void onError(LoginFail data) {
                ZhktApplication.getInstance().setLogin(false);
                studentsStatus(mSocketIoClient, "leave");
                // Clearing the slide URL makes the multicast listener accept any slide image after
                // the next login.
                mCurrentPlayPptImageUrl = "";
                view.setTopInfo(false);
                mSocketIoClient.close();
                AndroidUtil.showLongTimeToast(data.message);
                view.skipToLogin();
            }
        });
    }

    /**
     * A true argument means recording is running: it stops and returns the file path. A false
     * argument starts recording and returns "".
     */
    @Override
    public String startVoice(boolean mStartingRecorder) {
        if (mStartingRecorder) {
            view.setVoiceStyle(false);
            stop();
            return dirName + voiceName;
        } else {
            view.setVoiceStyle(true);
            try {
                startRecordVoice();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

    }

    /**
     * Uses the shared player instance and attaches the one cached listener before playing.
     */
    @Override
    public void playVoice(Context ctx, String filePath) {
        mMusicPlayer = MusicPlayer.getInstance(ctx);
        mMusicPlayer.setListener(getPlayerListener());
        mMusicPlayer.play(filePath);
    }

    @Override
    public void stopPlayVoice() {
        if (mMusicPlayer != null)
            mMusicPlayer.onStop();
    }

    /**
     * The listener forwards play, stop and progress events to the view; play starts the progress
     * display at 0.
     */
    public MusicPlayer.PlayerListener getPlayerListener() {
        if (mPlayerListener == null) {
            mPlayerListener = new MusicPlayer.PlayerListener() {

                @Override
                public void onPlay() {
                    view.updatePlayVoiceUI(0);
                }

                @Override
                public void onStop(int progress) {
                    view.updatePlayVoiceUI(progress);
                }

                @Override
                public void onProgressUpdate(int progress) {
                    view.updatePlayVoiceUI(progress);

                }
            };

        }
        return mPlayerListener;
    }

    /**
     * Starts the recorder and the first volume poll; start errors are only printed.
     */
    private void startRecordVoice() {
        try {
            recorder.start();
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes both scheduled tasks before stopping the recorder so no poll runs on a stopped
     * recorder, then resets the volume icon.
     */
    @Override
    public void stop() {
        view.setVoiceStyle(mStartingRecorder);
        try {
            mHandler.removeCallbacks(mSleepTask);
            mHandler.removeCallbacks(mPollTask);
            recorder.stop();
            view.setVoiceVolume(R.drawable.voice_icon);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Calls stop(); stop() also removes this task from mHandler.
     */
    private Runnable mSleepTask = new Runnable() {
        public void run() {
            stop();
        }
    };
    /**
     * Reposts itself every 300 ms until stop() removes it; the recorder volume is divided by 100,
     * so a volume of 550 gives 5.5.
     */
    private Runnable mPollTask = new Runnable() {
        public void run() {
            double amp = recorder.getRealVolume() / 100.0;
            updateDisplay(amp);
            recordTime += POLL_INTERVAL / 1500.0;
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);

        }
    };

    /**
     * The value is truncated to an int and bucketed: 0 gives the base icon, 1 to 3 one bar, 4 to 7
     * two, 8 to 11 three, and anything else, including 12 or more, the base icon; for example 5.5
     * becomes 5 and shows two bars.
     */
    private void updateDisplay(double signalEMA) {
        switch ((int) signalEMA) {
            case 0:
                view.setVoiceVolume(R.drawable.voice_icon);
                break;
            case 1:
            case 2:
            case 3:
                view.setVoiceVolume(R.drawable.voice_icon_one);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                view.setVoiceVolume(R.drawable.voice_icon_two);
                break;
            case 8:
            case 9:
            case 10:
            case 11:
                view.setVoiceVolume(R.drawable.voice_icon_three);
                break;

            default:
                view.setVoiceVolume(R.drawable.voice_icon);
                break;
        }
    }

    /**
     * Creates the target file if needed and asks the camera app to write the photo there; the
     * result comes back to the activity with request code 0.
     */
    @Override
    public void startCamera(Activity activity, String cameraPath) {
        // 指定要启动的照相activity
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 动态指定相机拍摄的照片保存路径
        File out = null;
        try {
            out = new File(cameraPath);
            if (!out.exists()) {
                out.createNewFile();
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0.3);
            activity.startActivityForResult(intent, 0);
        } catch (Exception e) {
            view.Toast("拍照异常");
        }

    }

    /**
     * Resets the doodle board and reads sizes after layout, since view sizes are not known before
     * the first layout pass.
     */
    @Override
    public void initTuYa(final Context context, final String imgPath) {
        final TouchImageView tuyaView = view.getTuyaView();
        tuyaView.cleanDraw();
        ViewTreeObserver vto = tuyaView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the setup run once, not on every later layout.
                tuyaView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                width = tuyaView.getW();
                height = tuyaView.getH();
                /**
                 * 默认设置
                 */
                mPenWeight = 2;
                mPenColor = "#ff3941";
                tuyaView.isScreen = false;
                // 没有背景图片画板
                tuyaView.setDrawStrock(mPenWeight);
                tuyaView.setCleanStrock(mPenWeight);
                tuyaView.setDrawColor(mPenColor);
                // With an image path the view loads it as the background; without one a 150 x 150
                // placeholder is shown centred and scaling is turned off.
                if (!Utils.isEmpty(imgPath)) {
                    view.setExerciseQuestionImage(imgPath);
                } else {
                    tuyaView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    tuyaView.isScaleing = false;
                    Drawable previousDrawable = context.getResources().getDrawable(R.drawable.ts_xxb_list_item_img_loading);
                    Bitmap bm = BitmapUtil.getBitmapFromDrawable(previousDrawable);
                    bm = BitmapUtil.upImageSize(bm, 150, 150);
                    tuyaView.setImageBitmap(bm);
                }


            }
        });

        // The pen button width is read after layout and later sets the menu width.
        final ImageButton btnPen = view.getPen();
        ViewTreeObserver toolbarButVto = btnPen.getViewTreeObserver();
        toolbarButVto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                btnPen.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                toolbarButWidth = btnPen.getWidth();
                toolbarButHeight = btnPen.getHeight();
            }
        });

        initTuyaListener();
    }

    /**
     * Builds the three menu listeners; doEraser, doPen and doPenColor pass these fields to the
     * menus, so this must have run through initTuYa first.
     */
    private void initTuyaListener() {
        eraserWeightClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {

                // Positions 0 to 3 map to 5, 10, 30 and 50; any other position keeps the previous
                // eraser width.
                switch (position) {
                    case 0:
                        mEraserWeight = 5;
                        break;
                    case 1:
                        mEraserWeight = 10;
                        break;
                    case 2:
                        mEraserWeight = 30;
                        break;
                    case 3:
                        mEraserWeight = 50;
                        break;
                }
                view.getTuyaView().setCleanStrock(mEraserWeight);

                menu.closeMenu();
            }

        };

        penWeightClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {

                // Positions 0 to 3 map to 5, 10, 30 and 50; any other position keeps the previous
                // pen width.
                switch (position) {
                    case 0:
                        mPenWeight = 5;
                        break;
                    case 1:
                        mPenWeight = 10;
                        break;
                    case 2:
                        mPenWeight = 30;
                        break;
                    case 3:
                        mPenWeight = 50;
                        break;
                }
                view.getTuyaView().setDrawStrock(mPenWeight);

                menu.closeMenu();
            }

        };

        penColorClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                // The position is saved before the switch, so it is stored even when no colour
                // case matches.
                mPenColorPos = position;
                switch (position) {
                    case 0:

                        mPenColor = "#ff3941";
                        break;
                    case 1:

                        mPenColor = "#30be8e";
                        break;
                    case 2:

                        mPenColor = "#35a3dd";
                        break;
                    case 3:

                        mPenColor = "#000000";
                        break;
                }
                view.getTuyaView().setDrawColor(mPenColor);

                menu.closeMenu();
            }

        };
    }

    /**
     * A new menu is built on each tap, showing the width labels with the current eraser width
     * passed in.
     */
    @Override
    public void doEraser(View v, Activity activity) {
        menu = new BoardPenPopMenu(v, activity, penWeightItems, eraserWeightClickListener, toolbarButWidth);
        menu.changPopState(v, 0, mEraserWeight);
        initMenuListener();

    }

    /**
     * Same menu as the eraser but with the pen listener and the current pen width.
     */
    @Override
    public void doPen(View v, Activity activity) {
        menu = new BoardPenPopMenu(v, activity, penWeightItems, penWeightClickListener, toolbarButWidth);
        menu.changPopState(v, 0, mPenWeight);
        initMenuListener();

    }

    /**
     * Colour menu; the stored position is passed so the current colour can be marked.
     */
    @Override
    public void doPenColor(View v, Activity activity) {
        menu = new BoardPenPopMenu(v, activity, penColorItems, penColorClickListener, toolbarButWidth);
        menu.changPopState(v, 1, mPenColorPos);
        initMenuListener();

    }

    /**
     * When the popup closes, its open flag is cleared, the highlighted button background is
     * removed and the background alpha is put back to 1.
     */
    private void initMenuListener() {
        menu.window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                menu.isOpenPop = false;
                if (menu.mImageView != null)
                    menu.mImageView.setBackgroundResource(0);
                menu.backgroundAlpha(1f);

            }
        });
    }

    /**
     * Compresses the board bitmap and writes it to a fixed file named after the user id, so each
     * save replaces the previous one; the path is returned for upload.
     */
    @Override
    public String saveTuyaPic(TouchImageView sf, Context context) {
        sf.setDrawingCacheEnabled(true);
        Bitmap bm = sf.getBitmap(context);
        byte[] b = BitmapUtil.getBytesFromBitmap(BitmapUtil.compressImage(bm));// 压缩之后的照片
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String fileName = format.format(new Date());
        String filePath = Constants.getZtCameraTempPath() + LoginUser.getUserid() + ".jpg";
        FileUtils.writeFile(filePath, b);
        return filePath;
    }

    /**
     * Shared between calls so a circle or rectangle stroke turns its first move into a touch down;
     * reset on each up event.
     */
    boolean firstDown = true;

    /**
     * Replays one teacher stroke point. Tag "12" clears the board and returns before any number is
     * parsed. The eraser width is the sent width plus 6, for example "4" gives 10.
     */
    @Override
    public void boardViewClick(DrawActionMessageData message) {
        String touchEvent = message.touchEvent;
        String tag = message.tag;
        // Type 1 is set before the tag checks, so a tag not listed below draws as tag "1".
        view.getDrawViewHdkt().setType(1);
        if (tag.equals("1")) {// 铅笔
            view.getDrawViewHdkt().setType(1);
        } else if (tag.equals("5")) {// 圆
            view.getDrawViewHdkt().setType(4);
        } else if (tag.equals("4")) {// 矩形
            view.getDrawViewHdkt().setType(5);
        } else if (tag.equals("9")) {// 橡皮

            view.getDrawViewHdkt().setType(2);
        } else if (tag.equals("12")) {// 清屏
            view.getDrawViewHdkt().cleanDraw();
            return;
        }
        view.getDrawViewHdkt().setDrawColor(message.color);
        if (tag.equals("9")) {
            view.getDrawViewHdkt().setCleanStrock(Integer.parseInt(message.lineWidth) + 6);
        } else {
            view.getDrawViewHdkt().setDrawStrock(Integer.parseInt(message.lineWidth));
        }
        // Coordinates are rounded half up to two decimals, for example "400.126" becomes 400.13.
        BigDecimal clientXb = new BigDecimal(Float.parseFloat(message.clientX));
        float clientX = clientXb.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

        BigDecimal clientYb = new BigDecimal(Float.parseFloat(message.clientY));
        float clientY = clientYb.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

        if (touchEvent.equals("down")) {
            // Points are scaled from the teacher canvas to the board bitmap: x times viewWidth
            // over canvasWidth and y times viewHeight over screenHeight; for example x 400.13 with
            // viewWidth 1600 and canvasWidth 800 gives 800.26.
            view.getDrawViewHdkt().touch_down(clientX * 1.0f * viewWidth / Integer.parseInt(message.canvasWidth), clientY * 1.0f * viewHeight / Integer.parseInt(message.screenHeight));
        } else if (touchEvent.equals("move")) {
            // Circle and rectangle strokes turn their first move into a touch down, so a shape
            // still gets a start point when the stroke begins with a move.
            if ((tag.equals("5") || tag.equals("4")) && this.firstDown) {
                firstDown = false;
                view.getDrawViewHdkt().touch_down(clientX * 1.0f * viewWidth / Integer.parseInt(message.canvasWidth), clientY * 1.0f * viewHeight / Integer.parseInt(message.screenHeight));
            } else {
                view.getDrawViewHdkt().touch_move(clientX * 1.0f * viewWidth / Integer.parseInt(message.canvasWidth), clientY * 1.0f * viewHeight / Integer.parseInt(message.screenHeight));
            }

        } else if (touchEvent.equals("up")) {
            view.getDrawViewHdkt().touch_up(clientX * 1.0f * viewWidth / Integer.parseInt(message.canvasWidth), clientY * 1.0f * viewHeight / Integer.parseInt(message.screenHeight));
            // Re-arms the first-move handling for the next shape stroke.
            firstDown = true;
        }
    }

    /**
     * Loads the board background either from the teacher machine by URL or, when no URL is given,
     * from the last multicast image; with neither, no background is set and the sent points are
     * not replayed.
     */
    @Override
    public void loadBoardViewBitmap(String pptUrl, final OpenDrawActionMessage Drawresult) {
        view.showPptImage();
        if (!Utils.isEmpty(pptUrl)) {
            String teacherMachineIP = view.getSharedPreferencesManager().getLocalIPOne();
            String urls = "http://" + teacherMachineIP + ":" + Constants.PC_HTTP_SERVER_PORT + pptUrl + "?v=" + System.currentTimeMillis();
            FrescoLoadUtil.getInstance().loadImageBitmap(urls, new FrescoBitmapCallback<Bitmap>() {
                @Override
                public void onSuccess(Uri uri, Bitmap result) {
                    // Stale responses for another URL are ignored; the bitmap is scaled to screen
                    // size and its size becomes the coordinate base before the points are queued
                    // for replay.
                    if (uri.toString().contains(pptUrl)) {
                        Bitmap bitmap = BitmapUtil.upImageSize(result, view.getScreenWidth(), view.getScreenHeight());
                        viewWidth = bitmap.getWidth();
                        viewHeight = bitmap.getHeight();
                        view.getDrawViewHdkt().setImageBitmap(bitmap);
                        // 通过消息把画板操作交给handlerDrawView处理
                        Message message = new Message();
                        message.what = 1;
                        message.obj = Drawresult;
                        handlerDrawView.sendMessage(message);
                    }
                    if (eb.pub.Utils.isEmpty(pptUrl))
                        view.getDrawViewHdkt().setImageBitmap(null);
                    view.getDrawViewHdkt().cleanDraw();

                }

                @Override
                public void onFailure(Uri uri, Throwable throwable) {
                    view.hiddenPptImage();
                }

                @Override
                public void onCancel(Uri uri) {
                    view.hiddenPptImage();
                }
            });


        } else if (mLastReceviceImage != null) {
            // The stored multicast image is replaced by its scaled copy, so later reuse of
            // mLastReceviceImage gets the scaled bitmap.
            mLastReceviceImage = BitmapUtil.upImageSize(mLastReceviceImage, view.getScreenWidth(), view.getScreenHeight());
            viewWidth = mLastReceviceImage.getWidth();
            viewHeight = mLastReceviceImage.getHeight();
            view.getDrawViewHdkt().setImageBitmap(mLastReceviceImage);
            view.getDrawViewHdkt().cleanDraw();
            Message message = new Message();
            message.what = 1;
            message.obj = Drawresult;
            handlerDrawView.sendMessage(message);
        }
    }


    /**
     * Created without an explicit Looper, so it runs on the thread that built the presenter;
     * message 1 replays the open message's points, and an empty point list is skipped.
     */
    Handler handlerDrawView = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                OpenDrawActionMessage result = (OpenDrawActionMessage) msg.obj;
                if (!Utils.isEmpty(result.points)) {
                    for (DrawActionMessageData message : result.points) {
                        boardViewClick(message);
                    }
                }
            }
        }
    };

    /**
     * Reply type for quick answer, hand raise and submit callbacks; only flag is declared.
     */
    public class Result {
        public boolean flag;
    }

    /**
     * Error type for socket callbacks, carrying a message string.
     */
    public class Error {
        public String error;
    }

    private static final String TAG = "push";

    /**
     * Emits "student-status" with the given status, "online" after login and "leave" after a
     * failed one; both callbacks ignore the outcome.
     */
    @Override
    public void studentsStatus(StudentSocketIoClient mSocketIoClient, String status) {
        mSocketIoClient.emitMessage("student-status", new Object[]{status}, new SocketIoClient.MessageCallBack<Object, Error>() {
            @Override
            public void onSuccess(Object datas) {

            }

            @Override
            public void onError(Error datas) {

            }
        });
    }

    /**
     * Bounding box for photos before upload; ratioAndGenThumb gets these as its limits.
     */
    private final int MAX_UPLOAD_IMAGE_WIDTH = 720;
    private final int MAX_UPLOAD_IMAGE_HEIGHT = 720;
    private PhotosApi mPhotoApi = new PhotosApi();

    /**
     * Overwrites the image file in place with a copy fitted to 720 x 720 and uploads it; an
     * IOException stops the upload with a toast and resets the button. On success the server URL
     * goes to the callback, and on an HTTP error the button is reset and the message shown.
     */
    public void uploadPhoto(String imagePath, final Callback<String> callback) {
        try {
            ImageUtil.ratioAndGenThumb(imagePath, imagePath, MAX_UPLOAD_IMAGE_WIDTH, MAX_UPLOAD_IMAGE_HEIGHT, false);
        } catch (IOException e) {
            e.printStackTrace();
            view.Toast("上传图片失败");
            view.setCommitStyle("提交");
            return;
        }
        HttpResponse.Listener<UploadImageResponse> listener = new HttpResponse.Listener<UploadImageResponse>() {
            @Override
            public void onResponse(UploadImageResponse response) {
                //保存图片路径
                String picUrl = response.imageUrl;
                callback.onSuccess(picUrl);
            }

        };

        HttpResponse.ErrorListener errorListener = new HttpResponse.ErrorListener() {
            @Override
            public void onErrorResponse(HttpResponse.ResponseError error) {
                view.setCommitStyle("提交");
                view.Toast(error.msg);
            }
        };
        mPhotoApi.uploadCameraImage(imagePath, listener, errorListener);
    }

    private VoiceFileApi mVoiceApi = new VoiceFileApi();

    /**
     * Uploads the voice file as it is, with no resizing; the server URL goes to the callback, and
     * an HTTP error shows the message and resets the submit button.
     */
    public void uploadVoice(String mVoiceFilePath, final Callback<String> callback) {
        HttpResponse.Listener<UploadVoiceFileResponse> listener = new HttpResponse.Listener<UploadVoiceFileResponse>() {
            @Override
            public void onResponse(UploadVoiceFileResponse response) {
                String fileUrl = response.voiceFileUrl;
                callback.onSuccess(fileUrl);
            }
        };

        HttpResponse.ErrorListener errorListener = new HttpResponse.ErrorListener() {
            @Override
            public void onErrorResponse(HttpResponse.ResponseError error) {
                view.Toast(error.msg);
                view.setCommitStyle("提交");

            }
        };
        mVoiceApi.uploadVoiceFile(mVoiceFilePath, listener, errorListener);
    }


}
