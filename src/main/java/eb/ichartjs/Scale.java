/*
 * Axis scale component: key names for scale options, plus setters that store start, end, step,
 * min/max, the enable flag and labels through the inherited setAttribute and setObjectAttribute.
 * The three-argument constructor writes position first, then start, end and space; the no-argument
 * constructor writes nothing, so position stays unset until a setter is called. Labels can go
 * under two keys, labels and label, each built in the same bracketed format.
 */
package eb.ichartjs;

/**
 * scale of an axis<br/>
 * <ul>
 * <li>position: left,right,top,bottom</li>
 * </ul>
 *
 */
public class Scale extends Component{
	
	public final static String position="position";//left,right,top,bottom
	public final static String start_scale="start_scale";
	public final static String end_scale="end_scale";
	public final static String basic_value="basic_value";
	public final static String scale_size="scale_size";
	public final static String decimalsnum="decimalsnum";
	public final static String scale_color="scale_color";
	public final static String label="label";
	public final static String labels="labels";
	public final static String max_scale="max_scale";
	public final static String min_scale="min_scale";
	public final static String scale_space="scale_space";
	public final static String scale_enable="scale_enable";
	public final static String scale_share="scale_share";
	public final static String scaleAlign="scaleAlign";
	public final static String scale2grid="scale2grid";
	public final static String scale_width="scale_width";
	public final static String textAlign="textAlign";
	public final static String text_space="text_space";
	
	/**
	 * 1:left right;2:top bottom;
	 */
	public final static String which="which";
	
	public Scale(){
		
	}
	
	/**
	 * For example, new Scale(0, 100, 10.0) stores position left, start_scale 0, end_scale 100 and
	 * scale_space 10.0; the double overload of setScale is chosen because the third argument is a
	 * double.
	 */
	public Scale(int start_scale,int end_scale,double scaleSpace){
		setDefaultPosition();
		setScale(start_scale, end_scale, scaleSpace);
	}
	
	public void setPosition(String position) {
		setAttribute("position", position);
	}

	/*
	 * left,right,top,bottom 
	 */
	public void setDefaultPosition(){
		setPosition("left");
	}
	
	public void setStartScale(int start) {
		setAttribute("start_scale", start);
	}

	public void setEndScale(int end) {
		setAttribute("end_scale", end);
	}

	
	
	
	public void setScaleSpace(int scaleSpace) {
		setAttribute("scale_space", scaleSpace);
	}

	public void setScaleSpace(double scaleSpace) {
		setAttribute("scale_space", scaleSpace);
	}

	/**
	 * The int and double overloads differ only in the type stored for scale_space, so 5 and 5.0
	 * can be written differently.
	 */
	public void setScale(int start, int end, int space) {
		setStartScale(start);
		setEndScale(end);
		setScaleSpace(space);
	}

	public void setScale(int start, int end, double space) {
		setStartScale(start);
		setEndScale(end);
		setScaleSpace(space);
	}
	
	/**
	 * Writes min_scale and max_scale, keys separate from start_scale and end_scale; setScale(0,
	 * 50) stores min_scale 0 and max_scale 50 and leaves the start and end values alone.
	 */
	public void setScale(int min, int max) {
		setAttribute("min_scale", min);//重设刻度的最小值 一般需要配合max_scale使用
		setAttribute("max_scale", max);//重设刻度的最大值
	}
		
	/**
	 * @param use:true/false
	 */
	public void setScaleEnable(boolean use) {
		setAttribute("scale_enable", use);
	}
	
	/**
	 * label list
	 * @param labels
	 */
	public void setLabels(String[] labels) {
		// A null or empty array changes nothing; {"Q1","Q2"} becomes ["Q1","Q2"] with no escaping
		// of quotes inside the strings.
		if( labels == null || labels.length ==0){
			return;
		}
		StringBuilder sb=new StringBuilder();
		sb.append("[");
		for(int i=0;i<labels.length;i++){
			sb.append("\"").append(labels[i]).append("\"");
			if( i< labels.length-1){
				sb.append(",");
			}
		}
		
		sb.append("]");
		setObjectAttribute("labels", sb.toString());
	}

	
	/**
	 * Builds the same list format as setLabels but stores it under label instead of labels.
	 */
	public void setLabel(String... label) {
		if( label == null || label.length ==0){
			return;
		}
		StringBuilder sb=new StringBuilder();
		sb.append("[");
		for(int i=0;i<label.length;i++){
			sb.append("\"").append(label[i]).append("\"");
			if( i< label.length-1){
				sb.append(",");
			}
		}
		
		sb.append("]");
		setObjectAttribute("label", sb.toString());
	}

	/**
	 * Stores the Text's toJson output under label, replacing any list set through the varargs
	 * overload.
	 */
	public void setLabel(Text text){
		setObjectAttribute("label", text.toJson());
	}
}
