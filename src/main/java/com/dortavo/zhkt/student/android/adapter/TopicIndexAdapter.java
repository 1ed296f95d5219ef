package com.dortavo.zhkt.student.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortavo.zhkt.student.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题界面的题目序号条，按序号字符串选中一项
 */
public class TopicIndexAdapter extends BaseAdapter {
    private Context context;
    private List<String> topicIndexs = new ArrayList<>();
    private String selectIndex = "";
    private OnTopicIndexChangeListener onTopicIndexChangeListener;

    public TopicIndexAdapter(Context context) {
        this.context = context;
    }

    /**
     * topicIndexs must not be null, because addAll would throw.
     */
    public void setTopicIndexs(List<String> topicIndexs) {
        this.topicIndexs.clear();
        this.topicIndexs.addAll(topicIndexs);
        notifyDataSetChanged();
    }

    /**
     * Must not be null, since getView and the click handler call selectIndex.equals. Matching is
     * by string, so duplicate labels are all highlighted together.
     */
    public void setSelectIndex(String selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    public String getSelectIndex() {
        return selectIndex;
    }

    @Override
    public int getCount() {
        return topicIndexs.size();
    }

    @Override
    public Object getItem(int position) {
        return topicIndexs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_topic_index, null);
            holder.tvIndex = (TextView) convertView.findViewById(R.id.tv_index);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String index = topicIndexs.get(position);
        holder.tvIndex.setText(index);
        if (selectIndex.equals(index)) {
            holder.tvIndex.setBackgroundResource(R.drawable.bg_pigai_select);
            holder.tvIndex.setTextColor(Color.WHITE);
        } else {
            holder.tvIndex.setBackgroundResource(0);
            holder.tvIndex.setTextColor(Color.BLACK);
        }
        // The listener is set on every bind, because a recycled view holds a different index each
        // time.
        holder.tvIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the selected item does nothing. Otherwise the selection is updated
                // first, then the listener receives the old and new index.
                if (selectIndex.equals(index)) return;
                String perIndex = selectIndex;
                setSelectIndex(index);
                if (onTopicIndexChangeListener != null) {
                    onTopicIndexChangeListener.onTopicIndexChange(perIndex, index);
                }
            }
        });
        return convertView;
    }

    public void setOnTopicIndexChangeListener(OnTopicIndexChangeListener onTopicIndexChangeListener) {
        this.onTopicIndexChangeListener = onTopicIndexChangeListener;
    }

    public class ViewHolder {
        private TextView tvIndex;
    }

    public interface OnTopicIndexChangeListener {
        void onTopicIndexChange(String perIndex, String currentIndex);
    }
}
