package eb.image.sign;

/**
 * 线风格
 * 1.线宽
 * 2.线颜色
 *
 */
public class LineStyle implements SignSerialize{
	
	private int width;
	
	private String color;

	/**
	 * @return the width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * @param width the width to set
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * @return the color
	 */
	public String getColor() {
		return color;
	}

	/**
	 * @param color the color to set
	 */
	public void setColor(String color) {
		this.color = color;
	}
	
	@Override
	public String toSignString() {
		StringBuilder sb=new StringBuilder(16);
		// Format is s{width,color}; a null color is written as "N" and read back as null.
		sb.append("s{").append(width).append(",").append(color==null?NULL:color).append("}");
		return sb.toString();
	}
	
	@Override
	public void initFromString(String str) {
		if( str != null){
			// idx>0 requires at least one character before the first comma; the width is the text
			// between "s{" and that comma.
			int idx=str.indexOf(",");
			if( idx >0){
				width=Integer.parseInt(str.substring(2, idx));
				// Drops the final character, expected to be "}".
				color=str.substring(idx+1,str.length()-1);
				if( NULL.equals(color)){
					color=null;
				}
			}
		}
	}
	
	/**
	 * Throws on null, unlike the other isX helpers.
	 */
	public static boolean isLineStyle(String str){
		return str.startsWith("s{");
	}
	
}
