package eb.ichartjs;

/**
 * Grouped columns: one column per series for each label.
 */
public class ColumnMulti2D extends Column {

    /**
     * Labels are written as a JSON array of strings, unescaped.
     */
    public void setLabels(String... labels) {
        // Null or empty input leaves any labels set earlier unchanged.
        if (labels != null && labels.length > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            for (int i = 0; i < labels.length; i++) {
                // For example, labels "a" and "b" give ["a","b"]. Quotes inside a label are not
                // escaped.
                sb.append("\"").append(labels[i]).append("\"");
                if (i < labels.length - 1) {
                    sb.append(",");
                }
            }
            sb.append("]");
            setObjectAttribute(ColumnMulti2D.labels, sb.toString());
        }
    }

    protected String getChartClass() {
        return "iChart.ColumnMulti2D";
    }

    public static final String labels = "labels";
}
