/*
 * Column chart that draws with the iChart.Column2D constructor.
 */
package eb.ichartjs;

public class Column2D extends Column {

    protected String getChartClass() {
        return "iChart.Column2D";
    }
}
