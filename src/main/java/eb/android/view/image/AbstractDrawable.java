package eb.android.view.image;

import android.graphics.Paint;

/**
 * Base for drawables that carry an optional AndroidPaint; when none is set, drawing falls back to
 * the paint passed in by the caller.
 */
public abstract class AbstractDrawable implements AndroidDrawable{
	protected AndroidPaint androidPaint = null;
	
	public AndroidPaint getAndroidPaint() {
		return androidPaint;
	}

	/* (non-Javadoc)
	 * @see eb.android.view.image.AndroidDrawable#setAndroidPaint(eb.android.view.image.AndroidPaint)
	 */
	@Override
	public void setAndroidPaint(AndroidPaint androidPaint) {
		this.androidPaint = androidPaint;
	}

	/**
	 * Get draw paint. if AndroidPaint is null then return defaultPaint
	 * @param defaultPaint
	 * @return
	 */
	public Paint getPaint(Paint defaultPaint){
		// A null androidPaint means "use the caller's default", so the default must be non-null
		// when no paint was set.
		return androidPaint!=null?androidPaint.getPaint():defaultPaint;
	}

}
