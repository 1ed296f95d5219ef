/*
 * Supplies numbered cells for the answer report's question grid, one per entry in lxDatas, and
 * colours each cell green, red or neutral. The colour comes from that entry's score and type
 * fields and, for objective questions, from the student's recorded answer in mapDas looked up by
 * the same position. A cell reuses an inflated view only when that view carries the holder tag
 * under the item layout's id.
 */
package com.dortavo.zhkt.student.android.activity.practice.datibaogao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.practice.CepingCpDaBean;
import com.dortavo.zntk.stgl.shared.model.Tk_St;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DaTiBaoGaoAdapter extends BaseAdapter {

    private Context context;
    /**
     * Answers keyed by question position; for objective questions a position with no entry is
     * drawn as wrong.
     */
    private Map<Integer, CepingCpDaBean> mapDas;

    private class Holder {
        TextView tvNum;
    }

    private List<Map<String, Object>> lxDatas = new ArrayList<>();

    public DaTiBaoGaoAdapter(List<Map<String, Object>> lxDatas, Map<Integer, CepingCpDaBean> mapDas, Context context) {
        this.context = context;
        this.lxDatas = lxDatas;
        this.mapDas = mapDas;
    }

    @Override
    public int getCount() {
        return lxDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return lxDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;

        Map<String, Object> map = lxDatas.get(position);
        String kgtda = map.get("kgtda") + "";
        String type = map.get("tx") + "";
        Double df = (Double) map.get("df");//得分
        Double fs = (Double) map.get("fs");//分数
        // The entry must hold pgfs as a Short, because it is unboxed here, before the try block,
        // so a missing key is not caught below; df and fs are only cast here and compared later
        // inside the try.
        short pgfs = (Short) map.get("pgfs");//评估方式
        CepingCpDaBean tsBean = mapDas.get(position);//根据position取该项的CepingCpDaBean值,用于获取用户选过答案的题
        // The holder tag is keyed by the layout id, so a recycled view without that tag is
        // replaced by a fresh inflation instead of being cast.
        if (convertView == null || convertView.getTag(R.layout.activity_datibaogao_item) == null) {
            convertView = View.inflate(context, R.layout.activity_datibaogao_item, null);

            holder = new Holder();

            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_ts_dtbg_item_tmNum);

            convertView.setTag(R.layout.activity_datibaogao_item, holder);
        } else {
            holder = (Holder) convertView.getTag(R.layout.activity_datibaogao_item);
        }

        // Cells are numbered from 1, so position 0 shows 1.
        holder.tvNum.setText(position + 1 + "");
        try {
            if (Tk_St.isYyt(type)) {
                // For this type the threshold is a fixed 100, whatever fs is: df 85 gives red, df
                // 100 or more gives green.
                if (df < 100) {
                    holder.tvNum.setBackgroundResource(R.drawable.ts_cp_select_red);
                } else if (df >= 100) {
                    holder.tvNum.setBackgroundResource(R.drawable.ts_cp_select_green);
                }
            } else if (Tk_St.isKgt(type)) {
                // Green needs a non-empty recorded answer that equals kgtda exactly and
                // case-sensitively, e.g. key AC with answer AC is green and with ac is red; kgtda
                // was built by string concatenation, so a missing key becomes the text null.
                if (tsBean != null && tsBean.getDxtDa() != null) {
                    //如果有选题目,判断答案
                    if (tsBean.getDxtDa() != null && !tsBean.getDxtDa().isEmpty() && tsBean.getDxtDa().equals(kgtda)) {
                        holder.tvNum.setBackgroundResource(R.drawable.ts_cp_select_green);
                    } else {
                        holder.tvNum.setBackgroundResource(R.drawable.ts_cp_select_red);
                    }

                } else {
                    holder.tvNum.setBackgroundResource(R.drawable.ts_cp_select_red);
                }
            } else {
                // Only pgfs 1 or 2 is graded by score: df 3 against fs 5 is red, df 5 is green;
                // pgfs 0 or any other value keeps the neutral background.
                if (pgfs > 0 && pgfs < 3) {
                    if (df < fs) {
                        holder.tvNum.setBackgroundResource(R.drawable.ts_cp_select_red);
                    } else {
                        holder.tvNum.setBackgroundResource(R.drawable.ts_cp_select_green);
                    }
                } else {
                    holder.tvNum.setBackgroundResource(R.drawable.ts_cp_select_normal);
                }
            }
        } catch (Exception e) {
            // A null df or fs fails its comparison and ends up here, leaving the cell's background
            // as it was.
            e.printStackTrace();
        }
        return convertView;
    }

}
