/*
 * Keeps the marks drawn on an image in five lists (point paths, yes, no, error and word drawables)
 * plus optional image-area info, and converts them to and from a signature string through
 * ImageSign. toSignString turns each drawable into a Tuya, Gou, Cha, Cbz or Word shape with its
 * line style and integer points; initFromString clears the lists, parses the string and rebuilds
 * drawables from each shape's type code. serialize and deserialize wrap the same conversion in
 * UTF-8 bytes, so the byte form is the signature string itself.
 */
package eb.android.view.image;

import android.graphics.Color;
import android.graphics.PointF;

import eb.image.sign.Cbz;
import eb.image.sign.Cha;
import eb.image.sign.Gou;
import eb.image.sign.ImageInfo;
import eb.image.sign.ImageSign;
import eb.image.sign.LineStyle;
import eb.image.sign.Point;
import eb.image.sign.Shape;
import eb.image.sign.Shapes;
import eb.image.sign.Tuya;
import eb.image.sign.Version;
import eb.image.sign.Word;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serialized image signature data
 * 
 *
 */
public class ImageSignData{
	/**
	 * Version stamped into every string toSignString produces.
	 */
	private static final Version VER = new Version(2, 1);
	private List<PointsDrawable> vPoint=null;
	private List<YesDrawable>    vYes  =null;
	private List<NoDrawable>     vNo   =null;
	private List<ErrorDrawable>  vError=null;
	private List<WordDrawable>   vWord =null;
	private ImageInfo info = null;
	
	/**
	 * Constructor
	 */
	public ImageSignData(){
		init();
	}
	
	public List<PointsDrawable> getvPoint() {
		return vPoint;
	}

	public void setvPoint(List<PointsDrawable> vPoint) {
		this.vPoint = vPoint;
	}

	public List<YesDrawable> getvYes() {
		return vYes;
	}

	public void setvYes(List<YesDrawable> vYes) {
		this.vYes = vYes;
	}

	public List<NoDrawable> getvNo() {
		return vNo;
	}

	public void setvNo(List<NoDrawable> vNo) {
		this.vNo = vNo;
	}

	public List<ErrorDrawable> getvError() {
		return vError;
	}

	public void setvError(List<ErrorDrawable> vError) {
		this.vError = vError;
	}

	public List<WordDrawable> getvWord() {
		return vWord;
	}

	public void setvWord(List<WordDrawable> vWord) {
		this.vWord = vWord;
	}


	/**
	 * Null and empty lists both count as empty; info is not checked, so image info alone still
	 * makes toSignString return null.
	 */
	public boolean isEmpty(){
		return (vError==null||vError.isEmpty()) &&
			   (vPoint==null||vPoint.isEmpty()) &&
			   (vWord==null||vWord.isEmpty()) &&
			   (vYes==null||vYes.isEmpty()) &&
			   (vNo==null||vNo.isEmpty());
	}
	
	/**
	 * init
	 */
	public void init(){
		// Replaces the lists with new ones rather than clearing them, so lists handed out earlier
		// keep their contents.
		vPoint=new ArrayList<PointsDrawable>();
		vYes  =new ArrayList<YesDrawable>();
		vNo   =new ArrayList<NoDrawable>();
		vError=new ArrayList<ErrorDrawable>();
		vWord =new ArrayList<WordDrawable>();
	}
	
	/**
	 * Clear data
	 */
	public void clear(){
    	// Empties lists in place, so lists passed in through the setters are emptied too; null
    	// lists are skipped.
    	if(vPoint!=null) vPoint.clear();
    	if(vError!=null) vError.clear();
    	if(vWord!=null) vWord.clear();
    	if(vYes!=null) vYes.clear();
    	if(vNo!=null) vNo.clear();
		info = null;
	}
	
	/**
	 * Add image of start and end location
	 * @param startx
	 * @param starty
	 * @param endx
	 * @param endy
	 */
	public void addImageInfo(int startx, int starty, int endx, int endy){
		// Created on first use, so later calls reuse the same ImageInfo.
		if(info==null){
			info = new ImageInfo();
		}
		info.addImage(startx, starty, endx, endy);
	}
	
	/**
	 * @param info optable image data
	 */
	public void setImageInfo(ImageInfo info){
		this.info = info;
	}
	
	protected Version getVersion(){
		Version version=new Version();
		version.setSource(2);
		version.setVer(1);
		return version;
	}
	
	/**
	 * 把签名数据编译为签名串
	 * @return 签名串, 无数据时返回null
	 */
	public String toSignString(){
		if(this.isEmpty()){
			return null;
		}
		
		ImageSign sign = new ImageSign();
		sign.setVersion(VER);
		sign.setInfo(info);
		// Style is read before the point check; only paints with a set width or colour give a
		// LineStyle, and drawables with no anchor point are skipped. The same pattern repeats for
		// the yes, no and error marks below.
		if(this.vPoint!=null && !this.vPoint.isEmpty()){
			for(PointsDrawable p : vPoint){
				Tuya tuya = new Tuya();
				AndroidPaint ap = p.getAndroidPaint();
				if(ap!=null && !ap.isLineEmpty()){
					LineStyle style = toLineStyle(ap);
					tuya.setStyle(style);
				}
				PointF point = p.getPoint();
				if(point==null){
					continue;
				}
				tuya.setPoint(toSignPoint(point));
				List<PointF> vPoint = p.getPoints();
				if(vPoint!=null){
					for(PointF pf : vPoint){
						tuya.addPoint(toSignPoint(pf));
					}
				}
				// Path shapes are added only when tuya.isValidate() accepts them; the mark shapes
				// below are added without that check.
				if(tuya.isValidate()){
					sign.addShape(tuya);
				}
			}
		}
		if(vYes!=null && !vYes.isEmpty()){
			for(YesDrawable yd : vYes){
				Gou gou = new Gou();
				AndroidPaint ap = yd.getAndroidPaint();
				if(ap!=null && !ap.isLineEmpty()){
					LineStyle style = toLineStyle(ap);
					gou.setStyle(style);
				}
				PointF pf = yd.getPoint();
				if(pf==null){
					continue;
				}
				gou.setPoint(toSignPoint(pf));
				sign.addShape(gou);
			}
		}
		if(vNo!=null && !vNo.isEmpty()){
			for(NoDrawable nd : vNo){
				Cha cha = new Cha();
				AndroidPaint ap = nd.getAndroidPaint();
				if(ap!=null && !ap.isLineEmpty()){
					LineStyle style = toLineStyle(ap);
					cha.setStyle(style);
				}
				PointF pf = nd.getPoint();
				if(pf==null){
					continue;
				}
				cha.setPoint(toSignPoint(pf));
				sign.addShape(cha);
			}
		}
		if(this.vError!=null && !vError.isEmpty()){
			for(ErrorDrawable ed : vError){
				Cbz cbz = new Cbz();
				AndroidPaint ap = ed.getAndroidPaint();
				if(ap!=null && !ap.isLineEmpty()){
					LineStyle style = toLineStyle(ap);
					cbz.setStyle(style);
				}
				PointF pf = ed.getPoint();
				if(pf==null){
					continue;
				}
				cbz.setPoint(toSignPoint(pf));
				sign.addShape(cbz);
			}
		}
		if(this.vWord!=null && !vWord.isEmpty()){
			for(WordDrawable wd : vWord){
				String txt = wd.getText();
				// Words with null or empty text are dropped.
				if(txt==null || "".equals(txt)){
					continue;
				}
				Word word = new Word();
				AndroidPaint ap = wd.getAndroidPaint();
				// Word style reuses toLineStyle, which writes only width and colour, so font name,
				// style and size are not carried into the string.
				if(ap!=null && !ap.isWordEmpty()){
					word.setStyle(toLineStyle(ap));
				}
				// Coordinates are cast to int, truncating toward zero: 12.9 becomes 12.
				word.setPoint(new Point((int)wd.getX(), (int)wd.getY()));
				word.setText(txt);
				sign.addShape(word);
			}
		}
		return sign.toSignString();
	}
	
	public void initFromString(String str){
		// Clearing first makes parsing replace earlier content instead of appending to it.
		clear();
		ImageSign sign = new ImageSign();
		sign.initFromString(str);
		this.setImageInfo(sign.getInfo());
		Shapes shapes = sign.getShapes();
		// Shapes are rebuilt only when the parsed set validates; otherwise the lists stay cleared
		// and only info is set.
		if(shapes!=null && shapes.isValidate()){
			List<Shape> vShape = shapes.getvShape();
			for(Shape shape : vShape){
				PointF point = null;
				AndroidPaint ap = null;
				Point p = shape.getPoint();
				if(p!=null){
					point = toAndroidPoint(p);
				}
				LineStyle ls = shape.getStyle();
				if(ls!=null){
					ap = toLinePaint(ls);
				}
				// Type codes 0, 1, 2, 3 and 10 pick the drawable kind; any other code is skipped.
				// Each list is recreated if a setter left it null.
				if(shape.getTy()==0){ // 涂鸦
					if(this.vPoint==null){
						this.vPoint = new ArrayList<PointsDrawable>();
					}
					Tuya tuya = (Tuya)shape;
					PointsDrawable pd = new PointsDrawable();
					pd.setAndroidPaint(ap);
					pd.setPoint(point);
					List<Point> v = tuya.getPoints();
					if(v!=null && !v.isEmpty()){
						for(Point p0 : v){
							pd.addPoint(toAndroidPoint(p0));
						}
					}
					this.vPoint.add(pd);
				}else if(shape.getTy()==1){ // 对钩
					if(this.vYes==null){
						this.vYes = new ArrayList<YesDrawable>();
					}
					YesDrawable yd = new YesDrawable(point);
					yd.setAndroidPaint(ap);
					this.vYes.add(yd);
				}else if(shape.getTy()==2){ // 叉
					if(this.vNo==null){
						this.vNo = new ArrayList<NoDrawable>();
					}
					NoDrawable nd = new NoDrawable(point);
					nd.setAndroidPaint(ap);
					this.vNo.add(nd);
				}else if(shape.getTy()==3){ // 错
					if(this.vError==null){
						this.vError = new ArrayList<ErrorDrawable>();
					}
					ErrorDrawable ed = new ErrorDrawable(point);
					ed.setAndroidPaint(ap);
					this.vError.add(ed);
				}else if(shape.getTy()==10){ // 文字
					if(this.vWord==null){
						this.vWord = new ArrayList<WordDrawable>();
					}
					Word word = (Word)shape;
					WordDrawable wd = new WordDrawable();
					// Only position and text are copied here; the parsed paint ap is not attached
					// to the word.
					wd.setValue(point.x, point.y, word.getText());
					this.vWord.add(wd);
				}
			}
		}
	}
	
	/**
	 * Width is truncated, so 2.7f gives 2 and an unset -1f gives -1.
	 */
	private static LineStyle toLineStyle(AndroidPaint ap){
		LineStyle style = new LineStyle();
		style.setWidth((int)ap.getStrokeWidth());
		int argb = ap.getColor();
		// Colours are kept unless the int is 0 or the -1 sentinel; alpha is not written.
		if(argb!=0 && argb!=-1){
			style.setColor(toColor(argb));
		}
		return style;
	}
	
	private static AndroidPaint toLinePaint(LineStyle style){
		AndroidPaint ap = new AndroidPaint();
		// Colour is set only for a non-empty string, otherwise it keeps the -1 marker from the
		// AndroidPaint constructor.
		ap.setStrokeWidth(style.getWidth());
		String color = style.getColor();
		if(color!=null && !"".equals(color)){
			ap.setColor(toAndroidColor(color));
		}
		return ap;
	}

	/**
	 * Splits the ARGB int into red, green and blue with android Color before ImageSign formats
	 * them.
	 */
	private static String toColor(int argb) {
		return ImageSign.toColor(Color.red(argb), Color.green(argb), Color.blue(argb));
	}
	
	private static Point toSignPoint(PointF p){
		return new Point((int)p.x, (int)p.y);
	}
	
	private static PointF toAndroidPoint(Point p){
		return new PointF(p.x, p.y);
	}
	
	/**
	 * Strings not exactly six characters long give opaque red. Six hex digits are read as RRGGBB
	 * pairs: "00FF80" gives r=0, g=255, b=128, with alpha always 255.
	 */
	private static int toAndroidColor(String color){
		int rgb = Color.rgb(255, 0, 0);
		if(color.length()==6){
			int r = 16*hexToInt(color.charAt(0))+hexToInt(color.charAt(1));
			int g = 16*hexToInt(color.charAt(2))+hexToInt(color.charAt(3));
			int b = 16*hexToInt(color.charAt(4))+hexToInt(color.charAt(5));
			rgb = Color.rgb(r, g, b);
		}
		return rgb;
	}

	/**
	 * Accepts upper or lower case; any character that is not a hex digit counts as 0, so "GG"
	 * gives 0.
	 */
	private static int hexToInt(char ch) {
		int hex = 0;
		if(ch>='0' && ch<='9'){
			hex = ch-'0';
		}else if(ch>='A' && ch<='F'){
			hex = ch-'A'+10;
		}else if(ch>='a' && ch<='f'){
			hex = ch-'a'+10;
		}
		return hex;
	}

	public byte[] serialize() throws IOException {
		String str = this.toSignString();
		// Returns null when there are no drawables, matching toSignString.
		return str==null?null:str.getBytes("UTF-8");
	}

	public void deserialize(byte[] data) throws IOException {
		// Null or empty bytes clear the data; otherwise the UTF-8 text is parsed, which clears
		// first as well.
		if(data==null || data.length==0){
			clear();
		}else{
			String str = new String(data, "UTF-8");
			this.initFromString(str);
		}
	}
}
