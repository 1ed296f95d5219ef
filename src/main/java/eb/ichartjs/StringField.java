/*
 * Field holding one string value and rendering it as name:value, with the value in single quotes
 * unless isObject is true.
 */
package eb.ichartjs;

public class StringField extends Field{
	
	private String value;
	
	public StringField(String name,String value){
		setName(name);
		this.value=value;
	}

	@Override
	public String toJson() {
		StringBuilder sb=new StringBuilder();
		sb.append(getName());
		// For example, name a and value b give a:b for an object field and a:'b' otherwise.
		if( isObject()){
			sb.append(":").append(value);
		}else{
			sb.append(":'").append(value).append("'");
		}
		return sb.toString();
	}
	
	
}
