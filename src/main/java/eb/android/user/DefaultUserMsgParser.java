/*
 * Supplies a user message parser whose parse step ignores all input.
 */
package eb.android.user;

import eb.user.IUserMsgParser;

public class DefaultUserMsgParser implements IUserMsgParser {
	/**
	 * Both sid and obj are discarded, so parsing has no effect.
	 */
	@Override
	public void parseUserMsg(String sid, Object obj) {
	}
}
