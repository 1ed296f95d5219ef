/*
 * Pie chart settings: key names for pie options, a radius setter, and getChartClass returning
 * "iChart.Pip", which Pie2D overrides.
 */
package eb.ichartjs;

public class Pie extends Chart{

	public final static String radius="radius";
	public final static String offset_angle="offset_angle";
	public final static String increment="increment";
	public final static String sub_option="sub_option";
	public final static String mutex="mutex";
	public final static String separate_angle="separate_angle";
	public final static String bound_event="bound_event";
	public final static String intellectLayout="intellectLayout";
	public final static String layout_distance="layout_distance";

	
	
	@Override
	protected String getChartClass() {
		return "iChart.Pip";
	}
	
	public void setRadius(double r){
		setAttribute(radius, r);
	}
	
}
