/*
 * Requests the pushmsg summary as a GET IQ. The constructor stores the limit and sets the type.
 * createPushMsgChildElement returns a summary element with that limit, which the parent wraps in
 * pushmsg.
 */
package com.dortavo.jsxx.imc.pull.packet;

import eb.android.DialogUtils;

import org.jivesoftware.smack.packet.IQ;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PushSummaryReq extends AbstrctPushMsgIQ {
    /**
     * Sent as a decimal string with no range check; main's limit of 3 yields limit="3".
     */
    private final int limit;

    /**
     * @param limit
     *            消息限制条数
     */
    public PushSummaryReq(int limit) {
        this.limit = limit;
        setType(IQ.Type.GET);
    }

    @Override
    protected Element createPushMsgChildElement(Document doc) throws DOMException {
        Element child = doc.createElement("summary");
        child.setAttribute("limit", String.valueOf(limit));
        return child;
    }

    public static void main(String[] args) {
        DialogUtils.showELog("", "" + new PushSummaryReq(3).toXML());
    }
}
