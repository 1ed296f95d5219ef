package eb.image.sign;

public class Font implements SignSerialize{

	public final static int FONT_STYLE_PLAIN=0;
	public final static int FONT_STYLE_ITALIC=2;
	public final static int FONT_STYLE_BOLD=1;
			
	private String fontName;
	private int fontStyle;
	private int fontSize;
	
	/**
	 * @return the fontName
	 */
	public String getFontName() {
		return fontName;
	}
	/**
	 * @param fontName the fontName to set
	 */
	public void setFontName(String fontName) {
		this.fontName = fontName;
	}
	/**
	 * @return the fontStyle
	 */
	public int getFontStyle() {
		return fontStyle;
	}
	/**
	 * @param fontStyle the fontStyle to set
	 */
	public void setFontStyle(int fontStyle) {
		this.fontStyle = fontStyle;
	}
	/**
	 * @return the fontSize
	 */
	public int getFontSize() {
		return fontSize;
	}
	/**
	 * @param fontSize the fontSize to set
	 */
	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}
	
	@Override
	public String toSignString() {
		StringBuilder sb=new StringBuilder(16);
		sb.append("f{");
		sb.append(fontName==null?NULL:fontName).append(",");
		sb.append(fontStyle).append(",").append(fontSize);
		sb.append("}");
		return sb.toString();
	}
	@Override
	public void initFromString(String str) {
		// Expects f{name,style,size}. Any name containing a comma gives more than three parts, and
		// the text is then ignored.
		if( str != null && str.startsWith("f{")){
			String[] ss=str.split("[,]");
			if( ss!= null && ss.length ==3){
				// substring(2) strips the leading "f{".
				fontName=ss[0].substring(2);
				fontStyle=Integer.parseInt(ss[1]);
				// Removing the trailing "}" leaves the size: f{A,0,12} reads as 12. A name stored
				// as "N" stays "N".
				fontSize=Integer.parseInt(ss[2].substring(0,ss[2].length()-1));
			}
		}
	}
}
