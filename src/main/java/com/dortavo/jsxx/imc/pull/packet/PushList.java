/*
 * Result IQ carrying pushed messages, the object PushMsgProvider.parsePushList fills.
 * getChildElementXML writes each PushMsg as an item with optional msgId and pushTime attributes
 * and its escaped body as the text.
 */
package com.dortavo.jsxx.imc.pull.packet;

import com.dortavo.jsxx.imc.PushMsg;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 返回某个时间点以后的消息.
 * 
 * 
 */
public class PushList extends IQ {

    /**
     * Filled in place through getList.
     */
    private List<PushMsg> list;

    public PushList() {
        list = new ArrayList<PushMsg>();
    }

    @Override
    public String getChildElementXML() {
        StringBuilder b = new StringBuilder();
        b.append("<pushmsg");
        b.append(" xmlns=\"").append("jabber:iq:pushmsg").append("\">");
        b.append("<list>");
        for (PushMsg item : list) {
            b.append("<item");
            final String msgId = item.getId();
            if (msgId != null)
                b.append(" msgId=\"").append(StringUtils.escapeForXML(msgId)).append("\"");
            Timestamp pushTime = item.getPushTime();
            // pushTime goes out as epoch milliseconds, the form parsePushList turns back into a
            // Date; a Timestamp one second past the epoch is written as pushTime="1000".
            if (pushTime != null)
                b.append(" pushTime=\"").append(pushTime.getTime()).append("\"");
            b.append(">").append(StringUtils.escapeForXML(item.getBody())).append("</item>");
        }
        b.append("</list>");
        b.append("</pushmsg>");
        return b.toString();
    }

    public List<PushMsg> getList() {
        return list;
    }

}
