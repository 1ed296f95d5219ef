/*
 * Shows a row of topic index labels built from a list of answer infos and highlights the one equal
 * to selectIndex. Clicking another label first tells the listener, then stores that label as the
 * selection and redraws all rows. Clicking the label that is already selected does nothing. The
 * adapter keeps its own copy of the answers, refilled by setStudentSingleTopicAnswers.
 */
package com.dortavo.zhkt.student.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.model.StudentAnswerForMark;

import java.util.ArrayList;
import java.util.List;

public class PigaiIndexAdapter extends BaseAdapter {
    private Context context;

    /**
     * Owned copy, refilled in place, so later changes to the caller's list do not reach the
     * adapter.
     */
    private List<StudentAnswerForMark.AnswerInfo> answerInfos=new ArrayList<>();
    private String selectIndex="";
    private OnTopicIndexChangeListener onTopicIndexChangeListener;

    public PigaiIndexAdapter(Context context) {
        this.context = context;
    }

    public void setStudentSingleTopicAnswers( List<StudentAnswerForMark.AnswerInfo> answerInfos){
        this.answerInfos.clear();
        // A null argument throws NullPointerException from addAll after the old items have already
        // been cleared.
        this.answerInfos.addAll(answerInfos);
        notifyDataSetChanged();
    }

    /**
     * Accepts any string; a value that matches no index leaves every row unhighlighted.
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
        return answerInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return answerInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder=new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_topic_index, null);
            holder.tvIndex = (TextView) convertView.findViewById(R.id.tv_index);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        StudentAnswerForMark.AnswerInfo answerInfo= (StudentAnswerForMark.AnswerInfo) getItem(position);
        holder.tvIndex.setText(answerInfo.getIndex());
        // Both branches set the background and the text colour, so a recycled view never keeps an
        // old highlight.
        if(selectIndex.equals(answerInfo.getIndex())){
            holder.tvIndex.setBackgroundResource(R.drawable.bg_pigai_select);
            holder.tvIndex.setTextColor(Color.WHITE);
        }else{
            holder.tvIndex.setBackgroundResource(0);
            holder.tvIndex.setTextColor(Color.BLACK);
        }
        holder.tvIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares against the label text, which equals the item index set above.
                if(selectIndex.equals(holder.tvIndex.getText().toString())) return;
                if(onTopicIndexChangeListener !=null){
                    // The listener runs before the selection changes, so getSelectIndex called
                    // inside it still returns the previous index.
                    onTopicIndexChangeListener.onTopicIndexChange(holder.tvIndex.getText().toString());
                }
                // Redraws every row, moving the highlight, e.g. from "1" to "3".
                setSelectIndex(holder.tvIndex.getText().toString());
            }
        });
        return convertView;
    }
    public void setOnTopicIndexChangeListener(OnTopicIndexChangeListener onTopicIndexChangeListener) {
        this.onTopicIndexChangeListener = onTopicIndexChangeListener;
    }

    public class ViewHolder{
        private TextView tvIndex;
    }
    public interface OnTopicIndexChangeListener{
        void onTopicIndexChange(String selectIndex);
    }
}
