/*
 * Combines an optional Version, an optional ImageInfo and a Shapes list into one sign string,
 * joining the parts present with ';' in that order, as in X{...};I{...};S{...}. toSignString
 * returns null unless at least one shape is held, so a sign without shapes has no text form.
 * initFromString clears all three parts, splits the text on "};" and sends each piece by its
 * prefix to Version, ImageInfo or Shapes; a later piece of the same kind replaces an earlier one.
 * split builds a new sign that shares this sign's Version and holds clones of the shapes whose
 * point lies in a vertical band, shifted up by the band's start.
 */
package eb.image.sign;

import java.util.List;

/**
 * 图形符号，
 */
public class ImageSign implements SignSerialize {
	
	private Version version;
	
	private ImageInfo info;

	private Shapes shapes;//图形

	public ImageSign(){
		
	}
	
	/**
	 * 版本
	 * @param source 来源
	 * @param ver 版本
	 */
	public void setVersion(int source,int ver){
		// Creates a new Version each time instead of updating the current object.
		this.version=new Version();
		version.setSource(source);
		version.setVer(ver);
	}
	
	/**
	 * 创建批注区域的图片信息
	 * @param startX
	 * @param startY
	 * @param endX
	 * @param endY
	 */
	public void setInfo(int startX,int startY,int endX,int endY){
		// Starts a new ImageInfo holding one rectangle, dropping any rectangles set before.
		this.info=new ImageInfo();
		info.addImage(startX,startY,endX,endY);
	}
	
	/**
	 * 设置图片信息
	 * @param imgInfo
	 */
	public void setInfo(ImageInfo imgInfo){
		this.info=imgInfo;
	}
	
	public ImageInfo getInfo(){
		return info;
	}
	
	/**
	 * 添加图形描述
	 * @param shape
	 */
	public void addShape(Shape shape){
		if( shapes == null){
			shapes=new Shapes();
		}
		shapes.addShape(shape);
	}
	

	
	public Version getVersion() {
		return version;
	}

	public void setVersion(Version version) {
		this.version = version;
	}


	public Shapes getShapes() {
		return shapes;
	}

	public void setShapes(Shapes shapes) {
		this.shapes = shapes;
	}

	@Override
	public String toSignString() {
		if( shapes == null || !shapes.isValidate()){
			//必须有签批符号，否则不成功；
			return null;
		}
		StringBuilder sb=new StringBuilder();
		boolean hasPref=false;
		if( version != null){
			hasPref=true;
			sb.append(version.toSignString());
		}
		
		if( info != null){
			if( hasPref){
				sb.append(";");
			}
			sb.append(info.toSignString());
			hasPref=true;
		}
		
		if( shapes != null){
			if( hasPref){
				sb.append(";");
			}
			sb.append(shapes.toSignString());
		}
		return sb.toString();
	}

	@Override
	public void initFromString(String str) {
		version=null;
		info=null;
		shapes=null;
		if( str == null){
			return;
		}
		//用"}" 划分
		String split="[}][;]";
		// Every piece except the last loses its '}' to the split, so the check below puts it back
		// before the prefix tests.
		String[] ss=str.split(split);
		for(String s:ss){
			if( !s.endsWith("}")){
				s+="}";
			}
			if( Version.isVersion(s)){
				version=new Version();
				version.initFromString(s);
				continue;
			}
			if( ImageInfo.isImageInfo(s)){
				info=new ImageInfo();
				info.initFromString(s);
				continue;
			}
			
			if(Shapes.isShapes(s)){
				shapes=new Shapes();
				shapes.initFromString(s);
				continue;
			}
		}
	}


	public ImageSign split(int start,int end) {
		ImageSign sign=new ImageSign();
		// The new sign holds the same Version object, not a copy.
		sign.setVersion(version);
		if( shapes == null){
			return sign;
		}
		
		List<Shape> vShape=shapes.getvShape();
		if( vShape == null || vShape.isEmpty()){
			return sign;
		}
		
		Shapes ss=new Shapes();
		for( Shape s: vShape){
			Point p=s.getPoint();
			if( p == null){
				continue;
			}
			// Shapes are kept only when start <= y <= end; with start 100 and end 200, a point at
			// y 150 is kept and becomes y 50 in the copy.
			if( p.getY() <start || p.getY() > end){
				continue;
			}
			//split Y;
			Shape s2=(Shape) s.clone();
			// split(0, start) subtracts start from y only; it is applied to the clone, so this
			// sign's shapes keep their coordinates.
			s2.split(0, start);
			ss.addShape(s2);
		}
		
		// With no shape in range the returned sign has no Shapes, so its toSignString returns
		// null.
		if( ss.getvShape() == null || ss.getvShape().isEmpty()){
			return sign;
		}
		
		sign.setShapes(ss);
		return sign;
	}

	/**
	 * Joins two uppercase hex digits per channel: (255, 0, 16) gives FF0010.
	 */
	public static String toColor(int red,int green,int blue){
		return toHexString(red) + toHexString(green) + toHexString(blue);
		
	}
	
	/**
	 * Pads single-digit values with a zero, so 10 becomes 0A.
	 */
	private static String toHexString(int i){
		String s=Integer.toHexString(i);
		if(s.length()< 2){
			s="0"+s;
		}
		return s.toUpperCase();
	}

}
