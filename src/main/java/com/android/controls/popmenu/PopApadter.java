package com.android.controls.popmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.android.controls.R;

import java.util.List;
import java.util.Map;

/**
 * PopMenu 的分组列表适配器：组和子项都显示 Map 中 PopMenu.KEY 的值
 */
public class PopApadter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	private List<Map<String, Object>> groupData;
	private List<List<Map<String, Object>>> childData;

	public PopApadter(Context context, List<Map<String, Object>> groupData,
			List<List<Map<String, Object>>> childData) {
		this.inflater = LayoutInflater.from(context);
		this.groupData = groupData;
		this.childData = childData;
	}

	@Override
	public int getGroupCount() {
		return groupData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// childData may be shorter than groupData; groups without an entry have no children.
		return groupPosition < childData.size() ? childData.get(groupPosition).size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupData.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childData.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which is why hasStableIds returns false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The group layout's root must be a TextView, since it is cast directly.
			convertView = inflater.inflate(R.layout.controls_pop_group_item, parent, false);
		}
		// A missing KEY value shows as empty text, here and for children.
		Object text = groupData.get(groupPosition).get(PopMenu.KEY);
		((TextView) convertView).setText(text == null ? "" : text.toString());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The child layout must contain a TextView with id title.
			convertView = inflater.inflate(R.layout.pop_list_item, parent, false);
		}
		Object text = childData.get(groupPosition).get(childPosition).get(PopMenu.KEY);
		((TextView) convertView.findViewById(R.id.title)).setText(text == null ? "" : text.toString());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
