/*
 * Ordered list of Shape objects written as S{[shape],[shape],...}, where each shape supplies its
 * own text. The list is made in the constructor and is replaced only through setvShape.
 * initFromString clears it, removes S{ and the last }, splits the rest on "]," and rebuilds each
 * entry through factoryShape, which reads the t{} type code to choose Tuya, Gou, Cha, Cbz or Word.
 * getNum and getShapes select entries by type code.
 */
package eb.image.sign;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Shapes implements SignSerialize{
	public static final String TAG="S{";
	private List<Shape> vShape;
	
	public Shapes(){
		vShape=new ArrayList<Shape>();
	}

	/**
	 * @param s the shape to add
	 */
	public void addShape(Shape s) {
		vShape.add(s);
	}
	/**
	 * @return the vShape
	 */
	public List<Shape> getvShape() {
		return vShape;
	}

	public boolean isValidate() {
		return !vShape.isEmpty();
	}

	/**
	 * @param vShape the vShape to set
	 */
	public void setvShape(List<Shape> vShape) {
		this.vShape = vShape;
	}

	@Override
	public String toSignString() {
		StringBuilder sb=new StringBuilder(128);
		sb.append(TAG);
		Iterator<Shape> iter=vShape.iterator();
		while(iter.hasNext()){
			Shape s=iter.next();
			String str=s.toSignString();
			// Shapes without a point return null and are left out of the text.
			if( str == null){
				continue;
			}
			sb.append("[").append(str==null?NULL:str).append("]");
			if( iter.hasNext()){
				sb.append(",");
			}
		}
		
		sb.append("}");
		return sb.toString();
	}

	@Override
	public void initFromString(String str) {
		vShape.clear();
		if( !isShapes(str)){
			return;
		}
		// Removes "S{" and the closing '}'; "S{}" leaves an empty body and so an empty list.
		String str0=str.substring(2, str.length()-1);
		if( "".equals(str0)){
			return;
		}
		
		String[] ss=str0.split("[]][,]");
		if( ss.length <=0){
			return;
		}
		
		
		for(String s: ss){
			// The split takes ']' off every piece but the last, so each piece loses its leading
			// '[' and the last also its trailing ']'; "[a],[b]" gives a and b.
			if(s.endsWith("]")){
				s=s.substring(1,s.length()-1);
			}else{
				s=s.substring(1);
			}
			if( NULL.equals(s)){
				//空值
				continue;
			}
			Shape shape=factoryShape(s);
			if( shape != null){
				addShape(shape);
			}
		}
	}

	public static Shape factoryShape(String str) {
		Shape s=null;
		// getType returns 0 when no t{ is found, so such text is built as a Tuya.
		int type=Shape.getType(str);
		switch(type){
		case Shape.TUYA:
			Tuya tuya=new Tuya();
			tuya.initFromString(str);
			s=tuya;
			break;
		case Shape.GOU:
			Gou gou=new Gou();
			gou.initFromString(str);
			s=gou;
			break;
		case Shape.CHA:
			Cha cha=new Cha();
			cha.initFromString(str);
			s=cha;
			break;
		case Shape.CBZ:
			Cbz cbz=new Cbz();
			cbz.initFromString(str);
			s=cbz;
			break;
		case Shape.WORD:
			Word word=new Word();
			word.initFromString(str);
			s=word;
			break;
		// Codes 4 to 9 and any other value fall through and return null, which initFromString
		// skips.
		default:
			
		}
		return s;
	}
	
	public int getNum(int ty){
		int num=0;
		for( Shape s:vShape){
			if( s.getTy() == ty){
				num++;
			}
		}
		return num;
	}
	
	
	/**
	 * Returns a new list each call, holding the same Shape objects as this list.
	 */
	public List<Shape> getShapes(int ty){
		List<Shape> v=new ArrayList<Shape>();
		for( Shape s:vShape){
			if( s.getTy() == ty){
				v.add(s);
			}
		}
		return v;
	}
	
	public static boolean isShapes(String s){
		return s != null && s.startsWith(TAG);
	}
}
