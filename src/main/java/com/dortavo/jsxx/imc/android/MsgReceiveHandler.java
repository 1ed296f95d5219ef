package com.dortavo.jsxx.imc.android;

import java.util.List;

public interface MsgReceiveHandler {

	/**
	 * Called only when acceptMsg returned true for the same list.
	 */
	void onMessageReceived(List<PushMessage> chats);
	
	/**
	 * Accept message(s) or not
	 * @param chats
	 * @return
	 */
	boolean acceptMsg(List<PushMessage> chats);
}
