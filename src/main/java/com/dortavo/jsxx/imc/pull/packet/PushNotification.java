/*
 * Holds a single pushed message id, as produced by PushMsgProvider.parsePushNotification, and
 * writes it back as the text of a notification element inside pushmsg.
 */
package com.dortavo.jsxx.imc.pull.packet;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 离线消息通知.
 * 
 * 
 */
public class PushNotification extends IQ {

    /**
     * Can be replaced through setMsgId and is escaped for XML only when the child XML is built.
     */
    private String msgId;

    public PushNotification(String msgId) {
        this.msgId = msgId;
    }

    @Override
    public String getChildElementXML() {
        StringBuilder b = new StringBuilder();
        b.append("<pushmsg");
        b.append(" xmlns=\"").append("jabber:iq:pushmsg").append("\">");
        b.append("<notification").append(">").append(StringUtils.escapeForXML(msgId)).append("</notification>");
        b.append("</pushmsg>");
        return b.toString();
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
