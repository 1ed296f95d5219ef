package cn.renrador.core.widget;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import cn.renrador.model.DevicePoint;
import cn.renrador.model.db.DaoSession;
import cn.renrador.model.symbol.DeviceType;
import cn.renrador.pen.callback.RenraDorActivity;
import cn.renrador.pen.model.RobotDevice;

/**
 * Test host of a WhiteBoardView, joined the way the app's hosts join it (BaseMainActivity,
 * WhiteBoardDialogActivity): pen service connected -> checkDeviceConn -> initDrawArea,
 * BOARD_AREA_COMPLETE -> beginBlock, pen points -> DevicePoint.obtain -> drawLine.
 */
public class BoardHostActivity extends RenraDorActivity implements WhiteBoardView.CanvasManageInterface {
    static DaoSession sDaoSession;
    static String sNoteKey = "android_tmp";
    static String sDataDir;

    WhiteBoardView mWhiteBoardView;
    DeviceType mDeDeviceType = DeviceType.TOUCH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWhiteBoardView = new WhiteBoardView(this);
        mWhiteBoardView.setDaoSession(sDaoSession);
        mWhiteBoardView.setIsTouchWrite(true);
        mWhiteBoardView.setDataSaveDir(sDataDir);
        setContentView(mWhiteBoardView);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        checkDeviceConn();
    }

    @Override
    public void onStateChanged(int state, String data) {
        if (state == 6) {
            checkDeviceConn();
        }
    }

    void checkDeviceConn() {
        if (getPenServiceBinder() != null) {
            try {
                RobotDevice device = getPenServiceBinder().getConnectedDevice();
                if (device != null) {
                    mDeDeviceType = DeviceType.toDeviceType(device.getDeviceVersion());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        mWhiteBoardView.initDrawArea();
    }

    @Override
    public void onPenPositionChanged(int deviceType, int x, int y, int pressure, byte state) {
        super.onPenPositionChanged(deviceType, x, y, pressure, state);
        mWhiteBoardView.drawLine(DevicePoint.obtain(deviceType, x, y, pressure, state));
    }

    @Override
    protected void onDestroy() {
        mWhiteBoardView.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onEvent(WhiteBoardView.BoardEvent e, Object tag) {
        if (e == WhiteBoardView.BoardEvent.BOARD_AREA_COMPLETE) {
            mWhiteBoardView.beginBlock();
        }
        return false;
    }

    @Override
    public boolean onMessage(String msg, Object tag) {
        return false;
    }

    @Override
    public float getPenWeight() {
        return 6;
    }

    @Override
    public int getPenColor() {
        return 0xFF000000;
    }

    @Override
    public float getIsRubber() {
        return 0;
    }

    @Override
    public boolean getIsPressure() {
        return false;
    }

    @Override
    public DeviceType getDeviceType() {
        return mDeDeviceType;
    }

    @Override
    public boolean getIsHorizontal() {
        return false;
    }

    @Override
    public String getNoteKey() {
        return sNoteKey;
    }

    @Override
    public String getNewNoteName() {
        return "android";
    }

    @Override
    public long getCurrUserId() {
        return 7;
    }
}
