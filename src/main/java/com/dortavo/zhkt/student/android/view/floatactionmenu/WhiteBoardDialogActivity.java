/*
 * Hosts a whiteboard that takes finger strokes and, through the base activity's pen service,
 * strokes from a connected pen, and it can save the drawn area as an image. onCreate finds the
 * views, turns on touch writing with the application's DAO session, clears the board 100 ms later,
 * and wires the clean, save and close buttons. The board reads pen settings and the note key
 * through the CanvasManageInterface getters and reports back through onEvent. Service connection,
 * the state change for 6 and device type errors all lead to checkDeviceConn, which matches type
 * and key to the connected pen and then sets up the draw area.
 */
package com.dortavo.zhkt.student.android.view.floatactionmenu;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.renrador.core.widget.WhiteBoardView;
import cn.renrador.model.DevicePoint;
import cn.renrador.model.symbol.DeviceType;
import cn.renrador.pen.callback.RenraDorActivity;
import cn.renrador.pen.model.RobotDevice;

import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.application.ZhktApplication;
import com.dortavo.zhkt.student.android.common.Constants;
import com.dortavo.zhkt.student.android.utils.FileUtils;

/**
 * 白板笔记页面，支持触摸书写和笔设备书写，可保存为图片
 */

public class WhiteBoardDialogActivity extends RenraDorActivity implements WhiteBoardView.CanvasManageInterface{
    /**
     * Starts as P1 and is replaced by checkDeviceConn when the connected pen reports a different
     * type.
     */
    DeviceType mDeDeviceType = DeviceType.P1;
    float mPenWeight = 2;
    /**
     * Opaque black in ARGB.
     */
    int mPenColor = 0xff000000;
    /**
     * The base note key; checkDeviceConn appends the device type name, so P1 gives android_tmp_P1.
     */
    String mNoteKey = "android_tmp";
    /**
     * 橡皮
     */
    int isRubber;
    private WhiteBoardView mWhiteBoardViewNote;
    private RelativeLayout mRlWhiteBoard;
    private Button mBtnCleanNote,mBtnCloseNote,mBtnSaveNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.white_board_dialog_activity);
        initView();
        initData();
        initListener();
    }

    private void initData() {
        mWhiteBoardViewNote.setIsTouchWrite(true);
        mWhiteBoardViewNote.setDaoSession(ZhktApplication.getInstance().getDaoSession());

        // The board is cleared 100 ms after onCreate rather than at once.
        Handler myHandler = new Handler();
        myHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mWhiteBoardViewNote.cleanScreen();
            }
        }, 100);
    }

    private void initView() {
        mRlWhiteBoard = (RelativeLayout) findViewById(R.id.layout_white_board);
        mWhiteBoardViewNote = (WhiteBoardView) findViewById(R.id.white_board_view_notes);
        mBtnCleanNote = (Button) findViewById(R.id.btn_hdkt_note_clean_write);
        mBtnCloseNote = (Button) findViewById(R.id.btn_hdkt_note_close);
        mBtnSaveNote = (Button) findViewById(R.id.btn_hdkt_note_save);
    }

    private void initListener() {
        mBtnCleanNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWhiteBoardViewNote.cleanScreen();
            }
        });
        mBtnSaveNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each save gets a new image path. The draw area's drawing cache is turned on only
                // if it was off and is restored afterwards, so a view that already cached keeps
                // doing so.
                try {
                    String dirName = Constants.getBijiPhotoTempPath();
                    String saveSnapshotDir = FileUtils.CreatePhotoToSdCard(dirName);
                    View views = mWhiteBoardViewNote.getDrawAreaView();
                    boolean wasCacheEnabled = views.isDrawingCacheEnabled();
                    if (!wasCacheEnabled) {
                        views.setDrawingCacheEnabled(true);
                    }
                    Bitmap bmp = views.getDrawingCache();
                    // A null cache skips the write, but the screen still closes.
                    if (bmp != null) {
                        cn.renrador.utils.FileUtils.saveBitmap(bmp, saveSnapshotDir);
                    }
                    if (!wasCacheEnabled) {
                        views.setDrawingCacheEnabled(false);
                    }
                    mRlWhiteBoard.setVisibility(View.GONE);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mBtnCloseNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRlWhiteBoard.setVisibility(View.GONE);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the board and nulls the field, which the null checks in later pen callbacks
        // rely on.
        closeWhiteBoard();
    }

    public void closeWhiteBoard() {
        if (mWhiteBoardViewNote != null) {
            mWhiteBoardViewNote.dispose();
            mWhiteBoardViewNote = null;
        }
    }

    public WhiteBoardView getWhiteBoardViewNote() {
        return mWhiteBoardViewNote;
    }


    @Override
    public DeviceType getDeviceType() {
        return mDeDeviceType;
    }

    @Override
    public float getPenWeight() {
        return mPenWeight;
    }

    @Override
    public int getPenColor() {
        return mPenColor;
    }

    /**
     * Turns the int flag into the float the interface expects.
     */
    @Override
    public float getIsRubber() {
        return isRubber;
    }

    @Override
    public boolean getIsPressure() {
        // Pressure, horizontal layout, user id and new note name are fixed values for this screen.
        return false;
    }

    @Override
    public boolean getIsHorizontal() {
        return false;
    }

    @Override
    public long getCurrUserId() {
        return 0;
    }

    @Override
    public String getNoteKey() {
        return mNoteKey;
    }

    @Override
    public String getNewNoteName() {
        return "android";
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        checkDeviceConn();
    }

    public void checkDeviceConn() {
        // When the pen service is not bound or no pen is connected, the device step is skipped,
        // but the draw area below is still set up.
        if (getPenServiceBinder() != null) {
            try {
                RobotDevice device = getPenServiceBinder().getConnectedDevice();
                if (device != null) {
                    //版本信息
                    DeviceType type = DeviceType.toDeviceType(device.getDeviceVersion());
                    // Type and key change only when the board's frame type differs from the pen's,
                    // so a matching pen leaves mNoteKey as it was.
                    if(mWhiteBoardViewNote != null && mWhiteBoardViewNote.getFrameSizeObject().getDeviceType() != type) {
                        mDeDeviceType = type;
                        mNoteKey = "android_tmp_" + mDeDeviceType.name();
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // The null check covers callbacks that arrive after onDestroy, as does the one on the
        // lookup inside the try above.
        if(mWhiteBoardViewNote != null){
            mWhiteBoardViewNote.initDrawArea();
        }
    }
    @Override
    public boolean onEvent(WhiteBoardView.BoardEvent boardEvent, Object data) {
        // Every event returns true. Only area completion, which starts a block, and a device type
        // error, which rechecks the pen, lead to any action.
        switch (boardEvent) {
            case BOARD_AREA_COMPLETE:
                mWhiteBoardViewNote.beginBlock();
                break;
            case ERROR_DEVICE_TYPE:
                checkDeviceConn();
                break;
        }
        return true;
    }

    @Override
    public boolean onMessage(String message, Object data) {
        return false;
    }

    @Override
    public void onStateChanged(int state, String message) {
        // Only state 6 rechecks the device; every other state is ignored.
        switch (state) {
            // 设备服务已发现
            case 6:
                checkDeviceConn();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPenPositionChanged(int deviceType,int x, int y, int presure, byte state) {
        super.onPenPositionChanged(deviceType,x, y, presure, state);
        // Pen points are drawn only while isRubber is 0, its default, and only while the board has
        // not been disposed.
        if(isRubber == 0 && mWhiteBoardViewNote != null) {

            DevicePoint p = DevicePoint.obtain(deviceType,x, y, presure, state);
            mWhiteBoardViewNote.drawLine(p);
        }
    }

    @Override
    public void onPenServiceError(String error) {

    }

    @Override
    public void onPageInfo(int page, int pageCount) {

    }
}
