package com.dortavo.zhkt.common;

public final class R {

public static final class string {
	public final static int app_name = 0x7f090015;

	public final static int auth_failed = 0x7f09004a;

	public final static int generic_error = 0x7f09007a;

	public final static int generic_server_down = 0x7f09007b;

	public final static int generic_server_timeout = 0x7f09007c;

	public final static int no_internet = 0x7f0900ac;

	public final static int no_network_connection = 0x7f0900ad;

	public final static int parsing_failed = 0x7f0900b2;

}

public static final class dimen {

	public final static int photo_crop_stroke_width = 0x7f0a00f4;

	public final static int photo_crop_width = 0x7f0a00f5;

	public final static int photo_preview_size = 0x7f0a00f6;

}
public static final class color {
	public final static int photo_crop_dim_color = 0x7f0e00a9;

	public final static int photo_crop_highlight_color = 0x7f0e00aa;

	public final static int solid_black = 0x7f0e00c6;

}

}
