/*
 * Lays out the same group and child rows as DxrwGuiAdapter, but over RenwuLeftGuidanceBean, with
 * "_click" icon variants and recycled child rows, and it also marks one selected child. notifyData
 * stores a group and child position and triggers a redraw. getChildView then colours that one
 * child with color_main_left and every other child with text_color. Both positions start at 0, so
 * before any call to notifyData the first child of the first group is drawn as selected.
 */
package com.dortavo.zhkt.student.android.activity.renwuxiangqing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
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
public class RenwuLeftGuiAdapter extends BaseExpandableListAdapter {
	private List<RenwuLeftGuidanceBean> dxrwGuiList;
	private Context context;
	/**
	 * Position of the highlighted child, compared against the bound position in getChildView on
	 * every bind.
	 */
	private int mGroupPosition,mChildPosition;

	public RenwuLeftGuiAdapter(Context context, List<RenwuLeftGuidanceBean> dxrwGuiList) {
		this.dxrwGuiList = dxrwGuiList;
		this.context = context;
	}

	/**
	 * Both positions are set before notifyDataSetChanged because the redraw reads them. A position
	 * pair with no matching row leaves every child in the normal colour.
	 */
	public void notifyData(int groupPosition,int childPosition){
		this.mGroupPosition = groupPosition;
		this.mChildPosition = childPosition;
		this.notifyDataSetChanged();
	}
	@Override
	public int getGroupCount() {
		return dxrwGuiList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null child list counts as zero children; getChild and getChildView rely on the list
		// view never asking past this count.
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
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder groupholder;
		if (convertView != null) {
			groupholder = (GroupHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.activity_dxrw_guidance, null);
			groupholder = new GroupHolder();
			groupholder.mGroupText = convertView.findViewById(R.id.tv_text);
			groupholder.mGroupPic = convertView.findViewById(R.id.iv_pic);
			convertView.setTag(groupholder);
		}

		groupholder.mGroupText.setText(dxrwGuiList.get(groupPosition).getGuiName());

		Bitmap bm;
		// Unknown type values fall to default and show icon_xiti_click.
		switch (dxrwGuiList.get(groupPosition).getGuiType()) {
		case RenwuLeftGuidanceBean.TYPE_WEIKE:
			bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_weike_click);
			break;

		case RenwuLeftGuidanceBean.TYPE_KEJIAN:
			bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_kejian_click);
			break;

		case RenwuLeftGuidanceBean.TYPE_DAPXUEAN:
			bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_daoxuean_click);
			break;

		case RenwuLeftGuidanceBean.TYPE_XITI:
			bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_xiti_click);
			break;

		default:
			bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_xiti_click);
			break;
		}
		groupholder.mGroupPic.setImageBitmap(bm);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder childHolder;
		// A recycled row already holds its ChildHolder in the tag, so only the text and colour
		// need resetting below.
		if(convertView!=null){
			childHolder = (ChildHolder) convertView.getTag();
		}else {
			convertView = View.inflate(context,R.layout.activity_dxrw_guidance_item,null);
			childHolder = new ChildHolder();
			childHolder.mChildText = convertView.findViewById(R.id.tv_text);
			convertView.setTag(childHolder);
		}
		Map<String, Object> map = dxrwGuiList.get(groupPosition).getChildList().get(childPosition);
		String text;
		// A missing or null "mc" value shows as an empty string, and any other value is shown
		// through toString, so the number 3 shows as "3".
		if (map.get("mc") == null) {
			text = "";
		} else {
			text = map.get("mc").toString();
		}
		childHolder.mChildText.setText(text);
		// Both branches set the colour because rows are recycled; without the else branch, a
		// reused row that once held the selected child would keep the highlight colour.
		if (mGroupPosition == groupPosition && mChildPosition == childPosition) {
			childHolder.mChildText.setTextColor(ContextCompat.getColor(context,R.color.color_main_left));
		} else {
			childHolder.mChildText.setTextColor(ContextCompat.getColor(context,R.color.text_color));
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Keeps the two views found in a group row for reuse.
	 */
	private static class GroupHolder {
		TextView mGroupText;
		ImageView mGroupPic;
	}
    private static class ChildHolder{
        TextView mChildText;
    }
}
