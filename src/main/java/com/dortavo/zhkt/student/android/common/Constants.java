package com.dortavo.zhkt.student.android.common;

import android.os.Environment;

import eb.client.LoginUser;

import java.io.File;

/**
 * 常量：教师机地址和本地临时目录
 */
public class Constants {

	/**
	 * 外部存储根目录
	 */
	public static final String EXTERNAL_STORAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();

	/**
	 * 拍照临时目录（以"/"结尾）
	 */
	public static final String PHOTO_TEMP_DIRECTORY = EXTERNAL_STORAGE_DIR + "/temp/zhkt/photo/";

	/**
	 * 教师机 http 服务端口
	 */
	public static final int PC_HTTP_SERVER_PORT = 50004;

	/**
	 * 教师机 IP，由 setPcMachineIP 修改
	 */
	public static String PC_SERVER_IP = "127.0.0.1";

	/**
	 * 教师机 http 服务地址，如 http://127.0.0.1:50004
	 */
	public static String PC_HTTP_SERVER = "http://" + PC_SERVER_IP + ":" + PC_HTTP_SERVER_PORT;

	/**
	 * 设置教师机 IP，同时更新 http 服务地址
	 */
	public static void setPcMachineIP(String ip) {
		PC_SERVER_IP = ip;
		PC_HTTP_SERVER = "http://" + PC_SERVER_IP + ":" + PC_HTTP_SERVER_PORT;
	}

	/**
	 * 头像文件路径
	 */
	public static String getHeadImgPath() {
		// One file per user id. LoginUser.getUserid() is read on each call, so the path follows
		// the current login.
		return dir(EXTERNAL_STORAGE_DIR + "/temp/zhkt/headimg/") + LoginUser.getUserid() + ".png";
	}

	/**
	 * 笔记照片目录
	 */
	public static String getBijiPhotoTempPath() {
		// Per-user directory ending in "/". It is created on first use.
		return dir(EXTERNAL_STORAGE_DIR + "/temp/zhkt/biji/photo/" + LoginUser.getUserid() + "/");
	}

	/**
	 * 笔记录音目录
	 */
	public static String getBijiRecoreTempPath() {
		return dir(EXTERNAL_STORAGE_DIR + "/temp/zhkt/biji/record/" + LoginUser.getUserid() + "/");
	}

	/**
	 * 互动课堂拍照目录
	 */
	public static String getZtCameraTempPath() {
		return dir(EXTERNAL_STORAGE_DIR + "/temp/zhkt/hdkt/camera/");
	}

	/**
	 * 互动课堂录音目录
	 */
	public static String getZtRecoreTempPath() {
		return dir(EXTERNAL_STORAGE_DIR + "/temp/zhkt/hdkt/record/");
	}

	/**
	 * 互动课堂手写目录
	 */
	public static String getZtWriteTempPath() {
		return dir(EXTERNAL_STORAGE_DIR + "/temp/zhkt/hdkt/write/");
	}

	/**
	 * 目录不存在时先创建
	 */
	private static String dir(String path) {
		// The path is returned even if mkdirs() fails, so callers must handle write errors
		// themselves.
		File f = new File(path);
		if (!f.exists()) {
			f.mkdirs();
		}
		return path;
	}
}
