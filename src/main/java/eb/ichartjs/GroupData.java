package eb.ichartjs;

import java.util.ArrayList;
import java.util.List;

/**
 * A named series of values, e.g. {name:'DPS01A',value:[45,52],color:'#1385a5'}.
 */
public class GroupData implements IChartData {

    private String name;
    private String color;
    private List<Integer> vValue = new ArrayList<Integer>();

    public void setName(String name) {
        this.name = name;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Values are appended in call order, so calling this again extends the same series.
     */
    public void addData(int... values) {
        for (int v : values) {
            vValue.add(v);
        }
    }

    @Override
    public String toJson() {
        StringBuilder sb = new StringBuilder();
        // For example, name "A" with 45 and 52 and colour "#1385a5" gives
        // {name:'A',value:[45,52],color:'#1385a5'}. With no values, the array is [].
        sb.append("{name:'").append(name).append("',value:[");
        for (int i = 0; i < vValue.size(); i++) {
            sb.append(vValue.get(i));
            if (i < vValue.size() - 1) {
                sb.append(",");
            }
        }
        sb.append("]");
        if (color != null) {
            sb.append(",color:'").append(color).append("'");
        }
        sb.append("}");
        return sb.toString();
    }
}
