/*
 * Contract for drawables that can be hit-tested, outlined while selected, moved within a bounding
 * rectangle and deleted.
 */
package eb.android.view.image;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

public interface SelectedDrawable {
	
	static final float R = 10;
	
	public boolean isSelected(PointF p);
	
	public void selectedDraw(Canvas canvas, float x, float y, float scale);
	
	public boolean move(float xs, float ys, RectF rw);

	public boolean canDelete();
	
	public void delete();
	
}
