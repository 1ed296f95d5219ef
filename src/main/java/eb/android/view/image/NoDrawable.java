/*
 * Draws a cross mark around a center point as a point list, and keeps that center in step with the
 * points when the mark is moved or serialized.
 */
package eb.android.view.image;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import eb.io.BasicDeserializer;
import eb.io.BasicSerializer;

import java.io.IOException;

public class NoDrawable extends PointsDrawable{
	private static final short NO_RADIUS = 18; // 中心点到各端点的横纵偏移
	
	public NoDrawable() {
	}
	
	public NoDrawable(PointF p) {
		init(p);
	}
	
	private void init(PointF p) {
		// Seven points go into vPoint: each corner sits 18 away on both axes, alternating with
		// copies of the center, so consecutive points run from a corner to the center and on to
		// the next corner.
		point = p;
		PointF p1 = new PointF(p.x - NO_RADIUS, p.y - NO_RADIUS);
		PointF p2 = new PointF(p.x + NO_RADIUS, p.y - NO_RADIUS);
		PointF p3 = new PointF(p.x - NO_RADIUS, p.y + NO_RADIUS);
		PointF p4 = new PointF(p.x + NO_RADIUS, p.y + NO_RADIUS);
		vPoint.add(p1);
		vPoint.add(new PointF(p.x, p.y));
		vPoint.add(p2);
		vPoint.add(new PointF(p.x, p.y));
		vPoint.add(p3);
		vPoint.add(new PointF(p.x, p.y));
		vPoint.add(p4);
	}

	// 是否是相同的对象
	public boolean isSame(NoDrawable nd){
		PointF p = nd.getPoint();
		// Two marks count as the same when their centers are within 36, twice the offset, on both
		// axes.
		float r = NO_RADIUS * 2;
		return Math.abs(point.x - p.x) <= r && Math.abs(point.y - p.y) <= r;
	}
	
	// 选中的画法
	@Override
	public void selectedDraw(Canvas canvas, float dx, float dy, float rate) {
		if(!isValidate()) return;
		// Indices 0, 2, 4 and 6 are the corners and 1 is the center, matching the order built in
		// init.
		PointF p1 = vPoint.get(0);
		PointF p2 = vPoint.get(2);
		PointF p3 = vPoint.get(4);
		PointF p4 = vPoint.get(6);
		PointF p5 = vPoint.get(1);
		drawPoints(canvas, dx, dy, rate, p1, p2, p3, p4, p5);
	}
	
	@Override
	public boolean move(float dx, float dy, RectF range) {
		boolean isMove = super.move(dx, dy, range);
		if(isMove){
			// The center moves only when the parent move succeeds, which keeps it aligned with
			// vPoint.
			point.x += dx;
			point.y += dy;
		}
		return isMove;
	}
	
	@Override
	public byte[] serialize() throws IOException {
		byte[] datas = super.serialize();
		BasicSerializer bs = new BasicSerializer();
		bs.writeBytes(datas);
		// The parent's bytes come first, then a marker: -1 for no center, or -2 followed by x and
		// y.
		if(point == null) bs.writeByte((byte)-1);
		else{
			bs.writeByte((byte)-2);
			bs.writeFloat(point.x);
			bs.writeFloat(point.y);
		}
		return bs.toByteArray();
	}
	
	@Override
	public void deserialize(byte[] data) throws IOException {
		// Null or empty data leaves the object unchanged.
		if(data == null || data.length == 0) return;
		BasicDeserializer bd = new BasicDeserializer(data);
		byte[] datas = bd.readBytes();
		super.deserialize(datas);
		// Any marker other than -1 is read as a center followed by two floats.
		if(bd.readByte() == -1) point = null;
		else{
			point = new PointF();
			point.set(bd.readFloat(), bd.readFloat());
		}
	}
}
