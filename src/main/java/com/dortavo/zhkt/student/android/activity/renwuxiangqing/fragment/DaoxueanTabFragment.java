/*
 * Shows one item in a WebView that is configured and loaded only once, the first time the fragment
 * both has its layout and is visible. newInstance passes position and the data map through the
 * constructor and also copies them into the arguments; onCreate reads them back when the map field
 * is empty. lazyLoad is reached from both onCreateView and onVisible. Whichever call first finds
 * isPrepared and isVisible true runs initView and then initData and sets mHasLoadedOnce, so later
 * calls return at once. initData chooses the URL from the map's lx entry.
 */
package com.dortavo.zhkt.student.android.activity.renwuxiangqing.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dortavo.jsxx.imc.android.BaseFragment;
import com.dortavo.zhkt.student.android.R;

import java.util.HashMap;
import java.util.Map;

@SuppressLint({ "NewApi", "ValidFragment" })
public class DaoxueanTabFragment extends BaseFragment{

	// 初始化参数
	private static final String ARG_POSITION = "position";
	private int position;
	private View mFragmentView;
	private boolean mHasLoadedOnce;
	private WebView mWebView;
	private boolean isPrepared;
	private Map<String, Object> mMapData ;

	/**
	 * 初始化 Fragment
	 */
	public static DaoxueanTabFragment newInstance(int position, Map<String, Object> map) {
		DaoxueanTabFragment f = new DaoxueanTabFragment(position,map);
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		// The map is copied into a HashMap because Bundle.putSerializable takes a Serializable and
		// the Map interface is not one; a null map stays null.
		b.putSerializable("map", map == null ? null : new HashMap<String, Object>(map));
		f.setArguments(b);
		return f;
	}

	public DaoxueanTabFragment() {
	}

	// The map also goes into the arguments, so a fragment recreated by the system gets it back in
	// onCreate.
	public DaoxueanTabFragment(int position, Map<String, Object> map) {
		this.position = position;
		mMapData = map;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Restores only when no map came through the constructor, as with the no-argument
		// constructor; position keeps its current value if the key is absent.
		if (mMapData == null && args != null) {
			position = args.getInt(ARG_POSITION, position);
			mMapData = (Map<String, Object>) args.getSerializable("map");
		}
	}

	/**
	 * 当前 Fragment 课件 被用户可见时回调该方法
	 */
	@Override
	protected void onVisible() {
		if (!mHasLoadedOnce) {
			//如果没有被加载过，则进行 加载数据 操作
			lazyLoad();
		}
		super.onVisible();
	}

	/**
	 * 所有 Fragment 被创建时，都会调用该方法
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mFragmentView == null) {
			//设置 课件 Fragment 的布局
			mFragmentView = inflater.inflate(R.layout.fragment_kejian, container, false);
			isPrepared = true;
			lazyLoad();
		}
		// The inflated view is reused on later onCreateView calls, so it is detached from its old
		// parent first; a view that still has a parent cannot be added to a new container.
		ViewGroup parent = (ViewGroup) mFragmentView.getParent();
		if (parent != null) {
			parent.removeView(mFragmentView);
		}
		return mFragmentView;
	}

	/**
	 * 在 Fragment 所默认添加的 Activity 已被创建时，会调用该方法 课件 Fragment 继续向 对应的 Activity 中进行周期方法的分发
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void lazyLoad() {
		// Both flags are needed because onCreateView can run before the tab is visible and
		// onVisible before the view exists; mHasLoadedOnce stops a second load.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}
		initView();// 初始化视图
		initData();// 初始化数据
		mHasLoadedOnce = true;//每初始化一个fragment中有lazyLoad() 加这句话
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mWebView = (WebView) mFragmentView.findViewById(R.id.webview_kejian);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setSaveFormData(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webSettings.setAllowContentAccess(true);
		webSettings.setBlockNetworkImage(false);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setBlockNetworkImage(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setVerticalScrollBarEnabled(false);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		String qianzui = "http://edu-cloud.example/yunres";
		String dxaPath = "";
		// With no map or no lx entry, dxaPath stays the empty string and that is what loadUrl
		// receives.
		if(mMapData!=null && mMapData.get("lx")!=null ){
			String lx = mMapData.get("lx").toString();
			// For lx "3" the viewUrl is appended to qianzui with "&type=pad", e.g. "/x?id=5"
			// becomes qianzui + "/x?id=5&type=pad"; without a viewUrl the placeholder text is
			// passed to loadUrl unchanged.
			if("3".equals(lx)){
				if(mMapData.get("viewUrl")==null){
					dxaPath = "没有导学案数据";
				}else{
					dxaPath = mMapData.get("viewUrl").toString();
				}
				if(mMapData.get("viewUrl") != null ){
					dxaPath = qianzui + dxaPath+"&type=pad";
				}
			}else{
				String filepath ="";
				if(mMapData.get("filepath")==null ){
					filepath = "";
				}else{
					filepath = mMapData.get("filepath").toString();
				}
				String zyid ="";
				if(mMapData.get("id")==null){
					zyid = "";
				}else{
					zyid = mMapData.get("id").toString();
				}
				// Any other lx builds a query from id, filepath and filefmt, each empty when
				// absent, e.g. id 7, filepath "a.ppt", filefmt "ppt" gives
				// "...mobile?id=7&filepath=a.ppt&filefmt=ppt".
				dxaPath = "http://edu-cloud.example/yunres/njs_3030/mobile?id="+zyid+"&filepath="+filepath+"&filefmt="+(mMapData.get("filefmt")==null?"":mMapData.get("filefmt").toString());
			}
		}
		// Relies on initView having run first, since mWebView is assigned there.
		mWebView.loadUrl(dxaPath);
	}

}
