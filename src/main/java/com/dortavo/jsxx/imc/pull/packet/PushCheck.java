/*
 * Builds a fixed pushmsg IQ with an empty check child; it has no fields, so every instance writes
 * the same child XML.
 */
package com.dortavo.jsxx.imc.pull.packet;

import org.jivesoftware.smack.packet.IQ;

/**
 * 手动检查离线消息.
 * 
 * 
 */
public class PushCheck extends IQ {

    @Override
    public String getChildElementXML() {
        StringBuilder b = new StringBuilder();
        b.append("<pushmsg");
        b.append(" xmlns=\"").append("jabber:iq:pushmsg").append("\">");
        b.append("<check").append("/>");
        b.append("</pushmsg>");
        return b.toString();
    }
}
