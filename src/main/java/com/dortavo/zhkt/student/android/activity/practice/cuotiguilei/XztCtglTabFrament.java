/*
 * Shows one objective question from a student's error book in a lazily loaded tab page and lets
 * the student classify it. The page is built once, the first time it is both inflated and visible:
 * lazyLoad runs initView, initData and initViewData, which bind the widgets, fill the answer
 * statistics from the mStData map, and start a fetch of the stored error record plus the question
 * and explanation HTML. Choosing an error level, an error type or a memo updates the shared ts_ct
 * record and saves it through saveCt; level and type choices save 600 ms later via mSaveHandler.
 * ts_ct and ts_ct_id carry the record id from a load or save into the next save.
 */
package com.dortavo.zhkt.student.android.activity.practice.cuotiguilei;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.controls.dialog.EditTextAlertDialog;
import com.android.controls.dialog.ListViewAlertDialog;
import com.android.controls.dialog.SimpleTextAdapter;
import com.dortavo.jsxx.imc.android.BaseFragment;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.utils.PictrueUtils;
import com.dortavo.zhkt.student.android.view.SFWebView;
import com.dortavo.znfx.xscx.client.service.XsCtjService;
import com.dortavo.znts.tsxl.shared.model.Ts_Ctj;
import com.dortavo.znts.tsxl.shared.model.Ts_Cwlx;
import com.dortavo.znts.zxlx.client.service.Ts_ZxlxService;

import eb.android.AndroidUtils;
import eb.android.DialogUtils;
import eb.android.ProgressExecutor;
import eb.client.ClientFactory;
import eb.client.LoginUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客观题错题归类
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class XztCtglTabFrament extends BaseFragment {

	private static final String ARG_POSITION = "position";

	// Inflated once and reused by every later onCreateView call.
	private View mFragmentView;

	private ImageView ivCwjb;

	private LinearLayout layoutBz;

	private TextView tvCwlx, tvCwjb, tvBz, tvZhangwozhuangtai, tvMyDa, tvDtrs, tvBzda;

	// Question row read by key ("sth", "zdda", "zql", "dtcs", "df", "fs", "kgtda", "module") in
	// initData, initViewData and saveCt.
	private Map<String, Object> mStData;

	// Error types for the type dialog; entry i is shown at dialog position i + 1, because position
	// 0 is "未定义".
	private List<Ts_Cwlx> mCwlxDatas;

	private String mKmh,mLxjcjh;

	private String ksh;

	// Set once the view is inflated; with isVisible and mHasLoadedOnce it decides whether lazyLoad
	// may run.
	private boolean isPrepared;

	private boolean mHasLoadedOnce;

	// Level code chosen in the dialog, "0" to "4", parsed into a short for ts_ct.
	private String selectCwjbId = "";

	private String selectCwlxId = "";

	// Current error record: replaced by the server's record during the fetch, or by a new one with
	// defaults when the server returns null, then changed by each dialog choice.
	private Ts_Ctj ts_ct = new Ts_Ctj();

	private SFWebView sfWebViewTm;

	private SFWebView sfWebViewDajx;

	private LinearLayout llLoadError;

	private String ts_ct_id;

	private String zdda;

	public XztCtglTabFrament() {
    }

	// The values are kept as passed; onCreate reads them from the arguments only when this
	// constructor was not used.
	public XztCtglTabFrament(Map<String, Object> stData,
			List<Ts_Cwlx> cwlxDatas,String kmh, String lxjcjh) {
		this.mStData = stData;
		this.mCwlxDatas = cwlxDatas;
		this.mKmh = kmh;
		this.mLxjcjh = lxjcjh;
	}


	// The question data, the error types, kmh and lxjcjh also go into the arguments Bundle, so a
	// fragment recreated by the system gets them back in onCreate.
	public static XztCtglTabFrament newInstance(int position,
			Map<String, Object> stData, List<Ts_Cwlx> cwlxDatas,String kmh, String lxjcjh) {
		XztCtglTabFrament fragment = new XztCtglTabFrament(stData,	cwlxDatas,kmh,lxjcjh);
		fragment.setArguments(arguments(position, stData, cwlxDatas, kmh, lxjcjh));
		return fragment;
	}

	/** The arguments of an error-book page, shared with ZgtCtglTabFrament, which reads the same keys. */
	static Bundle arguments(int position, Map<String, Object> stData, List<Ts_Cwlx> cwlxDatas,
			String kmh, String lxjcjh) {
		Bundle args = new Bundle();
		args.putInt(ARG_POSITION, position);
		if (stData != null) {
			args.putSerializable("stData", new HashMap<String, Object>(stData));
		}
		if (cwlxDatas != null) {
			args.putSerializable("cwlxDatas", new ArrayList<Ts_Cwlx>(cwlxDatas));
		}
		args.putString("kmh", kmh);
		args.putString("lxjcjh", lxjcjh);
		return args;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// mStData is still null only after the no-argument constructor, as on system recreation,
		// so the Bundle copies are read back just in that case.
		if (mStData == null && args != null) {
			mStData = (Map<String, Object>) args.getSerializable("stData");
			mCwlxDatas = (List<Ts_Cwlx>) args.getSerializable("cwlxDatas");
			mKmh = args.getString("kmh");
			mLxjcjh = args.getString("lxjcjh");
		}
	}

	@Override
	protected void onVisible() {
		// Loads before the superclass handles visibility, so a page shown before its first load is
		// filled now.
		if (!mHasLoadedOnce) {
			lazyLoad();
		}
		super.onVisible();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// isPrepared is set before lazyLoad so this first call can load when the page is already
		// visible; if not, onVisible loads it later.
		if (mFragmentView == null) {
			mFragmentView = inflater.inflate(
					R.layout.activity_cuotiguilei_xuxanzheti, container, false);
			isPrepared = true;
			lazyLoad();
		}
		// 因为共用一个Fragment视图，所以当前这个视图已被加载到Activity中，必须先清除后再加入Activity
		ViewGroup parent = (ViewGroup) mFragmentView.getParent();
		if (parent != null) {
			parent.removeView(mFragmentView);
		}

		return mFragmentView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void lazyLoad() {
		// A load needs an inflated view and a visible page, and runs only once.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}

		// initView must run first, because the other two steps write into the widgets it looks up.
		initView();
        initData();
        initViewData();
		mHasLoadedOnce = true;

	}

	private void initView() {
		sfWebViewTm = (SFWebView) mFragmentView.findViewById(R.id.webview_tm);
		sfWebViewDajx = (SFWebView) mFragmentView.findViewById(R.id.webview_dajx);
		llLoadError = (LinearLayout) mFragmentView.findViewById(R.id.ll_ts_gl_select_loaderror);
		tvCwlx = (TextView) mFragmentView.findViewById(R.id.tv_ts_cp_select_cwlx);
		tvCwjb = (TextView) mFragmentView.findViewById(R.id.tv_ts_cp_select_cwjb);
		tvBz = (TextView) mFragmentView.findViewById(R.id.tv_ts_cp_select_beizhu);
		tvZhangwozhuangtai = (TextView) mFragmentView.findViewById(R.id.tv_ts_cp_select_zhangwozhuangtai);
		tvMyDa = (TextView) mFragmentView.findViewById(R.id.tv_my_da);
		tvDtrs = (TextView) mFragmentView.findViewById(R.id.tv_ts_cp_select_dtrs);
		tvBzda = (TextView) mFragmentView.findViewById(R.id.tv_bzda);
		layoutBz = (LinearLayout) mFragmentView.findViewById(R.id.ll_ts_cp_select_beizhu);
	}
	/**
	 *	获取数据
	 */
	private void initData() {
		// ksh is empty when no user is logged in.
		ksh = LoginUser.user != null ? LoginUser.user.getUserid() : "";

		String dtcs=mStData.get("dtcs")==null?"":mStData.get("dtcs").toString();
		String zqlStr=mStData.get("zql")==null?"":mStData.get("zql").toString();
		zdda=mStData.get("zdda")==null?"未作答":mStData.get("zdda").toString();
		tvMyDa.setText("我的答案："+zdda);
		// zql is a ratio shown as a percentage, e.g. "0.75" becomes 75.0 before decimalDouble; an
		// empty or missing value shows 0.
		double zql=zqlStr.isEmpty()?0:AndroidUtils.decimalDouble(Double.valueOf(zqlStr)*100);
		tvDtrs.setText(dtcs+"人做过本题，他们的平均正确率是"+zql+"%");
		//控制归类的显示
		Double df=(Double) (mStData.get("df")!=null?mStData.get("df"):0d);
		Double fs=(Double) (mStData.get("fs")!=null?mStData.get("fs"):0d);
		if(fs>df){
			mFragmentView.findViewById(R.id.ll_ts_cp_select_guilei).setVisibility(View.VISIBLE);
		}else{
			mFragmentView.findViewById(R.id.ll_ts_cp_select_guilei).setVisibility(View.GONE);
		}
	}


	private void initViewData() {
        tvCwjb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dialog positions 0 to 4 map to level codes 1, 2, 3, 4 and 0; the match is made
				// on the item text.
				String[] jbItems = new String[]{"轻微", "一般", "严重", "0分","未定义"};
				SimpleTextAdapter jbAdapter = new SimpleTextAdapter(getActivity(),
						jbItems);
				final ListViewAlertDialog cwjbDialog = new ListViewAlertDialog(getActivity());
				cwjbDialog.setTitleText("错误原因");
				cwjbDialog.setCancelText("取消");
				cwjbDialog.setContentAdapter(jbAdapter);

				cwjbDialog
						.setItemClickListener(new ListViewAlertDialog.OnListViewOnitemClickListener() {

							@Override
							public void onItemClick(
									ListViewAlertDialog listViewAlertDialog,
									AdapterView<?> parent, View view, int position,
									long id) {
								Object object = cwjbDialog.getItemClickObject(position);
								cwjbDialog.dismissWithAnimation();
								String text = object.toString();
								tvCwjb.setText(text);

								if ("轻微".equals(text)) {
                                    selectCwjbId = "1";
								} else if ("一般".equals(text)) {
									selectCwjbId = "2";
								} else if ("严重".equals(text)) {
									selectCwjbId = "3";
								} else if ("0分".equals(text)) {
									selectCwjbId = "4";
								} else if ("未定义".equals(text)) {
									selectCwjbId = "0";
								} else {
									selectCwjbId = "0";
								}

								// The save is posted 600 ms later; the handler saves on every
								// message, whatever its code.
								ts_ct.setCwjb(Short.valueOf(selectCwjbId));
                                mSaveHandler.sendEmptyMessageDelayed(1, 600);
							}
						});
				cwjbDialog.show();
			}
		});

		tvCwlx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// One slot more than the type list, for the leading "未定义" entry.
				String[] lxItems = new String[mCwlxDatas.size() + 1];
				int i = 0;
				lxItems[i++] = "未定义";
				for (Ts_Cwlx cwlx : mCwlxDatas) {
					lxItems[i++] = cwlx.getMc();
				}
				SimpleTextAdapter lxAdapter = new SimpleTextAdapter(getActivity(), lxItems);
				final ListViewAlertDialog cwlxDialog = new ListViewAlertDialog(getActivity());
				cwlxDialog.setTitleText("错误原因");
				cwlxDialog.setCancelText("取消");
				cwlxDialog.setContentAdapter(lxAdapter);
				cwlxDialog.setItemClickListener(new ListViewAlertDialog.OnListViewOnitemClickListener() {
							@Override
							public void onItemClick(ListViewAlertDialog listViewAlertDialog, AdapterView<?> parent, View view, int position,
									long id) {
								Object object = cwlxDialog.getItemClickObject(position);
								cwlxDialog.dismissWithAnimation();
								String text = object.toString();
								tvCwlx.setText(text);
								// Position 0 stores an empty type, not null, so saveCt accepts it;
								// position n stores the id of mCwlxDatas entry n - 1.
								if (position >= 0 && position < mCwlxDatas.size() + 1) {
									if (position == 0) {
										selectCwlxId = "";
									} else {
										selectCwlxId = mCwlxDatas.get(position - 1).getId();
									}
									ts_ct.setCwlx(selectCwlxId);
		                            mSaveHandler.sendEmptyMessageDelayed(1, 600);
								}
							}
						});
				cwlxDialog.show();
			}
		});

		// A missing answer key shows as the text "null".
		tvBzda.setText("标准答案："+ mStData.get("kgtda"));

		// execute makes the two service calls, and its returned array goes to doResult; on an
		// exception the load-error layout is shown.
		ProgressExecutor<String[]> peZxlxtm = new ProgressExecutor<String[]>(getActivity(), R.drawable.progress_bar_loading) {
			@Override
			public String[] execute() throws Exception {
				String sth = "" + mStData.get("sth");
				// The stored error record of this student, plan and question, replacing ts_ct; it
				// may be null.
				ts_ct = ClientFactory.createService(XsCtjService.class).getLxCj(ksh, mLxjcjh, sth);
				String[] tmjx = ClientFactory.createService(Ts_ZxlxService.class).getStAndJxHtml(sth);
				// Index 0 holds the question HTML and index 1 the explanation; image URLs are
				// rewritten in both.
				tmjx[0] = PictrueUtils.replaceHtmlImageURL(tmjx[0]);
				tmjx[1] = PictrueUtils.replaceHtmlImageURL(tmjx[1]);
				return tmjx;
			}

			@Override
			public void doException(Exception e) {
				llLoadError.setVisibility(View.VISIBLE);
				super.doException(e);
			}

			@Override
			public void doResult(String[] tmjx) {
				if (ts_ct != null) {
					ts_ct_id = ts_ct.getId();
					// Looks up the stored type id in the type list to show its name; with no
					// match, tvCwlx keeps its current text.
					for (Ts_Cwlx cwlx : mCwlxDatas) {
						if (ts_ct.getCwlx() == null) {
							ts_ct.setCwlxmc("");
							tvCwlx.setText("未定义");
							continue;
						}
						if (ts_ct.getCwlx().equals(cwlx.getId())) {
							ts_ct.setCwlxmc(cwlx.getMc());
							tvCwlx.setText(cwlx.getMc());
							break;
                        }
					}
					float zwjb = ts_ct.getZwzt();
					String beizhu = ts_ct.getMemo();
					String[] jbItems = new String[] { "轻微", "一般", "严重","0分","未定义" };
					// Level 1 to 4 shows jbItems[level - 1], e.g. 3 gives "严重" and 4 gives "0分"; 0
					// or less shows "未定义".
					if (ts_ct != null && ts_ct.getCwjb() > 0) {
						tvCwjb.setText(jbItems[ts_ct.getCwjb() - 1]);
					} else {
						tvCwjb.setText("未定义");
					}
					if (beizhu != null) {
						tvBz.setText(beizhu);
					}
				} else {
					// With no stored record, a new one starts with this subject, this student,
					// level 4 and mastery state 0, and has no id until the first save returns one.
					ts_ct = new Ts_Ctj();
					ts_ct.setKmh(mKmh);
					ts_ct.setKsh(ksh);
					ts_ct.setCwjb((short) 4);
					ts_ct.setZwzt((short) 0);
				}
				String tm = "";
				if (tmjx[0] != null) {
					tm = tmjx[0];
				}
				// The question HTML is loaded with an empty base URL and the prefix "题目:".
				sfWebViewTm.loadDataWithBaseURL("", "题目:" + tm, "text/html", "utf-8", "");
	            sfWebViewTm.setClickable(true);
	            sfWebViewTm.setLongClickable(true);
	            sfWebViewTm.getSettings().setSupportZoom(false);
	            sfWebViewTm.getSettings().setBuiltInZoomControls(false);
	            String jx = "";
				if (tmjx[1] != null) {
					jx = tmjx[1];
				}
				// The explanation gets the same treatment with the prefix "解析:".
				sfWebViewDajx.loadDataWithBaseURL("", "解析:"+jx, "text/html", "utf-8", "");
				sfWebViewDajx.setClickable(true);
				sfWebViewDajx.setLongClickable(true);
				sfWebViewDajx.getSettings().setSupportZoom(false);
				sfWebViewDajx.getSettings().setBuiltInZoomControls(false);						
			}

		};
		peZxlxtm.start();
		// Confirming the memo dialog writes the text into tvBz and saves at once; saveCt reads the
		// memo from tvBz, so the text must be set first.
		layoutBz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final EditTextAlertDialog editTextAlertDialog = new EditTextAlertDialog(getActivity());
				editTextAlertDialog.setTitleText("备注");
				editTextAlertDialog.setConfirmText("确定");
				editTextAlertDialog.setCancelText("取消");
				editTextAlertDialog.show();
				editTextAlertDialog.setConfirmClickListener(new EditTextAlertDialog.OnEditOkClickListener() {

					@Override
					public void onClick(EditTextAlertDialog sweetAlertDialog) {
						String text = editTextAlertDialog.getContentText();
						editTextAlertDialog.dismissWithAnimation();
						tvBz.setText(text);
						saveCt();
					}
				});
				editTextAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						editTextAlertDialog.dismissWithAnimation();
					}
				});
			}
		});
	}

	// Only changes the displayed memo, and needs initView to have run; the text is stored with the
	// next saveCt, which reads tvBz.
	public void setCuoTiGuiLei(String beizhu) {
		if (beizhu != null) {
			tvBz.setText(beizhu);
		}
	}
	// Bound to the looper of the thread that creates the fragment; each delayed message leads to
	// one save.
	private Handler mSaveHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			saveCt(); 
			return false;
		}
	});

	private void saveCt() {

		// Accepts level codes 0 to 4 and shows a toast for any other.
		if (ts_ct.getCwjb() < 0 || ts_ct.getCwjb() > 4) {
			DialogUtils.showShortToast(getActivity(), "错误级别为空");
			return;
		}
		// A null type is refused; the empty type from "未定义" passes.
		if (ts_ct.getCwlx() == null) {
			DialogUtils.showShortToast(getActivity(), "错误类型为空");
			return;
		}

		ProgressExecutor<String> saveCt = new ProgressExecutor<String>(getActivity(), false, R.drawable.progress_bar_loading) {
			@Override
			public String execute() throws Exception {
				// The question number fills both sth and sjtm of the record.
				String th = (String) mStData.get("sth");
				String bz = tvBz.getText().toString();
				Ts_Ctj record = new Ts_Ctj();
				record.setKsh(ksh);
				String kmh = ts_ct.getKmh();
				record.setKmh(kmh);
				record.setSth(th);
				record.setSjtm(th);
				// The id is copied only when one is known from a load or an earlier save;
				// otherwise the record is sent without an id.
				if (ts_ct_id != null && !ts_ct.getId().isEmpty()) {
					record.setId(ts_ct_id);
				}
				record.setCwjb(ts_ct.getCwjb());
				record.setZwzt(ts_ct.getZwzt());
				record.setMemo(bz);
				record.setCwlx(ts_ct.getCwlx());
				record.setLyh(mLxjcjh);
				// A missing or empty module gives 0; otherwise, e.g. "2", it is parsed into the
				// record's lylb.
				String s = mStData.get("module")!=null?mStData.get("module").toString():"";
				short module = 0;
				if (s != null && !s.isEmpty()) {
					module = Short.parseShort(s);
				}
				record.setLylb(module);

				return ClientFactory.createService(XsCtjService.class).saveLxCt(record);
			}

			@Override
			public void doException(Exception e) {
				DialogUtils.showShortToast(getActivity(), "保存失败！");
				super.doException(e);
			}

			@Override
			public void doResult(String id) {
				// The returned id goes into both ts_ct and ts_ct_id, so each later save sends it.
				ts_ct.setId(id);
				ts_ct_id = id;
				DialogUtils.showShortToast(getActivity(), "保存成功！");
			}

		};
		saveCt.start();
	}

}
