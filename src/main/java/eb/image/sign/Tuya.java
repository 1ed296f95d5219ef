/*
 * Holds a freehand stroke as a list of points that is created lazily on the first added point. It
 * serializes as p{...} with each point's own sign string separated by commas, parses that form
 * back, shifts every point by an offset in split and merge, and deep-copies the points on clone.
 */
package eb.image.sign;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**涂鸦类*/
public class Tuya extends Shape {
	//点集合
	private List<Point> vPoint;
	
	public Tuya() {
		super(0);
	}
	
	public void addPoint(int x,int y) {
		addPoint(new Point(x,y));
	}
	
	public void addPoint(Point p) {
		if(vPoint==null) {
			vPoint=new ArrayList<Point>();
		}
		vPoint.add(p);
	}
	
	public List<Point> getPoints() {
		return vPoint;
	}

	public void setPoints(List<Point> vPoint) {
		this.vPoint = vPoint;
	}

	@Override
	public String specToSignStr() {
		String s=null;
		// Fewer than two points give null rather than an empty p{} string.
		if(vPoint!=null&&vPoint.size()>=2) {
			StringBuilder sb=new StringBuilder(24);
			sb.append("p{");
			Iterator<Point> iter=vPoint.iterator();
			Point p;
			while(iter.hasNext()) {
				p=iter.next();
				sb.append(p.toSignString());
				if(iter.hasNext()) {
					sb.append(",");
				}
			}
			sb.append("}");
			s=sb.toString();
		}
		return s;
	}

	@Override
	public void specInitFromString(String str) {
		vPoint=new ArrayList<Point>();
		if(str!=null&&str.startsWith("p{")) {
			String s=str.substring(2);
			// After dropping the leading p{ and the trailing }, splitting on ')' followed by ','
			// strips the closing parenthesis from every piece but the last, so it is appended
			// again below.
			String[] ss=s.substring(0, s.length()-1).split("[)][,]");
			for(int i=0;i<ss.length;i++) {
				if(i<ss.length-1) {
					ss[i]+=")";
				}
				Point p=new Point();
				p.initFromString(ss[i]);
				vPoint.add(p);
			}
		}
	}
	
	@Override
	public void split(int incx,int incy) {
		if(incx!=0||incy!=0) {
			super.split(incx, incy);
			if(vPoint!=null&&!vPoint.isEmpty()) {
				for(Point p:vPoint) {
					p.x-=incx;
					p.y-=incy;
				}
			}
		}
	}

	@Override
	public Object clone() {
		Tuya t=(Tuya) super.clone();
		if(vPoint!=null) {
			// New Point objects keep the copy's points from moving when the original is split or
			// merged.
			t.vPoint=new ArrayList<Point>();
			for(Point p:vPoint) {
				t.vPoint.add(new Point(p.x, p.y));
			}
		}
		return t;
	}

	@Override
	public void merge(int incx, int incy) {
		if(incx!=0||incy!=0) {
			super.merge(incx, incy);
			if(vPoint!=null&&!vPoint.isEmpty()) {
				for(Point p:vPoint) {
					p.x+=incx;
					p.y+=incy;
				}
			}
		}
	}
}
