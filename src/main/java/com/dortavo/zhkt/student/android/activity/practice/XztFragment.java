/*
 * Shows one choice question in a fragment that loads lazily: inflating, fetching and listener
 * setup each run once, and only after the view exists and the fragment is visible. The question
 * map comes from the constructor or is restored from arguments in onCreate. A ProgressExecutor
 * turns its "sth" key, and its "mtsth" key when isZmt is set, into HTML through Ts_ZxlxService and
 * loads that HTML into web views. Each radio selection builds a CepingCpDaBean and hands it, with
 * this fragment's position, to the hosting CePingActivity. setCuoTiGuiLei, hideDati and showDati
 * are called from outside and rely on views that lazyLoad has bound.
 */
package com.dortavo.zhkt.student.android.activity.practice;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dortavo.jsxx.imc.android.BaseFragment;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.utils.PictrueUtils;
import com.dortavo.zhkt.student.android.view.SFWebView;
import com.dortavo.znts.tsxl.shared.model.Ts_Ctj;
import com.dortavo.znts.tsxl.shared.model.Ts_Cwlx;
import com.dortavo.znts.zxlx.client.service.Ts_ZxlxService;

import eb.android.ProgressExecutor;
import eb.client.ClientFactory;
import eb.client.LoginUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment showing a single choice question with answer options A to G.
 */
@SuppressLint("ValidFragment")
public class XztFragment extends BaseFragment {
	/**
	 * Question data read for the keys "sth", "mtsth" and "kgtda"; it is null until the constructor
	 * sets it or onCreate restores it from arguments.
	 */
	private Map<String, Object> lxMap;

	/**
	 * Inflated once and returned again on later onCreateView calls, so the bound views and loaded
	 * content outlive view recreation.
	 */
	private View mFragmentView;
	/**
	 * isPrepared turns true once the view is inflated, and mHasLoadedOnce makes lazyLoad do its
	 * work at most once per instance.
	 */
	private boolean isPrepared;
	private boolean mHasLoadedOnce;

	private SFWebView wvTm;
	final String mimeType = "text/html";
	final String encoding = "utf-8";
	private boolean isFinish = false;
	private LinearLayout llLoadError;

	private TextView tvCuowujibie, tvCuowuleixing, tvBeizhu;
	private RadioGroup rgDa;

	private RadioButton rbA, rbB, rbC, rbD, rbE, rbF, rbG;
	private Ts_Ctj ts_ct = new Ts_Ctj();
	/**
	 * Option count passed to showDaxx; the starting value of 4 shows A to D.
	 */
	private short daCount = 4;

	private List<Ts_Cwlx> cwlxDatas;
	private String ksh;
	private int position;
	private SFWebView wvZmtTm;
	private View layoutFgx;
	/**
	 * When true, the second web view and the layout_fgx view are shown and filled as well.
	 */
	private boolean isZmt;

	public XztFragment() {
		super();
	}

	/**
	 * Sets the fields directly; the system recreates fragments through the no-argument
	 * constructor, which is why newInstance also copies these values into arguments.
	 */
	public XztFragment(Map<String, Object> lxMap, int position, String lxjcjId,
					   boolean isZmt) {
		super();
		this.lxMap = lxMap;
		this.position = position;
		this.isZmt = isZmt;
	}

	public static XztFragment newInstance(int position,
										  Map<String, Object> lxMap, String lxjcjId, boolean isZmt) {
		XztFragment f = new XztFragment(lxMap, position, lxjcjId, isZmt);
		// Position, the map and the isZmt flag go into the arguments so they survive recreation.
		Bundle b = new Bundle();
		b.putInt("position", position);
		b.putBoolean("isZmt", isZmt);
		if (lxMap != null) {
			// Copied into a HashMap because the map must be Serializable; its values must be
			// serializable too when the bundle is saved.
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
		if (args != null) {
			// Argument values replace the constructor values, and those fields serve as defaults;
			// the map is restored only when no constructor supplied one.
			position = args.getInt("position", position);
			isZmt = args.getBoolean("isZmt", isZmt);
			if (lxMap == null) {
				lxMap = (Map<String, Object>) args.getSerializable("lxMap");
			}
		}
	}

	@Override
	protected void onVisible() {
		// lazyLoad checks the visibility flag itself, so whichever of onVisible and onCreateView
		// comes last does the loading.
		if (!mHasLoadedOnce) {
			lazyLoad();
		}
		super.onVisible();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		if (mFragmentView == null) {
			mFragmentView = inflater.inflate(R.layout.fragment_xuanzeti_1,
					container, false);
			isPrepared = true;
			lazyLoad();
		}

		// A view can have only one parent, so it is detached from the old container before being
		// returned; otherwise adding it to the new container would throw.
		ViewGroup parent = (ViewGroup) mFragmentView.getParent();
		if (parent != null) {
			parent.removeView(mFragmentView);
		}

		return mFragmentView;
	}

	@Override
	protected void lazyLoad() {
		// Example: onCreateView runs while the fragment is hidden, so isPrepared is true but the
		// call returns; the later onVisible call passes all three checks and loads.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}
		// The order matters because initView binds the fields that the callbacks in initViewData
		// and the listener in initListener use.
		initView();
		initViewData();
		initListener();
		mHasLoadedOnce = true;
		if (isFinish) {
			hideDati();
		} else {
			showDati();
		}
	}

	private void initView() {
		wvTm = (SFWebView) mFragmentView.findViewById(R.id.webview_tm);
		wvZmtTm = (SFWebView) mFragmentView.findViewById(R.id.webview_zmttm);
		layoutFgx=mFragmentView.findViewById(R.id.layout_fgx);
		if (isZmt) {
			wvZmtTm.setVisibility(View.VISIBLE);
			layoutFgx.setVisibility(View.VISIBLE);
		} else {
			wvZmtTm.setVisibility(View.GONE);
			layoutFgx.setVisibility(View.GONE);
		}
		llLoadError = (LinearLayout) mFragmentView
				.findViewById(R.id.ll_ts_cp_select_loaderror);
		tvCuowujibie = (TextView) mFragmentView
				.findViewById(R.id.tv_ts_cp_select_cuowujibie);
		tvCuowuleixing = (TextView) mFragmentView
				.findViewById(R.id.tv_ts_cp_select_cuowuleixing);
		tvBeizhu = (TextView) mFragmentView
				.findViewById(R.id.tv_ts_cp_select_beizhu);
		rgDa = (RadioGroup) mFragmentView.findViewById(R.id.rg_ts_cp_select);

		rbA = (RadioButton) mFragmentView
				.findViewById(R.id.rb_ts_cp_select_a);
		rbB = (RadioButton) mFragmentView
				.findViewById(R.id.rb_ts_cp_select_b);
		rbC = (RadioButton) mFragmentView
				.findViewById(R.id.rb_ts_cp_select_c);
		rbD = (RadioButton) mFragmentView
				.findViewById(R.id.rb_ts_cp_select_d);
		rbE = (RadioButton) mFragmentView
				.findViewById(R.id.rb_ts_cp_select_e);
		rbF = (RadioButton) mFragmentView
				.findViewById(R.id.rb_ts_cp_select_f);
		rbG = (RadioButton) mFragmentView
				.findViewById(R.id.rb_ts_cp_select_g);
		showDaxx(daCount);

	}

	/**
	 * A count from 2 to 7 shows that many buttons starting at A and hides the rest, and any other
	 * value falls to the default of A to D; for example, 5 shows A to E and hides F and G.
	 */
	private void showDaxx(int count) {
		switch (count) {
			case 7:
				rbA.setVisibility(View.VISIBLE);
				rbB.setVisibility(View.VISIBLE);
				rbC.setVisibility(View.VISIBLE);
				rbD.setVisibility(View.VISIBLE);
				rbE.setVisibility(View.VISIBLE);
				rbF.setVisibility(View.VISIBLE);
				rbG.setVisibility(View.VISIBLE);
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
			case 5:
				rbA.setVisibility(View.VISIBLE);
				rbB.setVisibility(View.VISIBLE);
				rbC.setVisibility(View.VISIBLE);
				rbD.setVisibility(View.VISIBLE);
				rbE.setVisibility(View.VISIBLE);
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
			case 3:
				rbA.setVisibility(View.VISIBLE);
				rbB.setVisibility(View.VISIBLE);
				rbC.setVisibility(View.VISIBLE);
				rbD.setVisibility(View.GONE);
				rbE.setVisibility(View.GONE);
				rbF.setVisibility(View.GONE);
				rbG.setVisibility(View.GONE);
				break;
			case 2:
				rbA.setVisibility(View.VISIBLE);
				rbB.setVisibility(View.VISIBLE);
				rbC.setVisibility(View.GONE);
				rbD.setVisibility(View.GONE);
				rbE.setVisibility(View.GONE);
				rbF.setVisibility(View.GONE);
				rbG.setVisibility(View.GONE);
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
		// Requires a logged-in student; a null from getStudent would throw here.
		ksh = LoginUser.getStudent().getId();
		ProgressExecutor<String[]> peZxlxtm = new ProgressExecutor<String[]>(
				this.getActivity(), R.drawable.progress_bar_loading) {

			@Override
			public String[] execute() throws Exception {
				String[] urls = new String[2];
				// Concatenating with "" turns a missing key into the text "null" instead of
				// throwing.
				String sth = lxMap.get("sth") + "";
				String url = ClientFactory.createService(Ts_ZxlxService.class)
						.getStHtml(sth);

				if (isZmt) {
					String mtsth = lxMap.get("mtsth") + "";
					String mturl = ClientFactory.createService(
							Ts_ZxlxService.class).getStHtml(mtsth);
					// Image URLs in both HTML strings are rewritten by PictrueUtils before
					// display.
					mturl = PictrueUtils.replaceHtmlImageURL(mturl);
					urls[1] = mturl;
				}
				url = PictrueUtils.replaceHtmlImageURL(url);
				urls[0] = url;
				return urls;
			}

			@Override
			public void doException(Exception ex) {
				// Any failure while fetching shows the load-error layout before the base handling
				// runs.
				llLoadError.setVisibility(View.VISIBLE);
				super.doException(ex);
			}

			@Override
			public void doResult(String[] t) {
				// A null entry becomes an empty string, so the fixed label still appears; both
				// views load with an empty base URL and have zoom turned off.
				String title;
				if (isZmt) {
					title = "子题题目:";
					String mttm = "";
					if (t[1] != null) {
						mttm = t[1];
					}
					wvZmtTm.loadDataWithBaseURL("", "母题题目:" + mttm, mimeType,
							encoding, "");

					wvZmtTm.setClickable(true);
					wvZmtTm.setLongClickable(true);
					wvZmtTm.getSettings().setSupportZoom(false);
					wvZmtTm.getSettings().setBuiltInZoomControls(false);
				} else {
					title = "题目:";
				}
				String tm="";
				if(t[0]!=null){
					tm=t[0];
				}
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
		// The host activity must be a CePingActivity, or the cast in this listener throws
		// ClassCastException.
		rgDa.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A new bean is built on every check change, always with sfzmt false and type XZT.
				CepingCpDaBean bean = new CepingCpDaBean();
				bean.setSfzmt(false);
				bean.setTx(CepingCpDaBean.XZT);
				// fall back to the stored answer when no option button matches
				bean.setDxtDa(lxMap.get("kgtda") + "");
				// The checked id is compared with each button's id; after clearCheck the id is -1,
				// nothing matches, and the "kgtda" value stays in the bean.
				if (rbA.getId() == checkedId) {
					bean.setDxtDa("A");
				} else if (rbB.getId() == checkedId) {
					bean.setDxtDa("B");
				} else if (rbC.getId() == checkedId) {
					bean.setDxtDa("C");
				} else if (rbD.getId() == checkedId) {
					bean.setDxtDa("D");
				} else if (rbE.getId() == checkedId) {
					bean.setDxtDa("E");
				} else if (rbF.getId() == checkedId) {
					bean.setDxtDa("F");
				} else if (rbG.getId() == checkedId) {
					bean.setDxtDa("G");
				}
				((CePingActivity) getActivity()).setTmDa(position, bean);
			}
		});
	}

	/**
	 * Levels 1 to 4 map to fixed labels, and any other value leaves the old text. The level, type
	 * name and type id are also stored in ts_ct. This method must only be called after lazyLoad
	 * has bound the text views.
	 */
	public void setCuoTiGuiLei(short jibie, String leixing, String leixingId,
							   String beizhu) {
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

	/**
	 * Only the answer group is hidden; the question views stay, and rgDa must already be bound.
	 */
	public void hideDati() {
		rgDa.setVisibility(View.GONE);
	}

	public void showDati() {
		rgDa.setVisibility(View.VISIBLE);
	}
}
