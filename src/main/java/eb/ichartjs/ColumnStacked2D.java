package eb.ichartjs;

/**
 * Stacked columns: the series are stacked for each label.
 */
public class ColumnStacked2D extends ColumnMulti2D {

    /**
     * Shows each stack as percentages of its total.
     */
    public void setPercent(boolean percent) {
        setAttribute(ColumnStacked2D.percent, percent);
    }

    /**
     * Overrides ColumnMulti2D so the stacked class is used while label handling is inherited.
     */
    protected String getChartClass() {
        return "iChart.ColumnStacked2D";
    }

    public static final String percent = "percent";
}
