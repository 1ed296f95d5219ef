/*
 * Builds a purge request naming messages by id: one empty item per PushMsg, with its id escaped
 * into msgId, followed by any extensions inside a pushmsg element.
 */
package com.dortavo.jsxx.imc.pull.packet;

import com.dortavo.jsxx.imc.PushMsg;

import java.util.Collection;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 应答离线消息通知.
 * 
 * 
 */
public class PushPurge extends IQ {

    /**
     * Only each message's id is used, and the collection is read when the XML is built, not at
     * construction.
     */
    private final Collection<PushMsg> msgs;

    public PushPurge(Collection<PushMsg> msgs) {
        this.msgs = msgs;
    }

    public CharSequence getChildElementXML() {
        StringBuilder buf = new StringBuilder();
        buf.append("<pushmsg xmlns=\"jabber:iq:pushmsg\">");
        buf.append("<purge>");
        for (PushMsg pushMsg : msgs) {
            buf.append("<item msgId=\"" + StringUtils.escapeForXML(pushMsg.getId()) + "\"/>");
        }
        buf.append("</purge>");
        buf.append(getExtensionsXML());
        buf.append("</pushmsg>");
        return buf.toString();
    }
}
