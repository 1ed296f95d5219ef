/*
 * A drop-down PopupWindow shows either a flat list of maps or an always-expanded two-level list.
 * The choice is made by which constructor filled data, since the flat constructors never leave
 * data null and the grouped ones never set it. The window is built on the first show and then
 * reused. changPopState toggles it, and isOpenPop plus an optional arrow image track whether it is
 * open.
 */
package com.android.controls.popmenu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.android.controls.R;

import eb.android.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class PopMenu {
	/**
	 * Each flat-list map's value under this key is the text bound to R.id.title in every row.
	 */
	public static String KEY = "key";
	/**
	 * Replaced by the inflated content view on the first popAwindow, so the view passed to a
	 * constructor is not what the window shows.
	 */
	private View v;
	private ListView listview;
	private ExpandableListView exList;
	private List<? extends Map<String, ?>> data;
	private List<Map<String, Object>> groupData;
	private List<List<Map<String, Object>>> childData;
	private Context context;
	public PopupWindow window;
	private AdapterView.OnItemClickListener itemClickListener;
	private ExpandableListView.OnChildClickListener childClickListener;
	private ImageView mImageView;
	/**
	 * Flipped by changPopState and reset by the dismiss listener, so a dismissal by touch keeps
	 * the next toggle consistent.
	 */
	public boolean isOpenPop = false;
	/**
	 * The popup's width in pixels, given as w to every constructor.
	 */
	private int width;

	public PopMenu(View v, Context context, List<Map<String, Object>> datas,
			AdapterView.OnItemClickListener itemClickListener,int w) {
		this.v = v;
		this.context = context;
		if (datas != null) {
			this.data = datas;
		} else {
			this.data = new ArrayList<Map<String, Object>>();
		}
		this.itemClickListener = itemClickListener;
		this.width=w;
	}

	public PopMenu(View v, Context context, List<Map<String, Object>> datas,
			AdapterView.OnItemClickListener itemClickListener, ImageView mImageView,int w) {
		this.v = v;
		this.context = context;
		if (datas != null) {
			this.data = datas;
		} else {
			this.data = new ArrayList<Map<String, Object>>();
		}
		this.mImageView = mImageView;
		this.itemClickListener = itemClickListener;
		this.width=w;
	}

	public PopMenu(View v, Context context,
			List<Map<String, Object>> mGroupData,
			List<List<Map<String, Object>>> mChildData,
			ExpandableListView.OnChildClickListener childClickListener,int w) {

		this.v = v;
		this.context = context;
		if (mGroupData != null) {
			this.groupData = mGroupData;
		} else {
			this.groupData = new ArrayList<Map<String, Object>>();
		}
		if (mChildData != null) {
			this.childData = mChildData;
		} else {
			this.childData = new ArrayList<List<Map<String, Object>>>();
		}
		this.childClickListener = childClickListener;

		this.width=w;
	}

	public PopMenu(View v, Context context,
			List<Map<String, Object>> mGroupData,
			List<List<Map<String, Object>>> mChildData,
			ExpandableListView.OnChildClickListener childClickListener, ImageView mImageView,int w) {
		this.v = v;
		this.context = context;
		if (mGroupData != null) {
			this.groupData = mGroupData;
		} else {
			this.groupData = new ArrayList<Map<String, Object>>();
		}
		if (mChildData != null) {
			this.childData = mChildData;
		} else {
			this.childData = new ArrayList<List<Map<String, Object>>>();
		}
		this.mImageView = mImageView;
		this.childClickListener = childClickListener;
		this.width=w;

	}

	/**
	 * 弹出或关闭窗体
	 * 
	 * @param v 弹出位置的参照视图
	 */
	public void changPopState(View v) {
		// The flag flips before the check, so a closed menu (false) becomes true and opens.
		isOpenPop = !isOpenPop;
		if (isOpenPop == true) {
			popAwindow(v);
			if (mImageView != null) {
				mImageView.setBackgroundResource(R.drawable.black_arrow);
			}

		} else {
			// window is still null if the menu was never shown, so there is nothing to dismiss.
			if (window != null) {
				window.dismiss();
				if (mImageView != null) {
					mImageView.setBackgroundResource(0);
				}
			}
		}

	}

	public void popAwindow(View parent) {
		if (window == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A null data means a grouped constructor was used, so the expandable layout is
			// chosen.
			if (data == null) {
				v = inflater.inflate(R.layout.pop_exlist, null);
				DialogUtils.showELog("", "VW:" + v.getWidth());
				exList = (ExpandableListView) v.findViewById(R.id.list);
				PopApadter apadter = new PopApadter(context, groupData,
						childData);
				exList.setAdapter(apadter);
				// Each group is expanded up front so that every child row is visible without
				// tapping a header.
				int groupCount = exList.getCount();
				for (int i = 0; i < groupCount; i++) {
					exList.expandGroup(i);
				}
				exList.setItemsCanFocus(false);
				exList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
				exList.setOnChildClickListener(childClickListener);
			} else {
				v = inflater.inflate(R.layout.pop, null);
				DialogUtils.showELog("", "VW2:" + v.getWidth());
				listview = (ListView) v.findViewById(R.id.js_pop_list);
				SimpleAdapter adapter = new SimpleAdapter(context, data,
						R.layout.pop_list_item, new String[] { KEY },
						new int[] { R.id.title });
				listview.setAdapter(adapter);
				listview.setItemsCanFocus(false);
				listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
				listview.setOnItemClickListener(itemClickListener);
			}
			// Views and adapters are made only once, so later changes to the data lists show only
			// if the adapter is told of them.
			window = new PopupWindow(v, width,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}

		window.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.pop_bg_shape));
		// Keeps the host window fully opaque, so opening this menu does not dim the screen.
		backgroundAlpha(1.0f);
		window.setFocusable(true);
		window.setOutsideTouchable(false);
		// The listener is set again on each show and replaces the earlier one, which resets the
		// open state and the arrow however the window closes.
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				isOpenPop = false;
				if (mImageView != null) {
					mImageView.setBackgroundResource(0);
				}

				backgroundAlpha(1.0f);
			}
		});
		window.update();

		// Opens below parent, shifted 20 pixels to the left.
		window.showAsDropDown(parent, -20, 0);

	}

	/**
	 * The menu must have been shown at least once, or window is still null.
	 */
	public void closeMenu() {
		window.dismiss();
	}

	/**
	 * Sets the alpha of the host window. It uses the parent Activity when the context is an
	 * embedded child, and does nothing for a context that is not an Activity.
	 */
	public void backgroundAlpha(float bgAlpha) {
		if (context instanceof Activity) {
			Activity activity;
			if (((Activity) context).getParent() != null) {
				activity = ((Activity) context).getParent();
			} else {
				activity = (Activity) context;
			}
			WindowManager.LayoutParams lp = activity.getWindow()
					.getAttributes();
			lp.alpha = bgAlpha;
			activity.getWindow().setAttributes(lp);
		}
	}
}
