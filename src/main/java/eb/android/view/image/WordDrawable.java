/*
 * Places multi-line text at a stored position in unscaled coordinates. getRange measures each line
 * with the paint to build a padded box. That box serves as the hit area, the selection outline and
 * the limit for moves. draw scales the text size and steps down one line height for each line.
 * Null or empty text makes the drawable invalid, which is how delete hides it.
 */
package eb.android.view.image;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;

import eb.io.BasicDeserializer;
import eb.io.BasicSerializer;

import java.io.IOException;
import java.util.StringTokenizer;

public class WordDrawable extends AbstractDrawable implements SelectedDrawable, DrawableSeriable {

	private float x, y;

	private String txt;

	/**
	 * Paint passed to getPaint when measuring; if that yields nothing, getRange builds a default
	 * paint with text size 24.
	 */
	private Paint defaultPain;

	public WordDrawable() {
		init();
	}

	private void init() {
	}

	public void setValue(float x, float y, String t) {
		this.x = x;
		this.y = y;
		this.txt = t;
	}

	public void setDefaultPain(Paint p) {
		this.defaultPain = p;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setText(String t) {
		this.txt = t;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public String getText() {
		return txt;
	}

	/**
	 * Box built from the widest line and the line count: with a line height of 30 and three lines
	 * it runs from y-24 to y+78, and 12 past each side of the widest line. The position comes in
	 * as parameters, so move can test a shifted box without changing the fields.
	 */
	public RectF getRange(float x, float y) {
		if (!isValidate())
			return null;
		Paint p = getPaint(defaultPain);
		if (p == null) {
			p = new Paint();
			Typeface tf = Typeface.create("Normal Font FYI", Typeface.NORMAL);
			p.setTypeface(tf);
			p.setTextSize(24f);
		}

		Paint.FontMetrics fm = p.getFontMetrics();
		// Descent指从基准线(Baseline)到下行基准线的距离
		// Ascent指从基准线(Baseline)到上行基准线的距离
		float h = (float) (Math.ceil(fm.descent - fm.top) + 2);
		float w = 0, h2 = 0;
		// StringTokenizer skips empty tokens, so blank lines add no height here and produce no gap
		// when drawn.
		StringTokenizer st = new StringTokenizer(this.txt, "\n");
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			float w2 = p.measureText(token);
			if (w2 > w)
				w = w2;
			h2 += h;
		}
		return new RectF(x - 12, y - 24, x + w + 12, y + h2 - 12);
	}

	public RectF getRange() {
		return getRange(x, y);
	}

	@Override
	public boolean isValidate() {
		return txt != null && !"".equals(txt);
	}

	@Override
	public void draw(Canvas canvas, float x, float y, float scale, RectF rw, Paint paint) {
		if (!isValidate())
			return;
		// Copying the paint keeps the shared paint's text size from growing with each draw call.
		Paint p = new Paint(getPaint(paint));
		p.setTextSize(p.getTextSize() * scale); // 字体大小
		Paint.FontMetrics fm = p.getFontMetrics();
		float h = (float) (Math.ceil(fm.descent - fm.top) + 2);
		StringTokenizer st = new StringTokenizer(this.txt, "\n");
		// The position is the baseline of the first line, scaled and then offset.
		float yp = y + this.y * scale, xp = x + this.x * scale;
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			canvas.drawText(token, xp, yp, p);
			yp += h;
		}
	}

	@Override
	public boolean isSelected(PointF p) {
		RectF r = getRange();
		return r != null ? r.contains(p.x, p.y) : false;
	}

	@Override
	public void selectedDraw(Canvas canvas, float x, float y, float scale) {
		RectF r = getRange();
		if (r != null) {
			// The range is in stored coordinates, so it is scaled and offset into screen space
			// before drawing.
			RectF rec = new RectF(r.left * scale + x, r.top * scale + y,
					r.right * scale + x, r.bottom * scale + y);
			Paint p = new Paint();
			p.setFlags(Paint.ANTI_ALIAS_FLAG);
			p.setAntiAlias(true);
			p.setStrokeWidth(2f);
			p.setColor(Color.GREEN);
			p.setStyle(Paint.Style.STROKE);
			canvas.drawRoundRect(rec, 24f, 24f, p);
		}
	}

	@Override
	public boolean move(float xs, float ys, RectF rw) {
		// The whole box at the new position must fit inside rw; otherwise the position is kept and
		// the result is false.
		RectF rec = getRange(x + xs, y + ys);
		if (rec != null && rw.contains(rec)) {
			x += xs;
			y += ys;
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
		// Null text makes isValidate false, so later draw, selection and move calls do nothing.
		setText(null);
	}

	/**
	 * Writes the paint bytes, x, y and then the text; deserialize must read them back in the same
	 * order.
	 */
	@Override
	public byte[] serialize() throws IOException {
		BasicSerializer bs = new BasicSerializer();
		AndroidPaint p = getAndroidPaint();
		if (p == null)
			bs.writeBytes(null);
		else
			bs.writeBytes(p.serialize());
		bs.writeFloat(x);
		bs.writeFloat(y);
		bs.writeString(txt);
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
		x = bd.readFloat();
		y = bd.readFloat();
		txt = bd.readString();
	}

}
