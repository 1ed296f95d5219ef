package eb.android.view.image.res;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.HashMap;
import java.util.Map;

/**
 * 批注工具条的按钮图标：圆角色块上写一个字，颜色区分工具与操作
 */
public class ImageRes {

	private static final int SIZE = 48;
	private static final int TOOL = Color.rgb(0x42, 0x85, 0xf4);
	private static final int MARK = Color.rgb(0x34, 0xa8, 0x53);
	private static final int WRONG = Color.rgb(0xea, 0x43, 0x35);
	private static final int OP = Color.rgb(0x75, 0x75, 0x75);

	/**
	 * Keyed by text alone, so a later call with the same text but another color returns the first
	 * bitmap.
	 */
	private static final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();

	/**
	 * Synchronized because the shared HashMap is not thread safe and bitmaps are created lazily.
	 */
	private static synchronized Bitmap get(String text, int color) {
		Bitmap bm = cache.get(text);
		if (bm == null) {
			bm = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bm);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(color);
			canvas.drawRoundRect(new RectF(2, 2, SIZE - 2, SIZE - 2), 8, 8, paint);
			paint.setColor(Color.WHITE);
			// Multi-character labels such as 1:1 use smaller text so they fit the 48-pixel tile.
			paint.setTextSize(text.length() > 1 ? 16 : 26);
			paint.setTextAlign(Paint.Align.CENTER);
			Paint.FontMetrics fm = paint.getFontMetrics();
			// Offsetting by half of ascent plus descent centres the glyphs vertically on the tile.
			canvas.drawText(text, SIZE / 2f, SIZE / 2f - (fm.ascent + fm.descent) / 2, paint);
			cache.put(text, bm);
		}
		return bm;
	}

	public static Bitmap getHandBitmap() {
		return get("手", TOOL);
	}

	public static Bitmap getViewBitmap() {
		return get("看", TOOL);
	}

	public static Bitmap getPointsBitmap() {
		return get("笔", TOOL);
	}

	public static Bitmap getYesBitmap() {
		return get("√", MARK);
	}

	public static Bitmap getNoBitmap() {
		return get("×", WRONG);
	}

	public static Bitmap getErrorBitmap() {
		return get("错", WRONG);
	}

	public static Bitmap getWordBitmap() {
		return get("字", TOOL);
	}

	public static Bitmap getEraseBitmap() {
		return get("擦", TOOL);
	}

	public static Bitmap getSelBitmap() {
		return get("选", TOOL);
	}

	public static Bitmap getZoomResetBitmap() {
		return get("1:1", OP);
	}

	public static Bitmap getZoomWidthBitmap() {
		return get("↔", OP);
	}

	public static Bitmap getZoomHeightBitmap() {
		return get("↕", OP);
	}

	public static Bitmap getScrollUpBitmap() {
		return get("↑", OP);
	}

	public static Bitmap getScrollDownBitmap() {
		return get("↓", OP);
	}
}
