/*
 * Declares option key names for a line-segment chart component and adds typed setters that store a
 * value under one of those keys through the inherited setAttribute. Only hollow_inside,
 * intersection, point_size and label have setters here; the other keys are left to callers that
 * set attributes by name.
 */
package eb.ichartjs;

public class LineSegment extends Component{
	
	public final static String hollow="hollow";
	public final static String hollow_color="hollow_color";
	public final static String hollow_inside="hollow_inside";
	public final static String intersection="intersection";
	public final static String area_color="area_color";
	public final static String smooth="smooth";
	public final static String smoothing="smoothing";
	public final static String point_size="point_size";
	public final static String label="label";
	public final static String sign="sign";
	public final static String tip_offset="tip_offset";
	public final static String brushsize="brushsize";
	
	public final static String event_range_x="event_range_x";
	public final static String event_range_y="event_range_y";
	
	
	public final static String limit_y="limit_y";
	
	
	public void setHolowInside(boolean flag){
		setAttribute(hollow_inside, flag);
	}
	
	public void setIntersection(boolean flag){
		setAttribute(intersection, flag);
	}
	
	public void setPointSize(int pointSize){
		setAttribute(point_size, pointSize);
	}
	
	/**
	 * Stores a plain boolean under label, unlike the quoted list or Text JSON that Rectangle and
	 * Scale write under their own label key.
	 */
	public void setLabelShow(boolean show){
		setAttribute(label, show);
	}
}
