package com.dortavo.zhkt.student.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortavo.zhkt.student.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 讨论小组成员列表
 */
public class StudentDiscussAdapter extends BaseAdapter {
    private Context context;
    private List<String> studentNames = new ArrayList<>();

    public StudentDiscussAdapter(Context context) {
        this.context = context;
    }

    /**
     * The names are copied into the adapter's own list, so later changes to the caller's list do
     * not show. Passing null clears the list.
     */
    public void setStudentNames(List<String> studentNames) {
        this.studentNames.clear();
        if (studentNames != null) {
            this.studentNames.addAll(studentNames);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return studentNames.size();
    }

    @Override
    public Object getItem(int position) {
        return studentNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused without a holder, so the name view is looked up on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_student_discuss, null);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        tvName.setText(studentNames.get(position));
        return convertView;
    }
}
