/*
 * Shows one student's answer images fetched from the teacher machine's HTTP server, lets the
 * marker draw on them in a TouchImageView, pick a score from 0 to 5 and commit the result. A
 * socket message or a next-answer request sets the current answer: it replaces imgList, resets
 * mCurrentPos and loads the first image. Committing saves the annotated view as a local jpg,
 * resizes and uploads it through PhotosApi, then emits the uploaded URL, student id and score over
 * the socket. The same socket client adds or removes the answer as a typical answer, while the
 * notes toggle only writes or deletes a local copy. Initialisation runs once per attach:
 * onCreateView or onVisible calls lazyLoad, which needs the view inflated, the fragment visible
 * and nothing loaded yet.
 */
package com.dortavo.zhkt.student.android.fragment.xshp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.controls.allutils.BitmapUtil;
import com.android.controls.allutils.FileUtils;
import com.android.controls.allutils.Utils;
import com.android.controls.dialog.MyDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortavo.android.http.HttpResponse;
import com.dortavo.android.socket.io.MessageListener;
import com.dortavo.android.socket.io.SocketIoClient;
import com.dortavo.android.utils.ImageUtil;
import com.dortavo.jsxx.imc.android.BaseFragment;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.api.PhotosApi;
import com.dortavo.zhkt.student.android.application.ZhktApplication;
import com.dortavo.zhkt.student.android.common.AppSharedPreferencesManager;
import com.dortavo.zhkt.student.android.common.Constants;
import com.dortavo.zhkt.student.android.fragment.hdkt.HdktTabFragmentPresenter;
import com.dortavo.zhkt.student.android.fragment.xshp.entity.XshpAnswerEntity;
import com.dortavo.zhkt.student.android.fragment.xshp.entity.XshpTopicalEntity;
import com.dortavo.zhkt.student.android.model.UploadImageResponse;
import com.dortavo.zhkt.student.android.socket.io.StudentSocketIoClient;
import com.dortavo.zhkt.student.android.socket.io.model.message.StudentAnswerCrossMarkMessage;
import com.dortavo.zhkt.student.android.view.drawpan.TouchImageView;

import eb.client.LoginUser;
import eb.pub.Callback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class XshpFragmentMain extends BaseFragment {
    /**
     * Static, so every instance of this class shares one inflated view; it is inflated once in
     * onCreateView and set back to null only in onDetach.
     */
    public static   View mFragmentView;
    /**
     * Set once the view is inflated; together with mHasLoadedOnce it gates lazyLoad, and onDetach
     * clears both so the next attach initialises again.
     */
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    /**
     * Index into imgList. Each new answer resets it to 0, and the previous and next handlers clamp
     * it to the range 0 to imgList.length - 1.
     */
    private int mCurrentPos = 0;
    /**
     * Counts commits that succeeded while this instance lives and is shown in tvPage. GetNextMark
     * does not reset it, so the count keeps growing across answers.
     */
    private int  mHasCommintSize=0;
    private Button btnCommit,btnSetDxda,btnSetJrbj,btnCktm,btnWddf,btnDxdj;//评分，加笔记 设置典型答案
    private Button btnZero,btnOne,btnTwo,btnThree,btnFour,btnFive;//评分
    /**
     * The order matters: index i holds the button for score i, so setDfButtonStyle(i) selects
     * button i and stores i as the score.
     */
    private List<Button> listDfButton;
    /**
     * A value of -1 means no score is chosen, and the commit button refuses to submit in that
     * state. setDfButtonStyle sets it, and GetNextMark sets it back to -1.
     */
    private int score=-1;
    private StudentSocketIoClient mSocketIoClient;
    private ImageButton ibtnDrawPath,ibtnDrawRight,ibtnDrawWrong,ibtnDrawTectangle,ibtnDrawCicle,ibtnDrawRedo,ibtnEraser,ibtnClear;
    private TextView tvPage;

    /**
     * Filled in initData in this order: path 0, right 1, wrong 2, rectangle 3, circle 4, redo 5,
     * eraser 6, clear 7. These are the indexes each tool handler passes to setDrawButtonType.
     */
    private List<ImageButton> listDrawButton;
    /**
     * Image paths of the current answer, taken from answerList. loadImage appends each path
     * directly after the teacher host and port.
     */
    private String[] imgList;
    private StudentAnswerCrossMarkMessage studentAnswerCrossMarkMessage;

    private TouchImageView ivXsda;
    private ImageView ivNext,ivPrev;

    /**
     * Pixel sizes read in initData from the dimension resources of the same names, truncated to
     * int.
     */
    private int d17,d15,d5,d1;


    /**
     * Replaced by a new entity for each answer. Its fields are filled only in the upload success
     * callback, just before it is emitted.
     */
    private XshpAnswerEntity xshpAnswerEntity;

    /**
     * fileName is a millisecond timestamp string that loadImage sets again on every load. It names
     * the local jpg used by both commit and notes. teacherMachineIP is read from shared
     * preferences in initData.
     */
    private String fileName = "", teacherMachineIP;

    private AppSharedPreferencesManager sharedPreferencesManager;

    /**
     * Together with the height limit, this is passed to ImageUtil.ratioAndGenThumb in uploadPhoto.
     */
    private final int MAX_UPLOAD_IMAGE_WIDTH = 720;

    private final int MAX_UPLOAD_IMAGE_HEIGHT = 720;

    private PhotosApi mPhotoApi = new PhotosApi();

    /**
     * The hosting activity, cast in onAttach. It receives setSelectedFragment in onStart and
     * transPager from the two navigation buttons.
     */
    private PagerSlideInterface pagerSlideInterface;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // The view is inflated only while the static field is null. A reused view skips this
        // block, so a fragment that is shown later is initialised through onVisible instead.
        if (mFragmentView == null) {

            mFragmentView = inflater.inflate(R.layout.fragment_hdkt_xshp_main, container, false);

            isPrepared = true;

            lazyLoad();

        }

        // A View can have only one parent. The reused view is detached from its old container
        // before it is returned, because adding a child that already has a parent throws
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) mFragmentView.getParent();
        if (parent != null) {
            parent.removeView(mFragmentView);
        }


        return mFragmentView;
    }

    @Override
    protected void lazyLoad() {

        // isVisible is the inherited visibility flag. When the view is created while the fragment
        // is hidden, this returns early and onVisible makes the same call again later.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {

            return;

        }

        // The order is required: initData and initListener use the views that initView finds, and
        // the socket listener from initMoniter calls loadImage on ivXsda.
        initView();

        initData();

        initMoniter();

        initListener();


        // Set only after every step has run, so onVisible does not start a second setup.
        mHasLoadedOnce = true;

    }


    @Override
    protected void onVisible() {
        // Covers the case where onCreateView ran while the fragment was hidden. At that point
        // lazyLoad returned before doing anything, and it is retried here on the first show.
        if (!mHasLoadedOnce) {

            lazyLoad();

        }
        super.onVisible();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the static view makes the next onCreateView inflate again. Resetting the flags
        // below lets lazyLoad run its full setup once more.
        mFragmentView = null;
        // The next setup registers a new socket listener, so this one goes.
        if (mSocketIoClient != null) {
            mSocketIoClient.removeMessageListener(mCrossMarkListener);
        }

        mHasLoadedOnce = false;

        isPrepared = false;
    }

    @Override
    public void onAttach(Activity activity) {

        // The catch handles any exception from the cast and rethrows it as a ClassCastException
        // whose message names the activity.
        try {

            pagerSlideInterface = (PagerSlideInterface) activity;

        } catch (Exception e) {

            throw new ClassCastException(activity.toString()
                    + "must implement photoUrlTransferMsg");

        }
        super.onAttach(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called on every start, so the activity always refers to the fragment that started most
        // recently.
        pagerSlideInterface.setSelectedFragment(this);
    }

    private void initView() {
        btnCommit = mFragmentView.findViewById(R.id.btn_df_commit);
        btnSetDxda = mFragmentView.findViewById(R.id.btn_sz_dxda);
        btnSetJrbj= mFragmentView.findViewById(R.id.btn_sz_jrbj);
        btnZero = mFragmentView.findViewById(R.id.ibtn_df_zero);
        btnOne = mFragmentView.findViewById(R.id.ibtn_df_one);
        btnTwo = mFragmentView.findViewById(R.id.ibtn_df_two);
        btnThree = mFragmentView.findViewById(R.id.ibtn_df_three);
        btnFour = mFragmentView.findViewById(R.id.ibtn_df_four);
        btnFive = mFragmentView.findViewById(R.id.ibtn_df_five);

        ibtnDrawPath = mFragmentView.findViewById(R.id.ibtn_draw_path);
        ibtnDrawCicle = mFragmentView.findViewById(R.id.ibtn_draw_circle);
        ibtnDrawRight = mFragmentView.findViewById(R.id.ibtn_draw_right);
        ibtnDrawRedo = mFragmentView.findViewById(R.id.ibtn_draw_redo);
        ibtnDrawTectangle = mFragmentView.findViewById(R.id.ibtn_draw_rectangle);
        ibtnDrawWrong = mFragmentView.findViewById(R.id.ibtn_draw_wrong);
        ibtnEraser = mFragmentView.findViewById(R.id.ibtn_draw_eraser);
        ibtnClear = mFragmentView.findViewById(R.id.ibtn_draw_clear);

        ivXsda = mFragmentView.findViewById(R.id.iv_xsda);

        btnDxdj  = mFragmentView.findViewById(R.id.btn_dxda);
        btnCktm = mFragmentView.findViewById(R.id.btn_cktm);
        btnWddf = mFragmentView.findViewById(R.id.btn_wddf);

        ivNext  = mFragmentView.findViewById(R.id.iv_next);
        ivPrev = mFragmentView.findViewById(R.id.iv_previous);
        tvPage = mFragmentView.findViewById(R.id.tv_xsda_page);
    }

    private void initData() {

        // getDimension returns a float in pixels and the cast truncates it, so a value of 17.6
        // becomes 17.
        d17 = (int) getResources().getDimension(R.dimen.d17);
        d15 = (int) getResources().getDimension(R.dimen.d15);
        d5 = (int) getResources().getDimension(R.dimen.d5);
        d1 = (int) getResources().getDimension(R.dimen.d1);



        listDrawButton = new ArrayList<>();
        listDrawButton.add(ibtnDrawPath);
        listDrawButton.add(ibtnDrawRight);
        listDrawButton.add(ibtnDrawWrong);
        listDrawButton.add(ibtnDrawTectangle);
        listDrawButton.add(ibtnDrawCicle);
        listDrawButton.add(ibtnDrawRedo);
        listDrawButton.add(ibtnEraser);
        listDrawButton.add(ibtnClear);



        listDfButton = new ArrayList<>();
        listDfButton.add(btnZero);
        listDfButton.add(btnOne);
        listDfButton.add(btnTwo);
        listDfButton.add(btnThree);
        listDfButton.add(btnFour);
        listDfButton.add(btnFive);



        // Sets the drawing view's options and its starting type 1. That type matches the path
        // tool, and setDrawButtonType(0) highlights the path button, so the selected tool and the
        // highlighted button start in step.
        ivXsda.isScreen = false;
        ivXsda.setDrawStrock(3);
        ivXsda.setCleanStrock(10);
        ivXsda.setDrawColor("#ff3941");

        ivXsda.setType(1);

        setDrawButtonType(0);

        // Only on devices that are not tablets do these three buttons get a left icon of size d15
        // with padding d1.
        if (!Utils.isTablet(getActivity())){
            setDrawable(R.drawable.xshp_cktm,d15,btnCktm,true);
            setDrawable(R.drawable.xshp_wddf,d15,btnWddf,true);
            setDrawable(R.drawable.xshp_ckda,d15,btnDxdj,true);
        }

        sharedPreferencesManager = AppSharedPreferencesManager.getsInstance(getActivity());
        // The IP saved here is the host that loadImage uses for every answer image.
        teacherMachineIP = sharedPreferencesManager.getLocalIPOne();
    }

    private void loadImage(String url){

        String imageUrl = "http://" + teacherMachineIP + ":" + Constants.PC_HTTP_SERVER_PORT + url + "?v=" + System.currentTimeMillis();

        // Passing the image currently shown as the placeholder keeps it on screen until the new
        // one arrives. The empty icon is used only when nothing has been shown yet.
        Drawable previousDrawable = ivXsda.getDrawable();

        if (previousDrawable == null) {

            previousDrawable = getResources().getDrawable(R.drawable.icon_empty_ppt);

        }

        // A new name is made for every image load, including previous and next. Committing or
        // adding a note afterwards writes a file with this latest name.
        fileName = String.valueOf(System.currentTimeMillis());

        Glide.with(getActivity())
                .load(imageUrl)
                .fitCenter()
                .placeholder(previousDrawable)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .dontAnimate()
                .into(ivXsda);
    }

    private MessageListener<StudentAnswerCrossMarkMessage> mCrossMarkListener;

    private void initMoniter() {

        // The listener is kept in a field so that onDetach can remove the exact instance that was
        // added here.
        mSocketIoClient = ZhktApplication.getInstance().getSocketIoClient();

        mSocketIoClient.addMessageListener(mCrossMarkListener = new MessageListener<StudentAnswerCrossMarkMessage>() {
            @Override
            public void handleMessage(StudentAnswerCrossMarkMessage message) {

                // Each incoming answer replaces the message and gets a new entity, so no score or
                // path from the previous student carries over. mCurrentPos is reset, so the new
                // answer list is indexed from its first image.
                mCurrentPos = 0;

                studentAnswerCrossMarkMessage = message;

                xshpAnswerEntity  = new XshpAnswerEntity();

                // Index 0 is read without a length check, so the message must carry at least one
                // image path.
                imgList = studentAnswerCrossMarkMessage.studentAnswer.answers.answerList;
                loadImage(imgList[mCurrentPos]);


            }
        });


    }



    /**
     * Runs only after some image has been loaded, which is what gives fileName a value. The step
     * order is: upload the saved file, fill the entity from the result, then emit the commit. An
     * upload failure frees the commit button so the marker can try again.
     */
    private void CommitMark(String filePath,boolean isNext){

        if (!Utils.isEmpty(fileName)){

            uploadPhoto(filePath,new Callback<String>() {
                @Override
                public void onFailure(Throwable caught) {
                    btnCommit.setSelected(false);
                    btnCommit.setText("提交");
                    Toast.makeText(getActivity(), "上传失败",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String result) {

                    // score is read when this callback runs, not when commit was clicked. A score
                    // changed while the upload is in progress is the one that gets sent.
                    xshpAnswerEntity.uploadFilePath =result ;
                    xshpAnswerEntity.studentId = studentAnswerCrossMarkMessage.studentAnswer.studentId;
                    xshpAnswerEntity.score = score;


                    mSocketIoClient.emitCommitStudentCrossMark(xshpAnswerEntity, new SocketIoClient.MessageCallBack<HdktTabFragmentPresenter.Result, Error>() {
                        @Override
                        public void onSuccess(HdktTabFragmentPresenter.Result datas) {

                            // Example: after two earlier commits, this success sets the count to 3
                            // and the page label shows that value.
                            mHasCommintSize=mHasCommintSize+1;

                            tvPage.setText("已改："+mHasCommintSize);

                            // The button stays selected after success, so its click handler
                            // ignores further taps until GetNextMark clears it.
                            btnCommit.setSelected(true);
                            btnCommit.setText("提交成功");



                            // Choosing yes calls GetNextMark. Choosing no only closes the dialog,
                            // which leaves the current answer on screen with commit still locked.
                            final MyDialog myDialog = new MyDialog(getActivity());
                            myDialog.setMessage("你已完成批改任务，但你还可以继续批改其他同学的哦");
                            myDialog.setTitle("提示");
                            myDialog.setType(MyDialog.SURE_TYPE);
                            myDialog.setYesOnclickListener("再改一份", new MyDialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                   GetNextMark(myDialog);
                                }
                            });
                            myDialog.setNoOnclickListener("不改了", new MyDialog.onNoOnclickListener() {
                                @Override
                                public void onNoClick() {
                                    myDialog.dismiss();
                                }
                            });
                            myDialog.show();




                        }

                        @Override
                        public void onError(Error datas) {

                            // Freeing the button allows another commit. A retry saves and uploads
                            // the image again before emitting.
                            btnCommit.setSelected(false);
                            btnCommit.setText("提交");

                            Toast.makeText(getActivity(),"提交试卷失败",Toast.LENGTH_SHORT).show();


                        }
                    });
                }

            });




        }



    }

    /**
     * Closes the dialog, then asks the socket server for the next answer. Success resets every
     * per-answer state before loading the first image. Of the errors, only code 101 is shown, as a
     * toast with the server's text.
     */
    private void  GetNextMark(MyDialog myDialog){

        myDialog.dismiss();
        mSocketIoClient.emitGetNextStudentCrossMark(true, new SocketIoClient.MessageCallBack<StudentAnswerCrossMarkMessage, StudentAnswerCrossMarkMessage>() {
            @Override
            public void onSuccess(StudentAnswerCrossMarkMessage datas) {

                btnCommit.setSelected(false);
                btnCommit.setText("提交");

                btnSetJrbj.setSelected(false);
                btnSetDxda.setSelected(false);

                // Calling setDfButtonStyle with -1 deselects all six score buttons, because no
                // list index equals -1, and it keeps score at -1.
                score=-1;

                setDfButtonStyle(score);

                // Clears the previous student's drawing, so none of it ends up in the next saved
                // image.
                ivXsda.cleanDraw();

                mCurrentPos = 0;

                studentAnswerCrossMarkMessage = datas;

                xshpAnswerEntity  = new XshpAnswerEntity();

                imgList = studentAnswerCrossMarkMessage.studentAnswer.answers.answerList;
                loadImage(imgList[mCurrentPos]);


            }

            @Override
            public void onError(StudentAnswerCrossMarkMessage datas) {

                if (datas.code == 101){

                    Toast.makeText(getActivity(), datas.error, Toast.LENGTH_SHORT).show();

                }

            }
        });

    }

    /**
     * 获得本地路径
     * */
    private String getSavePath(String dirName){
        // Writes the bitmap from ivXsda.getBitmap as bytes to dirName + fileName + ".jpg" and
        // returns that path. For example, dirName "/a/" and fileName "12345" give "/a/12345.jpg".
        // Any exception is printed and the method returns "".
        String success = "";
        try {
            ivXsda.setDrawingCacheEnabled(true);
            Bitmap  originalFile = ivXsda.getBitmap(getActivity());

            FileUtils.getSavePath(FileUtils.getApplicationName(getActivity()), "");

            FileUtils.writeFile(dirName+ fileName+".jpg",BitmapUtil.getBytesFromBitmap(originalFile));

            success = dirName+ fileName+".jpg";

        } catch (Exception e) {
            e.printStackTrace();

        }
        return success;
    }

    /**
     * 删除本地文件
     * @return
     */
    private boolean deletePath(){
        // The path is built from the current fileName. If another image has been loaded since the
        // note was added, it names that image's file rather than the one written earlier.
        boolean isRemove = FileUtils.deleteFile(Constants.getBijiPhotoTempPath()+fileName+".jpg");
        return isRemove;
    }

    private void initListener() {

        // df_commit
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selected means a commit is in progress or already succeeded. Setting it before
                // the asynchronous work starts means repeated taps are ignored.
                if (!btnCommit.isSelected()){
                    if (score==-1){
                        Toast.makeText(getActivity(),"请选择一个分数",Toast.LENGTH_SHORT).show();
                    }else {

                        btnCommit.setSelected(true);
                        btnCommit.setText("提交中");
                        // The directory is EXTENTION_PATH, then the application name, then a
                        // trailing separator. getSavePath adds the file name to it.
                        String dirName = FileUtils.EXTENTION_PATH+File.separator+FileUtils.getApplicationName(getActivity())+File.separator;
                        CommitMark(getSavePath(dirName),true);
                    }

                }
            }
        });

        //加入笔记
        btnSetJrbj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // In the selected state the note exists. The button returns to the add state only
                // when the file deletion reports success.
                if (btnSetJrbj.isSelected()){//如果是，执行移出笔记
                    boolean isRemove = deletePath();
                    if (isRemove){
                        btnSetJrbj.setSelected(false);
                        btnSetJrbj.setText("加入笔记");
                        btnSetJrbj.setBackground(getResources().getDrawable(R.drawable.btn_border_blue_style));
                        setDrawable(R.drawable.add,d17,btnSetJrbj,false);
                        btnSetJrbj.setTextColor(getResources().getColor(R.color.cus_bg_theme));
                    }
                }else {


                    // Makes sure the notes directory exists and writes the current view there.
                    // Errors are only printed, so the button still switches to the selected state
                    // even when no file was written.
                    try {
                        FileUtils.getSavePath("/temp/zhkt/biji/photo/" + LoginUser.getUserid(), "");

                        getSavePath(Constants.getBijiPhotoTempPath());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showDialogToast("当前答题卡图片已加入笔记");
                    btnSetJrbj.setSelected(true);
                    btnSetJrbj.setText("移出笔记");
                    btnSetJrbj.setBackground(getResources().getDrawable(R.drawable.btn_border_orange_style));
                    setDrawable(R.drawable.remove,d17,btnSetJrbj,false);
                    btnSetJrbj.setTextColor(getResources().getColor(R.color.weiwancheng_color));
                }


            }
        });


        //设置典型答案
        btnSetDxda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Requires a current answer because the student id comes from it. Unlike the notes
                // toggle, the button changes state only in the server's success callbacks.
                if (studentAnswerCrossMarkMessage == null) {
                    return;
                }

                if (btnSetDxda.isSelected()){
                    XshpTopicalEntity topicalEntity = new XshpTopicalEntity();
                    topicalEntity.studentId = studentAnswerCrossMarkMessage.studentAnswer.studentId;

                    mSocketIoClient.emitRemoveTypicalCommitStudentCrossMark(topicalEntity, new SocketIoClient.MessageCallBack<HdktTabFragmentPresenter.Result, Error>() {
                        @Override
                        public void onSuccess(HdktTabFragmentPresenter.Result datas) {

                            btnSetDxda.setSelected(false);
                            btnSetDxda.setBackground(getResources().getDrawable(R.drawable.btn_border_blue_style));
                            setDrawable(R.drawable.add,d17,btnSetDxda,false);
                            btnSetDxda.setTextColor(getResources().getColor(R.color.cus_bg_theme));
                            Toast.makeText(getActivity(), "移除典型答案成功", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onError(Error datas) {

                            Toast.makeText(getActivity(), "移除典型答案失败", Toast.LENGTH_SHORT).show();

                        }
                    });


                }else {


                    XshpTopicalEntity topicalEntity = new XshpTopicalEntity();
                    topicalEntity.studentId = studentAnswerCrossMarkMessage.studentAnswer.studentId;


                    mSocketIoClient.emitAddTypicalStudentCrossMark(topicalEntity, new SocketIoClient.MessageCallBack<HdktTabFragmentPresenter.Result, Error>() {
                        @Override
                        public void onSuccess(HdktTabFragmentPresenter.Result datas) {

                            showDialogToast("当前答题卡图片已加入典型答案");
                            btnSetDxda.setSelected(true);
                            btnSetDxda.setBackground(getResources().getDrawable(R.drawable.btn_border_orange_style));
                            setDrawable(R.drawable.remove,d17,btnSetDxda,false);
                            btnSetDxda.setTextColor(getResources().getColor(R.color.weiwancheng_color));

                        }

                        @Override
                        public void onError(Error datas) {


                            Toast.makeText(getActivity(), "提交典型答案失败", Toast.LENGTH_SHORT).show();
                        }
                    });


                }


            }
        });


        btnZero.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Each score button passes its own index, which becomes both the stored score and
                // the selected button.
                setDfButtonStyle(0);
            }
        });

        btnOne.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                setDfButtonStyle(1);
            }
        });

        btnTwo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                setDfButtonStyle(2);
            }
        });

        btnThree.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                setDfButtonStyle(3);
            }
        });

        btnFour.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                setDfButtonStyle(4);
            }
        });

        btnFive.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                setDfButtonStyle(5);
            }
        });


        /**
         * 工具栏的点击事件
         * */

        ibtnDrawPath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tool handler sets a type code on ivXsda and highlights its own index in
                // listDrawButton. The redo and clear handlers both set type 3 before doing their
                // action.
                ivXsda.setType(1);
                setDrawButtonType(0);
            }
        });

        ibtnDrawRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivXsda.setType(7);
                setDrawButtonType(1);
            }
        });

        ibtnDrawWrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivXsda.setType(6);
                setDrawButtonType(2);
            }
        });

        ibtnDrawTectangle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivXsda.setType(5);
                setDrawButtonType(3);
            }
        });

        ibtnDrawCicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivXsda.setType(4);
                setDrawButtonType(4);
            }
        });

        ibtnDrawRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivXsda.setType(3);

                // Each click calls previousStep once.
                ivXsda.previousStep();

                setDrawButtonType(5);
            }
        });

        ibtnEraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivXsda.setType(2);
                setDrawButtonType(6);
            }
        });

        ibtnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing removes the whole drawing at once and highlights the clear button,
                // index 7.
                ivXsda.setType(3);

                ivXsda.cleanDraw();

                setDrawButtonType(7);
            }
        });

        //查看考题

        btnCktm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });

        btnWddf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Asks the host activity to move to its page 2. The typical-answer button below
                // asks for page 1.
                pagerSlideInterface.transPager(2);

            }
        });

        //典型答题卡
        btnDxdj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pagerSlideInterface.transPager(1);

            }
        });

        //下张
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Moves forward and stops at the last image. With 3 images at position 2, the
                // position becomes 3, is clamped to 2, and the same image loads again under a new
                // fileName.
                if(imgList!=null&&imgList.length>0){

                    mCurrentPos =mCurrentPos + 1;
                    if(mCurrentPos>=imgList.length){
                        mCurrentPos =imgList.length-1;
                    }
                    loadImage(imgList[mCurrentPos]);
                }

            }
        });

        //上张
        ivPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(imgList!=null&&imgList.length>0){
                    // Moves back and stops at 0. Position 1 becomes 0, and position 0 becomes -1,
                    // which is reset to 0 and reloads the first image.
                    mCurrentPos =mCurrentPos - 1;
                    if(mCurrentPos<=0){
                        mCurrentPos =0;
                    }
                    loadImage(imgList[mCurrentPos]);
                }
            }
        });


    }


    /**
     * Toast 提示框
     * */
    private void showDialogToast(String msg) {

        // Shows a toast-style dialog and closes it after 1000 ms, using a Handler created on the
        // calling thread.
        final MyDialog addBj = new MyDialog(getActivity());
        addBj.setType(MyDialog.TOAST_TYPE);
        addBj.setMessage(msg);
        addBj.show();
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                addBj.dismiss();
            }
        }, 1000);
    }

    /*
    * 设置点击时的工具栏 样式
    * */

    private void setDrawButtonType(int size){

        // Gives the selected colour to the button at the given index and the normal colour to all
        // the others. An index outside 0 to 7 leaves every button in the normal colour.
        for (int i = 0; i < listDrawButton.size(); i++) {
            ImageButton button = listDrawButton.get(i);
            if(i==size){
                button.setBackgroundColor(getResources().getColor(R.color.draw_selected_color));
            }else {
                button.setBackgroundColor(getResources().getColor(R.color.color_main_right));
            }

        }

    }

    /**
     * 根据id 加载指定图片,设置图片
     */
    private void setDrawable(int drawableid, int size ,Button compoment,boolean setPadding) {
        // setCompoundDrawables draws using the drawable's own bounds, so it is set to a square of
        // size pixels on the left side. Padding is added only on phones and only when setPadding
        // is true.
        Drawable drawable = getResources().getDrawable(drawableid);
        // / 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, size, size);
        compoment.setCompoundDrawables(drawable, null, null, null);
        if (!Utils.isTablet(getActivity())&&setPadding)
        compoment.setCompoundDrawablePadding(d1);
    }


    /*
    * 设置打分的按钮
    * */

    private void setDfButtonStyle(int size){
        // Stores the index as the score and selects only the matching button, since list index i
        // holds the button for score i.
        score = size;
        for (int i = 0; i < listDfButton.size(); i++) {
            Button  btn = listDfButton.get(i);
            if(i==size){
                btn.setSelected(true);
            }else {
                btn.setSelected(false);
            }
        }
    }




    //上传答题卡
    public void uploadPhoto(String imagePath, final Callback<String> callback) {


        // imagePath is the path returned by getSavePath. Only an IOException is caught here, and
        // any other exception from the resize reaches the caller.
        try {
            // The image is resized in place so that it fits within 720 x 720 before upload. If
            // this fails, the callback's onFailure is called and the method returns.
            ImageUtil.ratioAndGenThumb(imagePath, imagePath, MAX_UPLOAD_IMAGE_WIDTH, MAX_UPLOAD_IMAGE_HEIGHT, false);
        } catch (IOException e) {
            e.printStackTrace();
            // This toast is followed by CommitMark's own failure toast, so a resize failure shows
            // two messages.
            Toast.makeText(getActivity(), "上传图片失败",Toast.LENGTH_SHORT).show();
            callback.onFailure(e);
            return;
        }

        HttpResponse.Listener<UploadImageResponse> listener = new HttpResponse.Listener<UploadImageResponse>() {
            @Override
            public void onResponse(UploadImageResponse response) {

                // This URL becomes xshpAnswerEntity.uploadFilePath in CommitMark's success
                // callback.
                String picUrl = response.imageUrl;

                // Successes pass the image URL to the callback. Upload errors are shown as a toast
                // and passed to the callback's onFailure.
                callback.onSuccess(picUrl);
            }
        };
        HttpResponse.ErrorListener errorListener = new HttpResponse.ErrorListener() {
            @Override
            public void onErrorResponse(HttpResponse.ResponseError error) {
                // As with a resize failure, the marker sees this server message and then the
                // failure toast from CommitMark.
                Toast.makeText(getActivity(), error.msg, Toast.LENGTH_SHORT).show();
                callback.onFailure(new Exception(error.msg));
            }
        };

        // The upload is asynchronous. PhotosApi calls one of the two listeners above when it
        // finishes, and that listener passes the result on to callback.
        mPhotoApi.uploadCameraImage(imagePath, listener, errorListener);
    }


}
