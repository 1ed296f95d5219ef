/*
 * Line chart variant drawn with the iChart.LineBasic2D constructor instead.
 */
package eb.ichartjs;

public class LineBasic2D extends Line {

    protected String getChartClass() {
        return "iChart.LineBasic2D";
    }
}
