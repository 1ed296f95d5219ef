/*
 * Painter holds the key names for drawing options such as colors, offsets, origin, z order and
 * listeners. Its two color setters pick between plain and object attributes by looking at the text
 * of the value.
 */
package eb.ichartjs;

/**
 * draw listeners
 *
 */
public class Painter extends Element{
	
	public final static String gradient="gradient";
	public final static String strokeStyle="strokeStyle";
	public final static String color="color";
	public final static String background_color="background_color";
	public final static String offsetx="offsetx";
	public final static String offsety="offsety";
	public final static String originx="originx";
	public final static String originy="originy";
	public final static String z_index="z_index";
	public final static String listeners="listeners";
	public final static String color_factor="color_factor";
	public final static String gradient_mode="gradient_mode";
	public final static String padding="padding";
	


	public void setBackgroupColor(String backgroupColor) {
		// The value goes to setObjectAttribute when it is the literal text "null" or is not
		// exactly seven characters long, and to setAttribute otherwise; "#336699" has seven
		// characters and takes setAttribute, while "red" takes setObjectAttribute.
		if( "null".equals(backgroupColor) || backgroupColor.length()!=7){
			setObjectAttribute(background_color, backgroupColor);
			return;
		}
		setAttribute(background_color, backgroupColor);
	}
	
	public void setColor(String color1) {
		// Same seven-character rule as setBackgroupColor, applied to the color key.
		if( "null".equals(color1) || color1.length()!=7){
			setObjectAttribute(color, color1);
			return;
		}
		setAttribute(color, color1);
	}
	
	
	
}
