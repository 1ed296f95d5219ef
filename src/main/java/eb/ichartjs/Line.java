/*
 * Line chart options: quoted category labels, a line segment sub-option and the iChart.Line
 * constructor name; LineBasic2D changes only the constructor.
 */
package eb.ichartjs;

public class Line extends Chart {

    /**
     * Same body as Chart.setCoordinate, so the output is unchanged.
     */
    public void setCoordinate(Coordinate2D coor) {
        setObjectAttribute(coordinate, coor.toJson());
    }

    public void setLabels(String... labels) {
        // Null or empty labels leave the field unset. Otherwise Jan, Feb becomes ["Jan","Feb"],
        // with each label quoted as-is.
        if (labels != null && labels.length > 0) {
            StringBuilder sb = new StringBuilder();

            sb.append("[");
            for (int i = 0; i < labels.length; i++) {
                sb.append("\"").append(labels[i]).append("\"");
                if (i < labels.length - 1) {
                    sb.append(",");
                }
            }
            sb.append("]");

            setObjectAttribute(Line.labels, sb.toString());
        }
    }

    public void setLabels(Text txt) {
        setObjectAttribute(Line.labels, txt.toJson());
    }

    public void setSubOption(LineSegment seg) {
        setObjectAttribute(Line.sub_option, seg.toJson());
    }

    public void setDefaultLineSegment() {
        LineSegment seg = getDefaultLineSegment();

        setSubOption(seg);
    }

    protected String getChartClass() {
        return "iChart.Line";
    }

    /**
     * Static, so callers can start from the default segment and adjust it before passing it to
     * setSubOption.
     */
    public static LineSegment getDefaultLineSegment() {
        LineSegment seg = new LineSegment();

        seg.setHolowInside(true);
        seg.setPointSize(16);

        return seg;
    }
    
    public static final String crosshair = "crosshair",
            labelAlign = "labelAlign", labels = "labels",
            point_space = "point_space", scaleAlign = "scaleAlign",
            sub_option = "sub_option",
            tipMocker = "tipMocker",
            tipMockerOffset = "tipMockerOffset";
}
