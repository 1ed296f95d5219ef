package eb.image.sign;

/**
 * 每个图形所包含的信息：
 * 1.图形类型，
 * 2.点
 * 3.线的粗度和颜色
 * 4.每个图形的特殊的参数（根据需要而定）
 * 典型格式：t{类型}，s{线宽,线颜色}，f{X,Y}；
 *
 */
public class Shape implements SignSerialize,SignSplit,Cloneable{
	public final static int TUYA=0 ;//涂鸦：各个点相连
	public final static int GOU=1;//勾
	public final static int CHA=2;//插
	public final static int CBZ=3;//插笔
	public final static int CFX=4;
	public final static int ZFX=5;
	public final static int SJX=6;
	public final static int TX=7;
	public final static int YX=8;
	public final static int TYX=9;
	public final static int WORD=10;//文字
		
	/**
	 * A shape without a point is invalid and serializes to null.
	 */
	public boolean isValidate(){
		return point != null;
	}
	
	//图片类型，涂鸦：各个点相连，勾，叉，字符等
	private int ty;
	
	//线风格
	private LineStyle style;
	
	private Point point;
	/**
	 * @param type:图片类型
	 */
	public Shape(int type){
		this.ty=type;
	}
	
	/**
	 * @return the ty
	 */
	public int getTy() {
		return ty;
	}

	/**
	 * @param ty the ty to set
	 */
	public void setTy(int ty) {
		this.ty = ty;
	}

	/**
	 * @return the style
	 */
	public LineStyle getStyle() {
		return style;
	}

	/**
	 * @param style the style to set
	 */
	public void setStyle(LineStyle style) {
		this.style = style;
	}
	
	public void setPoint(Point p){
		this.point=p;
	}
	
	public void setPoint(int x,int y){
		setPoint(new Point(x,y));
	}
	public Point getPoint(){
		return point;
	}

	public String toSignString(){
		if(!isValidate()){
			return null;
		}
		StringBuilder sb=new StringBuilder(16);
		// Order is t{type},s{...},f{x,y}, then the optional subclass text.
		sb.append("t{").append(getTy()).append("}");
		LineStyle style0=getStyle();
		if( style0 != null){
			sb.append(",");
			sb.append(style0.toSignString());
		}
		Point p=point;
		if( p!= null){
			sb.append(",");
			sb.append("f{").append(p.x).append(",").append(p.y).append("}");
		}
		
		String specStr=specToSignStr();
		if( specStr != null){
			sb.append(",");
			// Calls specToSignStr a second time, so overrides should return the same value on
			// every call.
			sb.append(specToSignStr());
		}
		return sb.toString();
	}
	
	public void initFromString(String str) {
		if( str == null){
			return;
		}
		// Splitting on "}," strips the closing braces, so each piece gets its "}" back before the
		// prefix checks.
		String[] ss=str.split("[}][,]");
		for(String s: ss){
			if( !s.endsWith("}")){
				s+="}";
			}
			if( isTy(s)){
				setTy(Integer.parseInt(s.substring(2, s.length()-1)));
				continue;
			}
			if( LineStyle.isLineStyle(s)){
				LineStyle style0=new LineStyle();
				style0.initFromString(s);
				setStyle(style0);
				continue;
			}
			if( isFirstPoint(s)){
				Point p=new Point();
				int idx=s.indexOf(",");
				// Point text is f{x,y}; the comma after "f{" separates x from y.
				p.x=Integer.parseInt(s.substring(2,idx));
				p.y=Integer.parseInt(s.substring(idx+1,s.length()-1));
				setPoint(p);
				continue;
			}
			
			// Pieces with unknown prefixes go to the subclass hook.
			specInitFromString(s);
		}
	}
	
	private static boolean isTy(String str){
		return str.startsWith("t{");
	}

	private static boolean isFirstPoint(String str){
		return str.startsWith("f{");
	}
	
	public static int getType(String str) {
		// Returns 0 (TUYA) when no "t{" is present.
		int ty=0;
		int idx0=str.indexOf("t{");
		if( idx0 >=0){
			int idx=str.indexOf("}",idx0);
			ty=Integer.parseInt(str.substring(idx0+2, idx));
		}
		return ty;
	}
	
	// to be override;
	public String specToSignStr(){
		return null;
	}
	
	//to be override;
	public void specInitFromString(String str){
		
	}
	
	/**
	 * 分布：移动各个点，用在将整个图片信息分布到各个页面上
	 * @param dx
	 * @param dy
	 */
	@Override
	public void split(int dx,int dy){
		// split subtracts the offset and merge adds it, so split(dx,dy) then merge(dx,dy) restores
		// the point.
		if( dx == 0 && dy ==0){
			return;
		}
		if( point != null){
			point.x-=dx;
			point.y-=dy;
		}
	}
	
	/**
	 * 移动各个点
	 * @param dx
	 * @param dy
	 */
	@Override
	public void merge(int dx,int dy){
		if( dx == 0 && dy ==0){
			return;
		}
		if( point != null){
			point.x+=dx;
			point.y+=dy;
		}
	}
	
	@Override
	public Object clone(){
		// Returns this if cloning fails; the copy shares style but has its own point, so moving it
		// leaves this shape where it is.
		Object o=this;
		try {
			o=super.clone();
			if( point != null){
				((Shape) o).point=new Point(point.x, point.y);
			}
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}
}
