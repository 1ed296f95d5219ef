/*
 * Rectangle component with option key names and two ways to fill its label object attribute: a
 * bracketed list of quoted strings, or the JSON of a Text.
 */
package eb.ichartjs;

public class Rectangle extends Component{
	public final static String width="width";
	public final static String height="height";
	public final static String valueAlign="valueAlign";
	public final static String label="label";
	public final static String tipAlign="tipAlign";
	public final static String name="name";
	public final static String value="value";
	public final static String value_space="value_space";
	
	
	
	/**
	 * if label is list, then use these labels;
	 * @param label
	 */
	public void setLabel(String... label) {
		// A null or empty array leaves the attribute as it was; strings are quoted as given, so
		// ("a","b") becomes ["a","b"] under the literal key label.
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
	
	
	
	public void setLabel(Text text){
		setObjectAttribute("label", text.toJson());
	}
	
}
