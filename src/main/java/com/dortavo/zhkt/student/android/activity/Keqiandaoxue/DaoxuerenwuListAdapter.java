/*
 * Binds a list of maps, one per task, to rows of the item_kehuozuoye layout for a ListView. Each
 * row shows a name, a status string tinted by its value, a deadline and a time limit. It also
 * shows a subject icon picked from the kmh code, and optionally the time taken and a score,
 * depending on taskType and zt. The caller passes the list to the constructor and can swap it
 * later through notifyDate. getView reads fields by string keys and turns any missing key into
 * empty text or a default.
 */
package com.dortavo.zhkt.student.android.activity.Keqiandaoxue;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortavo.zhkt.student.android.R;

import eb.android.AndroidUtils;

import java.util.List;
import java.util.Map;

public class DaoxuerenwuListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; getCount, getItem and getView all read it, so it must be
     * non-null before the ListView asks for rows.
     */
    private List<Map<String, Object>> adapterList;
    /**
     * Used both to inflate rows and to resolve color resources in getView.
     */
    private Activity context;


    public DaoxuerenwuListAdapter(Activity context, List<Map<String, Object>> adapterList) {
        this.context = context;
        this.adapterList = adapterList;

    }

    @Override
    public int getCount() {
        return adapterList.size();
    }

    /**
     * Swaps in the new list reference and asks the ListView to redraw; the old list is dropped,
     * not merged.
     */
    public void notifyDate(List<Map<String, Object>> adapterList) {
        this.adapterList = adapterList;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return adapterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the list is replaced or
        // reordered.
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;
        // Holder pattern: findViewById runs once per inflated row and the views are cached in the
        // tag. Recycled rows reuse those views, which is why every branch below sets text, color,
        // icon and visibility explicitly rather than relying on layout defaults.
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.item_kehuozuoye, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.item_name);
            holder.tvZtmc = (TextView) convertView.findViewById(R.id.tv_zhuangtai);
            holder.tvEndTime = (TextView) convertView.findViewById(R.id.item_zuoye_shijian_jiezhi);
            holder.xianshi_linear = (LinearLayout) convertView.findViewById(R.id.xianshi_linear);
            holder.haoshi_linear = (LinearLayout) convertView.findViewById(R.id.haoshi_linear);
            holder.defeng_linear = (LinearLayout) convertView.findViewById(R.id.defeng_linear);
            holder.tvxianshi = (TextView) convertView.findViewById(R.id.item_zuoye_xianshi_shijian);
            holder.tvhaoshi = (TextView) convertView.findViewById(R.id.item_zuoye_haoshi_shijian);
            holder.tvdefeng = (TextView) convertView.findViewById(R.id.item_zuoye_defeng_lu);
            holder.zuoyeimage = (ImageView) convertView.findViewById(R.id.item_zuoyeimage);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Map<String, Object> map = adapterList.get(position);
        holder.tvName.setText(map.get("name") == null ? "" : map.get("name").toString());
        String ztmc;
        if (map.get("ztmc") == null) {
            ztmc = "";
        } else {
            ztmc = map.get("ztmc").toString();
        }
        holder.tvZtmc.setText(ztmc);

        // Five known status strings each get their own color. Any other value, including the empty
        // string used for a missing key, falls back to gray.
        if ("已完成".equals(ztmc)) {
            holder.tvZtmc.setTextColor(ContextCompat.getColor(context, R.color.yiwancheng_color));
        } else if ("未开始".equals(ztmc)) {
            holder.tvZtmc.setTextColor(ContextCompat.getColor(context, R.color.daizuoda_color));
        } else if ("未批阅".equals(ztmc)) {
            holder.tvZtmc.setTextColor(ContextCompat.getColor(context, R.color.yishangjiao_color));
        } else if ("进行中".equals(ztmc)) {
            holder.tvZtmc.setTextColor(ContextCompat.getColor(context, R.color.zuodazhong_color));
        } else if ("逾期".equals(ztmc)) {
            holder.tvZtmc.setTextColor(ContextCompat.getColor(context, R.color.yipiyue_color));
        } else {
            holder.tvZtmc.setTextColor(ContextCompat.getColor(context, R.color.gray));
        }
        holder.tvEndTime.setText(map.get("endtime") == null ? "" : map.get("endtime").toString());
        // The key is kmh while the variable is khm. A missing key leaves khm null, which matches
        // none of the codes and shows the default icon, as does any code outside 01 to 09.
        String khm;
        if (map.get("kmh") == null) {
            khm = null;
        } else {
            khm = map.get("kmh").toString();
        }
        if ("01".equals(khm)) {/** 语文 */
            holder.zuoyeimage.setImageResource(R.drawable.icon_yuwen);
        } else if ("02".equals(khm)) {/** 数学 */
            holder.zuoyeimage.setImageResource(R.drawable.icon_suxue);
        } else if ("03".equals(khm)) {/** 英语 */
            holder.zuoyeimage.setImageResource(R.drawable.icon_yingyu);
        } else if ("04".equals(khm)) {/** 政治 */
            holder.zuoyeimage.setImageResource(R.drawable.icon_zhengzhi);
        } else if ("05".equals(khm)) {/** 物理 */
            holder.zuoyeimage.setImageResource(R.drawable.icon_wuli);
        } else if ("06".equals(khm)) {/** 化学 */
            holder.zuoyeimage.setImageResource(R.drawable.icon_huaxue);
        } else if ("07".equals(khm)) {/** 历史 */
            holder.zuoyeimage.setImageResource(R.drawable.icon_lishi);
        } else if ("08".equals(khm)) {/** 地理 */
            holder.zuoyeimage.setImageResource(R.drawable.dili);
        } else if ("09".equals(khm)) {/** 生物 */
            holder.zuoyeimage.setImageResource(R.drawable.shengwu);
        }  else {
            holder.zuoyeimage.setImageResource(R.drawable.ic_launcher_1);
        }
        String taskType;
       // Defaulting a missing taskType to "0" sends the row into the branch that hides both extra
       // rows.
       if (map.get("taskType") == null){
           taskType = "0";
       }else{
           taskType = map.get("taskType").toString();
       }
       String zt;
        // A missing zt becomes empty text, which matches none of 0, 1 or 2, so for a non-zero
        // taskType both time taken and score are shown.
        if (map.get("zt") == null ){
            zt = "";
        }else{
            zt = map.get("zt").toString();
        }


        // Task type "0" hides both the time taken and the score.
        if ("0".equals(taskType)) {
            holder.haoshi_linear.setVisibility(View.GONE);
            holder.defeng_linear.setVisibility(View.GONE);

        } else {
            // Outside task type 0, zt picks the layout: 0 or 1 hide both rows, 2 shows only the
            // score, and every other value shows both.
            if ("0".equals(zt) || "1".equals(zt)) {
                holder.haoshi_linear.setVisibility(View.GONE);
                holder.defeng_linear.setVisibility(View.GONE);
            } else {
                if ("2".equals(zt)) {
                    holder.haoshi_linear.setVisibility(View.GONE);
                    holder.defeng_linear.setVisibility(View.VISIBLE);

                    String zql;
                    // A missing rate or the placeholder "--" is read as 0 so parsing succeeds. Any
                    // other non-numeric text makes Double.parseDouble throw NumberFormatException
                    // and stops this row from binding.
                    if (map.get("zql") == null || "--".equals(map.get("zql").toString())) {
                        zql = "0";
                    } else {
                        zql = map.get("zql").toString();
                    }
                    double A = Double.parseDouble(zql);
                    // The value from decimalDouble is scaled by 100 and joined with "%", so zql is
                    // expected as a fraction rather than a percentage.
                    holder.tvdefeng.setText((AndroidUtils.decimalDouble(A) * 100 + "%"));
                } else {
                    holder.haoshi_linear.setVisibility(View.VISIBLE);
                    // total_hs is shown as stored, with no unit or formatting added.
                    holder.tvhaoshi.setText(map.get("total_hs") == null ? "" : map.get("total_hs").toString());
                    holder.defeng_linear.setVisibility(View.VISIBLE);
                    String zql;
                    // Same rate parsing as the zt 2 branch; the two copies have to be kept in
                    // step.
                    if (map.get("zql") == null || "--".equals(map.get("zql").toString())) {
                        zql = "0";
                    } else {
                        zql = map.get("zql").toString();
                    }
                    double A = Double.parseDouble(zql);
                    holder.tvdefeng.setText((AndroidUtils.decimalDouble(A) * 100 + "%"));
                }
            }
        }
        holder.tvxianshi.setText(map.get("timelimit") == null ? "" : map.get("timelimit").toString());


        if (adapterList.size() > position) {
        }
        return convertView;
    }

    /**
     * Per-row view cache stored in each row's tag by getView.
     */
    private class Holder {
        TextView tvName, tvZtmc, tvEndTime, tvxianshi, tvhaoshi, tvdefeng;
        LinearLayout xianshi_linear, haoshi_linear, defeng_linear;
        ImageView zuoyeimage;
    }
}
