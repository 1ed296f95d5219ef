/*
 * Shows one true-or-false question. The question HTML loads into a web view, and when isZmt is set
 * a parent question's HTML loads into a second one. Two radio buttons turn a choice into a
 * CepingCpDaBean, which goes to the host CePingActivity along with the fragment's position. Setup
 * happens in lazyLoad, which both onCreateView and onVisible call and which runs only once the
 * view exists and the fragment is visible. setCuoTiGuiLei fills the error labels and the ts_ct
 * record, and hideDati and showDati toggle the radio group.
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
 * 判断题
 */
@SuppressLint("ValidFragment")
public class PdtFragment extends BaseFragment {
	private boolean mHasLoadedOnce;// 标志位，标志已经初始化完成,是否已被加载过一次，第二次就不再去请求数据了
	private boolean isPrepared;// 标志位,标志Fragment视图已经被初始化
	private View mFragmentView;
	
	private View layoutFgx;
	
	private SFWebView wvTm;
	private SFWebView wvZmtTm;
	
	private LinearLayout llLoadError;
	
	private TextView tvCuowujibie;
	private TextView tvCuowuleixing;
	private TextView tvBeizhu;
	
	private RadioGroup rgDa;
	private RadioButton rbDui;
	private RadioButton rbCuo;
	/**
	 * Both are passed to every loadDataWithBaseURL call in doResult.
	 */
	final String mimeType = "text/html";
	final String encoding = "utf-8";
	private List<Ts_Cwlx> cwlxDatas;
	private boolean isFinish=false;//试题是否完成了
	private String ksh;
	/**
	 * Filled only by setCuoTiGuiLei. The remarks text is shown on screen but not stored in this
	 * record.
	 */
	private Ts_Ctj ts_ct= new Ts_Ctj();
	private short daCount = 4;
	
	/**
	 * The keys read are sth and mtsth for the question HTML and kgtda for the default answer.
	 */
	private Map<String, Object> lxMap;
	private int position;
	private boolean isZmt;
	
	/**
	 * Used when the system recreates the fragment; onCreate then restores the fields from the
	 * arguments.
	 */
	public PdtFragment() {
	}
	
	/**
	 * jcjId is ignored. The map and isZmt also go into the arguments, so a fragment recreated by
	 * the system gets them back in onCreate.
	 */
	public PdtFragment(Map<String, Object> lxMap,int position,String jcjId,boolean isZmt){
		this.lxMap = lxMap;
		this.position=position;
		this.isZmt = isZmt;
	}
	
	public static PdtFragment newInstance(int position,Map<String, Object> lxMap,String jcjId,boolean isZmt) {
		PdtFragment fragment = new PdtFragment(lxMap,position,jcjId,isZmt);
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		bundle.putBoolean("isZmt", isZmt);
		if (lxMap != null) {
			// Copied into a HashMap because putSerializable needs a Serializable type. With a null
			// map no key is written, and onCreate reads null back.
			bundle.putSerializable("lxMap", new HashMap<String, Object>(lxMap));
		}
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// The arguments are read only while lxMap is still null, which is the recreated case. The
		// current field values serve as fallbacks for missing keys.
		if (lxMap == null && args != null) {
			position = args.getInt("position", position);
			isZmt = args.getBoolean("isZmt", isZmt);
			lxMap = (Map<String, Object>) args.getSerializable("lxMap");
		}
	}
	
	@Override
	protected void onVisible() {
		// lazyLoad repeats these checks, so this call does nothing until the view is prepared.
		if (!mHasLoadedOnce) {
			lazyLoad();
		}
		super.onVisible();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and cached, so a later call returns the same loaded view
		// instead of fetching the question again.
		if (mFragmentView == null) {
			mFragmentView = inflater.inflate(R.layout.fragment_pdt,
					container, false);
			isPrepared=true;
			lazyLoad();
		}
		//缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) mFragmentView.getParent();
		if (parent != null) {
			parent.removeView(mFragmentView);
		}
		return mFragmentView;
	}
	
	@Override
	protected void lazyLoad() {
		// Example: if onCreateView runs while the fragment is hidden, isPrepared is true but
		// isVisible is false, so nothing loads until a later onVisible call.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}
		initView();
		initViewData();
		initListener();
		// Set only after the views, the data request and the listener are in place, so neither
		// caller runs the setup twice.
		mHasLoadedOnce=true;
		if(isFinish){
			hideDati();
		}else{
			showDati();
		}
	}
	
	private void initView() {
		wvTm=(SFWebView) mFragmentView.findViewById(R.id.webview_tm);
		wvZmtTm=(SFWebView) mFragmentView.findViewById(R.id.webview_zmttm);
		
		layoutFgx=mFragmentView.findViewById(R.id.layout_fgx);
		if(isZmt){
			wvZmtTm.setVisibility(View.VISIBLE);
			layoutFgx.setVisibility(View.VISIBLE);
		}else{
			wvZmtTm.setVisibility(View.GONE);
			layoutFgx.setVisibility(View.GONE);
		}
		
		llLoadError=(LinearLayout)mFragmentView.findViewById(R.id.ll_ts_cp_select_loaderror);
		
		tvCuowujibie=(TextView)mFragmentView.findViewById(R.id.tv_ts_cp_select_cuowujibie);
		tvCuowuleixing=(TextView)mFragmentView.findViewById(R.id.tv_ts_cp_select_cuowuleixing);
		tvBeizhu=(TextView)mFragmentView.findViewById(R.id.tv_ts_cp_select_beizhu);
		rgDa=(RadioGroup)mFragmentView.findViewById(R.id.rg_ts_cp_select);
		rbDui=(RadioButton)mFragmentView.findViewById(R.id.rb_ts_cp_select_dui);
		rbCuo=(RadioButton)mFragmentView.findViewById(R.id.rb_ts_cp_select_cuo);
		
		showDaxx();
	}

	private void showDaxx() {
		rbDui.setVisibility(View.VISIBLE);
		rbCuo.setVisibility(View.VISIBLE);
	}
	
	private void initViewData() {
		ksh = LoginUser.getStudent().getId();
		ProgressExecutor<String[]> peZxlxtm=new ProgressExecutor<String[]>(getActivity(),R.drawable.progress_bar_loading) {
			@Override
			public String[] execute() throws Exception {
				// urls[1] stays null unless isZmt is set; doResult reads it only when isZmt is
				// set, and it null-checks it there.
				String[] urls=new String[2];
				// String concatenation turns a missing key into the text "null", which is then
				// sent to getStHtml.
				String sth=""+lxMap.get("sth");
				String url=ClientFactory.createService(Ts_ZxlxService.class).getStHtml(sth);
				if(isZmt){
					String mtsth=""+lxMap.get("mtsth");
					String mturl=ClientFactory.createService(Ts_ZxlxService.class).getStHtml(mtsth);
					mturl = PictrueUtils.replaceHtmlImageURL(mturl);
					urls[1]=mturl;
				}
				url = PictrueUtils.replaceHtmlImageURL(url);
				urls[0]=url;
				return urls;
			}
			
			@Override
			public void doException(Exception ex) {
				// Shows the load-error layout before the default exception handling runs.
				llLoadError.setVisibility(View.VISIBLE);
				super.doException(ex);
			}

			@Override
			public void doResult(String[] t) {
				String title;
				if(isZmt){
					title="子题题目:";
					String mttm="";
					if(t[1] != null){
						mttm=t[1];
					}
					// The label text is put in front of the HTML, and a null result shows only the
					// label.
					wvZmtTm.loadDataWithBaseURL("", "母题题目:" + mttm, mimeType, encoding, "");
					wvZmtTm.setClickable(true);
					wvZmtTm.setLongClickable(true);
					wvZmtTm.getSettings().setSupportZoom(false);
					wvZmtTm.getSettings().setBuiltInZoomControls(false);
				}else{
					title="题目:";
				}
				String tm="";
				if(t[0] != null){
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
	
	private void initListener(){
		rgDa.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				final CepingCpDaBean bean=new CepingCpDaBean();
				bean.setSfzmt(false);
				bean.setTx(CepingCpDaBean.XZT);
				// kgtda is the fallback answer. It is replaced by "√" or "×" when checkedId
				// matches a button, so a cleared group (checkedId -1) keeps it.
				bean.setDxtDa(""+lxMap.get("kgtda"));
				if(rbDui.getId()==checkedId){
					bean.setDxtDa("√");
				}else if(rbCuo.getId()==checkedId){
					bean.setDxtDa("×");
				}
				((CePingActivity)getActivity()).setTmDa(position, bean);
			}
		});
	}
	
	/**
	 * 设置错题归类信息
	 * 
	 * @param jibie
	 * @param leixing
	 * @param leixingId
	 * @param beizhu
	 */
	public void setCuoTiGuiLei(short jibie, String leixing,String leixingId, String beizhu) {
		// Levels 1 to 4 each set a label, and any other value leaves the previous text in place.
		// The text views are assigned only in initView, so this must be called after the first
		// load.
		if(jibie==1){
			tvCuowujibie.setText("轻微");
		}else if(jibie==2){
			tvCuowujibie.setText("一般");
		}else if(jibie==3){
			tvCuowujibie.setText("严重");
		}else if(jibie==4){
			tvCuowujibie.setText("0分");
		}
		tvCuowuleixing.setText(leixing);
		tvBeizhu.setText(beizhu);
		
		ts_ct.setCwjb(jibie);
		ts_ct.setCwlxmc(leixing);
		ts_ct.setCwlx(leixingId);
	}
	
	public void hideDati() {
		rgDa.setVisibility(View.GONE);
	}

	public void showDati() {
		rgDa.setVisibility(View.VISIBLE);
	}
}
