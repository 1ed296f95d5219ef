/*
 * A floating tool menu that a host screen builds around a drawing view. Each of its five buttons
 * first collapses the menu and then starts one action: open WhiteBoardDialogActivity, capture the
 * drawing view to a JPEG and open it in TuyaMainActivity, show a StartVoiceDialog, launch the
 * camera, or open MyBijiActivity. Only the constructor that takes a TouchImageView inflates the
 * layout and wires the buttons. The context is cast to Activity for permission checks and
 * startActivityForResult, so it must be an Activity.
 */
package com.dortavo.zhkt.student.android.view.floatactionmenu;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.android.controls.view.floatingactionbutton.FloatingActionButton;
import com.android.controls.view.floatingactionbutton.FloatingActionMenu;
import com.dortavo.permission.PermissionsUtil;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.mybiji.MyBijiActivity;
import com.dortavo.zhkt.student.android.activity.voice.MusicPlayerluyin;
import com.dortavo.zhkt.student.android.activity.voice.StartVoiceDialog;
import com.dortavo.zhkt.student.android.application.ZhktApplication;
import com.dortavo.zhkt.student.android.common.Constants;
import com.dortavo.zhkt.student.android.utils.FileUtils;
import com.dortavo.zhkt.student.android.view.drawpan.TouchImageView;
import com.dortavo.zhkt.student.android.view.tuya.TuyaMainActivity;

import eb.android.DialogUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class FloatActionMenu extends FrameLayout {

    private Context context;
    private FloatingActionButton fabWrite;
    private FloatingActionButton fabScreen;
    private FloatingActionButton fabTape;
    private FloatingActionButton fabPhoto;
    private FloatingActionButton fabMybiji;
    private TouchImageView mDrawView;
    private MusicPlayerluyin mMusicPlayerluyin;
    private FloatingActionMenu famTool;
    /**
     * Holds the last bitmap captured by the screen button. It is public and is not cleared between
     * captures.
     */
    public Bitmap floatBitmap;
    /**
     * Set when the voice dialog is shown and cleared by its no-click and dismiss handlers, so the
     * record button cannot stack a second dialog.
     */
    private boolean isDialogShow = false;
    /**
     * Created while the view is constructed, so it posts to the looper of the thread that built
     * this view.
     */
    Handler myHandler = new Handler();
    //写
    private Intent whiteBoardIntent;

    /**
     * The XML constructors skip inflation and initView, so context, the buttons and
     * mMusicPlayerluyin stay null.
     */
    public FloatActionMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatActionMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FloatActionMenu(Context context, TouchImageView drawView) {
        super(context);
        this.context = context;
        mDrawView = drawView;
        LayoutInflater.from(context).inflate(R.layout.floating_action_menu, this, true);
        initView();
        // Obtained through getInstance(); its player and timer are released by
        // mMusicPlayerluyinCancle.
        mMusicPlayerluyin = MusicPlayerluyin.getInstance();
    }

    private void initView() {
        famTool = (FloatingActionMenu) findViewById(R.id.fam_tool);
        famTool.setClosedOnTouchOutside(true);

        fabWrite = (FloatingActionButton) findViewById(R.id.fab1);
        fabScreen = (FloatingActionButton) findViewById(R.id.fab2);
        fabTape = (FloatingActionButton) findViewById(R.id.fab3);
        fabPhoto = (FloatingActionButton) findViewById(R.id.fab4);
        fabMybiji = (FloatingActionButton) findViewById(R.id.fab5);
        fabWrite.setOnClickListener(new WriteClickListener());
        fabScreen.setOnClickListener(new ScreenClickListener());
        fabTape.setOnClickListener(new RecordClickListener());
        fabPhoto.setOnClickListener(new PhotoClickListener());
        fabMybiji.setOnClickListener(new MyBijiClickListener());
    }

    public void setOnSetBitmapListener(OnGetBitmapListener listener) {
        mGetBitmapListener = listener;
    }

    class WriteClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Every button handler starts by toggling the menu with animation, so it collapses
            // before the action starts.
            famTool.toggle(true);
            // The whiteboard opens only when PermissionChecker returns false for the camera
            // permission.
            boolean isLack = PermissionsUtil.PermissionChecker((Activity) context, PermissionsUtil.PERMISSION_CAMERA);
            if (!isLack) {
                whiteBoardIntent = new Intent(context, WhiteBoardDialogActivity.class);
                context.startActivity(whiteBoardIntent);
            }
        }
    }

    class ScreenClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            famTool.toggle(true);
            // The capture runs 500 ms later on myHandler rather than inside the click itself.
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String dirName = Constants.getBijiPhotoTempPath();
                    // Each capture gets a new file path under the directory from
                    // Constants.getBijiPhotoTempPath().
                    final File f = new File(FileUtils.CreatePhotoToSdCard(dirName));
                    try {
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
                        if (mDrawView != null) {
                            mDrawView.setDrawingCacheEnabled(true);
                            floatBitmap = mDrawView.getBitmap(context);
                        }
                        if (floatBitmap != null && null != bos) {
                            // The bitmap is copied as mutable ARGB_8888 and written as JPEG at
                            // quality 60, so floatBitmap ends up holding the copy.
                            floatBitmap = floatBitmap.copy(Bitmap.Config.ARGB_8888, true);
                            floatBitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
                        }
                        bos.flush();
                        bos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The path comes from the File object and is checked after the try block, so
                    // the annotation screen opens with it whether or not the write above
                    // completed.
                    String path = f.getPath();
                    if (path != null && !path.isEmpty()) {
                        Intent intent = new Intent(context, TuyaMainActivity.class);
                        intent.putExtra("picPath", path);
                        context.startActivity(intent);
                    } else {
                        DialogUtils.showShortToast(context, "截图失败");
                    }
                }
            }, 500);
        }
    }

    class RecordClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            famTool.toggle(true);
            // Recording needs the external storage directory to exist; otherwise only a toast
            // shows.
            boolean sdCardExists = Environment.getExternalStorageDirectory().exists();
            if (!sdCardExists) {
                DialogUtils.showShortToast(context, "没有安装内存卡");
            } else {
                if (!isDialogShow) {
                    final StartVoiceDialog voiceDialog = new StartVoiceDialog(context);
                    voiceDialog.setOnclickListener(new StartVoiceDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            // Dismissing here also fires the dismiss listener below, so this
                            // cleanup runs twice. The null checks in mMusicPlayerluyinCancle make
                            // the second pass skip what was already released.
                            mMusicPlayerluyinCancle();
                            isDialogShow = false;
                            voiceDialog.stop();
                            voiceDialog.dismiss();
                        }
                    });
                    // Handles back, outside touches and any other way the dialog closes, so the
                    // flag is reset and playback stopped in every case.
                    voiceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mMusicPlayerluyinCancle();
                            isDialogShow = false;
                            voiceDialog.stop();
                            voiceDialog.dismiss();
                        }
                    });
                    voiceDialog.show();
                    isDialogShow = true;
                }
            }
        }
    }

    class PhotoClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            famTool.toggle(true);
            boolean isLack = PermissionsUtil.PermissionChecker((Activity) context, PermissionsUtil.PERMISSION_CAMERA);
            if (!isLack) {
                String dirName = Constants.getBijiPhotoTempPath();
                String mFilePath = FileUtils.CreatePhotoToSdCard(dirName);
                // The camera writes the full image to mFilePath. The path is also stored in
                // ZhktApplication, because the result for request code 5 goes to the host
                // Activity's onActivityResult, not to this view.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri = Uri.fromFile(new File(mFilePath));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                ZhktApplication.getInstance().setHdktCameraPath(mFilePath);
                ((Activity) context).startActivityForResult(intent, 5);
            }
        }
    }

    /**
     * Stops and releases the player and cancels the timer on the MusicPlayerluyin instance. Each
     * field is nulled, so repeated calls do nothing.
     */
    private void mMusicPlayerluyinCancle() {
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

    class MyBijiClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            famTool.toggle(true);
            Intent intent = new Intent();
            intent.setClass(context, MyBijiActivity.class);
            context.startActivity(intent);
        }
    }

    public interface OnGetBitmapListener {

        Bitmap onGetBitmap();
    }

    private OnGetBitmapListener mGetBitmapListener;

    /**
     * Replaces the view that the screen button captures; the next capture reads from it.
     */
    public void setmDrawView(TouchImageView mDrawView) {
        this.mDrawView = mDrawView;
    }
}
