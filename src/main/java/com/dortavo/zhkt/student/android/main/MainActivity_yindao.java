/*
 * Serves as the app's start screen after login. It shows the user's name and avatar, then routes
 * each tile to the next screen. Most tiles go through gotoMain, which opens BaseMainActivity with
 * a "tabIndex" extra; the interactive-classroom and notes tiles open their own activities
 * directly. Tapping the user-info area opens a one-item context menu whose logout entry runs
 * Login.logout through a ProgressExecutor, clears the saved password and returns to LoginActivity.
 * The activity joins ZhktApplication's activity list in onCreate, leaves it in onDestroy, and
 * swallows the back key so it cannot be backed out of.
 */
package com.dortavo.zhkt.student.android.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.controls.allutils.Utils;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.BaseMainActivity;
import com.dortavo.zhkt.student.android.activity.SetTeacherMachineIPActivity;
import com.dortavo.zhkt.student.android.activity.mybiji.MyBijiActivity;
import com.dortavo.zhkt.student.android.application.ZhktApplication;
import com.dortavo.zhkt.student.android.camera.CameraActivity;
import com.dortavo.zhkt.student.android.common.Constants;
import com.dortavo.zhkt.student.android.utils.AndroidUtil;
import com.dortavo.zhkt.student.android.utils.FileUtils;
import com.dortavo.zhkt.student.android.view.CircleImageView;
import com.dortavo.zhkt.student.android.view.qq_meun.ContextMenuItem;
import com.dortavo.zhkt.student.android.view.qq_meun.SHContextMenu;

import eb.android.AppParam;
import eb.android.ProgressExecutor;
import eb.android.user.Login;
import eb.client.LoginUser;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 引导界面（主界面）
 */
public class MainActivity_yindao extends Activity implements
		View.OnClickListener {

	/**
	 * Request code given to EasyPermissions when asking for the camera, and checked again in
	 * onActivityResult.
	 */
	private static final int RC_CAMERA_PERM = 3;

	/**
	 * MainActivity_yindao-LinearLayout-整体部分（头像下部分）
	 */
	@BindView(R.id.layout_userinfo_menu)
	LinearLayout layoutUserinfoMenu;

	// 课前导学
	public static final int KEQIANDAOXU = 0;
	// 课后作业
	public static final int KEHOUZUOYE = 1;
	// 课堂记录
	public static final int KETANGJILU = 3;
	// 学情跟踪
	public static final int XUEQINGGENZHONG = 4;
	// 资源中心
	public static final int ZHIYUANZHONGXIN = 5;
	// 互动课堂
	public static final int HUDONGKETANG = 1;
	//测验
	public static final int CEYAN = 2;
	//我的笔记
	public static final int WODEBIJI = 6;

	// 用户头像
	private CircleImageView imgUserPic;
	// 用户姓名
	private TextView tvUserName;

	/**
	 * Popup opened from the user-info area; initView fills it with one item, so position 0 is the
	 * only selectable entry.
	 */
	private SHContextMenu shContextMenu;

	/**
	 * Bound by ButterKnife, but initListener attaches click handlers through findViewById on the
	 * same ids rather than through these fields.
	 */
	@BindView(R.id.buttonkeqian)
	LinearLayout buttonkeqian;
	@BindView(R.id.buttonfudong)
	LinearLayout buttonfudong;
	@BindView(R.id.buttonzuoye)
	LinearLayout buttonzuoye;
	@BindView(R.id.buttonshilu)
	LinearLayout buttonshilu;
	@BindView(R.id.buttonbiaoxian)
	LinearLayout buttonbiaoxian;
	@BindView(R.id.buttonzhizhuxuexi)
	LinearLayout btnZzxx;
	@BindView(R.id.buttonceyan)
	LinearLayout buttonceyan;
	@BindView(R.id.llwodebiji)
	LinearLayout llwodebiji;

	/**
	 * Holds the pixel size of dimension resource d60, read once in onCreate.
	 */
	private int d200 ;

	/**
	 * 键盘监听
	 * {KeyEvent}
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for BACK consumes the event, so the default handling that would finish
		// this activity never runs; every other key goes to the superclass.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private int[] drawableTop = { R.drawable.x12x, R.drawable.x22x, R.drawable.x32x,
								  R.drawable.x42x, R.drawable.x52x, R.drawable.x62x,
								  R.drawable.x7x, R.drawable.x8x};
	private List<LinearLayout> listButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the screen from dimming or locking while this window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 不锁屏

		this.setContentView(R.layout.zhkt_yingdao);
		// Must follow setContentView, because the generated binding looks the views up from the
		// window's decor view and throws if a required id is absent.
		ButterKnife.bind(this);
		// Paired with removeActivity in onDestroy so the application's activity list does not keep
		// this finished instance.
		ZhktApplication.getInstance().addActivity(this);

		d200 = getResources().getDimensionPixelSize(R.dimen.d60);
		// Order matters: initView creates shContextMenu, and initListener then sets a listener on
		// it, so swapping them would dereference null.
		initView();
		initViewData();
		initListener();
	}

	private void initView() {
		shContextMenu = new SHContextMenu(this);
		List<ContextMenuItem> itemList = new ArrayList<ContextMenuItem>();
		// Logout is added as the first and only item, which is why the select listener treats
		// position 0 as logout.
		itemList.add(new ContextMenuItem(getResources().getDrawable(
				R.drawable.icon_exit), "退出登录"));
		shContextMenu.setItemList(itemList);
		imgUserPic = (CircleImageView) this.findViewById(R.id.img_user_pic);
	}

	@SuppressLint("SetTextI18n")
	private void initViewData() {

		// 显示登陆的姓名
		TextView tvName = (TextView) this.findViewById(R.id.tv_user_name);
		// Name source order is the live logged-in user, then the remembered user name from
		// AppParam; if both are empty the layout's own text stays.
		if(LoginUser.user != null && LoginUser.user.getUserName() != null){
			tvName.setText(LoginUser.user.getUserName());
		}else if (!Utils.isEmpty(AppParam.getInstance().getRmemberUserName())) {
			tvName.setText(AppParam.getInstance().getRmemberUserName());
		}
		//显示头像
		String path = Constants.getHeadImgPath();
		// Avatar is fetched from Constants.getHeadImgPath, and the callback puts the resulting
		// bitmap into imgUserPic.
		FileUtils.downpicture(path, new FileUtils.DownPicture() {
			@Override
			public void Downpicture(Bitmap b) {
				imgUserPic.setImageBitmap(b);
			}
		});
	}

	/**
	 * Server logout is handed to a ProgressExecutor; both doResult and doException call the local
	 * cleanup, so the user is signed out locally even if Login.logout throws.
	 */
	private void exit() {
		ProgressExecutor<Void> exec = new ProgressExecutor<Void>(
				MainActivity_yindao.this, R.drawable.progress_bar_loading) {
			@Override
			public Void execute() throws Exception {
				Login.logout();
				return null;
			}

			@Override
			public void doResult(Void t) {
				// Resolves to the anonymous class's private exit(), which shadows the activity's
				// exit(), so this does not recurse into starting another executor.
				exit();
			}

			@Override
			public void doException(Exception ex) {
				exit();
			}

			@SuppressLint("CommitPrefEdits")
			private void exit() {

				// Marks the logout and blanks the remembered password before saving; a save
				// failure is only printed and navigation to the login screen still happens.
				AppParam.getInstance().setLogout(true);
				// 清空保存的密码
				AppParam.getInstance().setRememberPassword("");
				try {
					AppParam.getInstance().save();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Intent intent = new Intent();
				intent.setClass(MainActivity_yindao.this, LoginActivity.class);
				// NEW_TASK start followed by finish() removes this screen, so back from
				// LoginActivity does not return here.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				MainActivity_yindao.this.startActivity(intent);
				MainActivity_yindao.this.finish();
			}
		};
		exec.start();
	}

	private void initListener() {
		this.findViewById(R.id.buttonkeqian).setOnClickListener(this);
		this.findViewById(R.id.buttonfudong).setOnClickListener(this);
		this.findViewById(R.id.buttonzuoye).setOnClickListener(this);
		this.findViewById(R.id.buttonshilu).setOnClickListener(this);
		this.findViewById(R.id.buttonbiaoxian).setOnClickListener(this);
		this.findViewById(R.id.buttonzhizhuxuexi).setOnClickListener(this);
		this.findViewById(R.id.buttonceyan).setOnClickListener(this);
		this.findViewById(R.id.llwodebiji).setOnClickListener(this);
		// The user-info area gets a click handler too; onClick shows the context menu anchored to
		// it.
		this.findViewById(R.id.layout_userinfo_menu).setOnClickListener(this);

		shContextMenu
				.setOnItemSelectListener(new SHContextMenu.OnItemSelectListener() {

					@Override
					public void onItemSelect(int position) {
						// Positions other than 0 are ignored.
						if (position == 0) {
							exit();
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Six of the tiles pass a tab constant to gotoMain (for example, the class-record tile
		// sends tabIndex 3); the interactive-classroom and notes tiles start their activities
		// directly, and the user-info area shows the menu.
		if (v.getId() == R.id.buttonkeqian) {// 课前导学
			gotoMain(KEQIANDAOXU);
		} else if (v.getId() == R.id.buttonfudong) {// 互动课堂
			// The interactive-classroom tile does not go through gotoMain; it opens the
			// teacher-machine IP screen instead.
			Intent ipIntent = new Intent(this, SetTeacherMachineIPActivity.class);
			startActivity(ipIntent);
		} else if (v.getId() == R.id.buttonzuoye) {// 课后作业
			gotoMain(KEHOUZUOYE);
		} else if (v.getId() == R.id.buttonshilu) {// 课堂记录
			gotoMain(KETANGJILU);
		} else if (v.getId() == R.id.buttonbiaoxian) {// 学情跟踪
			gotoMain(XUEQINGGENZHONG);
		} else if (v.getId() == R.id.buttonzhizhuxuexi) {// 资源中心
			gotoMain(ZHIYUANZHONGXIN);
		} else if (v.getId() == R.id.layout_userinfo_menu) {
			shContextMenu.showMenu(v);
		} else if (v.getId() == R.id.buttonceyan) {// 测验
			gotoMain(CEYAN);
		}else if (v.getId() == R.id.llwodebiji) {// 我的笔记
			Intent intent = new Intent();
			intent.setClass(this, MyBijiActivity.class);
			startActivity(intent);
		}
	}


	// ********************************************************************
	// 拍照
	// ********************************************************************

	public static final int REQUEST_CAMERA = 101;

	/**
	 * When CAMERA is already granted, launches CameraActivity with a "path" extra of IMAGE_PATH
	 * plus the current milliseconds plus ".jpg", using REQUEST_CAMERA; otherwise asks for the
	 * permission under RC_CAMERA_PERM.
	 */
	private void checkPermissionForCamera() {
		if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
			Intent intent =  new Intent(this, CameraActivity.class);
			intent.putExtra("path",ZhktApplication.IMAGE_PATH + System.currentTimeMillis() + ".jpg");
			startActivityForResult(intent, REQUEST_CAMERA);
		} else {
			// Ask for one permission
			EasyPermissions.requestPermissions(this, "需要拍照权限，请先允许",
					RC_CAMERA_PERM, Manifest.permission.CAMERA);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters from the application's list before the superclass teardown.
		ZhktApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled; an RC_CAMERA_PERM result launches the camera with a
		// fresh timestamped path, the same way the granted branch of checkPermissionForCamera
		// does.
		if (resultCode == RESULT_OK) {
			if (requestCode == RC_CAMERA_PERM) {
				Intent intent =  new Intent(this, CameraActivity.class);
				intent.putExtra("path",ZhktApplication.IMAGE_PATH + System.currentTimeMillis() + ".jpg");
				startActivityForResult(intent, REQUEST_CAMERA);
			}

			if (requestCode == REQUEST_CAMERA) {
				// CameraActivity reports the saved image under "filePath"; only the empty case is
				// acted on, with a toast.
				String filePath = data.getStringExtra("filePath");

				if (TextUtils.isEmpty(filePath)) {
					AndroidUtil.showToast("图片保存失败");
				}
			}
		}
	}

	/**
	 * tabIndex is final so the anonymous executor can capture it. execute does no work, and
	 * doResult opens BaseMainActivity with that value under "tabIndex", for example
	 * gotoMain(CEYAN) sends 2.
	 */
	private void gotoMain(final int tabIndex) {
		ProgressExecutor<Void> exec = new ProgressExecutor<Void>(
				MainActivity_yindao.this, R.drawable.progress_bar_loading) {
			@Override
			public Void execute() throws Exception {
				return null;
			}

			@Override
			public void doResult(Void t) {
				Intent intent = new Intent(MainActivity_yindao.this,
						BaseMainActivity.class);
				intent.putExtra("tabIndex", tabIndex);
				MainActivity_yindao.this.startActivity(intent);
			}
		};
		exec.start();
	}


}
