/*
 * Pie subclass whose only change is its getChartClass string.
 */
package eb.ichartjs;

/**
 * 2D饼图
 *
 */
public class Pie2D extends Pie {

	
	@Override
	protected String getChartClass() {
		return "iChart.Pie2D";
	}
	
}
