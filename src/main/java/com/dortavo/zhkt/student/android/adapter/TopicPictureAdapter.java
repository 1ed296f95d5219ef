package com.dortavo.zhkt.student.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.common.AppSharedPreferencesManager;
import com.dortavo.zhkt.student.android.model.MarkTopic;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的得分：每题的分数和批注图片（教师机 50004 端口 /smarkclass/ 下的文件）
 */
public class TopicPictureAdapter extends BaseAdapter {
    private Context context;
    private List<MarkTopic> markTopics = new ArrayList<>();

    public TopicPictureAdapter(Context context) {
        this.context = context;
    }

    /**
     * markTopics must not be null, because addAll would throw.
     */
    public void setMarkTopics(List<MarkTopic> markTopics) {
        this.markTopics.clear();
        this.markTopics.addAll(markTopics);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return markTopics.size();
    }

    @Override
    public Object getItem(int position) {
        return markTopics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_topic_picture, null);
            holder.tvIndex = (TextView) convertView.findViewById(R.id.tv_index);
            holder.tvScore = (TextView) convertView.findViewById(R.id.tv_score);
            holder.ivPicture = (ImageView) convertView.findViewById(R.id.iv_picture);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MarkTopic markTopic = markTopics.get(position);
        holder.tvIndex.setText("第" + markTopic.getIndex() + "题");
        holder.tvScore.setText(markTopic.getScore() + "分");
        String filePath = markTopic.getFilePath();
        if (filePath != null && !filePath.isEmpty()) {
            if (!filePath.startsWith("http")) {
                String ipAddress = AppSharedPreferencesManager.getsInstance(context.getApplicationContext()).getLocalIPOne();
                filePath = "http://" + ipAddress + ":50004/smarkclass/" + filePath.substring(filePath.lastIndexOf("/") + 1);
            }
            Glide.with(context).load(filePath).into(holder.ivPicture);
        } else {
            // Loading null clears a recycled row, so it does not keep the previous topic's
            // picture.
            Glide.with(context).load((String) null).into(holder.ivPicture);
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView tvIndex;
        private TextView tvScore;
        private ImageView ivPicture;
    }
}
