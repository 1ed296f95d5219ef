package com.dortavo.zhkt.student.android.fragment.hdkt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageButton;

import cn.renrador.core.widget.WhiteBoardView;

import com.dortavo.android.base.BasePresenter;
import com.dortavo.android.base.BaseView;
import com.dortavo.db.DBHelperExercise;
import com.dortavo.zhkt.student.android.common.AppSharedPreferencesManager;
import com.dortavo.zhkt.student.android.model.ExerciseAnswer;
import com.dortavo.zhkt.student.android.socket.io.StudentSocketIoClient;
import com.dortavo.zhkt.student.android.socket.io.model.message.DrawActionMessageData;
import com.dortavo.zhkt.student.android.socket.io.model.message.OpenDrawActionMessage;
import com.dortavo.zhkt.student.android.view.drawpan.TouchImageView;

/**
 * 互动课堂(socket.io)界面与 presenter 之间的约定
 */
public interface HdktTabFragmentContract {

    interface View extends BaseView<Presenter> {

        /**
         * 顶部显示 wifi、用户名和连接状态
         */
        void setTopInfo(boolean isConnect);

        AppSharedPreferencesManager getSharedPreferencesManager();

        /**
         * 无动作(PPT 模式)
         */
        void initDoNothing();

        /**
         * 恢复老师端正在进行的动作,actionMessage 为 {"type":..,"content":..}
         */
        void initMoniter(String actionMessage);

        //单选
        void initDx(int ts);

        //判断
        void initPd(int ts);

        //填空
        void initTk(int ts, int[] tsList);

        void initJuShouAndQiangda(boolean isJs);

        void initJuShouAndQiangdaByFinish(boolean isJs);

        void setJuShouAndQiangDaStyle(boolean isJs, boolean isClickable);

        void initVoice(String path, boolean isLoadLocal);

        void initCamera(String path, boolean isLoadLocal);

        void initWrite(String path, boolean isLoadLocal);

        void initTuya(String filePath, boolean isLoadLocal);

        void updatePlayVoiceUI(int compliteProgress);

        WhiteBoardView getWhiteBoardView();

        void setExerciseQuestionImage(Bitmap bitmap);

        void setExerciseQuestionImage(String url);

        void setLoadingExerciseQuestionImage();

        void showPptImage();

        void hiddenPptImage();

        void isLackCamera();

        void isLackVoice();

        TouchImageView getDrawViewHdkt();

        TouchImageView getTuyaView();

        int getScreenWidth();

        int getScreenHeight();

        void stopCountDown();

        /**
         * @param msg 提交中 / 提交成功 / 提交
         */
        void setCommitStyle(String msg);

        void handlerSuccess();

        void commitResult(boolean timeout);

        void setPlayPptImage(Bitmap bitmap);

        void hideTvTip();

        void showTvTip();

        ExerciseAnswer getExerciseAnswer();

        void Toast(String msg);

        void setVoiceVolume(int drawable);

        void setVoiceStyle(boolean isRecord);

        ImageButton getPen();

        void setExercise(ExerciseAnswer exerciseAnswer, boolean isCommits);

        /**
         * 开始互评
         */
        void startCrossMark();

        /**
         * 关闭互评界面
         */
        void sendBroadCastCloseXshp();

        /**
         * 退出登录,去登录页面
         */
        void skipToLogin();

        DBHelperExercise getDbHelperExercise();
    }

    interface Presenter extends BasePresenter {

        void setShowPPtByUrl(boolean showPPtByUrl);

        StudentSocketIoClient connectSocketIo();

        void handlerMsg(StudentSocketIoClient mSocketIoClient);

        String saveWriteBoardViewImg();

        void uploadQd(StudentSocketIoClient mSocketIoClient);

        void uploadJs(StudentSocketIoClient mSocketIoClient);

        void uploadExercise(StudentSocketIoClient mSocketIoClient, ExerciseAnswer exerciseAnswer, boolean timeout);

        void login(StudentSocketIoClient mSocketIoClient);

        /**
         * 正在录音时停止并返回录音文件路径,否则开始录音并返回 ""
         */
        String startVoice(boolean mStartingRecorder);

        void playVoice(Context ctx, String filePath);

        void stopPlayVoice();

        void stop();

        /** 界面销毁时解除注册的监听 */
        void destroy();

        void startCamera(Activity activity, String cameraPath);

        void initTuYa(Context context, String imgPath);

        void doEraser(android.view.View v, Activity activity);

        void doPen(android.view.View v, Activity activity);

        void doPenColor(android.view.View v, Activity activity);

        String saveTuyaPic(TouchImageView sf, Context context);

        void boardViewClick(DrawActionMessageData message);

        void loadBoardViewBitmap(String pptUrl, OpenDrawActionMessage Drawresult);

        void studentsStatus(StudentSocketIoClient mSocketIoClient, String status);
    }
}
