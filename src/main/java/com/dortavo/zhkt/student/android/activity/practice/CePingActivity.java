/*
 * Runs one answering session over a list of question maps passed in the launching Intent, either
 * untimed or under a countdown. initData reads the extras and may start the timer. initView and
 * initViewData build one numbered radio button and one fragment per question, and initListener
 * keeps the button strip, the ViewPager and the title counter on the same index. Fragments report
 * answers through setTmDa and setYytDf into mapDas and lxdata, both keyed by question index. The
 * hand-in button passes these to DaTiKaActivity, and when the countdown ends uploadShiJuan scores,
 * uploads and submits everything, then opens DaTiBaoGaoActivity.
 */
package com.dortavo.zhkt.student.android.activity.practice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.controls.allutils.DateUtils;
import com.android.controls.dialog.MessageAlertDialog;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.MyFragmentActivity;
import com.dortavo.zhkt.student.android.activity.practice.datibaogao.DaTiBaoGaoActivity;
import com.dortavo.zhkt.student.android.activity.practice.datika.DaTiKaActivity;
import com.dortavo.zhkt.student.android.utils.GeneralUtils;
import com.dortavo.zhkt.student.android.view.FlowRadioGroup;
import com.dortavo.zhkt.student.android.view.dialog.ConfirmDialog;
import com.dortavo.znfx.xscx.client.service.XsCtjService;
import com.dortavo.zntk.stgl.shared.model.Tk_St;
import com.dortavo.znts.tsxl.shared.model.Ts_Ctj;
import com.dortavo.zypt2.lx.service.LxServiceDispatcher;

import eb.android.DialogUtils;
import eb.android.ProgressExecutor;
import eb.client.ClientFactory;
import eb.io.IOUtils;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @desc 测评做答
 */
@SuppressLint("NewApi")
public class CePingActivity extends MyFragmentActivity {

	/**
	 * Question maps from the Intent. Index i here matches radio button id i, fragment position i
	 * and key i in mapDas, and setYytDf and uploadShiJuan write "df", "fs" and "pgfs" back into
	 * these maps.
	 */
	private List<Map<String, Object>> lxdata;
	private String lxjcjId;
	private Button btnBack;
	private Button btnJiaoJuan;
	private Button btnZanCun;
	private TextView tvTime;
	private TextView tvTitle;
	private FlowRadioGroup rgTmh;
	private ViewPager vpTm;
	/**
	 * Static, so whichever countdown was started last is the one that stopCountDown cancels.
	 */
	public static CountDownTimer timer;
	private ArrayList<Fragment> mFragments;
	private TscpAdapter mAdapter;
	/**
	 * Answers keyed by question index, filled by fragments through setTmDa. A missing key means
	 * the question is unanswered, which is how uploadShiJuan and setRadioType read it.
	 */
	private Map<Integer, CepingCpDaBean> mapDas;
	private String lxjcjh;// 联系表ID,（习题ID）.
	private String kmh;
	/**
	 * If this deadline has already passed when the screen is created, onCreate hides the hand-in
	 * button.
	 */
	public Timestamp endTime;
	/**
	 * Start of the session, set in initData or countDown and sent as the start time on submission.
	 */
	public Date startTime;
	private String ztTime;
	/**
	 * Set only on the first run of the upload, so later runs reuse the same finish time.
	 */
	private Date endTimeOfTimeUp;
	private boolean isSetTimeUp = false;
	private int tmCount = 0;
	/**
	 * True only when a nonzero "time" extra started a countdown; it shows the time label and makes
	 * back press show a dialog instead of leaving.
	 */
	private boolean isDaojishi = false;
	/**
	 * Scratch flag for multiple-choice scoring, reset before each check.
	 */
	private boolean is_contains = false;

	private short module;
	private String pk;
	private String taskId;
	private Map<String, Object> rwxqMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ceping);

		// Order matters: initData fills lxdata and tmCount, which initView and initViewData read,
		// and initListener needs the views found in initView.
		initData();
		initView();
		initViewData();
		initListener();
		// For example, a deadline one minute before now hides the button; a null endTime leaves it
		// visible.
		if (endTime != null && endTime.getTime() < new Date().getTime()) {
			btnJiaoJuan.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the static timer here keeps onFinish from starting an upload after the screen
		// is gone.
		stopCountDown();
	}

	private void initData() {
		// getExtras() must be non-null, so the activity has to be started with extras.
		taskId = getIntent().getExtras().getString("taskId");
		rwxqMap = (Map<String, Object>) getIntent().getExtras().get("rwxqMap");
		// 学科练习包ID
		lxjcjh = getIntent().getExtras().getString("lxjcjh");
		// 课程ID
		kmh = getIntent().getExtras().getString("kmh");
		// 用户提交答案或者上传时,系统分类的需要
		if (getIntent().hasExtra("module"))
			module = getIntent().getShortExtra("module", (short) 0);
		pk = getIntent().getExtras().getString("pk");
		if (getIntent().hasExtra("lxjcjh")) {
			lxjcjh = getIntent().getStringExtra("lxjcjh");
		}
		if (getIntent().hasExtra("endoftime")) {
			endTime = (Timestamp) getIntent().getSerializableExtra("endoftime");
		}
		if (getIntent().hasExtra("time")) {
			ztTime = getIntent().getStringExtra("time");
			// "0" or an empty string means untimed. Any other value must parse as a number of
			// minutes, otherwise Long.parseLong throws.
			if (ztTime.equals("0") || ztTime.length() == 0) {// 没有限时（任务无 timeLimit 时为空串）
				isDaojishi = false;
				startTime = new Date();
			} else {
				// Minutes to milliseconds: "30" gives 30 * 60 * 1000 = 1,800,000 ms.
				countDown(Long.parseLong(ztTime) * 60 * 1000);
				isDaojishi = true;
			}

		} else {
			startTime = new Date();
			isDaojishi = false;
		}
		lxdata = (List<Map<String, Object>>) getIntent().getExtras().get(
				"lxdata");
		lxjcjId = getIntent().getExtras().getString("lxjcjId");
		// With no "lxdata" extra, tmCount stays 0 and no question buttons are built.
		if (lxdata != null)
			tmCount = lxdata.size();
		mapDas = new HashMap<Integer, CepingCpDaBean>();
	}

	private void initView() {
		btnBack = (Button) findViewById(R.id.ib_top_back);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		btnJiaoJuan = (Button) findViewById(R.id.btn_top_jiaojuan);
		btnZanCun = (Button) findViewById(R.id.btn_top_zancun);
		tvTime = (TextView) findViewById(R.id.tv_top_time);
		// The time label is shown only for a countdown session.
		if (isDaojishi == false) {
			tvTime.setVisibility(View.GONE);
		}
		tvTitle = (TextView) findViewById(R.id.tv_top_title);
		// Title shows current/total and starts at the first question.
		if (lxdata != null && !lxdata.isEmpty()) {
			tvTitle.setText("1/" + lxdata.size());// 1/60
		} else {
			tvTitle.setText("0/0");
			DialogUtils.showShortToast(this, "该学习包没有评测题目");
		}
		rgTmh = (FlowRadioGroup) findViewById(R.id.rg_ts_cp_tmh);
		vpTm = (ViewPager) findViewById(R.id.vp_ts_cp);
	}

	private void initViewData() {
		int[] widthandHeight = GeneralUtils.getWidthandHeight(this);
		int width = widthandHeight[0];
		mFragments = new ArrayList<Fragment>();

		// One button per question. Its id is the loop index, which the checked-change listener
		// passes straight to the ViewPager as a page number. Labels are zero-padded below ten: i =
		// 0 gives "01", i = 9 gives "10".
		for (int i = 0; i < tmCount; i++) {
			RadioButton rb = new RadioButton(this);
			rb.setId(i);
			rb.setButtonDrawable(android.R.color.transparent);// 不显示小圆圈
			rb.setBackgroundResource(R.drawable.radiobutton_select_style);
			rb.setWidth(50);
			rb.setHeight(50);
			rb.setGravity(Gravity.CENTER);
			if (i < 9) {
				rb.setText("0" + (i + 1));
			} else {
				rb.setText("" + (i + 1));
			}

			// Text colour comes from a colour-state XML so it can change with the checked state;
			// if parsing fails, plain black is used.
			XmlResourceParser xrp = this.getResources().getXml(
					R.drawable.rb_textcolor_style);
			ColorStateList csl;
			try {
				csl = ColorStateList.createFromXml(this.getResources(), xrp);
				rb.setTextColor(csl);
			} catch (Exception e) {
				rb.setTextColor(Color.BLACK);
			}
			rgTmh.addView(rb);
		}

		try {
			// Builds one fragment per question, chosen by the "tx" value. Within the Tk_St.isKgt
			// branch, "10", "11" and "13" select XztFragment, XztduoxuanFragment and PdtFragment.
			// Tk_St.isYyt selects YytFragment, and every other value selects ZgtFragment.
			for (int i = 0; i < lxdata.size(); i++) {
				Map<String, Object> lxMap = lxdata.get(i);

				String txh = lxMap.get("tx") + "";
				// A missing "sfzmt" counts as 0, so iszmt is false; any nonzero value makes it
				// true. A non-numeric value throws and lands in the catch below.
				short sfzmt = Short.parseShort(lxMap.get("sfzmt") == null ? "0"
						: lxMap.get("sfzmt").toString());
				boolean iszmt = false;
				if (sfzmt == 0) {
					iszmt = false;
				} else {
					iszmt = true;
				}
				if (Tk_St.isKgt(txh)) {
					if ("10".equals(txh)) {
						XztFragment xztFragment = XztFragment.newInstance(i,
								lxMap, lxjcjId, iszmt);
						mFragments.add(xztFragment);
					} else if ("11".equals(txh)) {
						XztduoxuanFragment xztduoxuanFragment = XztduoxuanFragment
								.newInstance(i, lxMap, lxjcjId, iszmt);
						mFragments.add(xztduoxuanFragment);
					} else if ("13".equals(txh)) {
						PdtFragment pdtFragment = PdtFragment.newInstance(i,
								lxMap, lxjcjId, iszmt);
						mFragments.add(pdtFragment);
					}

				} else if (Tk_St.isYyt(txh)) {
					YytFragment yytFragment = YytFragment.newInstance(i, lxMap);
					mFragments.add(yytFragment);

				} else {
					ZgtFragment zgtFragment = ZgtFragment.newInstance(i, lxMap,
							kmh, lxjcjId, iszmt);
					mFragments.add(zgtFragment);
				}

			}

		} catch (Exception e) {
			// Any exception stops the loop and shows its message as a toast; fragments already
			// built stay in mFragments.
			e.printStackTrace();
			DialogUtils.showShortToast(this, e.getMessage());
		}
		// Checks the first button so the strip starts on question one.
		if (rgTmh.getChildCount() > 0) {
			((RadioButton) rgTmh.getChildAt(0)).setChecked(true);
		}
		mAdapter = new TscpAdapter(getSupportFragmentManager());
		vpTm.setAdapter(mAdapter);
		// When the launching Intent has isFinish set, the pager opens at the given position
		// instead of page 0.
		if (getIntent().getBooleanExtra("isFinish", false)) {
			vpTm.setCurrentItem(getIntent().getIntExtra("position", 0));
		}
	}

	/**
	 * 设置题目答案的颜色标记
	 */
	private void setRadioType(int currentPos) {
		// Only answered questions are restyled. The current one gets the bordered background and
		// accent colour, other answered ones the plain selected style, and unanswered buttons are
		// left alone.
		if (mapDas == null || mapDas.size() <= 0) {
			return;
		}
		for (Map.Entry<Integer, CepingCpDaBean> entry : mapDas.entrySet()) {
			// Relies on every key being a valid child index of rgTmh.
			RadioButton rbTemp = (RadioButton) rgTmh.getChildAt(entry.getKey());
			if (entry.getKey() == currentPos) {
				rbTemp.setBackgroundResource(R.drawable.ts_cp_select_selected_border);
				rbTemp.setTextColor(getResources().getColor(R.color.zhuse));
				continue;
			}
			// 将RadioButton恢复样式，只留一个当前题目的区分边框
			rbTemp.setBackgroundResource(R.drawable.ts_cp_select_selected);
			rbTemp.setTextColor(getResources().getColor(R.color.wh));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			// 11023 is the request code used when opening DaTiKaActivity; its result jumps the
			// pager to the chosen question.
			if (requestCode == 11023 && data != null) {
				vpTm.setCurrentItem(data.getIntExtra("position", 0));
			}
		} catch (OutOfMemoryError e) {// 图片过大内存溢出
			Log.e("", "", e);
			// On OutOfMemoryError the current page is cast to ZgtFragment and told to fall back
			// through setOOMPic.
			ZgtFragment fragment = (ZgtFragment) mFragments.get(vpTm
					.getCurrentItem());
			fragment.setOOMPic();
			System.gc();
		}
	}

	private void initListener() {
		// The temporary-save button is hidden here.
		btnZanCun.setVisibility(View.GONE);
		btnZanCun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final MessageAlertDialog messageAlertDialog = new MessageAlertDialog(
						CePingActivity.this);
				messageAlertDialog.setTitleText("提示");
				messageAlertDialog.setContentText("是否暂存作业？");
				messageAlertDialog.setConfirmText("暂存");
				messageAlertDialog.setCancelText("取消");
				messageAlertDialog
						.setCancelClickListener(new MessageAlertDialog.OnButtonClickListener() {
							@Override
							public void onClick(MessageAlertDialog sweetAlertDialog) {
								messageAlertDialog.dismiss();
							}
						});
				messageAlertDialog
						.setConfirmClickListener(new MessageAlertDialog.OnButtonClickListener() {
							@Override
							public void onClick(MessageAlertDialog sweetAlertDialog) {
								messageAlertDialog.dismiss();

							}
						});
				messageAlertDialog.show();
			}
		});
		btnJiaoJuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stores this activity in the shared CepingUtils.cxxxContexts map under
				// "CePingActivity" before opening DaTiKaActivity.
				CepingUtils.cxxxContexts.put("CePingActivity", CePingActivity.this);
				Intent intent = new Intent(CePingActivity.this, DaTiKaActivity.class);
				intent.putExtra("taskId", taskId);
				intent.putExtra("rwxqMap", (Serializable) rwxqMap);
				intent.putExtra("mapDas", (Serializable) mapDas);
				intent.putExtra("list", (Serializable) lxdata);
				intent.putExtra("lxjcjId", lxjcjId);
				intent.putExtra("lxjcjh", lxjcjh);
				intent.putExtra("module", module);
				intent.putExtra("pk", pk);
				// A null kmh is sent as an empty string.
				if (kmh != null) {
					intent.putExtra("kmh", kmh);
				} else {
					intent.putExtra("kmh", "");
				}
				// Sends whatever the time label currently shows as xhTime.
				intent.putExtra("xhTime", tvTime.getText().toString());
				startActivityForResult(intent, 11023);
			}
		});
		rgTmh.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// checkedId equals the page index because button ids were set from the loop index
				// in initViewData.
				vpTm.setCurrentItem(checkedId);
			}
		});
		vpTm.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				((RadioButton) rgTmh.getChildAt(position)).setChecked(true);
				setRadioType(position);
				// Page 4 of 20 questions shows "5/20".
				tvTitle.setText((position + 1) + "/" + lxdata.size());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	public void setTmDa(int position, CepingCpDaBean bean) {
		// Called by the question fragments; a second answer for the same index replaces the first.
		mapDas.put(position, bean);
	}

	public void setYytDf(int pos, Map<String, Object> result) {
		// Copies the returned "df" and "fs" into the question map; uploadShiJuan later reads "df"
		// from here for YYT answers.
		Map<String, Object> tm = lxdata.get(pos);
		tm.put("df", result.get("df"));
		tm.put("fs", result.get("fs"));
	}

	public void releaseImageViewResouce(ImageView imageView) {
		if (imageView == null)
			return;
		// Only bitmap drawables are recycled, and only once. The ImageView must not draw that
		// bitmap again afterward.
		Drawable drawable = imageView.getDrawable();
		if (drawable != null && drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			Bitmap bitmap = bitmapDrawable.getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		System.gc();
	}

	@Override
	public void onBackPressed() {
		// In a countdown session both dialog buttons only dismiss the dialog, so back press does
		// not leave the screen.
		if (isDaojishi) {
			final ConfirmDialog confirmDialog = new ConfirmDialog(
					CePingActivity.this, R.drawable.ic_launcher_1, "提示",
					"答题时间有限制，请交卷后再退出", "确定", "取消");
			confirmDialog.show();
			confirmDialog
					.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
						@Override
						public void doConfirm() {
							confirmDialog.dismiss();
						}

						@Override
						public void doCancel() {
							confirmDialog.dismiss();
						}
					});
		} else {
			super.onBackPressed();
		}
	}

	public class TscpAdapter extends FragmentStatePagerAdapter {

		public TscpAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Pages come from the prebuilt mFragments list, so getItem returns the same instance
			// for a given position.
			return mFragments.get(position);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			ViewPager vpContainer = (ViewPager) container;
			// When a page is torn down, the bitmap in its iv_ts_cp_zizhu_show_pic1 view is
			// recycled if the page has a view. A missing ImageView gives null, which
			// releaseImageViewResouce ignores.
			View view = ((Fragment) object).getView();
			if (view != null) {
				ImageView imageView1 = (ImageView) view
						.findViewById(R.id.iv_ts_cp_zizhu_show_pic1);
				releaseImageViewResouce(imageView1);
			}
		}
	};

	/**
	 * 根据答题情况给老师上传试卷
	 */
	private void uploadShiJuan(final boolean timeUp) {
		// timeUp only adds the toast; the upload runs the same way either way.
		if (timeUp) {
			DialogUtils.showShortToast(this, "做题时间到，自动提交中...");
		}
		// execute does the service calls, and its Integer is what doResult receives; an exception
		// thrown there goes to doException.
		new ProgressExecutor<Integer>(this, false,
				R.drawable.progress_bar_loading) {

			private String xhTime;

			@Override
			public Integer execute() throws Exception {
				if (!isSetTimeUp) {
					endTimeOfTimeUp = new Date();
					isSetTimeUp = true;
				}
				// 先清除答案，再设置答案
				Ts_Ctj ctj = new Ts_Ctj();
				List<Ts_Ctj> ctjList = new ArrayList<Ts_Ctj>();
				ClientFactory.createService(LxServiceDispatcher.class).clearLxjMx(lxjcjh, module, pk);
				boolean fileErrorFlag = false;
				if (fileErrorFlag) {
					return 1;
				}
				// Walks every question. Answered ones are scored by type and saved, and unanswered
				// ones are recorded with an empty answer and score 0.
				for (int i = 0; i < lxdata.size(); i++) {
					// 每个题目填充值
					Map<String,Object> st = lxdata.get(i);
					// 试题的题号
					String sth = (String) st.get("sth");
					// 如果该题有答案存在
					if (mapDas.containsKey(i)) {
						CepingCpDaBean value = mapDas.get(i);
						// Uppercased before comparing, so "ab" matches a key of "AB"; getDxtDa
						// must be non-null.
						String A_value = value.getDxtDa().toUpperCase();// 答案大写
						Short pgfs = 0;

						// 客观题评分方式为0（机器评分），其他为（1：人工评分）
						st.put("pgfs", pgfs);// 设置相应的评分方式
						double df = 0.0;
						// Single choice: an exact match earns the full "fs", and any other answer
						// adds a Ts_Ctj record to ctjList with score 0.
						if (value.getTx() == CepingCpDaBean.XZT) {
							// 选择题
							String kgtda = ((String)(st.get("kgtda")));
							if (kgtda.equals(A_value)) {
								df = (double) st.get("fs");
							} else {
								// 学生选择题错误，将试题id加和当前学习包id传递进去
								Ts_Ctj ctjTemp = new Ts_Ctj();
								ctjTemp.setKmh(kmh);
								ctjTemp.setSth(sth);
								ctjTemp.setSjtm(sth);
								ctjTemp.setCwjb((short) 4);
								ctjTemp.setZwzt((short) 0);
								ctjTemp.setMemo("");
								ctjTemp.setCwlx("");
								ctjTemp.setLyh(lxjcjh);
								ctjList.add(ctjTemp);
							}
							ClientFactory.createService(LxServiceDispatcher.class).saveLxjMx(lxjcjh, sth, value.getDxtDa(), df, (short)0, module, pk);
							st.put("df", df);
						} else if (value.getTx() == CepingCpDaBean.DX_XZT) {// 多选题
							String kgtda = ((String)(st.get("kgtda")));
							// Multiple choice, e.g. key "ABC" and fs 4: "ABC" scores 4, "AB" has
							// every letter in the key and scores 2, and "AD" stops at D, scores 0
							// and is added to ctjList.
							if (!kgtda.equals(A_value)) {
								char[] stringArr = A_value.toCharArray();
								// 判断选择字符是否在字符串中：.indexOf()
								// 如果返回的是-1表示不在字符串中，返回其他值，表示在字符串中
								is_contains = false;
								for (int y = 0; y < stringArr.length; y++) {
									if (kgtda.indexOf(stringArr[y]) == -1) {
										is_contains = false;
										break;
									}
									is_contains = true;
								}
								if (is_contains) {// 所选都在正确答案中，得一半分数
									df = (double) st.get("fs");
									df = df / 2;
								} else {// 学生选择题错误，将试题id加和当前学习包id传递进去
									Ts_Ctj ctjTemp = new Ts_Ctj();
									ctjTemp.setKmh(kmh);
									ctjTemp.setSth(sth);
									ctjTemp.setSjtm(sth);
									ctjTemp.setCwjb((short) 4);
									ctjTemp.setZwzt((short) 0);
									ctjTemp.setMemo("");
									ctjTemp.setCwlx("");
									ctjTemp.setLyh(lxjcjh);
									ctjList.add(ctjTemp);
								}
							} else {
								df = (double) st.get("fs");
							}
							ClientFactory.createService(LxServiceDispatcher.class).saveLxjMx(lxjcjh, sth, A_value, df, (short) 0, module, pk);
							st.put("df", df);
						} else if (value.getTx() == CepingCpDaBean.YYT){
							// "df" must already hold a Double, set by setYytDf, or the cast fails.
							// The row is saved only when getYytJx returns non-empty text.
							df = (double)st.get("df");
							String py = value.getYytJx();
							if(py!=null && !py.isEmpty()){
								ClientFactory.createService(LxServiceDispatcher.class).saveLxjMx(lxjcjh, sth, "", df, (short)1, (short)0, null, null, py, module, pk);
							}
						} else if(value.getTx() == CepingCpDaBean.ZGT){
							// Precedence is text answer (sent with the picture path), then voice
							// file, then picture alone; if all three are empty nothing is saved.
							// df stays 0.0 here.
							if (value.getZdtDaStr() != null && !value.getZdtDaStr().isEmpty()) {
								ClientFactory.createService(LxServiceDispatcher.class).saveLxjMx(lxjcjh, sth, value.getZdtDaStr(), df, (short) 3, (short) 1, value.getZgtDaPicPath(), IOUtils.loadFromFile(value.getZgtDaPicPath()), module, pk);
							} else if (value.getZdtDaVoicePath() != null && !value.getZdtDaVoicePath().isEmpty()) {
								ClientFactory.createService(LxServiceDispatcher.class).saveLxjMx(lxjcjh, sth, null, df, (short) 3, (short) 2, value.getZdtDaVoicePath(), IOUtils.loadFromFile(value.getZdtDaVoicePath()), module, pk);
							} else if (value.getZgtDaPicPath() != null && !value.getZgtDaPicPath().isEmpty()) {
								ClientFactory.createService(LxServiceDispatcher.class).saveLxjMx(lxjcjh, sth, null, df, (short) 3, (short) 1, value.getZgtDaPicPath(), IOUtils.loadFromFile(value.getZgtDaPicPath()), module, pk);
							}
						}

					} else {// 若不存在答案设置为未做
						// Unanswered questions also go into ctjList.
						Ts_Ctj ctjTemp = new Ts_Ctj();
						ctjTemp.setKmh(kmh);
						ctjTemp.setSth(sth);
						ctjTemp.setSjtm(sth);
						ctjTemp.setCwjb((short) 4);
						ctjTemp.setZwzt((short) 0);
						ctjTemp.setMemo("");
						ctjTemp.setCwlx("");
						ctjTemp.setLyh(lxjcjh);
						ctjList.add(ctjTemp);
						//未做试题记录一条答案是空的，得分为0的明细
						short pgfs = 0;
						//非客观题是人为评分，像颜语听这种老师会有分数。
						Short type = (Short)st.get("tx");
						// pgfs becomes 1 when Tk_St.isKgt rejects the "tx" value, otherwise it
						// stays 0.
						if(!Tk_St.isKgt(type + "")){
							pgfs = 1;
						}
						st.put("pgfs", pgfs);
						ClientFactory.createService(LxServiceDispatcher.class).saveLxjMx(lxjcjh, sth, "", 0d, pgfs, module, pk);
					}

				}
				Log.e("push", "客观题错数量："+ctjList.size());
				// The batch call is skipped when no records were collected.
				if(ctjList.size() > 0) ClientFactory.createService(XsCtjService.class).batchSaveLxCt(ctjList);
				
				// Submits with the session start and the fixed end time, then returns 0.
				ClientFactory.createService(LxServiceDispatcher.class).submitLxjCj(lxjcjh, new Timestamp(startTime.getTime()), new Timestamp(endTimeOfTimeUp.getTime()), module, pk);
				return 0;
			}

			@Override
			public void doException(Exception ex) {
				// Any failure in execute ends here as a toast.
				ex.printStackTrace();
				DialogUtils.showShortToast(CePingActivity.this, "提交出错，请重新提交或联系管理员");
			}

			@Override
			public void doResult(Integer t) {
				// Any result other than 1 opens the report screen. This activity is first stored
				// in CepingUtils.cxxxContexts under "DaTiKaActivity", and "datika" is set to true.
				if(t!=1){
					CepingUtils.cxxxContexts.put("DaTiKaActivity", CePingActivity.this);
					Intent intent = new Intent(CePingActivity.this,
							DaTiBaoGaoActivity.class);
					intent.putExtra("mapDas", (Serializable) mapDas);
					intent.putExtra("list", (Serializable) lxdata);
					intent.putExtra("lxjcjId", lxjcjId);
					intent.putExtra("lxjcjh", lxjcjh);

					intent.putExtra("xhTime", xhTime);
					intent.putExtra("kmh", kmh);
					intent.putExtra("module", module);
					intent.putExtra("pk", pk);

					intent.putExtra("datika", true);

					intent.putExtra("taskId", taskId);
					intent.putExtra("rwxqMap", (Serializable) rwxqMap);
					startActivity(intent);
				}
			}

		}.start();
	}

	/**
	 * 开启倒计时
	 * 
	 * @param timemiller
	 */
	private void countDown(long timemiller) {
		// 默认开始为 用户做题时间
		startTime = new Date();
		// A zero duration starts no timer. Ticks come once per second.
		if (timemiller != 0) {
			timer = new CountDownTimer(timemiller, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					// Shows remaining whole seconds: 90,000 ms left becomes secToTime(90).
					tvTime.setText(""
							+ DateUtils
									.secToTime((int) (millisUntilFinished / 1000)));
				}

				@Override
				public void onFinish() {
					tvTime.setText("00:00");
					// When time runs out the label shows "00:00" and the answers are uploaded
					// automatically.
					uploadShiJuan(true);
				}
			};
			timer.start();
		}
	}

	/**
	 * 停止倒计时
	 */
	public void stopCountDown() {
		// Does nothing if no countdown was ever created; otherwise it cancels and resets the
		// label.
		if (timer != null) {
			timer.cancel();
			tvTime.setText("00:00");
		}

	}

}
