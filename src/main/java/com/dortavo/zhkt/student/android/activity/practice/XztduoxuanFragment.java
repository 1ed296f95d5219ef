/*
 * Shows one multiple-choice question with up to seven checkbox options, A to G, and reports the
 * checked letters to the hosting CePingActivity. The question map, its position and the
 * sub-question flag come in through the constructor or, after recreation, from the arguments
 * Bundle that onCreate reads. The view is inflated once and loaded lazily: onCreateView and
 * onVisible both call lazyLoad, which runs initView, initViewData and initListener only when the
 * view exists, the fragment is visible and nothing has loaded yet. Question HTML is fetched
 * through a ProgressExecutor and shown in web views, and each checkbox change rebuilds a sorted
 * answer string.
 */
package com.dortavo.zhkt.student.android.activity.practice;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortavo.jsxx.imc.android.BaseFragment;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.utils.PictrueUtils;
import com.dortavo.zhkt.student.android.view.SFWebView;
import com.dortavo.znfx.xscx.client.service.XsCtjService;
import com.dortavo.znts.tsxl.shared.model.Ts_Ctj;
import com.dortavo.znts.tsxl.shared.model.Ts_Cwlx;
import com.dortavo.znts.zxlx.client.service.Ts_ZxlxService;

import eb.android.DialogUtils;
import eb.android.ProgressExecutor;
import eb.client.ClientFactory;
import eb.client.LoginUser;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One onCheckedChanged handles all seven options. The arguments Bundle carries the data that the
 * extra constructor sets, so an instance rebuilt through the no-arg constructor still gets it.
 */
@SuppressLint("ValidFragment")
public class XztduoxuanFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
	private android.widget.LinearLayout llDaAn;
	private View mFragmentView;
	/**
	 * Set once the view is inflated; lazyLoad does nothing until it is true.
	 */
	private boolean isPrepared;
	/**
	 * Set after the first full load, so later calls to lazyLoad do not look up the widgets or
	 * fetch the question again.
	 */
	private boolean mHasLoadedOnce;
	private TextView tvCuowujibie;
	private TextView tvCuowuleixing;
	private TextView tvBeizhu;
	// 答案选项
	private CheckBox rbA, rbB, rbC, rbD, rbE, rbF, rbG;
	private android.widget.LinearLayout llGuiLei;
	private android.widget.LinearLayout llLoadError;// 加载失败的布局
	// webview
	private SFWebView wvTm;
	private SFWebView wvZmtTm;// 母题
	private View layoutFgx;// 分割线
	// 错误类型
	private List<Ts_Cwlx> cwlxDatas;
	final String mimeType = "text/html";
	final String encoding = "utf-8";
	/**
	 * Holds the checked letters in the order they were checked; onCheckedChanged sorts a copy, so
	 * this order never reaches the activity.
	 */
	List<String> duo_xuan = new ArrayList<String>();// 多选选项集合
	private boolean isFinish = false;// 是否可以答题，，,true 不可以，可以查看，false 可以答题
	private String ksh;// 考生号
	/**
	 * Holds the error level, type name and type id stored by setCuoTiGuiLei; saveCt copies level
	 * and type from here into the record it sends.
	 */
	private Ts_Ctj ts_ct = new Ts_Ctj();
	private Map<String, Object> lxMap;// 练习信息
	private int position;
	private boolean isZmt;// 是否为子题目
	/**
	 * Number of options to show, parsed from the map's kgtkxs entry; showDaxx turns it into
	 * visible checkboxes.
	 */
	private short daCount;// 选项个数
	/**
	 * With this constructor the question data is restored from the arguments in onCreate.
	 */
	public XztduoxuanFragment() {
	}

	public XztduoxuanFragment(Map<String, Object> lxMap, int position, String lxjcjId, boolean isZmt) {
		this.lxMap = lxMap;
		this.position = position;
		this.isZmt = isZmt;
		// Throws NumberFormatException if kgtkxs is missing, because null concatenates to the text
		// null, or if it is not a whole number within short range.
		this.daCount =Short.parseShort(lxMap.get("kgtkxs")+"");
	}

	public static XztduoxuanFragment newInstance(int position, Map<String, Object> lxMap, String lxjcjId,
			boolean isZmt) {
		XztduoxuanFragment f = new XztduoxuanFragment(lxMap, position, lxjcjId, isZmt);
		// 将参数塞进Bundle对象，再将Bundle set进Fragment
		Bundle b = new Bundle();
		// The position, lxMap and isZmt go into the arguments Bundle, so a recreated fragment gets
		// them back in onCreate.
		b.putInt("position", position);
		b.putBoolean("isZmt", isZmt);
		if (lxMap != null) {
			// Copied into a HashMap because putSerializable needs a Serializable type and Map is
			// only an interface; the values must also be serializable when the Bundle is saved.
			b.putSerializable("lxMap", new HashMap<String, Object>(lxMap));
		}
		f.setArguments(b);
		return f;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Restores only when lxMap is still null, that is when the no-arg constructor built this
		// instance; an instance from newInstance keeps the fields it was given. position and isZmt
		// keep their current values if the keys are absent.
		if (lxMap == null && args != null) {
			position = args.getInt("position", position);
			isZmt = args.getBoolean("isZmt", isZmt);
			lxMap = (Map<String, Object>) args.getSerializable("lxMap");
			if (lxMap != null) {
				// If the map is missing, daCount stays 0, which showDaxx treats as four options.
				daCount = Short.parseShort(lxMap.get("kgtkxs") + "");
			}
		}
	}
	
	@Override
	protected void onVisible() {
		//对用户可见
		if (!mHasLoadedOnce) {
			// lazyLoad still checks isPrepared, so becoming visible before the view exists does
			// nothing, and the call in onCreateView does the load later.
			lazyLoad();
		}
		super.onVisible();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated once and kept, so widgets, checkbox state and loaded HTML survive when the view
		// is destroyed and requested again.
		if (mFragmentView == null) {
			mFragmentView = inflater.inflate(R.layout.fragment_duoxuanti, container, false);
			isPrepared = true;
			lazyLoad();
		}
		ViewGroup parent = (ViewGroup) mFragmentView.getParent();
		// A kept view may still be attached to its old container, and a view can have only one
		// parent, so it is detached before being returned.
		if (parent != null) {
			parent.removeView(mFragmentView);
		}
		return mFragmentView;
	}

	@Override
	protected void lazyLoad() {
		// Needs a view to search, the inherited visibility flag and no earlier load. initView must
		// run first because initViewData and initListener use the widgets it looks up.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		} else {
			initView();
			initViewData();
			initListener();
			mHasLoadedOnce = true;
			// When isFinish is true, hideDati shows llDaAn; otherwise showDati hides it. Both hide
			// the classification panel.
			if (isFinish) {
				hideDati();
			} else {
				showDati();
			} 
			if(((CePingActivity)getActivity()).endTime!=null&&((CePingActivity)getActivity()).endTime.getTime()>0&&((CePingActivity)getActivity()).endTime.getTime()<new Date().getTime()){
			}
		}
	}

	private void initView() {
		wvTm = (SFWebView) mFragmentView.findViewById(R.id.webview_tm);
		wvZmtTm = (SFWebView) mFragmentView.findViewById(R.id.webview_zmttm);
		layoutFgx = mFragmentView.findViewById(R.id.layout_fgx);
		
		// The parent-question web view and its divider appear only for a sub-question.
		if (isZmt) {
			wvZmtTm.setVisibility(android.view.View.VISIBLE);
			layoutFgx.setVisibility(android.view.View.VISIBLE);
		} else {
			wvZmtTm.setVisibility(android.view.View.GONE);
			layoutFgx.setVisibility(android.view.View.GONE);
		}
		llDaAn = (android.widget.LinearLayout) mFragmentView.findViewById(R.id.ll_ts_cp_select_daan);
		llGuiLei = (android.widget.LinearLayout) mFragmentView.findViewById(R.id.ll_ts_cp_select_guilei);
		llLoadError = (android.widget.LinearLayout) mFragmentView.findViewById(R.id.ll_ts_cp_select_loaderror);
		tvCuowujibie = (TextView) mFragmentView.findViewById(R.id.tv_ts_cp_select_cuowujibie);
		tvCuowuleixing = (TextView) mFragmentView.findViewById(R.id.tv_ts_cp_select_cuowuleixing);
		tvBeizhu = (TextView) mFragmentView.findViewById(R.id.tv_ts_cp_select_beizhu);
		rbA = (CheckBox) mFragmentView.findViewById(R.id.rb_ts_cp_select_a);
		rbB = (CheckBox) mFragmentView.findViewById(R.id.rb_ts_cp_select_b);
		rbC = (CheckBox) mFragmentView.findViewById(R.id.rb_ts_cp_select_c);
		rbD = (CheckBox) mFragmentView.findViewById(R.id.rb_ts_cp_select_d);
		rbE = (CheckBox) mFragmentView.findViewById(R.id.rb_ts_cp_select_e);
		rbF = (CheckBox) mFragmentView.findViewById(R.id.rb_ts_cp_select_f);
		rbG = (CheckBox) mFragmentView.findViewById(R.id.rb_ts_cp_select_g);
		rbA.setOnCheckedChangeListener(this);
		rbB.setOnCheckedChangeListener(this);
		rbC.setOnCheckedChangeListener(this);
		rbD.setOnCheckedChangeListener(this);
		rbE.setOnCheckedChangeListener(this);
		rbF.setOnCheckedChangeListener(this);
		rbG.setOnCheckedChangeListener(this);
		// Must run after the checkboxes are looked up, since showDaxx sets their visibility.
		this.showDaxx(daCount);
	}
	/**
	 * 根据kgtkxs的值判断要显示几个选项
	 * @param count
	 */
	private void showDaxx(int count){
		// Counts 2 to 7 show that many boxes from A onward and hide the rest, so count 5 shows A
		// to E and hides F and G. Any other value, such as 0, 1 or 8, falls to default and shows A
		// to D.
		switch (count) {
		case 2:
			rbA.setVisibility(View.VISIBLE);
			rbB.setVisibility(View.VISIBLE);
			rbC.setVisibility(View.GONE);
			rbD.setVisibility(View.GONE);
			rbE.setVisibility(View.GONE);
			rbF.setVisibility(View.GONE);
			rbG.setVisibility(View.GONE);
			break;
		case 3:
			rbA.setVisibility(View.VISIBLE);
			rbB.setVisibility(View.VISIBLE);
			rbC.setVisibility(View.VISIBLE);
			rbD.setVisibility(View.GONE);
			rbE.setVisibility(View.GONE);
			rbF.setVisibility(View.GONE);
			rbG.setVisibility(View.GONE);
			break;
		case 4:
			rbA.setVisibility(View.VISIBLE);
			rbB.setVisibility(View.VISIBLE);
			rbC.setVisibility(View.VISIBLE);
			rbD.setVisibility(View.VISIBLE);
			rbE.setVisibility(View.GONE);
			rbF.setVisibility(View.GONE);
			rbG.setVisibility(View.GONE);
			break;
		case 5:
			rbA.setVisibility(View.VISIBLE);
			rbB.setVisibility(View.VISIBLE);
			rbC.setVisibility(View.VISIBLE);
			rbD.setVisibility(View.VISIBLE);
			rbE.setVisibility(View.VISIBLE);
			rbF.setVisibility(View.GONE);
			rbG.setVisibility(View.GONE);
			break;
		case 6:
			rbA.setVisibility(View.VISIBLE);
			rbB.setVisibility(View.VISIBLE);
			rbC.setVisibility(View.VISIBLE);
			rbD.setVisibility(View.VISIBLE);
			rbE.setVisibility(View.VISIBLE);
			rbF.setVisibility(View.VISIBLE);
			rbG.setVisibility(View.GONE);
			break;
		case 7:
			rbA.setVisibility(View.VISIBLE);
			rbB.setVisibility(View.VISIBLE);
			rbC.setVisibility(View.VISIBLE);
			rbD.setVisibility(View.VISIBLE);
			rbE.setVisibility(View.VISIBLE);
			rbF.setVisibility(View.VISIBLE);
			rbG.setVisibility(View.VISIBLE);
			break;

		default:
			rbA.setVisibility(View.VISIBLE);
			rbB.setVisibility(View.VISIBLE);
			rbC.setVisibility(View.VISIBLE);
			rbD.setVisibility(View.VISIBLE);
			rbE.setVisibility(View.GONE);
			rbF.setVisibility(View.GONE);
			rbG.setVisibility(View.GONE);
			break;
		}
	}

	private void initViewData() {
		// Stored here so that saveCt can put the student id on the record it saves.
		ksh = LoginUser.getStudent().getId();
		ProgressExecutor<String[]> peZxlxtm = new ProgressExecutor<String[]>(getActivity(), R.drawable.progress_bar_loading) {
			@Override
			public String[] execute() throws Exception {
				// Slot 0 holds the question HTML and slot 1 the parent-question HTML; slot 1 stays
				// null unless isZmt.
				String[] urls = new String[2];
				// A missing sth entry becomes the text null before it is passed to getStHtml.
				String sth = lxMap.get("sth") + "";
				// 加载题目
				String url = ClientFactory.createService(Ts_ZxlxService.class).getStHtml(sth);
				if (isZmt) {
					String mtsth = lxMap.get("mtsth") + "";
					String mturl = ClientFactory.createService(Ts_ZxlxService.class).getStHtml(mtsth);
					mturl = PictrueUtils.replaceHtmlImageURL(mturl);
					urls[1] = mturl;
				}
				url = PictrueUtils.replaceHtmlImageURL(url);
				urls[0] = url;
				return urls;
			}

			@Override
			public void doException(Exception ex) {
				// Shows the retry layout. Clicking it, as set in initListener, hides it and calls
				// initViewData again.
				llLoadError.setVisibility(View.VISIBLE);
				super.doException(ex);
			};

			@Override
			public void doResult(String[] result) {
				String title = "题目:";
				// For a sub-question the heading changes and the parent question loads into its
				// own web view. A null slot leaves only the heading.
				if (isZmt) {
					title = "子题题目:";
					String mttm = "";
					if (result[1] != null) {
						mttm = result[1];
					}
					wvZmtTm.loadDataWithBaseURL("", "母题题目:" + mttm, mimeType, encoding, "");
					wvZmtTm.setClickable(true);
					wvZmtTm.setLongClickable(true);
					wvZmtTm.getSettings().setSupportZoom(false);
					wvZmtTm.getSettings().setBuiltInZoomControls(false);
				}
				String tm = "";
				if (result[0] != null) {
					tm = result[0];
				}
				// Loads the heading plus HTML as utf-8 text/html and turns zoom off.
				wvTm.loadDataWithBaseURL("", title + tm, mimeType, encoding, "");
				wvTm.setClickable(true);
				wvTm.setLongClickable(true);
				wvTm.getSettings().setSupportZoom(false);
				wvTm.getSettings().setBuiltInZoomControls(false);
			}
		};
		peZxlxtm.start();
	}

	private void initListener() {
		mFragmentView.findViewById(R.id.ll_ts_cp_select_zhishidian).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		/** 正确 **/
		mFragmentView.findViewById(R.id.btn_ts_cp_select_button_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marking the answer right hides the classification panel; marking it wrong shows
				// it so that a level, type and note can be set.
				llGuiLei.setVisibility(View.GONE);
			}
		});
		/** 错误 **/
		mFragmentView.findViewById(R.id.btn_ts_cp_select_button_wrong).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				llGuiLei.setVisibility(View.VISIBLE);
			}
		});

		/** 保存 **/
		mFragmentView.findViewById(R.id.btn_ts_cp_select_button_baocun).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saves whatever classification setCuoTiGuiLei last stored in ts_ct, together with
				// the note currently in tvBeizhu.
				saveCt();
			}
		});

		llLoadError.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				llLoadError.setVisibility(View.GONE);
				initViewData();
			}
		});
	}

	/**
	 * 复制并保存至我的错题
	 */
	private void saveCt() {
		// execute builds and sends the record, and doResult then shows a toast.
		ProgressExecutor<Integer> saveCt = new ProgressExecutor<Integer>(getActivity(), false, R.drawable.progress_bar_loading) {
			@Override
			public Integer execute() throws Exception {
				String th = lxMap.get("sth") + "";
				String bz = tvBeizhu.getText().toString();
				Ts_Ctj ctj = new Ts_Ctj();
				// The record combines the student id from initViewData, the question number used
				// as both sth and sjtm, the note text, and the level and type from ts_ct. lyh is
				// fixed to 1.
				ctj.setKsh(ksh);
				String kmh = ts_ct.getKmh();
				ctj.setKmh(kmh);
				ctj.setSth(th);
				ctj.setSjtm(th);
				ctj.setCwjb(ts_ct.getCwjb());
				ctj.setMemo(bz);
				ctj.setCwlx(ts_ct.getCwlx());
				ctj.setLyh("1");
				// 上传图片
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] pic = baos.toByteArray();
				ctj.setDtkPic(pic);
				return ClientFactory.createService(XsCtjService.class).doSaveCtzp(ctj);
			}

			@Override
			public void doResult(Integer result) {
				// A positive return counts as saved; zero or a negative value shows the failure
				// toast.
				if (result > 0) {
					DialogUtils.showShortToast(getActivity(), "保存成功！");
				} else {
					DialogUtils.showShortToast(getActivity(), "保存失败！");
				}
			}
		};
		saveCt.start();
	}

	/**
	 * 设置错题归类内容
	 * 
	 * @param jibie
	 * @param leixing
	 * @param leixingId
	 * @param beizhu
	 */
	public void setCuoTiGuiLei(short jibie, String leixing, String leixingId, String beizhu) {
		// Levels 1 to 4 map to labels. Any other value leaves the previous label on screen but is
		// still stored in ts_ct. The text views are assigned in initView, so this must not be
		// called before the fragment has loaded.
		if (jibie == 1) {
			tvCuowujibie.setText("轻微");
		} else if (jibie == 2) {
			tvCuowujibie.setText("一般");
		} else if (jibie == 3) {
			tvCuowujibie.setText("严重");
		} else if (jibie == 4) {
			tvCuowujibie.setText("0分");
		}
		tvCuowuleixing.setText(leixing);
		tvBeizhu.setText(beizhu);
		ts_ct.setCwjb(jibie);
		ts_ct.setCwlxmc(leixing);
		ts_ct.setCwlx(leixingId);
	}

	public void hideDati() {
		llDaAn.setVisibility(View.VISIBLE);
		llGuiLei.setVisibility(View.GONE);
	}

	public void showDati() {
		llDaAn.setVisibility(View.GONE);
		llGuiLei.setVisibility(View.GONE);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each change rebuilds the whole answer from duo_xuan, so the activity always receives the
		// full current selection for this position.
		int id = buttonView.getId();
		CepingCpDaBean bean = new CepingCpDaBean();
		bean.setSfzmt(false);
		bean.setTx(CepingCpDaBean.DX_XZT);
		bean.setDxtDa(lxMap.get("kgtda") + "");
		switch (id) {
		case R.id.rb_ts_cp_select_a:
			// The listener fires only on a real state change, so a letter is added once per check
			// and removed once per uncheck. The contains check means remove only runs when the
			// letter is present.
			if (rbA.isChecked()) {
				duo_xuan.add("A");
			} else {
				if (duo_xuan.contains("A")) {
					duo_xuan.remove("A");
				}
			}
			break;
		case R.id.rb_ts_cp_select_b:
			if (rbB.isChecked()) {
				duo_xuan.add("B");
			} else {
				if (duo_xuan.contains("B")) {
					duo_xuan.remove("B");
				}
			}
			break;
		case R.id.rb_ts_cp_select_c:
			if (rbC.isChecked()) {
				duo_xuan.add("C");
			} else {
				if (duo_xuan.contains("C")) {
					duo_xuan.remove("C");
				}
			}
			break;
		case R.id.rb_ts_cp_select_d:
			if (rbD.isChecked()) {
				duo_xuan.add("D");
			} else {
				if (duo_xuan.contains("D")) {
					duo_xuan.remove("D");
				}
			}
			break;
		case R.id.rb_ts_cp_select_e:
			if (rbE.isChecked()) {
				duo_xuan.add("E");
			} else {
				if (duo_xuan.contains("E")) {
					duo_xuan.remove("E");
				}
			}
			break;
		case R.id.rb_ts_cp_select_f:
			if (rbF.isChecked()) {
				duo_xuan.add("F");
			} else {
				if (duo_xuan.contains("F")) {
					duo_xuan.remove("F");
				}
			}
			break;
		case R.id.rb_ts_cp_select_g:
			if (rbG.isChecked()) {
				duo_xuan.add("G");
			} else {
				if (duo_xuan.contains("G")) {
					duo_xuan.remove("G");
				}
			}
			break;
		default:
			break;
		}
		// 把集合转换成数组
		String[] strs = new String[duo_xuan.size()];
		for (int i = 0; i < duo_xuan.size(); i++) {
			strs[i] = duo_xuan.get(i);
		}
		// 把字符数组转化成list排序
		List<String> lst = Arrays.asList(strs);
		// Checking C and then A gives [C, A] in duo_xuan, which sorts to [A, C] and joins to AC.
		// Unchecking C then gives A, and with no boxes checked the result is an empty string.
		Collections.sort(lst);// 正序输出
		// 重新存储字符串
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < lst.size(); i++) {
			stringBuffer.append(lst.get(i));
		}
		// The joined letters replace the kgtda value set above, and the bean then goes to
		// CePingActivity.setTmDa under this fragment's position.
		bean.setDxtDa(stringBuffer.toString());
		((CePingActivity) getActivity()).setTmDa(position, bean);
	}

}
