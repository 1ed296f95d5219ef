/*
 * Writes a text shape as w{text,font fields} and reads it back by splitting on commas, using N for
 * a missing text or font.
 */
package eb.image.sign;

/**文字类*/
public class Word extends Shape {
	
	//该文字使用的字体
	private Font font;
	//内容
	private String text;
	
	public Word() {
		super(10);
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public String specToSignStr() {
		StringBuilder sb=new StringBuilder(24);
		//格式 w{内容,字体名,字体样式,字体大小}
		sb.append("w{");
		//文字内容
		sb.append(text==null?"N":text).append(",");
		if(font==null) {
			sb.append("N");
			sb.append("}");
		} else {
			sb.append(font.toSignString().substring(2));
		}
		return sb.toString();
	}

	@Override
	public void specInitFromString(String str) {
		if(str!=null&&str.startsWith("w{")) {
			String[] ss=str.split("[,]");
			if(ss!=null&&ss.length>=2) {
				this.text=ss[0].substring(2);
				// Only a four-piece split whose font name is not N builds a font, and the last
				// piece loses its closing brace. A text written as N comes back as the string N,
				// not null.
				if(ss.length==4&&!"N".equals(ss[1])) {
					this.font=new Font();
					font.setFontName(ss[1]);
					font.setFontStyle(Integer.parseInt(ss[2]));
					font.setFontSize(Integer.parseInt(ss[3].substring(0,ss[3].length()-1)));
				}
			}
		}
	}
}
