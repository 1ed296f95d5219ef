/*
 * Shows one subjective question from a practice session and lets the student classify the mistake,
 * inside a ViewPager page that loads its content only once. The question data arrives as a map,
 * through the constructor or the arguments bundle restored in onCreate. onCreateView and onVisible
 * both call lazyLoad, which runs initView, initData, initViewData and initListener in that order
 * once the layout exists and the page is visible. The student's answer shows as text, a voice icon
 * or an image, and the question and explanation HTML are fetched together with the saved mistake
 * record (ts_ct). Changing the level, type or memo updates ts_ct and sends it back through saveCt.
 */
package com.dortavo.zhkt.student.android.activity.practice.cuotiguilei;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.android.controls.view.PhotoShowActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortavo.jsxx.imc.android.BaseFragment;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.utils.GeneralUtils;
import com.dortavo.zhkt.student.android.utils.PictrueUtils;
import com.dortavo.zhkt.student.android.view.SFWebView;
import com.dortavo.zhkt.student.android.view.fresco.ImageLoader;
import com.dortavo.znfx.xscx.client.service.XsCtjService;
import com.dortavo.znts.tsxl.shared.model.Ts_Ctj;
import com.dortavo.znts.tsxl.shared.model.Ts_Cwlx;
import com.dortavo.znts.zxlx.client.service.Ts_ZxlxService;

import eb.android.AndroidUtils;
import eb.android.DialogUtils;
import eb.android.ProgressExecutor;
import eb.client.ClientFactory;
import eb.client.ClientLoginUser;
import eb.client.LoginUser;
import eb.client.ParamProviderFactory;
import eb.pub.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类：主观题
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class ZgtCtglTabFrament extends BaseFragment {
	/**
	 * fragment实例化参数
	 */
	
	/** 归类布局 */
	private LinearLayout llGuiLei;
	
	/** 加载失败布局 */
	private LinearLayout llLoadError;
	
	/** 错误级别图标 */
	private ImageView ivCwjb;
	
	/** 错误类型 */
	private TextView tvCwlx;
	
	/** 错误级别 */
	private TextView tvCwjb;
	
	/** 备注 */
	private TextView tvBeizhu;
	
	/** 掌握状态 */
	private TextView tvZhangwozhuangtai;
	
	/** 答案 */
	private TextView tvAnswer;
	
	/** 图片 */
	private SimpleDraweeView ivPic;
	
	/** 语音 */
	private ImageView ivVoice;
	
	/** 题目 */
	private SFWebView wvTm;
	
	/** 答案解析 */
	private SFWebView wvDajx;
	
	/** 答题人数及平均正确率 */
	private TextView tvDtrs;
	
	/** 当前页面中的，当前fragment的布局 */
	private View mFragmentView;
	/** 数据 */
	private Map<String, Object> mStData;
	/** 错误类型数据 */
	private List<Ts_Cwlx> mCwlxDatas;
	/** 错误级别数据 */
	private List<CtbTabBean> cwjbBeans = new ArrayList<CtbTabBean>();
	/** 科目号 */
	private String mKmh;
	// Passed to getLxCj with ksh and the question number to fetch the stored record, and written
	// as the record's lyh when saving.
	private String mLxjcjh;
	/** 当前登录用户ID */
	private String ksh;
	/** 选择错误级别ID */
	private String selectCwjbId = "";
	/** 选择错误类型ID */
	private String selectCwlxId = "";
	/** 错题ID */
	private String ts_ct_id;
	/** 错题 */
	private Ts_Ctj ts_ct = new Ts_Ctj();

	/**
	 * 当使用ViewPager+Fragment形式会出现的问题：当滑动到第三个的时候，会初始化左边第二个，当看到第二个的时候，又会初始化第一个，
	 * 那么如何解决，如果2边相邻的页面不会被同时初始化呢？
	 */
	/** 是否加载过数据 */
	private boolean mHasLoadedOnce;

	/** 是否初始化界面 */
	private boolean isPrepared;
	
	// With this constructor the data is restored from the arguments in onCreate.
	public ZgtCtglTabFrament() {
	}

	/** 参数传递 */
	public ZgtCtglTabFrament(Map<String, Object> mStData,List<Ts_Cwlx> mCwlxDatas,
								String mKmh,String mLxjcjh) {
		// Fields filled here are lost when the system recreates the fragment through the no-arg
		// constructor, which is why newInstance also fills the arguments.
		this.mStData = mStData;
		this.mCwlxDatas = mCwlxDatas;
		this.mKmh = mKmh;
		this.mLxjcjh = mLxjcjh;
	}
	
	/**
	 * fragment实例化
	 */
	public static ZgtCtglTabFrament newInstance(int position, Map<String, Object> mStData,List<Ts_Cwlx> mCwlxDatas,
													String mKmh,String mLxjcjh) {
		// The data goes both into fields, for immediate use, and into the arguments built by
		// XztCtglTabFrament.arguments, whose keys onCreate reads back after recreation; position
		// goes only into the arguments.
		ZgtCtglTabFrament f = new ZgtCtglTabFrament(mStData,mCwlxDatas,mKmh,mLxjcjh);
		f.setArguments(XztCtglTabFrament.arguments(position, mStData, mCwlxDatas, mKmh, mLxjcjh));
		return f;
	}

	// The casts of the serializable arguments below are unchecked.
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Arguments are read only when the fields are still empty, so an instance made through the
		// data-carrying constructor keeps its own references.
		if (mStData == null && args != null) {
			mStData = (Map<String, Object>) args.getSerializable("stData");
			mCwlxDatas = (List<Ts_Cwlx>) args.getSerializable("cwlxDatas");
			mKmh = args.getString("kmh");
			mLxjcjh = args.getString("lxjcjh");
		}
	}

	/** 页面可见时执行 */
	@Override
	protected void onVisible() {
		// Pages that were already loaded skip lazyLoad, so swiping back does not refetch.
		if (!mHasLoadedOnce) {// 避免没必要的重新加载
			lazyLoad();
		}
		super.onVisible();
	}

	/**
	 * 创建并缓存页面布局
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// 防止多次加载
		if (mFragmentView == null) {
			// The layout is inflated and cached once, and isPrepared is set before lazyLoad so the
			// first call can succeed if the page is already visible.
			mFragmentView = inflater.inflate(R.layout.activity_cuotiguilei_zhuguanti, container, false);
			isPrepared = true;
			lazyLoad();
		}
		// When the view is recreated, the cached view may still belong to the previous container,
		// and Android throws if a view that already has a parent is added again, so it is detached
		// first.
		ViewGroup parent = (ViewGroup) mFragmentView.getParent();
		if (parent != null) {
			parent.removeView(mFragmentView);
		}
		return mFragmentView;
	}

	/** Lazy加载部分,只会加载一次数据，之后就不在加载了 */
	@Override
	protected void lazyLoad() {
		// Loading needs the cached layout, the inherited isVisible flag, and no earlier load.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}

		// initView must run first because every later step reads the view fields it assigns;
		// mHasLoadedOnce is set only after all four steps.
		initView();
		initData();
		initViewData();
		initListener();
		mHasLoadedOnce = true;
	}

	/** 初始化页面布局 */
	private void initView(){
		llGuiLei = (LinearLayout) mFragmentView.findViewById(R.id.ll_ts_cp_zizhu_guilei);
		llLoadError = (LinearLayout) mFragmentView.findViewById(R.id.ll_ts_cp_zizhu_loaderror);
		ivCwjb = (ImageView) mFragmentView.findViewById(R.id.iv_ts_cp_zizhu_cuowujibie);
		tvCwlx = (TextView) mFragmentView.findViewById(R.id.tv_ts_cp_select_cwlx);
		tvCwjb = (TextView) mFragmentView.findViewById(R.id.tv_ts_cp_select_cwjb);
		tvBeizhu = (TextView) mFragmentView.findViewById(R.id.tv_ts_cp_zizhu_beizhu);
		tvZhangwozhuangtai = (TextView) mFragmentView.findViewById(R.id.tv_ts_cp_zizhu_zhangwozhuangtai);
		tvAnswer = (TextView) mFragmentView.findViewById(R.id.tv_ts_cp_zizhu_srda);
		ivPic = (SimpleDraweeView) mFragmentView.findViewById(R.id.iv_ts_cp_zizhu_show_pic);
		ivVoice = (ImageView) mFragmentView.findViewById(R.id.iv_ts_cp_zizhu_show_voice);
		wvTm = (SFWebView) mFragmentView.findViewById(R.id.webview_tm);
		wvDajx = (SFWebView) mFragmentView.findViewById(R.id.webview_dajx);
		tvDtrs = (TextView) mFragmentView.findViewById(R.id.tv_ts_cp_zizhu_dtrs);
	}
	
	/** 初始化数据 */
	private void initData(){
		if(mStData == null){
			return;
		}
		
		//获取当前登录用户ID
		ksh = LoginUser.user != null ? LoginUser.user.getUserid() : "";
		String zdda = mStData.get("zdda") == null ? "" : mStData.get("zdda").toString();
		String wjUrl = mStData.get("wjUrl") == null ? "" : mStData.get("wjUrl").toString();
		
		String dtcs = mStData.get("dtcs") == null ? "" : mStData.get("dtcs").toString();
		String zqlStr = mStData.get("zql") == null ? "" : mStData.get("zql").toString();
		// An empty "zql" shows as 0; a non-numeric one makes Double.valueOf throw, so the value is
		// expected to be a ratio such as 0.75, which shows as 75.0 after scaling by 100.
		double zql = zqlStr.isEmpty() ? 0 : AndroidUtils.decimalDouble(Double.valueOf(zqlStr) * 100);
		tvDtrs.setText(dtcs +"人做过本题，他们的平均正确率是" + zql +"%");
		
		// Text answers take priority over files; a literal "null" string, produced by toString on
		// a stored null, counts as no answer.
		if (zdda != null && !zdda.isEmpty() && !zdda.equals("null")) {
			ivVoice.setVisibility(View.GONE);
			ivPic.setVisibility(View.GONE);
			tvAnswer.setVisibility(View.VISIBLE);
			tvAnswer.setText(zdda);
		} else if (wjUrl != null && !wjUrl.isEmpty() && !wjUrl.endsWith("null")) {
			tvAnswer.setVisibility(View.GONE);
			// An amr file only shows the voice icon here; ivVoice's click listener plays it.
			if (wjUrl.endsWith("amr")){
				ivPic.setVisibility(View.GONE);
				ivVoice.setVisibility(View.VISIBLE);
			} else {
				ivPic.setVisibility(View.VISIBLE);
				ivVoice.setVisibility(View.GONE);
				tvAnswer.setVisibility(View.GONE);
				// The image URL is the app base URL plus the relative wjUrl, wrapped with the
				// login token by Utils.genSsoUrl.
				String url = Utils.genSsoUrl(ParamProviderFactory.getParamProvider().getAppURL()
						+ wjUrl,ClientLoginUser.user.getUser().getToken());
				ImageLoader.loadImage(ivPic,url);
			}
		} else {
			tvAnswer.setText("未作答");
			// Unanswered questions get the text in a red tone.
			int colorEB777 = Color.parseColor("#eb7778");
			tvAnswer.setTextColor(colorEB777);
		}
		// 评分方式为3时隐藏归类布局
		Double df = mStData.get("df") != null ? (Double) mStData.get("df"): 0;
		Double fs = mStData.get("fs") != null ? (Double) mStData.get("fs"): 0;
		Short pgfs = mStData.get("pgfs") != null ? (Short) mStData.get("pgfs"): 0;
		if (pgfs == 3) {
			llGuiLei.setVisibility(View.GONE);
		} else {
			if (fs > df) {
				llGuiLei.setVisibility(View.VISIBLE);
			} else {
				llGuiLei.setVisibility(View.GONE);
			}
		}
	}
	
	/** 获取数据 */
	private void initViewData(){
		ProgressExecutor<String[]> peZxlxtm = new ProgressExecutor<String[]>(getActivity(),R.drawable.progress_bar_loading) {
			@Override
            public String[] execute() throws Exception {
					// Without a question number no request is sent.
					String sth = mStData.get("sth") != null ? mStData.get("sth").toString() : "";
					String[] oStHtml = null;
					// Without a question number no request is made and null is returned, so
					// doResult shows an empty question and explanation.
					if (!sth.isEmpty()) {
						oStHtml = ClientFactory.createService(
										Ts_ZxlxService.class).getStAndJxHtml(sth);
						// The stored mistake record may come back null; doResult replaces a null
						// with a default record.
						ts_ct = ClientFactory.createService(XsCtjService.class)
								.getLxCj(ksh, mLxjcjh, sth);
						// Both HTML fragments pass through PictrueUtils.replaceHtmlImageURL before
						// display: index 0 holds the question, index 1 the explanation.
						oStHtml[0] = PictrueUtils.replaceHtmlImageURL(oStHtml[0]);
						oStHtml[1] = PictrueUtils.replaceHtmlImageURL(oStHtml[1]);
					}
					return oStHtml;
			}

			@Override
            public void doException(Exception ex) {
				// Showing the error layout makes its click listener available to retry the load.
				llLoadError.setVisibility(View.VISIBLE);
				super.doException(ex);
			}

			@Override
			public void doResult(String[] t) {
				// A fresh record for this subject and user starts with cwjb 4 and zwzt 0, so it
				// shows the level "0分" until changed.
				if(ts_ct == null){
					ts_ct = new Ts_Ctj();
					ts_ct.setKmh(mKmh);
					ts_ct.setKsh(ksh);
					ts_ct.setCwjb((short) 4);
					ts_ct.setZwzt((short) 0);
				} else {
					ts_ct_id = ts_ct.getId();
				}
				// ts_ct_id is taken from whichever record is now in ts_ct, and saveCt later
				// decides from it whether to send an id.
				ts_ct_id = ts_ct.getId();
				//查询当前错误类型
				for (Ts_Cwlx typeCwlx : mCwlxDatas) {
					// With no type set, "未定义" is written on every pass; with a type set, the first
					// entry whose id matches supplies the name, and without a match the label
					// keeps its layout text.
					if(ts_ct.getCwlx() == null){
						ts_ct.setCwlxmc("");
						tvCwlx.setText("未定义");
					}else {
						if (ts_ct.getCwlx().equals(typeCwlx.getId())) {
							ts_ct.setCwlxmc(typeCwlx.getMc());
							tvCwlx.setText(typeCwlx.getMc());
							break;
						}
					}
				}
				//获取掌握状态、备注
				float zwzt = ts_ct.getZwzt();
				String beizhu = ts_ct.getMemo();
				String[] jbItems = { "轻微", "一般", "严重","0分", "未定义" };
				if(ts_ct == null || ts_ct.getCwjb() <= 0){
					tvCwjb.setText("未定义");
				} else {
					// cwjb n shows jbItems[n - 1]: for example 1 gives "轻微" and 4 gives "0分".
					tvCwjb.setText(jbItems[ts_ct.getCwjb() - 1]);
				}
				// A null memo leaves the memo label as the layout defines it.
				if (beizhu != null) {
					tvBeizhu.setText(beizhu);
				}
				String tm = "";
				if(t != null && t[0] != null ){
					tm = t[0]+"";
				}
				// The HTML is loaded with an empty base URL and a label prefix, and zoom is turned
				// off on both web views.
				wvTm.loadDataWithBaseURL("","题目:<br>"+tm, "text/html", "utf-8", "");
				wvTm.setClickable(true);
				wvTm.setLongClickable(true);
				wvTm.getSettings().setSupportZoom(false);
				wvTm.getSettings().setBuiltInZoomControls(false);
				String jx = "";
				if(t != null && t[1] != null){
					jx = t[1]+"";
				}
				wvDajx.loadDataWithBaseURL("","解析:"+jx, "text/html", "utf-8", "");
				wvDajx.setClickable(true);
				wvDajx.setLongClickable(true);
				wvDajx.getSettings().setSupportZoom(false);
				wvDajx.getSettings().setBuiltInZoomControls(false);
			};
		};
		// Starting the executor runs execute and then, depending on the outcome, doResult or
		// doException.
		peZxlxtm.start();
	}
	
	/** 初始化监听 */
	private void initListener(){
		//点击更改错误级别
		tvCwjb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The labels are matched by text below, so their spelling must stay in step with
				// the branches: 轻微 to 1, 一般 to 2, 严重 to 3, 0分 to 4, and 未定义 or anything else to 0.
				String[] jbItems = { "轻微", "一般", "严重","0分", "未定义" };
				final SimpleTextAdapter jbAdapter = new SimpleTextAdapter(getActivity(), jbItems);
				final ListViewAlertDialog cwjbDialog = new ListViewAlertDialog(getActivity());
				cwjbDialog.setTitleText("错误原因");
				cwjbDialog.setCancelText("取消");
				cwjbDialog.setContentAdapter(jbAdapter);
				cwjbDialog.setItemClickListener(new ListViewAlertDialog.OnListViewOnitemClickListener() {
					@Override
					public void onItemClick(ListViewAlertDialog pDialog, AdapterView<?> parent, View view,int position, long id) {
						Object object = cwjbDialog.getItemClickObject(position);
						cwjbDialog.dismissWithAnimation();
						String text = object.toString();
						tvCwjb.setText(text);
						if("轻微".equals(text)){
							selectCwjbId = "1";
						}else if("一般".equals(text)){
							selectCwjbId = "2";
						}else if("严重".equals(text)){
							selectCwjbId = "3";
						}else if("0分".equals(text)){
							selectCwjbId = "4";
						}else if("未定义".equals(text)){
							selectCwjbId = "0";
						}else{
							selectCwjbId = "0";
						}
						
						// The chosen level is stored on ts_ct first, because saveCt copies cwjb
						// from ts_ct when the delayed message fires 600 ms later.
						ts_ct.setCwjb(Short.valueOf(selectCwjbId));
						mSaveHandler.sendEmptyMessageDelayed(1, 600);
					}
				});
				cwjbDialog.show();
			}
		});
	
		//点击更改错误类型
		tvCwlx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int i = 0;
				// Position 0 is "未定义" and the names follow in mCwlxDatas order, so list position p
				// maps to mCwlxDatas.get(p - 1).
				String[] lxItems = new String[1 + mCwlxDatas.size()];
				lxItems[i++] = "未定义";
				for (Ts_Cwlx cwlx : mCwlxDatas) {
					lxItems[i++] = cwlx.getMc();
				}
				final SimpleTextAdapter lxAdapter = new SimpleTextAdapter(getActivity(), lxItems);
				final ListViewAlertDialog cwlxDialog = new ListViewAlertDialog(getActivity());
				cwlxDialog.setTitleText("错误原因");
				cwlxDialog.setCancelText("取消");
				cwlxDialog.setContentAdapter(lxAdapter);
				cwlxDialog.setItemClickListener(new ListViewAlertDialog.OnListViewOnitemClickListener() {
					@Override
					public void onItemClick(ListViewAlertDialog pDialog, AdapterView<?> parent, View view,int position, long id) {
						Object object = cwlxDialog.getItemClickObject(position);
						cwlxDialog.dismissWithAnimation();
						String text = object.toString();
						tvCwlx.setText(text);
						// With types A and B, the items are [未定义, A, B]; tapping position 2 stores
						// B's id, and position 0 stores an empty id, which clears the type.
						if (position >= 0 && position < (1 + mCwlxDatas.size())) {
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
	
		//添加备注信息
		mFragmentView.findViewById(R.id.ll_ts_cp_zizhu_beizhu).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final EditTextAlertDialog editTextAlertDialog = new EditTextAlertDialog(getActivity());
						editTextAlertDialog.setTitleText("备注");
                        editTextAlertDialog.setConfirmText("确定");
                        editTextAlertDialog.setCancelText("取消");
						editTextAlertDialog.show();
						editTextAlertDialog.setConfirmClickListener(new EditTextAlertDialog.OnEditOkClickListener() {
							@Override
							public void onClick(EditTextAlertDialog pDialog) {
								// The label is updated before saveCt because saveCt reads the memo
								// from tvBeizhu, not from ts_ct.
								String text = editTextAlertDialog.getContentText();
								editTextAlertDialog.dismissWithAnimation();
								tvBeizhu.setText(text);
								saveCt();
							}
						});
						// 对话框消失时执行关闭动画
						editTextAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								editTextAlertDialog.dismissWithAnimation();
							}
						});
					}
				});
	
		//点击重新加载
		llLoadError.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A retry reruns only the data steps, since the views and listeners from the first
				// load are still in place.
				llLoadError.setVisibility(View.GONE);
				initData();
				initViewData();
			}
		});
		
		ivVoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Exceptions from building the URL or playing the audio are printed and
					// otherwise ignored.
					String wjUrl = mStData.get("wjUrl") == null ? "" : mStData.get("wjUrl").toString();
					if (!wjUrl.isEmpty()) {
						GeneralUtils.playMusic(Utils.genSsoUrl(ParamProviderFactory.getParamProvider().getAppURL()
								+ wjUrl, ClientLoginUser.user.getUser().getToken()),0);
					} 
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		ivPic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String wjUrl = mStData.get("wjUrl") == null ? "" : mStData.get("wjUrl").toString();
				if (!wjUrl.isEmpty()) {
					String url = Utils.genSsoUrl(ParamProviderFactory.getParamProvider().getAppURL()
									+ wjUrl,ClientLoginUser.user.getUser().getToken());
					Intent intent = new Intent();
			        intent.putExtra("url", url);
			        // The photo viewer is titled with the question number, or an empty string when
			        // it is missing.
			        intent.putExtra("titleName", mStData.get("sth")==null?"":mStData.get("sth").toString());
			        intent.putExtra("titleColor", "#272d2f");
			        intent.setClass(getActivity(), PhotoShowActivity.class);
					startActivity(intent);
				}
			}
		});
	}
	
	/** 延时保存错题信息 */
	private Handler mSaveHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			saveCt();
			return false;
		}
	});
	
	/** 保存错题信息 */
	private void saveCt() {
		ProgressExecutor<String> saveCt = new ProgressExecutor<String>(getActivity(),false,R.drawable.progress_bar_loading) {
			
			@Override
			public String execute() throws Exception {
				// The question number fills both sth and sjtm of the record.
				String th = mStData.get("sth")!=null?mStData.get("sth").toString():"";
				String bz = tvBeizhu.getText().toString();
				
				// A fresh record is built from the current fields instead of sending ts_ct itself,
				// so the memo comes from the label and the level, state and type come from ts_ct.
				Ts_Ctj ctj = new Ts_Ctj();
				ctj.setKsh(ksh);
				ctj.setKmh(mKmh);
				ctj.setSth(th);
				ctj.setSjtm(th);
				// An id is sent only when a record id is known and not empty; otherwise the record
				// goes out without one.
				if (ts_ct_id != null && !ts_ct.getId().equals("")) {
					ctj.setId(ts_ct_id);
				}
				ctj.setCwjb(ts_ct.getCwjb());
				ctj.setZwzt(ts_ct.getZwzt());
				ctj.setMemo(bz);
				ctj.setCwlx(ts_ct.getCwlx());
				ctj.setLyh(mLxjcjh);
				
				String moduleStr = mStData.get("module") != null ? mStData.get("module").toString() : "";
				// A missing module is saved as 0, and a non-numeric one makes parseShort throw,
				// which ends in doException and the failure toast.
				short module = 0;
				if (moduleStr != null && !moduleStr.isEmpty()){
					module = Short.parseShort(moduleStr);
				}
				ctj.setLylb(module);
				return ClientFactory.createService(XsCtjService.class).saveLxCt(ctj);
			}

			@Override
			public void doException(Exception ex) {
				DialogUtils.showShortToast(getActivity(), "保存失败！");
				super.doException(ex);
			}

			@Override
			public void doResult(String id) {
				// The returned id is kept on both ts_ct and ts_ct_id so later saves carry it.
				ts_ct.setId(id);
				ts_ct_id = id;
				DialogUtils.showShortToast(getActivity(), "保存成功！");
			}

		};
		saveCt.start();
	}
}
