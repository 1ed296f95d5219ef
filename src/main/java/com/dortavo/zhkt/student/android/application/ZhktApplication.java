package com.dortavo.zhkt.student.android.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.renrador.model.db.DaoMaster;
import cn.renrador.model.db.DaoSession;

import com.dalnolio.digitalNote.DigitalNoteController;
import com.dalnolio.digitalNote.DigitalNoteControllerCallBack;
import com.dortavo.android.volley.VolleyManager;
import com.dortavo.zhkt.student.android.common.AppSharedPreferencesManager;
import com.dortavo.zhkt.student.android.common.Constants;
import com.dortavo.zhkt.student.android.mina.ConnectService;
import com.dortavo.zhkt.student.android.model.DigitalNoteEvent;
import com.dortavo.zhkt.student.android.socket.io.StudentSocketIoClient;
import com.facebook.drawee.backends.pipeline.Fresco;

import eb.android.EBApplication;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 智慧课堂学生端 Application
 */
public class ZhktApplication extends EBApplication {

	/**
	 * 应用实例（sInstance、mContext、context 是同一个对象）
	 */
	public static ZhktApplication sInstance;
	public static Context mContext;
	public static Context context;

	/**
	 * 图片保存目录（以"/"结尾）
	 */
	public static String IMAGE_PATH;

	/**
	 * 当前模块（页卡）序号 0..5
	 */
	public static int mModuleIndex = 0;

	/**
	 * 教师机下发的点阵笔 MAC 地址
	 */
	public static String macAddress;

	/**
	 * 座位号
	 */
	private static String zwh;

	/**
	 * 教师推送的笔迹（json）
	 */
	private static String tracks;

	/**
	 * 笔记数据库（与 cn.renrador 笔记模块共用 defaut.db）
	 */
	private static final String NOTE_DB_NAME = "defaut.db";

	private List<Activity> activityList = new LinkedList<Activity>();
	private DaoSession daoSession;
	private StudentSocketIoClient socketIoClient;
	private DigitalNoteController controller;
	private Context controllerContext;
	private boolean isConnect = false;
	private boolean isLogin = false;
	private String hdktCameraPath;

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
		mContext = this;
		context = this;
		IMAGE_PATH = Constants.EXTERNAL_STORAGE_DIR + "/temp/zhkt/image/";
		new File(IMAGE_PATH).mkdirs();
		Fresco.initialize(this);
		VolleyManager.init(this);
		daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, NOTE_DB_NAME).getWritableDatabase()).newSession();
	}

	public static ZhktApplication getInstance() {
		return sInstance;
	}

	public static String getZwh() {
		return zwh;
	}

	public static void setZwh(String zwh) {
		ZhktApplication.zwh = zwh;
	}

	public static String getTracks() {
		return tracks;
	}

	public static void setTracks(String tracks) {
		ZhktApplication.tracks = tracks;
	}

	/**
	 * 连接教师机（mina 长连接在 ConnectService 中运行）
	 */
	public static void startServer(String ip, int port) {
		Intent intent = new Intent(mContext, ConnectService.class);
		intent.putExtra("address", ip);
		intent.putExtra("port", port);
		mContext.startService(intent);
	}

	/**
	 * 断开教师机
	 */
	public static void stopServer() {
		mContext.stopService(new Intent(mContext, ConnectService.class));
	}

	/**
	 * 添加 Activity 到列表，退出时统一关闭
	 */
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * Activity 销毁时从列表移除
	 */
	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/**
	 * 关闭所有 Activity
	 */
	public void exit() {
		for (Activity activity : activityList) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}

	public DaoSession getDaoSession() {
		return daoSession;
	}

	/**
	 * 连接互动课堂 socket.io 服务（教师机为 IP 记录的第一条）
	 */
	public void startSocketIo() {
		if (socketIoClient == null || socketIoClient.isClosed()) {
			String ip = AppSharedPreferencesManager.getsInstance(this).getLocalIPOne();
			if (ip != null && ip.length() > 0) {
				Constants.setPcMachineIP(ip);
			}
			socketIoClient = new StudentSocketIoClient(Constants.PC_HTTP_SERVER);
		}
	}

	public StudentSocketIoClient getSocketIoClient() {
		return socketIoClient;
	}

	/**
	 * 连接点阵笔（数字笔记本），状态和笔迹以 DigitalNoteEvent 发到 EventBus
	 */
	public void initDigitalController(Activity activity) {
		if (controller != null) {
			return;
		}
		controllerContext = activity;
		controller = new DigitalNoteController(activity, new DigitalNoteControllerCallBack() {
			private boolean penDown = false;

			@Override
			public void onConnectStatusChanged(String status) {
				EventBus.getDefault().post(new DigitalNoteEvent(status));
			}

			@Override
			public void getRealTimeXYP(int x, int y, int pressure) {
				String writeStatus;
				if (pressure > 0) {
					writeStatus = penDown ? "move" : "down";
					penDown = true;
				} else {
					if (!penDown) {
						return;
					}
					writeStatus = "up";
					penDown = false;
				}
				EventBus.getDefault().post(new DigitalNoteEvent(DigitalNoteEvent.STATUS_POINT, writeStatus, x, y));
			}
		}, macAddress);
	}

	/**
	 * 断开点阵笔（服务绑定在创建它的 Activity 上，用它解绑）
	 */
	public void unInitDigitalNoteController(Context context) {
		if (controller != null) {
			controller.unregisterReceiver(controllerContext);
			controller = null;
			controllerContext = null;
		}
	}

	public DigitalNoteController getController() {
		return controller;
	}

	public boolean isConnect() {
		return isConnect;
	}

	public void setConnect(boolean connect) {
		isConnect = connect;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean login) {
		isLogin = login;
	}

	public String getHdktCameraPath() {
		return hdktCameraPath;
	}

	public void setHdktCameraPath(String hdktCameraPath) {
		this.hdktCameraPath = hdktCameraPath;
	}
}
