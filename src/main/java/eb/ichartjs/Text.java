/*
 * Text component with key names for text options and setters for its text, color and rotation. The
 * two-argument constructor stores the text and then the color. setColor is overridden to write the
 * color key with a plain setAttribute call in place of the inherited behaviour.
 */
package eb.ichartjs;

/**
 * 文字（文本）
 *
 */
public class Text extends Component{
	

	public final static String textBaseline="textBaseline";
	public final static String background_color="background_color";
	public final static String width="width";
	public final static String height="height";
	public final static String padding="padding";
	public final static String text="text";
	public final static String rotate="rotate";
	public final static String line_height="line_height";
	public final static String writingmode="writingmode";
	
	
	public Text(){
		
	}
	
	public Text(String value,String color){
		setText(value);
		setColor(color);
	}
	
	public void setText(String text) {
		setAttribute("text", text);
	}
	
	@Override
	public void setColor(String color){
		setAttribute("color", color);
	}
	
	public void setRotate(int rotate){
		setAttribute("rotate", rotate);
	}
	
	
}
