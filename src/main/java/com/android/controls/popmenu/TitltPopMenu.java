/*
 * A title-bar drop-down menu that builds its list and shows itself straight from the constructor,
 * below the given view. Each row shows a TitleMenuBean's icon and name through an inner adapter
 * that reuses rows. While it is open the host Activity window is dimmed to half alpha, and the
 * dismiss listener sets it back to full.
 */
package com.android.controls.popmenu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.controls.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title:TitltPopMenu
 * @description:导航标题的列表弹出菜单
 */
@SuppressLint("InflateParams")
public class TitltPopMenu {
	public static final String KEY = "key";
	private View v;
	private ListView listview;
	private List<TitleMenuBean> datas;
	private Context context;
	public PopupWindow window;
	private AdapterView.OnItemClickListener itemClickListener;
	private int width;

	/**
	 * context must be an Activity, because backgroundAlpha casts it without a check.
	 */
	public TitltPopMenu(View v, Context context, List<TitleMenuBean> datas,
			AdapterView.OnItemClickListener itemClickListener,int width) {
		this.v = v;
		this.context = context;
		if (datas != null) {
			this.datas = datas;
		} else {
			this.datas = new ArrayList<TitleMenuBean>();
		}
		this.itemClickListener = itemClickListener;
		this.width = width;
		// Builds and shows the menu at once, so constructing one is what opens it.
		popAwindow(this.v);
	}
	private void popAwindow(View parent) {
		// The constructor always calls this on a new instance, so window is null here and the view
		// is inflated once for each instance.
		if (window == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.pop, null);
			listview = (ListView) v.findViewById(R.id.js_pop_list);
			PopAdapter adapter=new PopAdapter(context, datas);
			listview.setAdapter(adapter);
			listview.setItemsCanFocus(false);
			listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			listview.setOnItemClickListener(itemClickListener);
			window = new PopupWindow(v, width,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.titlemenu_bg));
		window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		window.setFocusable(true);
		window.setOutsideTouchable(false);
		// Dims the host to half opacity while the menu is open, and the dismiss listener sets it
		// back to 1.0.
		backgroundAlpha(0.5f);
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1.0f);
			}
		});
		window.update();
		// Opens below parent, shifted 20 pixels left and 16 pixels down.
		window.showAsDropDown(parent, -20, 16);
	}
	
	public void backgroundAlpha(float bgAlpha) {
		Activity activity;
		// An Activity embedded in a parent uses the parent's window, so the whole screen is
		// dimmed.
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
	/**
	 * Binds the menu beans to title_menu_item rows, treating a null list as empty.
	 */
	class PopAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<TitleMenuBean> titleMenuBeans;

		public PopAdapter(Context context,List<TitleMenuBean> datas) {
			inflater = LayoutInflater.from(context);
			if (datas != null) {
				this.titleMenuBeans = datas;
			} else {
				this.titleMenuBeans =  new ArrayList<TitleMenuBean>();
			}
		}

		@Override
		public int getCount() {
			return titleMenuBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return titleMenuBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so a click listener must use the position, not the id, to
			// pick the bean.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row carries its ViewHolder as its tag, which saves the findViewById
			// lookups. New rows are inflated and tagged here.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.title_menu_item, null);
				holder=new ViewHolder();
				holder.imgIcon=(ImageView) convertView.findViewById(R.id.iv_title_menu_icon);
				holder.tvName=(TextView) convertView.findViewById(R.id.tv_title_menu_name);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			TitleMenuBean titleMenuBean = titleMenuBeans.get(position);
			// getIcon must return a valid drawable resource id, because it is resolved straight
			// through Resources.
			holder.imgIcon.setImageDrawable(context.getResources().getDrawable(titleMenuBean.getIcon()));
			holder.tvName.setText(titleMenuBean.getName());
			return convertView;
		}
		class ViewHolder{
			ImageView imgIcon;
			TextView tvName;
		}
	}

    /**
     * window exists once the constructor has run, so this can always dismiss it.
     */
    public void closeMenu(){
        window.dismiss();
    }
}
