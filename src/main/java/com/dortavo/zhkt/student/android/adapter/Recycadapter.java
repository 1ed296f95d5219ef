/*
 * Shows tasks as RecyclerView rows built from a list of string-keyed maps, filling in the name,
 * the status text and the end time for each row. One shared status value decides whether the
 * detail groups are shown: 4 hides them and 3 shows them. notifyData swaps both the list and the
 * status and redraws every row.
 */
package com.dortavo.zhkt.student.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortavo.zhkt.student.android.R;

import java.util.List;
import java.util.Map;

public class Recycadapter extends RecyclerView.Adapter<Recycadapter.Holder> {
	List<Map<String, Object>> list_taskList;

	/**
	 * Applies to every row; only the values 3 and 4 change visibility in onBindViewHolder.
	 */
	short status;

	public Recycadapter(List<Map<String, Object>> list_taskList, short status) {
		this.list_taskList  = list_taskList;

		this.status = status;
	}

	public void notifyData(List<Map<String, Object>> list_taskList, short status) {
		this.list_taskList = list_taskList;
		this.status = status;
		notifyDataSetChanged();
	}
	/**
	 * Inflates with the parent to get layout params but does not attach, because RecyclerView
	 * attaches the row itself.
	 */
	@Override
	public Recycadapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kehuozuoye, parent, false);
		return new Holder(view);
	}
	//recycle每一个item的具体操作
	@Override
	public void onBindViewHolder(Recycadapter.Holder holder, int position) {

		// Any other status skips both branches, so a recycled holder keeps whatever visibility it
		// had last.
		if (status== 4) {
			holder.xianshiLinear.setVisibility(View.GONE);
			holder.haoshiLinear.setVisibility(View.GONE);
			holder.defengLinear.setVisibility(View.GONE);
		} else if(status == 3){
			holder.xianshiLinear.setVisibility(View.VISIBLE);
			holder.haoshiLinear.setVisibility(View.VISIBLE);
			holder.defengLinear.setVisibility(View.VISIBLE);
		}
		Map<String, Object> map=list_taskList.get(position);
		// A missing or null value shows as empty text; other values use toString, e.g. an Integer
		// 5 shows "5".
		holder.itemName.setText(map.get("name")==null?"":map.get("name").toString());
		holder.itemZt.setText(map.get("ztmc")==null?"":map.get("ztmc").toString());

		holder.itemZuoyeShijianJiezhi.setText(map.get("endtime") == null ? "" : map.get("endtime").toString());
	}

	@Override
	public int getItemCount() {
		// Counts the list set most recently through the constructor or notifyData.
		return list_taskList.size();
	}

	public class Holder extends RecyclerView.ViewHolder {

		@BindView(R.id.item_zuoyeimage)
		ImageView itemZuoyeimage;
		@BindView(R.id.item_name)
		TextView itemName;
		@BindView(R.id.item_zuoye_shijian_jiezhi)
		TextView itemZuoyeShijianJiezhi;
		@BindView(R.id.tv_zhuangtai)
		TextView itemZt;
		@BindView(R.id.xianshi_view)
		View xianshiView;
		@BindView(R.id.item_zuoye_xianshi_shijian)
		TextView itemZuoyeXianshiShijian;
		@BindView(R.id.xianshi_linear)
		LinearLayout xianshiLinear;
		@BindView(R.id.item_zuoye_haoshi_shijian)
		TextView itemZuoyeHaoshiShijian;
		@BindView(R.id.haoshi_linear)
		LinearLayout haoshiLinear;
		@BindView(R.id.item_zuoye_defeng_lu)
		TextView itemZuoyeDefengLu;
		@BindView(R.id.defeng_linear)
		LinearLayout defengLinear;

		public Holder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);

		}
	}
}
