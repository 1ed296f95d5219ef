/*
 * Feeds an ExpandableListView from a list of DxrwGuidanceBean groups. Each group row shows the
 * bean's name and an icon chosen by its type. Each child row shows the "mc" entry of one map in
 * that group's child list. Group rows are recycled through a GroupHolder kept in the view tag,
 * while child rows are built fresh on every call. The constructor stores the given list reference,
 * so later changes to that list appear the next time the list view queries the adapter.
 */
package com.dortavo.zhkt.student.android.activity.renwuxiangqing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortavo.zhkt.student.android.R;

import java.util.List;
import java.util.Map;

/**
 * 多学任务流导航适配器
 *
 */
public class DxrwGuiAdapter extends BaseExpandableListAdapter {
	private List<DxrwGuidanceBean> dxrwGuiList;
	private Context context;

	public DxrwGuiAdapter(Context context, List<DxrwGuidanceBean> dxrwGuiList) {
		this.dxrwGuiList = dxrwGuiList;
		this.context = context;
	}

	@Override
	public int getGroupCount() {
		return dxrwGuiList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null child list counts as zero children, so that group expands to nothing. getChild
		// and getChildView read the list directly and rely on the list view asking only for
		// positions below this count.
		return dxrwGuiList.get(groupPosition).getChildList() != null ? dxrwGuiList.get(groupPosition).getChildList().size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return dxrwGuiList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return dxrwGuiList.get(groupPosition).getChildList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is the child position itself, so a child id is unique only within its own group.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder groupholder = null;
		if (convertView != null) {
			// A recycled row already carries the GroupHolder set in the inflate branch below, so
			// its views are not looked up again.
			groupholder = (GroupHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.activity_dxrw_guidance, null);
			groupholder = new GroupHolder();
			groupholder.mGroupText = (TextView) convertView.findViewById(R.id.tv_text);
			groupholder.mGroupPic = (ImageView) convertView.findViewById(R.id.iv_pic);
			convertView.setTag(groupholder);
		}

		groupholder.mGroupText.setText(dxrwGuiList.get(groupPosition).getGuiName());

		Bitmap bm;
		// Any type value other than the four constants, for example 7, falls to default and shows
		// icon_xiti, the same as TYPE_XITI. The bitmap is decoded again on every bind.
		switch (dxrwGuiList.get(groupPosition).getGuiType()) {
		case DxrwGuidanceBean.TYPE_WEIKE:
			bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_weike);
			break;

		case DxrwGuidanceBean.TYPE_KEJIAN:
			bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_kejian);
			break;

		case DxrwGuidanceBean.TYPE_DAPXUEAN:
			bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_daoxuean);
			break;

		case DxrwGuidanceBean.TYPE_XITI:
			bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_xiti);
			break;

		default:
			bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_xiti);
			break;
		}
		groupholder.mGroupPic.setImageBitmap(bm);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// convertView is ignored and a new TextView is made on every call, with 20 pixels of
		// padding on each side and black text.
		TextView view = new TextView(context);
		view.setPadding(20, 20, 20, 20);
		view.setTextColor(Color.BLACK);

		// The child is cast to a raw Map and its "mc" value is cast to String, so a value of any
		// other type throws ClassCastException here.
		String text = (String) ((Map) dxrwGuiList.get(groupPosition).getChildList().get(childPosition)).get("mc");
		view.setText(text);
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Keeps the two views found in a group row, so a recycled row skips findViewById.
	 */
	static class GroupHolder {
		TextView mGroupText;
		ImageView mGroupPic;
	}

}
