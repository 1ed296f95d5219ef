/*
 * Holds line and text drawing settings (stroke width, colour, font name, style and size), builds
 * an android Paint from them on demand, and writes or reads the same five values in a fixed binary
 * order. -1 marks an unset width, colour or size, and the two empty checks test for those markers.
 */
package eb.android.view.image;

import android.graphics.Paint;
import android.graphics.Typeface;

import eb.io.BasicDeserializer;
import eb.io.BasicSerializer;

import java.io.IOException;

/**
 * Wrapper of android paint
 * 
 *
 */
public class AndroidPaint implements DrawableSeriable{
	/**
	 * Values match android Typeface NORMAL, BOLD, ITALIC and BOLD_ITALIC, so fontStyle can be
	 * passed straight to Typeface.create.
	 */
	public static final int NORMAL = 0x0;
	public static final int ITALIC = 0x2;
	public static final int BOLD = 0x1;
	public static final int BOLD_ITALIC = 0x3;
	private float strokeWidth;
	private int color;
	private String fontName;
	private int fontStyle;
	private int fontSize;

	/**
	 * Constructor
	 */
	public AndroidPaint(){
		init();
	}
	
	/**
	 * Private init method
	 */
	private void init(){
		// fontStyle is not reset here and keeps its default of 0.
		strokeWidth = -1f;
		color = -1;
		fontName = null;
		fontSize = -1;
	}
	
	/**
	 * validate line data
	 * @return
	 */
	public boolean isLineEmpty(){
		// Line-empty only while width and colour both still hold the -1 markers.
		return strokeWidth==-1f && color==-1;
	}
	
	/**
	 * validate word data
	 * @return
	 */
	public boolean isWordEmpty(){
		// fontStyle is not checked, so a style alone leaves the paint word-empty.
		return fontName==null && color==-1 && fontSize==-1;
	}
	
	/**
	 * Set font
	 * @param name
	 * @param style
	 * @param size
	 */
	public void setFont(String name, int style, int size) {
		fontName = name;
		fontStyle = style;
		fontSize = size;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public int getFontStyle() {
		return fontStyle;
	}

	public void setFontStyle(int fontStyle) {
		this.fontStyle = fontStyle;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public Paint getPaint(){
		Paint p = new Paint();
		// Only positive widths and sizes are applied; colour is always set, so an unset -1 becomes
		// opaque white as an ARGB value.
		if(strokeWidth>0){
			p.setStrokeWidth(strokeWidth);
		}
		p.setColor(color);
		if(fontName!=null){
			// A style of -1 is mapped to 0, the NORMAL style.
			Typeface tf = Typeface.create(fontName, fontStyle==-1?0:fontStyle);
			p.setTypeface(tf);
		}
		if(fontSize>0){
			p.setTextSize(fontSize);
		}
		return p;
	}

	@Override
	public void deserialize(byte[] data) throws IOException {
		// Null or empty data leaves the current values untouched; reads must follow the same order
		// as serialize.
		if(data!=null && data.length!=0){
			BasicDeserializer bd = new BasicDeserializer(data);
			strokeWidth = bd.readFloat();
			color = bd.readInt();
			fontName = bd.readString();
			fontStyle = bd.readInt();
			fontSize = bd.readInt();
		}
	}

	@Override
	public byte[] serialize() throws IOException {
		BasicSerializer bs = new BasicSerializer();
		bs.writeFloat(strokeWidth);
		bs.writeInt(color);
		bs.writeString(fontName);
		bs.writeInt(fontStyle);
		bs.writeInt(fontSize);
		return bs.toByteArray();
	}
	
}
