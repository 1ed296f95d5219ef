/*
 * Result IQ for the pushmsg summary, filled by PushMsgProvider.parsePushSummary and serialized
 * through the AbstrctPushMsgIQ DOM hook. createPushMsgChildElement writes a summary element
 * holding the total, then a list of items, in the order parsePushSummary reads them. main prints
 * an empty summary, then one with total 100 and two bodies.
 */
package com.dortavo.jsxx.imc.pull.packet;

import com.dortavo.jsxx.imc.PushMsg;

import eb.android.DialogUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PushSummary extends AbstrctPushMsgIQ {
    /**
     * Hides the parent's NAME, so inside this class NAME means the summary element, while the
     * wrapping pushmsg element still comes from AbstrctPushMsgIQ.
     */
    public static final String NAME = "summary";

    /**
     * Server-reported count, set separately from items and 0 until setTotal is called.
     */
    private int total;
    private List<PushMsg> items;

    public PushSummary() {
        super();
        this.items = new ArrayList<PushMsg>();

        setType(IQ.Type.RESULT);
    }

    @Override
    protected Element createPushMsgChildElement(Document doc) throws DOMException {
        Element summary = doc.createElement(NAME);

        Element total = doc.createElement("total");
        total.setTextContent(String.valueOf(this.total));
        summary.appendChild(total);

        Element list = doc.createElement("list");
        for (PushMsg pushMsg : this.items) {
            Element item = doc.createElement("item");
            item.setAttribute("msgId", pushMsg.getId());
            Timestamp pushTime = pushMsg.getPushTime();
            // The pushTime attribute is omitted when absent and otherwise holds epoch
            // milliseconds.
            if (pushTime != null)
                item.setAttribute("pushTime", String.valueOf(pushTime.getTime()));
            item.setTextContent(pushMsg.getBody());
            list.appendChild(item);
        }
        summary.appendChild(list);
        return summary;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<PushMsg> getItems() {
        return items;
    }

    public void setItems(List<PushMsg> items) {
        this.items = items;
    }

    public static void main(String[] args) {
        PushSummary resp = new PushSummary();

        DialogUtils.showELog("", "" + resp.toXML());
        DialogUtils.showELog("", "--");

        // Total 100 with only two items shows total is sent as set and is not derived from the
        // list.
        resp.setTotal(100);
        PushMsg aaa = new PushMsg();
        aaa.setBody("aaa");
        resp.getItems().add(aaa);

        PushMsg bbb = new PushMsg();
        bbb.setBody("bbb");
        resp.getItems().add(bbb);

        DialogUtils.showELog("", "" + resp.toXML());
    }
}
