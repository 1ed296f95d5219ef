/*
 * Builds a readed request naming messages by id: one empty item per PushMsg, with its id escaped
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
public class PushReaded extends IQ {

    /**
     * Held by reference; only getId of each entry is read, at serialization time.
     */
    private final Collection<PushMsg> msgs;

    public PushReaded(Collection<PushMsg> msgs) {
        this.msgs = msgs;
    }

    public CharSequence getChildElementXML() {
        StringBuilder buf = new StringBuilder();
        buf.append("<pushmsg xmlns=\"jabber:iq:pushmsg\">");
        buf.append("<readed>");
        for (PushMsg pushMsg : msgs) {
            buf.append("<item msgId=\"" + StringUtils.escapeForXML(pushMsg.getId()) + "\"/>");
        }
        buf.append("</readed>");
        buf.append(getExtensionsXML());
        buf.append("</pushmsg>");
        return buf.toString();
    }
}
