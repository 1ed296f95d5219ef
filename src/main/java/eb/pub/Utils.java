package eb.pub;

import java.util.Collection;

/**
 * 公用工具
 */
public class Utils {

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean isEmpty(Collection<?> c) {
		return c == null || c.isEmpty();
	}

	/**
	 * 在url后加上单点登录的token参数
	 */
	public static String genSsoUrl(String url, String token) {
		// Whitespace-only counts as empty, and url then comes back unchanged.
		if (isEmpty(url) || isEmpty(token)) return url;
		// The token is not URL-encoded. For example, "a?b=1" with token "t" gives "a?b=1&token=t".
		return url + (url.indexOf('?') >= 0 ? "&" : "?") + "token=" + token;
	}
}
