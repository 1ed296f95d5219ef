/*
 * Column2D variant drawn by iChart.Column3D; coordinate here hides Chart's constant of the same
 * value.
 */
package eb.ichartjs;

public class Column3D extends Column2D {

    @Override
    protected String getChartClass() {
        return "iChart.Column3D";
    }

    public static final String bottom_scale = "bottom_scale",
            coordinate = "coordinate", xAngle = "xAngle",
            yAngle = "yAngle", zScale = "zScale";
}
