package eb.android.view.image;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import eb.io.BasicDeserializer;
import eb.io.BasicSerializer;

import java.io.IOException;

/**
 * 对钩：左端、底点、右上端三点相连，point 为中心
 */
public class YesDrawable extends PointsDrawable {
	/**
	 * 中心点到各端点的横纵偏移
	 */
	private static final short YES_RADIUS = 18;

	public YesDrawable() {
	}

	public YesDrawable(PointF p) {
		if (p != null) init(p);
	}

	private void init(PointF p) {
		point = p;
		vPoint.add(new PointF(p.x - YES_RADIUS, p.y));
		// Integer division: YES_RADIUS / 3 is 6, so the bottom point sits 6 left of and 18 below
		// the centre.
		vPoint.add(new PointF(p.x - YES_RADIUS / 3, p.y + YES_RADIUS));
		vPoint.add(new PointF(p.x + YES_RADIUS, p.y - YES_RADIUS));
	}

	// 是否是相同的对象
	public boolean isSame(YesDrawable yd) {
		PointF p = yd.getPoint();
		float r = YES_RADIUS * 2;
		// Treated as the same mark when the centres lie within 36 on both axes. Both this point
		// and yd's point must be set.
		return Math.abs(point.x - p.x) <= r && Math.abs(point.y - p.y) <= r;
	}

	// 选中的画法
	@Override
	public void selectedDraw(Canvas canvas, float dx, float dy, float rate) {
		if (!isValidate()) return;
		drawPoints(canvas, dx, dy, rate, vPoint.get(0), vPoint.get(1), vPoint.get(2), point, null);
	}

	@Override
	public boolean move(float dx, float dy, RectF range) {
		boolean isMove = super.move(dx, dy, range);
		if (isMove) {
			// The centre moves only when the base class accepted the move, keeping it in step with
			// the three points.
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
		// Marker -1 means no point and -2 precedes the two floats. deserialize tests only for -1,
		// so this order must match there.
		if (point == null) bs.writeByte((byte) -1);
		else {
			bs.writeByte((byte) -2);
			bs.writeFloat(point.x);
			bs.writeFloat(point.y);
		}
		return bs.toByteArray();
	}

	@Override
	public void deserialize(byte[] data) throws IOException {
		if (data == null || data.length == 0) return;
		BasicDeserializer bd = new BasicDeserializer(data);
		byte[] datas = bd.readBytes();
		super.deserialize(datas);
		if (bd.readByte() == -1) point = null;
		else {
			point = new PointF();
			point.set(bd.readFloat(), bd.readFloat());
		}
	}
}
