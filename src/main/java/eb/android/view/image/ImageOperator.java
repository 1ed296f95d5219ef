/*
 * Pairs a short type code, one of the start, move or end point constants, with an untyped payload
 * object; both are fixed at construction.
 */
package eb.android.view.image;

/**
 * Android image operator
 * 
 *
 */
public class ImageOperator {
	public static final short TY_POINT_START = 0;
	public static final short TY_POINT_MOVE = 1;
	public static final short TY_POINT_END = 2;
	private short ty;
	private Object obj;
	
	/**
	 * Constructor
	 * @param ty
	 * @param obj
	 */
	public ImageOperator(short ty, Object obj){
		this.ty = ty;
		this.obj = obj;
	}

	public short getTy() {
		return ty;
	}

	public Object getObj() {
		return obj;
	}
	
}
