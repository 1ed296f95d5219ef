/*
 * Turns a list of maps, each describing one knowledge point of an answer report, into list rows.
 * Each row shows the point's name, the student's score rate, the class score rate and a star
 * rating of the student's mastery. The constructor replaces a null list with an empty one, so the
 * count and lookups always have a list to read. getView reuses a row's holder, which is stored as
 * a tag keyed by the row layout id, and looks up the child views only when it inflates a new row.
 */
package com.dortavo.zhkt.student.android.activity.renwuxiangqing.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dortavo.zhkt.student.android.R;

import eb.android.AndroidUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 回答报告中-知识点部分的，适配器
 */
public class BaoGaoZhiShiDianAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String, Object>> mCwzsdList;

    public BaoGaoZhiShiDianAdapter(Context context, List<Map<String, Object>> cwzsdQkList) {
        super();
        this.context = context;
        // With a null list the adapter shows zero rows instead of throwing on getCount.
        if (cwzsdQkList == null)
            this.mCwzsdList = new ArrayList<Map<String, Object>>();
        else
            this.mCwzsdList = cwzsdQkList;
    }

    @Override
    public int getCount() {
        return mCwzsdList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCwzsdList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the row's place in the list, not the map
        // it shows.
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A recycled view without this keyed tag is inflated anew rather than cast.
        if (null != convertView && null != convertView.getTag(R.layout.fragment_datibaogao_zsd_item))
            holder = (Holder) convertView.getTag(R.layout.fragment_datibaogao_zsd_item);
        else {
            convertView = View.inflate(context, R.layout.fragment_datibaogao_zsd_item, null);
            holder = new Holder();
            holder.tvZsdName = (TextView) convertView.findViewById(R.id.tv_dtbg_zsd_item_mc);
            holder.tvZsdMyDfl = (TextView) convertView.findViewById(R.id.tv_dtbg_zsd_item_mydfl);
            holder.tvZsdBDfl = (TextView) convertView.findViewById(R.id.tv_dtbg_zsd_item_bdfv);
            holder.rbZwqk = (RatingBar) convertView.findViewById(R.id.rb_dtbg);
            convertView.setTag(R.layout.fragment_datibaogao_zsd_item, holder);
        }

        Map<String, Object> mapZsd = mCwzsdList.get(position);
        // A missing key gives an empty name or a zero rate, but a value that is not numeric makes
        // parseDouble throw.
        String zsdName = (null == mapZsd.get("zsd")) ? "" : mapZsd.get("zsd").toString(); // 知识点名字
        double myDfl = Double
                .parseDouble((null == mapZsd.get("grdfl")) ? "0" : mapZsd.get("grdfl").toString()); // 获得对应的掌握程度
        double bDfl = Double
                .parseDouble((null == mapZsd.get("bjdfl")) ? "0" : mapZsd.get("bjdfl").toString());
        // The star bands run 85 to 100 for 4, 70 to below 85 for 3, 60 to below 70 for 2, and 0 to
        // below 60 for 1; for example, 72.5 gives 3 stars. A rate below 0 or above 100 matches no
        // band and keeps 0 stars.
        float rbZwqk = 0.0f;
        if (myDfl >= 85 && myDfl <= 100)
            rbZwqk = 4.0f;
        if (myDfl >= 70 && myDfl < 85)
            rbZwqk = 3.0f;
        if (myDfl >= 60 && myDfl < 70)
            rbZwqk = 2.0f;
        if (myDfl >= 0 && myDfl < 60)
            rbZwqk = 1.0f;

        holder.tvZsdName.setText(zsdName);
        holder.tvZsdMyDfl.setText(AndroidUtils.decimalDouble(myDfl) + "%");
        holder.tvZsdBDfl.setText(AndroidUtils.decimalDouble(bDfl) + "%");
        holder.rbZwqk.setRating(rbZwqk);
        return convertView;
    }

    /**
     * Caches the row's child views so rebinding skips findViewById.
     */
    private class Holder {
        private TextView tvZsdName; // 知识点的名称
        private TextView tvZsdMyDfl; // 我的得分率
        private TextView tvZsdBDfl; // 班级得分率
        private RatingBar rbZwqk; // 掌握情况
    }

}
