package eb.pub;

import java.util.UUID;

/**
 * 唯一标识
 */
public class UIDUtils {

	public static String genUID() {
		// 32 hex characters: the 36-character UUID form without its four hyphens.
		return UUID.randomUUID().toString().replace("-", "");
	}
}
