package com.dortavo.zhkt.student.android.utils;

import android.graphics.Bitmap;

import com.dortavo.jsxx.imc.bean.IM_Icon;
import com.dortavo.jsxx.imc.service.IMCIconService;

import eb.android.ProgressExecutor;
import eb.android.utils.PictureUtils;
import eb.client.ClientFactory;
import eb.client.LoginUser;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件工具
 */
public class FileUtils {

	/**
	 * 以时间命名文件的格式
	 */
	public static final String TIMENAMEFILE = "yyyyMMddHHmmss";

	/**
	 * 在目录下新建一个以时间命名的 jpg 文件，返回其路径
	 */
	public static String CreatePhotoToSdCard(String dirName) {
		File dir = new File(dirName);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String fileName = new SimpleDateFormat(TIMENAMEFILE).format(new Date()) + ".jpg";
		File file = new File(dir, fileName);
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file.getAbsolutePath();
	}

	public static boolean isFileExist(String path) {
		return path != null && new File(path).exists();
	}

	public static boolean delFile(String path) {
		File file = new File(path);
		return file.isFile() && file.delete();
	}

	/**
	 * 取头像：本地有文件就读文件，否则从服务器取回并保存到该路径
	 */
	public static void downpicture(final String path, final DownPicture downPicture) {
		File f = new File(path);
		if (f.exists()) {
			downPicture.Downpicture(PictureUtils.getSmallBitmap(path, 60, 60));
			return;
		}
		new ProgressExecutor<IM_Icon>(null) {

			@Override
			public IM_Icon execute() throws Exception {
				IMCIconService service = ClientFactory.createService(IMCIconService.class);
				return service.getMyIcon(LoginUser.getUserid());
			}

			@Override
			public void doResult(IM_Icon result) {
				if (result != null && result.getImg() != null) {
					try {
						PictureUtils.getFileFromBytes(result.getImg(), path);
						downPicture.Downpicture(PictureUtils.getSmallBitmap(path, 60, 60));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void doException(Exception e) {
				e.printStackTrace();
			}
		}.start();
	}

	public interface DownPicture {
		void Downpicture(Bitmap b);
	}
}
