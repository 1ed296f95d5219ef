/*
 * Keeps a list of rectangles, each stored as four ints startX, startY, endX, endY, and converts it
 * to and from the text form I{(a,b,c,d),(...)}. The list is created on the first addImage, so
 * getImage returns null until then, while getImageNum reports 0. toSignString writes I{} for an
 * absent or empty list. initFromString drops the current list before parsing, and ImageSign uses
 * isImageInfo to send a piece of its text here.
 */
package eb.image.sign;

import eb.android.DialogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 批注区域的图片的信息
 *格式： I{(startX,startY,endX,endY),(startX,startY,endX,endY),......}
 */
public class ImageInfo implements SignSerialize{

	public static final String TAG="I{";
	//每个为数组size为4：startX,startY,endX,endY
	private List<int[]> vImage;
	
	/**
	 * 
	 * @param startX
	 * @param startY
	 * @param endX
	 * @param endY
	 */
	public void addImage(int startX,int startY,int endX,int endY){
		if( vImage == null){
			vImage=new ArrayList<int[]>();
		}
		vImage.add(new int[]{startX,startY,endX,endY});
	}
	
	
	public int getImageNum(){
		return vImage==null?0:vImage.size();
	}


	public List<int[]> getImage() {
		return vImage;
	}

	

	
	
	public String toSignString(){
		StringBuilder sb=new StringBuilder(24);
		sb.append(TAG);
		if( vImage != null){
			Iterator<int[]> iter=vImage.iterator();
			while(iter.hasNext()){
				int[] ii=iter.next();
				sb.append("(").append(ii[0]).append(",").append(ii[1]).append(",")
				.append(ii[2]).append(",").append(ii[3]).append(")");
				if( iter.hasNext()){
					sb.append(",");
				}
			}
		}
		
		sb.append("}");
		return sb.toString();
	}
	
	public void initFromString(String str){
		vImage=null;
		// Requiring length 4 or more turns "I{}" into an empty list. For I{(1,2,3,4),(5,6,7,8)}
		// the inner text is split on ")," into "(1,2,3,4" and "(5,6,7,8)".
		if( str != null && str.startsWith(TAG) && str.length() >=4){
			String[] ss=str.substring(2,str.length()-1).split("[)][,]");
			if( ss!= null && ss.length >0) {
				for(String s: ss){
					String[] sss=s.split(",");
					// substring(1) drops the leading '(' from the first number.
					int startX=Integer.parseInt(sss[0].substring(1));
					int startY=Integer.parseInt(sss[1]);
					int endX=Integer.parseInt(sss[2]);
					int len=sss[3].length();
					// Only the last piece still ends with ')', so only its endY needs one more
					// character trimmed.
					if( s.endsWith(")")){
						len=len-1;
					}
					int endY=Integer.parseInt(sss[3].substring(0,len));
					addImage(startX,startY,endX,endY);
				}
			}
		}
	}
	
	/**
	 * 是否是图片信息
	 * @param str
	 * @return
	 */
	public static boolean isImageInfo(String str){
		return str != null && str.startsWith(TAG);
	}
	
	

	/**
	 * Round-trips an empty list, logging I{} twice, then two rectangles, logging
	 * I{(300,400,400,500),(1,2,3,4)} before and after parsing.
	 */
	public static void main(String[] args) {
		ImageInfo info=new ImageInfo();
		String str=info.toSignString();
		DialogUtils.showELog("",str);
		info.initFromString(str);
		DialogUtils.showELog("",info.toSignString());
		info.addImage(300, 400,400,500);
		info.addImage(1,2,3 ,4);
		str=info.toSignString();
		DialogUtils.showELog("",str);
		info.initFromString(str);
		DialogUtils.showELog("",info.toSignString());
	}
	
}
