package eb.android.view.image;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A shape that can draw itself scaled and shifted onto a canvas, with its own paint or a caller's
 * default.
 */
public interface AndroidDrawable {

	/**
	 * Set draw paint
	 * @param androidPaint
	 */
	public abstract void setAndroidPaint(AndroidPaint androidPaint);

	/**
	 * Method to draw path
	 * @param canvas
	 * @param focusX the x position in the image of the focus.
	 * @param focusY the y position in the image of the focus.
	 * @param rate zoom rate
	 * @param rectF if image view rectF.left=0.0f,rectF.top=0.0f and  rectF.right=viewWidth,rectF.bottom=viewHeight
	 * @param defaultDrawPh draw paint
	 */
	public abstract void draw(Canvas canvas, float focusX, float focusY,
			float rate, RectF rectF, final Paint defaultDrawPh);

	/**
	 * Validate data
	 * @return
	 */
	public abstract boolean isValidate();

}
