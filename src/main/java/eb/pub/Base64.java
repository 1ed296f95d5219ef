package eb.pub;

/**
 * Base64编码，URL方式不换行且使用 -_ 字符
 */
public class Base64 {

	public static String encode(byte[] datas) {
		return android.util.Base64.encodeToString(datas, android.util.Base64.NO_WRAP);
	}

	public static byte[] decode(String s) {
		// DEFAULT decoding also accepts line breaks.
		return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
	}

	public static String encodeURL(byte[] datas) {
		return android.util.Base64.encodeToString(datas,
				android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP);
	}

	public static byte[] decodeURL(String s) {
		// Only for text in encodeURL's alphabet, which uses - and _ in place of + and /.
		return android.util.Base64.decode(s, android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP);
	}
}
