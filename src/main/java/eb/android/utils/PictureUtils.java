package eb.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import eb.client.ParamProviderFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片工具
 */
public class PictureUtils {

	/**
	 * 生成指定颜色的圆角矩形图片
	 */
	public static Bitmap createRadiusBitmap(int width, int height, float radius, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
		return bitmap;
	}

	/**
	 * 按目标大小缩小读取图片，文件不存在或不能解码时返回 null
	 */
	public static Bitmap getSmallBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image size, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample while the halved image still covers the target. For example,
		// 4000x3000 aimed at 500x400 gives sample 4, which is 1000x750. Zero or negative targets
		// keep sample 1.
		while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
				&& options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 字节保存为文件
	 */
	public static File getFileFromBytes(byte[] datas, String path) throws IOException {
		File file = new File(path);
		File dir = file.getParentFile();
		// Parent folders are created first. If mkdirs fails, the stream constructor reports the
		// error.
		if (dir != null && !dir.exists()) dir.mkdirs();
		FileOutputStream fos = new FileOutputStream(file);
		try {
			fos.write(datas);
		} finally {
			fos.close();
		}
		return file;
	}

	/**
	 * 新图片文件路径：dir/img/时间.jpg
	 */
	public static String getImagePath(String dir) throws IOException {
		// A millisecond timestamp, so two calls in the same millisecond get the same name.
		String name = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		return getSaveTemp(dir, "img") + "/" + name + ".jpg";
	}

	/**
	 * 临时保存目录 dir/sub，不存在时创建
	 */
	public static String getSaveTemp(String dir, String sub) throws IOException {
		File f = new File(dir, sub);
		if (!f.exists() && !f.mkdirs()) {
			throw new IOException("不能创建目录:" + f.getPath());
		}
		return f.getPath();
	}

	/**
	 * 将 html 中相对的 showImg.do 图片地址改为应用地址下的绝对地址
	 */
	public static String convertHtmlImage(String html) {
		if (html != null && html.indexOf("showImg.do") != -1) {
			// Matches the longer form when present, so public/showImg.do is not given a second
			// prefix. The ? is escaped because replaceAll takes a regex.
			String regex = html.indexOf("public/showImg.do") != -1 ? "public/showImg.do\\?" : "showImg.do\\?";
			html = html.replaceAll(regex, ParamProviderFactory.getParamProvider().getAppURL() + "/public/showImg.do?");
		}
		return html;
	}
}
