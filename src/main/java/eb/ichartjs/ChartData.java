/*
 * Collects series objects and serializes them as a JSON array in insertion order; for example, two
 * items give [a,b].
 */
package eb.ichartjs;

import java.util.ArrayList;
import java.util.List;

public class ChartData {

    /**
     * Created lazily by addData and null until then; toJson prints [] for a null or empty list.
     */
    private List<IChartData> vData;

    public ChartData() {
    }

    public void addData(IChartData data) {
        if (vData == null) {
            vData = new ArrayList<IChartData>();
        }
        vData.add(data);
    }

    public String toJson() {
        StringBuilder sb = new StringBuilder(255);

        sb.append("[");
        if (vData != null && !vData.isEmpty()) {
            int size = vData.size();
            IChartData data;
            for (int i = 0; i < size; i++) {
                data = vData.get(i);
                sb.append(data.toJson());
                if (i < size - 1) {
                    sb.append(",");
                }
            }
        }
        sb.append("]");

        return sb.toString();
    }

    /**
     * Returns null if nothing has been added or set.
     */
    public List<IChartData> getvData() {
        return vData;
    }

    public void setvData(List<IChartData> vData) {
        this.vData = vData;
    }
}
