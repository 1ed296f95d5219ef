/*
 * Lists recorded clips in the voice dialog, one row per LuyinbofanBean, each showing its seconds
 * and a delete icon. Delete clicks pass the row position to the onClickdelete callback. notifyData
 * swaps in a new list and a row index whose text getView leaves alone, then redraws.
 */
package com.dortavo.zhkt.student.android.activity.voice;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortavo.zhkt.student.android.R;

import java.util.List;

public class StartVoiceDialogadapter extends BaseAdapter {

    private Context mContext;
    private List<LuyinbofanBean> mLuyinbofanBean;
    private onClickdelete monClickdelete;
    private AnimationDrawable animationDrawable;
	/**
	 * Row whose label getView skips; a negative value means none.
	 */
	private int number = -1;


    public StartVoiceDialogadapter(Context mContext, List<LuyinbofanBean> mLuyinbofanBean, onClickdelete monClickdelete) {
        this.mContext = mContext;
        this.mLuyinbofanBean = mLuyinbofanBean;
        this.monClickdelete = monClickdelete;
    }

    public void notifyData(List<LuyinbofanBean> luyinbofanBean, int number) {
        this.mLuyinbofanBean = luyinbofanBean;
		this.number=number;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // Both branches give the list size, which is 0 for an empty list.
        return mLuyinbofanBean.size() == 0 ? 0 : mLuyinbofanBean.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item; getView reads the row data straight from the list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder viewHolder=null;
    	if (convertView == null) {
    		convertView = View.inflate(mContext, R.layout.start_voice_dialog_layout_item, null);
    		 viewHolder = new ViewHolder(convertView);
    		 convertView.setTag(viewHolder);
    	}else
    		viewHolder = (ViewHolder ) convertView.getTag();
    		// The cast drops any fractional part of the seconds.
    		int time= (int) mLuyinbofanBean.get(position).getSecond();
    		// With number 2, rows 0, 1 and 3 get text like "5秒", while row 2 keeps whatever its
    		// recycled view last showed.
    		if(number<0||number!=position)
    		viewHolder.ivVoiceItemText.setText(time+"秒");
            // A fresh listener is set on every bind so a recycled view reports its current
            // position; monClickdelete must not be null.
            viewHolder.ivVoiceItemDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //回调接口
                    monClickdelete.delete(position);
                }
            });
    	
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.iv_voice_item_bofan)
        ImageView ivVoiceItemBofan;
        @BindView(R.id.iv_voice_item_text)
        TextView ivVoiceItemText;
        @BindView(R.id.iv_voice_item_delete)
        ImageView ivVoiceItemDelete;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
    interface onClickdelete {
        /**
         * 回调接口方法
         */
        void delete(int position);
    }
}
