/*
 * Keeps a shape as a list of points and draws a line segment between each pair of neighbouring
 * points. The same list drives the padded bounding box used for hit tests, the handles drawn while
 * the shape is selected, moves that shift every point together, and serialization. isValidate is
 * the gate: selectedDraw and move do nothing until it passes. It requires point to be set and the
 * list to hold at least two points that are not bunched into one spot.
 */
package eb.android.view.image;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import eb.io.BasicDeserializer;
import eb.io.BasicSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PointsDrawable extends AbstractDrawable implements SelectedDrawable, DrawableSeriable {

	/**
	 * Set through setPoint; while it is null isValidate returns false, so selectedDraw and move do
	 * nothing.
	 */
	protected PointF point;
	
	protected List<PointF> vPoint;

	public PointsDrawable() {
		init();
	}
	
	private void init() {
		this.vPoint = new ArrayList<PointF>();
	}
	
	public void setPoint(PointF point) {
		this.point = point;
	}
	
	public PointF getPoint() {
		return point;
	}

	/**
	 * Keeps the given list itself rather than a copy, so later changes the caller makes to that
	 * list show up in this drawable.
	 */
	public PointsDrawable(List<PointF> vPoint) {
		this.vPoint = vPoint;
	}

	public void setPoints(List<PointF> vPoint) {
		this.vPoint = vPoint;
	}

	public List<PointF> getPoints() {
		return vPoint;
	}

	/**
	 * Creates the list on first use, because the list constructor and setPoints can leave it null.
	 */
	public void addPoint(PointF p) {
		if (vPoint == null)
			vPoint = new ArrayList<PointF>();
		vPoint.add(p);
	}

	/**
	 * True only for exactly two points, which is a single segment.
	 */
	public boolean isLine() {
		return vPoint != null && vPoint.size() == 2;
	}

	/**
	 * Bounds are padded by 24 on every side; a lone point gives a 48 by 48 square, so (100,50)
	 * gives (76,26,124,74). With no points the result is null, and isSelected treats that as a
	 * miss.
	 */
	public RectF getRect() {
		RectF rec = null;
		if (vPoint != null && !vPoint.isEmpty()) {
			int l = vPoint.size();
			if (l == 1) {
				PointF p = vPoint.iterator().next();
				rec = new RectF(p.x - 24, p.y - 24, p.x + 24, p.y + 24);
			} else {
				float minX = 100000, minY = 100000, maxX = 0, maxY = 0;
				PointF pf;
				for (int i = 0; i < l; i++) {
					pf = vPoint.get(i);
					if (pf.x < minX)
						minX = pf.x;
					if (pf.x > maxX)
						maxX = pf.x;
					if (pf.y < minY)
						minY = pf.y;
					if (pf.y > maxY)
						maxY = pf.y;
				}
				rec = new RectF(minX - 24, minY - 24, maxX + 24, maxY + 24);
			}
		}
		return rec;
	}

	/*
	 * 至少2个顶点；8个及以上直接有效
	 */
	@Override
	public boolean isValidate() {
		if (point==null)
			return false;
		if (vPoint == null || vPoint.isEmpty())
			return false;
		int s = vPoint.size();
		if (s < 2)
			return false;
		if (s >= 8)
			return true;
		// 所有点都相近则认为是单个点
		PointF pf = vPoint.get(0);
		// With a first point of (10,10) this box runs from (5,5) to (20,20); any later point
		// outside it makes the shape valid, otherwise every point counts as one spot and the shape
		// is invalid.
		RectF r = new RectF(pf.x - 5, pf.y - 5, pf.x + 5 * 2, pf.y + 5 * 2);
		boolean v = false;
		for (int i = 1; i < s; i++) {
			pf = vPoint.get(i);
			if (!r.contains(pf.x, pf.y))
				return true;
		}
		return v;
	}

	@Override
	public void draw(Canvas canvas, float x, float y, float scale, RectF rw,
			Paint paint) {
		// Segment i joins point i-1 to point i and is drawn only when both ends, offset by x and
		// y, lie inside rw; fewer than two points draw nothing.
		if (vPoint == null)
			return;
		int s = vPoint.size();
		if (s <= 1)
			return;
		PointF p0 = null, p1;
		float x0, x1, y0, y1;
		Paint p = getPaint(paint);
		for (int i = 0; i < s; i++) {
			p1 = vPoint.get(i);
			if (i == 0) {
				p0 = p1;
				continue;
			}
			// Screen ends are the stored coordinates times scale, plus the offset.
			x0 = x + p0.x * scale;
			y0 = y + p0.y * scale;
			x1 = x + p1.x * scale;
			y1 = y + p1.y * scale;
			if (rw.contains(p0.x + x, p0.y + y)
					&& rw.contains(p1.x + x, p1.y + y))
				canvas.drawLine(x0, y0, x1, y1, p);
			p0 = p1;
		}
	}

	@Override
	public boolean isSelected(PointF p) {
		RectF r = getRect();
		return r != null && r.contains(p.x, p.y);
	}

	/**
	 * Draws a circle of diameter 10 centred on the scaled, offset point.
	 */
	protected void drawPoint(Canvas canvas, Paint p, float x, float y, float scale, PointF pf) {
		float r=10f/2;
		RectF rec = new RectF(pf.x*scale+x - r, pf.y*scale+y- r, 
				pf.x*scale+x - r+r*2, pf.y*scale+y- r+r*2);
		canvas.drawOval(rec, p);
	}
	
	protected void drawPoints(Canvas canvas, float x, float y, float scale, PointF p1,
			PointF p2, PointF p3, PointF p4, PointF p5) {
		Paint p = new Paint();
		p.setFlags(Paint.ANTI_ALIAS_FLAG);
		p.setAntiAlias(true);
		// Two passes over the same handles: first a blue 2-pixel outline, then a green fill
		// painted over it.
		for (int i = 0; i < 2; i++) {
			if (i == 0) {
				p.setStrokeWidth(2f);
				p.setColor(Color.BLUE);
				p.setStyle(Paint.Style.STROKE);
			} else  {
				p.setColor(Color.GREEN);
				p.setStyle(Paint.Style.FILL);
			}
			drawPoint(canvas, p, x, y, scale, p1);
			drawPoint(canvas, p, x, y, scale, p2);
			if (p3 != null)	drawPoint(canvas, p, x, y, scale, p3);
			if (p4 != null)	drawPoint(canvas, p, x, y, scale, p4);
			if (p5 != null)	drawPoint(canvas, p, x, y, scale, p5);
		}
	}

	/**
	 * Handles always mark the first and last points, and the middle handles depend on the count.
	 * Copies are passed, so drawing never changes the stored points.
	 */
	@Override
	public void selectedDraw(Canvas canvas, float x, float y, float scale) {
		if (!isValidate())
			return;
		int s = vPoint.size();
		// helper point
		PointF p1 = vPoint.get(0);
		PointF p11 = new PointF(p1.x, p1.y);
		PointF p2 = vPoint.get(s - 1);
		PointF p21 = new PointF(p2.x, p2.y);
		PointF p3 = null, p4 = null, p5 = null;
		if (s == 2) {
			; // no other helper
		} else if (s == 3) {
			// middle
			p1 = vPoint.get(1);
			p3 = new PointF(p1.x, p1.y);
		} else if (s == 4) {
			// first
			p1 = vPoint.get(1);
			p3 = new PointF(p1.x, p1.y);
			// second
			p1 = vPoint.get(2);
			p4 = new PointF(p1.x, p1.y);
		} else if (s == 5) {
			// first
			p1 = vPoint.get(1);
			p3 = new PointF(p1.x, p1.y);
			// second
			p1 = vPoint.get(2);
			p4 = new PointF(p1.x, p1.y);
			// third
			p1 = vPoint.get(3);
			p5 = new PointF(p1.x, p1.y);
		} else if (s < 10) {
			int k = s % 2 == 0 ? (s / 2) : ((s + 1) / 2);
			p1 = vPoint.get(k);
			p3 = new PointF(p1.x, p1.y);
		} else {
			// Ten or more points get handles at the half and three-quarter marks; 12 points uses
			// indexes 6 and 9.
			int k1 = s / 2, k3 = s / 4 * 3;
			p1 = vPoint.get(k1);
			p3 = new PointF(p1.x, p1.y);
			p1 = vPoint.get(k3);
			p4 = new PointF(p1.x, p1.y);
		}
		drawPoints(canvas, x, y, scale, p11, p21, p3, p4, p5);
	}

	@Override
	public boolean move(float xs, float ys, RectF rw) {
		if (!isValidate())
			return false;
		PointF pf;
		int s = vPoint.size();
		// 判断是否所有点都在可移动范围内
		boolean b = true;
		float x, y;
		for (int i = 0; i < s; i++) {
			pf = vPoint.get(i);
			x = pf.x + xs;
			y = pf.y + ys;
			if (!rw.contains(x, y)) {
				b = false;
				break;
			}
		}
		// Points shift only after every shifted point has passed the check, so a rejected move
		// leaves the shape unchanged.
		if (b) {
			for (int i = 0; i < s; i++) {
				pf = vPoint.get(i);
				pf.x += xs;
				pf.y += ys;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean canDelete() {
		return true;
	}
	
	@Override
	public void delete() {
		// Empties the list in place, so later isValidate calls fail and any holder of the same
		// list sees it empty.
		if (vPoint != null)
			vPoint.clear();
	}

	/**
	 * Layout is the paint bytes (null when there is no paint), the point count, then an x and a y
	 * float for each point; deserialize reads back in this order.
	 */
	@Override
	public byte[] serialize() throws IOException {
		BasicSerializer bs = new BasicSerializer();
		AndroidPaint p = getAndroidPaint();
		if (p == null)
			bs.writeBytes(null);
		else
			bs.writeBytes(p.serialize());
		if (vPoint != null && !vPoint.isEmpty()) {
			int s = vPoint.size();
			bs.writeInt(s);
			PointF pf;
			for (int i=0;i<s;i++) {
				pf = vPoint.get(i);
				bs.writeFloat(pf.x);
				bs.writeFloat(pf.y);
			}
		} else
			bs.writeInt(0);
		return bs.toByteArray();
	}

	@Override
	public void deserialize(byte[] data) throws IOException {
		if (data==null || data.length==0)
			return;
		BasicDeserializer bd = new BasicDeserializer(data);
		byte[] ba = bd.readBytes();
		if (ba==null || ba.length==0)
			setAndroidPaint(null);
		else {
			AndroidPaint p = new AndroidPaint();
			p.deserialize(ba);
			setAndroidPaint(p);
		}
		// The list is replaced before the count is read, so a count of zero leaves an empty list,
		// not the old points.
		vPoint = new ArrayList<PointF>();
		int s = bd.readInt();
		if (s==0)
			return;
		PointF pf;
		for (int i=0;i<s;i++) {
			pf = new PointF();
			pf.set(bd.readFloat(), bd.readFloat());
			vPoint.add(pf);
		}
	}
	
}
