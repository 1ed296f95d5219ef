/*
 * Holds a rectangle as five points, stored by initPoints in the order top-left, top-right,
 * bottom-right, bottom-left, with the first corner repeated to close the outline. When resizing is
 * on, isSelected picks a corner within 80 units of the touch and stores it in resizeMode. move
 * then drags that corner and pulls its two neighbours along, so the edges stay axis aligned. When
 * no corner is picked, selection and moving fall back to the point-list behaviour.
 */
package eb.android.view.image;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

public class RectDrawable extends PointsDrawable {

	/*
	 * MODE_0: 不调整大小；MODE_1..MODE_4: 拖动第1..4个顶点
	 */
	private static final short MODE_0 = -1;
	private static final short MODE_1 = 0;
	private static final short MODE_2 = 1;
	private static final short MODE_3 = 2;
	private static final short MODE_4 = 3;

	/**
	 * Distance from a corner, in the same units as the touch point, within which a touch grabs
	 * that corner.
	 */
	private static final int R_RESIZE = 80;
	
	private boolean isResizable;
	private short resizeMode;
	
	public RectDrawable() {
		super();
		isResizable = false;
		resizeMode = MODE_0;
	}

	public void setResizeable(boolean resizable) {
		isResizable = resizable;
	}

	public void resetResizeMode() {
		resizeMode = MODE_0;
	}

	/**
	 * Corners are tested in order, so when two are within reach the earlier one wins; a miss
	 * clears resizeMode and falls back to the padded bounds.
	 */
	@Override
	public boolean isSelected(PointF p) {
		if (!isResizable)
			return super.isSelected(p);
		PointF p1 = vPoint.get(0), p2 = vPoint.get(1), p3 = vPoint.get(2), p4 = vPoint
				.get(3);
		if (getPointLength(p1, p) <= R_RESIZE)
			resizeMode = MODE_1;
		else if (getPointLength(p2, p) <= R_RESIZE)
			resizeMode = MODE_2;
		else if (getPointLength(p3, p) <= R_RESIZE)
			resizeMode = MODE_3;
		else if (getPointLength(p4, p) <= R_RESIZE)
			resizeMode = MODE_4;
		else {
			resizeMode = MODE_0;
			return super.isSelected(p);
		}
		return true;
	}

	/**
	 * Plain Euclidean distance, so (0,0) and (3,4) give 5.
	 */
	private double getPointLength(PointF p1, PointF p2) {
		float m = Math.abs(p1.x - p2.x), n = Math.abs(p1.y - p2.y);
		return Math.sqrt(m * m + n * n);
	}

	public RectDrawable(float left, float top, float right, float bottom) {
		super();
		resizeMode = MODE_0;
		initPoints(left, top, right, bottom);
	}

	public void initPoints(float left, float top, float right, float bottom) {
		// Clears the list first, so calling this again replaces the outline instead of adding to
		// it; the fifth point repeats the first to close the ring.
		vPoint.clear();
		PointF p = new PointF(left, top);
		vPoint.add(p);
		p = new PointF(right, top);
		vPoint.add(p);
		p = new PointF(right, bottom);
		vPoint.add(p);
		p = new PointF(left, bottom);
		vPoint.add(p);
		p = new PointF(left, top);
		vPoint.add(p);
	}

	@Override
	public RectF getRect() {
		// Treats the first and third corners as opposite corners.
		PointF p1 = vPoint.get(0), p3 = vPoint.get(2);
		return new RectF(p1.x, p1.y, p3.x, p3.y);
	}

	@Override
	public boolean move(float xs, float ys, RectF rw) {
		boolean flag = false;
		// flag stays false unless a corner mode matches, so a plain selection moves the whole
		// shape through the parent's bounds check.
		if (isResizable && resizeMode != MODE_0) {
			PointF p1 = vPoint.get(0), p2 = vPoint.get(1), p3 = vPoint.get(2), p4 = vPoint
					.get(3), p5 = vPoint.get(4);
			if (resizeMode == MODE_1) {
				flag = true;
				float x1 = p1.x + xs, y1 = p1.y + ys;
				// A corner that would leave rw rejects the move and changes nothing.
				if (!rw.contains(x1, y1))
					return false;
				p1.x = x1;
				p1.y = y1;
				// The neighbour on the left edge takes the new x, the neighbour on the top edge
				// takes the new y, and the closing point copies the first corner.
				p4.x = p1.x;
				p2.y = p1.y;
				p5.x = p1.x;
				p5.y = p1.y;
			} else if (resizeMode == MODE_2) {
				flag = true;
				float x1 = p2.x + xs, y1 = p2.y + ys;
				if (!rw.contains(x1, y1))
					return false;
				p2.x = x1;
				p2.y = y1;
				p3.x = p2.x;
				p1.y = p2.y;
				p5.x = p1.x;
				p5.y = p1.y;
			} else if (resizeMode == MODE_3) {
				flag = true;
				float x1 = p3.x + xs, y1 = p3.y + ys;
				if (!rw.contains(x1, y1))
					return false;
				p3.x = x1;
				p3.y = y1;
				// The closing point mirrors only the first corner, which this case leaves
				// untouched, so it needs no update.
				p2.x = p3.x;
				p4.y = p3.y;
			} else if (resizeMode == MODE_4) {
				flag = true;
				float x1 = p4.x + xs, y1 = p4.y + ys;
				if (!rw.contains(x1, y1))
					return false;
				p4.x = x1;
				p4.y = y1;
				p1.x = p4.x;
				p3.y = p4.y;
				p5.x = p1.x;
				p5.y = p1.y;
			}
		}
		if (!flag)
			return super.move(xs, ys, rw);
		return true;
	}

	@Override
	public void selectedDraw(Canvas canvas, float x, float y, float scale) {
		// Draws the corner handles first, then highlights in yellow the two edges that meet at the
		// dragged corner.
		super.selectedDraw(canvas, x, y, scale);
		if (resizeMode == MODE_0)
			return;
		PointF p1 = vPoint.get(0), p2 = vPoint.get(1), p3 = vPoint.get(2), p4 = vPoint
				.get(3);
		float x1 = x + p1.x * scale, y1 = y + p1.y * scale;
		float x2 = x + p2.x * scale, y2 = y + p2.y * scale;
		float x3 = x + p3.x * scale, y3 = y + p3.y * scale;
		float x4 = x + p4.x * scale, y4 = y + p4.y * scale;
		Paint p = new Paint();
		p.setFlags(Paint.ANTI_ALIAS_FLAG);
		p.setAntiAlias(true);
		p.setStrokeWidth(3f);
		p.setColor(Color.YELLOW);
		p.setStyle(Paint.Style.STROKE);
		if (resizeMode == MODE_1) {
			canvas.drawLine(x1, y1, x2, y2, p);
			canvas.drawLine(x1, y1, x4, y4, p);
		} else if (resizeMode == MODE_2) {
			canvas.drawLine(x2, y2, x1, y1, p);
			canvas.drawLine(x2, y2, x3, y3, p);
		} else if (resizeMode == MODE_3) {
			canvas.drawLine(x3, y3, x2, y2, p);
			canvas.drawLine(x3, y3, x4, y4, p);
		} else if (resizeMode == MODE_4) {
			canvas.drawLine(x4, y4, x1, y1, p);
			canvas.drawLine(x4, y4, x3, y3, p);
		}
	}

	@Override
	public boolean isValidate() {
		// Requires exactly five points and skips the parent's checks on point and spread; the
		// other methods read fixed indexes on this basis.
		return vPoint != null && vPoint.size() == 5;
	}

}
