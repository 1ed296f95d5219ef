/*
 * Asks for messages by id: getChildElementXML writes a fetch element with one item per id, each
 * escaped for XML, then any extensions, all inside pushmsg.
 */
package com.dortavo.jsxx.imc.pull.packet;

import java.util.Collection;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 应答离线消息通知.
 * 
 * 
 */
public class PushFetch extends IQ {

    /**
     * Held by reference and read only when the XML is built; an empty collection gives an empty
     * fetch element.
     */
    private final Collection<String> ids;

    public PushFetch(Collection<String> ids) {
        this.ids = ids;
    }

    public CharSequence getChildElementXML() {
        StringBuilder buf = new StringBuilder();
        buf.append("<pushmsg xmlns=\"jabber:iq:pushmsg\">");
        buf.append("<fetch>");
        for (String id : ids) {
            buf.append("<item msgId=\"" + StringUtils.escapeForXML(id) + "\"/>");
        }
        buf.append("</fetch>");
        buf.append(getExtensionsXML());
        buf.append("</pushmsg>");
        return buf.toString();
    }
}
