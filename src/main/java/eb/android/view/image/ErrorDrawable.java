/*
 * Marks an error as a closed square of side 48 centred on a point, storing the centre and five
 * corner points, and treats two marks as the same when their first corners lie within 24 on each
 * axis.
 */
package eb.android.view.image;

import android.graphics.Canvas;
import android.graphics.PointF;

public class ErrorDrawable extends PointsDrawable {
	private static final short ERROR_RADIUS = 24;
	
	public ErrorDrawable(){
		
	}
	
	/**
	 * Constructor
	 * @param p the point of location
	 */
	public ErrorDrawable(PointF p){
		init(p);
	}
	
	/**
	 * p must not be null. For p=(100,100) the corners are (76,76), (124,76), (124,124), (76,124)
	 * and (76,76) again, closing the outline.
	 */
	private void init(PointF p){
		point = p;
		PointF p1 = new PointF(p.x-ERROR_RADIUS, p.y-ERROR_RADIUS);
		PointF p2 = new PointF(p.x+ERROR_RADIUS, p.y-ERROR_RADIUS);
		PointF p3 = new PointF(p.x+ERROR_RADIUS, p.y+ERROR_RADIUS);
		PointF p4 = new PointF(p.x-ERROR_RADIUS, p.y+ERROR_RADIUS);
		PointF p5 = new PointF(p.x-ERROR_RADIUS, p.y-ERROR_RADIUS);
		vPoint.add(p1);
		vPoint.add(p2);
		vPoint.add(p3);
		vPoint.add(p4);
		vPoint.add(p5);
	}
	
	@Override
	public void selectedDraw(Canvas canvas, float dx, float dy, float rate) {
		if(isValidate()){
			PointF p1 = vPoint.get(0);
			PointF p2 = vPoint.get(1);
			PointF p3 = vPoint.get(2);
			PointF p4 = vPoint.get(3);
			this.drawPoints(canvas, dx, dy, rate, p1, p2, p3, p4, null);
		}
	}
	
	/**
	 * Is two point location equal.
	 * It's same error mark
	 * @param ed
	 * @return
	 */
	public boolean isSame(ErrorDrawable ed){
		// Example: first corners (76,76) and (90,70) differ by 14 and 6, both within 24, so they
		// match.
		if(isValidate() && ed.isValidate()){
			PointF p0 = vPoint.get(0);
			PointF p1 = ed.getPoints().get(0);
			return Math.abs(p0.x-p1.x)<=ERROR_RADIUS && Math.abs(p0.y-p1.y)<=ERROR_RADIUS;
		}else{
			return false;
		}
	}

}
