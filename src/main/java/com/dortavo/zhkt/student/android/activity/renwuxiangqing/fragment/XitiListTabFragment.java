/*
 * Shows the first exercise of a task both as styled text and in a WebView. newInstance passes the
 * task map and taskId to the constructor and also stores them in the arguments, and onCreate
 * restores them when the map field is empty. Loading follows the same pattern as the other tabs.
 * lazyLoad runs initView, initData and initListener once, when the layout is inflated and the
 * fragment is visible. initData reads a Ts_task_st list under "stList" and uses the HTML of its
 * first element.
 */
package com.dortavo.zhkt.student.android.activity.renwuxiangqing.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.dortavo.jsxx.imc.android.BaseFragment;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zypt2.task.model.Ts_task_st;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint({ "NewApi", "ValidFragment" })
public class XitiListTabFragment extends BaseFragment{


	private static final String ARG_POSITION = "position";
	private static final String NOTM_TOAST = "该任务没有评测题目";
	private Button btnStart;
	private TextView tvXitiXinxi;

	private String taskId;
	private Map<String, Object> rwxqMap ;
	private View mFragmentView;
	private boolean isPrepared;
	private boolean mHasLoadedOnce;

	/**
	 * 初始化 Fragment
	 */
	public static XitiListTabFragment newInstance(int position, Map<String, Object> rwxqMap, String taskId) {
		XitiListTabFragment f = new XitiListTabFragment(rwxqMap, taskId);
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		// A HashMap copy is stored because putSerializable needs a Serializable; a null map stays
		// null.
		b.putSerializable("rwxqMap", rwxqMap == null ? null : new HashMap<String, Object>(rwxqMap));
		b.putString("taskId", taskId);
		f.setArguments(b);
		return f;
	}

	public XitiListTabFragment() {
	}

	// Map and taskId are also stored in the arguments, so a fragment recreated by the system gets
	// them back in onCreate.
	public XitiListTabFragment(Map<String, Object> rwxqMap, String taskId ) {
		this.rwxqMap =  rwxqMap;
		this.taskId =  taskId;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// taskId is restored only together with the map; the position written by newInstance is
		// not read back here.
		if (rwxqMap == null && args != null) {
			rwxqMap = (Map<String, Object>) args.getSerializable("rwxqMap");
			taskId = args.getString("taskId");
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
			mFragmentView = inflater.inflate(R.layout.fragment_xiti_cakan, container, false);
			isPrepared = true;
			lazyLoad();
		}
		// The reused view is detached from its old parent before being returned.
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
		// Runs the init steps once, only after inflation and while visible.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}

		initView();
		initData();
		initListener();

		mHasLoadedOnce = true;//每初始化一个fragment中有lazyLoad() 加这句话
	}

	/*
	 * 初始化布局view
	 * */
	private void initView() {

	}

	/*
	 * 初始化数据
	 * */
	private void initData() {
		// Unchecked cast: rwxqMap must be non-null and hold a List of Ts_task_st under "stList".
		List<Ts_task_st> st_List = (List<Ts_task_st>) rwxqMap.get("stList");

		String xitiNr ="";
		// 只显示第一道题
		Iterator<Ts_task_st> iterator = st_List.iterator();
		// Only the first element is read; an empty list leaves xitiNr as the empty string, so both
		// views show nothing.
		if(iterator.hasNext()){
			Ts_task_st ts_task_st = iterator.next();
			xitiNr = ts_task_st.getTmHtm();
		}
		TextView tv_xiti = (TextView)mFragmentView.findViewById(R.id.tv_xiti);
		// Html.fromHtml turns the tags into styled spans for the TextView, while the WebView below
		// renders the same raw HTML.
		tv_xiti.setText(Html.fromHtml(xitiNr));

		WebView mWebView = (WebView)mFragmentView.findViewById(R.id.wv_xiti);
		// The HTML is loaded inline with about:blank as base URL, so no page is fetched for it.
		mWebView.loadDataWithBaseURL("about:blank", xitiNr, "text/html", "utf-8",null);
	}

	/*
	 * 初始化监听
	 * */
	private void initListener() {
	}
}
