/*
 * Declares joining a multi-user room with a history replay limit, sending text to the room, and
 * watching participant presence changes.
 */
package com.dortavo.jsxx.imc;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.MultiUserChat;

public interface MucAction {
    MultiUserChat joinRoom(String roomId, int historyMax) throws XMPPException;

    void sendMucMessage(MultiUserChat muc, String text) throws XMPPException;

    void addParticipantPresenceListener(MultiUserChat muc,
                                        PresenceListener presenceListener);
}
