package com.dortavo.zhkt.student.android.activity.renwuxiangqing;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.renrador.core.widget.WhiteBoardView;
import cn.renrador.model.DevicePoint;
import cn.renrador.model.symbol.DeviceType;
import cn.renrador.pen.model.RobotDevice;

import com.dortavo.permission.PermissionsUtil;
import com.android.controls.view.floatingactionbutton.FloatingActionButton;
import com.android.controls.view.floatingactionbutton.FloatingActionMenu;
import com.dortavo.zhkt.common.RenraDorFragmentActivity;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.MyFragmentPagerAdapter;
import com.dortavo.zhkt.student.android.activity.mybiji.MyBijiActivity;
import com.dortavo.zhkt.student.android.activity.renwuxiangqing.fragment.BaogaoTabFragment;
import com.dortavo.zhkt.student.android.activity.renwuxiangqing.fragment.DaoxueanTabFragment;
import com.dortavo.zhkt.student.android.activity.renwuxiangqing.fragment.WeikeTabFragment;
import com.dortavo.zhkt.student.android.activity.renwuxiangqing.fragment.XitiListTabFragment;
import com.dortavo.zhkt.student.android.activity.renwuxiangqing.fragment.XitiTabFragment;
import com.dortavo.zhkt.student.android.activity.voice.StartVoiceDialog;
import com.dortavo.zhkt.student.android.application.ZhktApplication;
import com.dortavo.zhkt.student.android.common.Constants;
import com.dortavo.zhkt.student.android.utils.FileUtils;
import com.dortavo.zhkt.student.android.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务详情：左边是任务流导航（微课、课件、导学案、习题），右边按导航切换页面；
 * 悬浮按钮可写白板笔记、截图标注、录音、看我的笔记
 */
public class RenwuXiangqingActivity extends RenraDorFragmentActivity implements RenwuXiangqingContract.View,
        WhiteBoardView.CanvasManageInterface {
    NoScrollViewPager mainViewpager;
    Button btnTopBack;
    TextView tvTopTitle;
    Button btnTopOk;
    ExpandableListView epdlvDxrwnr;
    FrameLayout layoutCenter;
    TextView tvRenwuType;
    Button btnKqdxSave;
    Button btnKqdxCleanWrite;
    WhiteBoardView whiteBoardView;
    Button btnKqdxClose;
    RelativeLayout layoutWhiteBoard;
    FloatingActionMenu famTool;

    private RenwuXiangqingContract.Presenter mPresenter;
    private Unbinder mUnbinder;
    private String taskId, zt, ztmc, wkckhs, kjckhs;
    private Map<String, Object> rwxqMap;
    private final List<Fragment> mTabs = new ArrayList<>();
    private final List<RenwuLeftGuidanceBean> mGuiList = new ArrayList<>();
    /** 导航的每个子项对应的页面序号 */
    private final List<List<Integer>> mPageIndexs = new ArrayList<>();
    private RenwuLeftGuiAdapter mGuiAdapter;
    private Handler myHandler = new Handler();

    // 点读笔相关
    int isRubber;
    DeviceType mDeDeviceType = DeviceType.P1;
    String mNoteKey = "android_tmp";
    float mPenWeight = 2.0f;
    int mPenColor = Color.BLACK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renwuxiangqing);
        // The binding is created by hand. mUnbinder is released in onDestroy.
        mUnbinder = new RenwuXiangqingActivity_ViewBinding(this);
        setPresenter(new RenwuXiangqingPresenter(this));

        Intent intent = getIntent();
        taskId = intent.getStringExtra("taskId");
        zt = intent.getStringExtra("zt");
        ztmc = intent.getStringExtra("ztmc");
        wkckhs = intent.getStringExtra("wkckhs");
        kjckhs = intent.getStringExtra("kjckhs");
        rwxqMap = (Map<String, Object>) intent.getSerializableExtra("rwxq");
        // An empty map lets initView and initDatas call get without null checks. Such a task shows
        // the default title and no groups.
        if (rwxqMap == null) {
            rwxqMap = new HashMap<>();
        }
        initView();
        initDatas();
        initListener();
    }

    @Override
    public void setPresenter(RenwuXiangqingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    private void initView() {
        btnTopOk.setVisibility(View.GONE);
        tvTopTitle.setText(rwxqMap.get("name") == null ? "任务详情" : rwxqMap.get("name").toString());
        tvRenwuType.setText(ztmc == null ? "" : ztmc);
        mainViewpager.setNoScroll(true);
        famTool.setClosedOnTouchOutside(true);
        layoutWhiteBoard.setVisibility(View.GONE);
    }

    /**
     * 按任务详情组织导航与页面：微课 wkList、课件 kjList、导学案 dxaList，
     * 习题 stList（未完成时答题，完成后看习题和报告）
     */
    private void initDatas() {
        // The order of these addGroup calls fixes page order, because each page index is
        // mTabs.size() at the moment it is added.
        addGroup("微课", RenwuLeftGuidanceBean.TYPE_WEIKE, (List<Map<String, Object>>) rwxqMap.get("wkList"));
        addGroup("课件", RenwuLeftGuidanceBean.TYPE_KEJIAN, (List<Map<String, Object>>) rwxqMap.get("kjList"));
        addGroup("导学案", RenwuLeftGuidanceBean.TYPE_DAPXUEAN, (List<Map<String, Object>>) rwxqMap.get("dxaList"));
        List<?> stList = (List<?>) rwxqMap.get("stList");
        if (stList != null && !stList.isEmpty()) {
            List<Map<String, Object>> xiti = new ArrayList<>();
            // zt "0" or "1" gives a single answering page. Any other zt gives the question list
            // plus the report.
            if ("0".equals(zt) || "1".equals(zt)) {
                xiti.add(child("开始答题"));
            } else {
                xiti.add(child("查看习题"));
                xiti.add(child("答题报告"));
            }
            addGroup("习题", RenwuLeftGuidanceBean.TYPE_XITI, xiti);
        }
        mainViewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mTabs));
        // This keeps every page alive, so switching does not recreate fragments. The limit is at
        // least 1 even when there are no tabs.
        mainViewpager.setOffscreenPageLimit(Math.max(1, mTabs.size()));
        mGuiAdapter = new RenwuLeftGuiAdapter(this, mGuiList);
        epdlvDxrwnr.setAdapter(mGuiAdapter);
        for (int i = 0; i < mGuiList.size(); i++) {
            epdlvDxrwnr.expandGroup(i);
        }
    }

    private static Map<String, Object> child(String mc) {
        Map<String, Object> map = new HashMap<>();
        map.put("mc", mc);
        return map;
    }

    /**
     * An empty or null group adds nothing to mTabs, mGuiList or mPageIndexs. That keeps mGuiList
     * and mPageIndexs parallel, so group i's page numbers are mPageIndexs.get(i), in child order.
     */
    private void addGroup(String name, short type, List<Map<String, Object>> children) {
        if (children == null || children.isEmpty()) {
            return;
        }
        List<Integer> pages = new ArrayList<>();
        for (Map<String, Object> map : children) {
            pages.add(mTabs.size());
            int position = mTabs.size();
            switch (type) {
                case RenwuLeftGuidanceBean.TYPE_WEIKE:
                    mTabs.add(WeikeTabFragment.newInstance(position, map));
                    break;
                case RenwuLeftGuidanceBean.TYPE_KEJIAN:
                case RenwuLeftGuidanceBean.TYPE_DAPXUEAN:
                    mTabs.add(DaoxueanTabFragment.newInstance(position, map));
                    break;
                // Question pages are chosen by the child's mc text. Any label other than the first
                // two becomes the report page, so these strings must match those used in
                // initDatas.
                default:
                    if ("开始答题".equals(map.get("mc"))) {
                        mTabs.add(XitiTabFragment.newInstance(position, rwxqMap, taskId));
                    } else if ("查看习题".equals(map.get("mc"))) {
                        mTabs.add(XitiListTabFragment.newInstance(position, rwxqMap, taskId));
                    } else {
                        mTabs.add(BaogaoTabFragment.newInstance(position, rwxqMap, taskId, wkckhs, kjckhs));
                    }
                    break;
            }
        }
        RenwuLeftGuidanceBean bean = new RenwuLeftGuidanceBean();
        bean.setGuiName(name);
        bean.setGuiType(type);
        bean.setChildList(children);
        mGuiList.add(bean);
        mPageIndexs.add(pages);
    }

    private void initListener() {
        btnTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        epdlvDxrwnr.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returns true so the list does not also handle the click itself.
                mGuiAdapter.notifyData(groupPosition, childPosition);
                mPresenter.changePage(mainViewpager, mPageIndexs.get(groupPosition).get(childPosition));
                return true;
            }
        });
        findViewById(R.id.fab1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                famTool.toggle(true);
                // The menu closes first. The white board opens only when PermissionChecker reports
                // the camera permission is not lacking.
                boolean isLack = PermissionsUtil.PermissionChecker(RenwuXiangqingActivity.this,
                        PermissionsUtil.PERMISSION_CAMERA);
                if (!isLack) {
                    layoutWhiteBoard.setVisibility(View.VISIBLE);
                    whiteBoardView.setIsTouchWrite(true);
                    whiteBoardView.setDaoSession(ZhktApplication.getInstance().getDaoSession());
                    // The board is cleared 100 ms after it is made visible, not in the same step.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            whiteBoardView.cleanScreen();
                        }
                    }, 100);
                }
            }
        });
        findViewById(R.id.fab2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutWhiteBoard.setVisibility(View.GONE);
                mPresenter.clickScreen(RenwuXiangqingActivity.this, layoutCenter);
            }
        });
        findViewById(R.id.fab3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutWhiteBoard.setVisibility(View.GONE);
                final StartVoiceDialog voiceDialog = new StartVoiceDialog(RenwuXiangqingActivity.this);
                // stop runs on the no button and again on dismiss. It also runs on other
                // dismissals, so it may be called twice.
                voiceDialog.setOnclickListener(new StartVoiceDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        voiceDialog.stop();
                        voiceDialog.dismiss();
                    }
                });
                voiceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        voiceDialog.stop();
                    }
                });
                voiceDialog.show();
            }
        });
        findViewById(R.id.fab5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RenwuXiangqingActivity.this, MyBijiActivity.class));
            }
        });
        btnKqdxSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String saveSnapshotDir = FileUtils.CreatePhotoToSdCard(Constants.getBijiPhotoTempPath());
                    View views = whiteBoardView.getDrawAreaView();
                    // The drawing-cache flag is restored to its previous state after capture. A
                    // null bitmap saves nothing but still closes the board. An exception leaves
                    // the board open.
                    boolean wasCacheEnabled = views.isDrawingCacheEnabled();
                    if (!wasCacheEnabled) {
                        views.setDrawingCacheEnabled(true);
                    }
                    Bitmap bmp = views.getDrawingCache();
                    if (bmp != null) {
                        cn.renrador.utils.FileUtils.saveBitmap(bmp, saveSnapshotDir);
                    }
                    if (!wasCacheEnabled) {
                        views.setDrawingCacheEnabled(false);
                    }
                    layoutWhiteBoard.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        btnKqdxCleanWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whiteBoardView.cleanScreen();
            }
        });
        btnKqdxClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutWhiteBoard.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The board is disposed before unbinding, because unbinding clears the bound view fields.
        super.onDestroy();
        if (whiteBoardView != null) {
            whiteBoardView.dispose();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        checkDeviceConn();
    }

    public void checkDeviceConn() {
        // Without a pen service binder the device type and note key are left as they are. The draw
        // area is still re-initialised.
        if (null != getPenServiceBinder()) {
            try {
                RobotDevice device = getPenServiceBinder().getConnectedDevice();
                if (device != null) {
                    DeviceType type = DeviceType.toDeviceType(device.getDeviceVersion());
                    // The device type and note key change only when the connected pen's type
                    // differs from the board frame's, giving keys like "android_tmp_" plus the
                    // type name.
                    if (whiteBoardView.getFrameSizeObject().getDeviceType() != type) {
                        mDeDeviceType = type;
                        mNoteKey = "android_tmp_" + mDeDeviceType.name();
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        whiteBoardView.initDrawArea();
    }

    @Override
    public void onStateChanged(int state, String errorMsg) {
        if (state == 6) {
            checkDeviceConn();
        }
    }

    @Override
    public void onPenPositionChanged(int deviceType, int x, int y, int p, byte mac) {
        super.onPenPositionChanged(deviceType, x, y, p, mac);
        // Pen points are drawn only while isRubber is 0.
        if (isRubber == 0) {
            whiteBoardView.drawLine(DevicePoint.obtain(deviceType, x, y, p, mac));
        }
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

    @Override
    public float getIsRubber() {
        // The int isRubber is returned widened to float.
        return isRubber;
    }

    @Override
    public boolean getIsPressure() {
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
    public boolean onEvent(WhiteBoardView.BoardEvent evt, Object body) {
        switch (evt) {
            case ERROR_DEVICE_TYPE:
                checkDeviceConn();
                break;
            case BOARD_AREA_COMPLETE:
                // A block begins once the board area reports it is complete.
                whiteBoardView.beginBlock();
                break;
            default:
                break;
        }
        // Every event is reported as handled, including ignored ones.
        return true;
    }

    @Override
    public boolean onMessage(String what, Object body) {
        return false;
    }
}
