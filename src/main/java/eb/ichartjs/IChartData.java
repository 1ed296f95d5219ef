/*
 * Contract for one chart series that serializes itself for ChartData.toJson.
 */
package eb.ichartjs;

public interface IChartData {

    public String toJson();
}
