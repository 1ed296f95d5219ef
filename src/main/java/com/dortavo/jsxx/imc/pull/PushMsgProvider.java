/*
 * Parses the pushmsg IQ payload. parseIQ steps from the pushmsg element to its first child and
 * dispatches on its name to one of three parsers, each returning a different IQ type. list becomes
 * a PushList of PushMsg items, notification a PushNotification holding one message id, and summary
 * a PushSummary with a total and items. Tokens are read by position, so child tags must follow one
 * another with no whitespace text between them, and any other child name throws
 * UnsupportedOperationException.
 */
package com.dortavo.jsxx.imc.pull;

import com.dortavo.jsxx.imc.PushMsg;
import com.dortavo.jsxx.imc.pull.packet.PushList;
import com.dortavo.jsxx.imc.pull.packet.PushNotification;
import com.dortavo.jsxx.imc.pull.packet.PushSummary;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * packet扩展
 */
public class PushMsgProvider implements IQProvider {

    public static final String NAMESPACE = "jabber:iq:pushmsg";
    public static final String NAME = "pushmsg";

    /**
     * The provider has no fields, so nothing carries over from one parse to the next.
     */
    public PushMsgProvider() {

    }

    public IQ parseIQ(XmlPullParser parser) throws Exception {
        // Moves from the pushmsg start tag to its first child, whose name picks the parser.
        parser.next();

        String tagName = parser.getName();
        IQ iq;
        if ("list".equals(tagName))
            iq = parsePushList(parser);
        else if ("notification".equals(tagName))
            iq = parsePushNotification(parser);
        else if ("summary".equals(tagName))
            iq = parsePushSummary(parser);
        else {
            throw new UnsupportedOperationException();
        }
        return iq;
    }

    /**
     * Each item start tag carries msgId and an optional pushTime, and its text is the body; the
     * loop stops on the first token that is not an item start tag, normally the list end tag.
     */
    private IQ parsePushList(XmlPullParser parser) throws XmlPullParserException, IOException {
        PushList pl = new PushList();
        parser.next();
        List<PushMsg> ls = pl.getList();
        String itemTagName = parser.getName();
        while ("item".equals(itemTagName)) {
            String msgId = parser.getAttributeValue("", "msgId");
            String pushTime = parser.getAttributeValue("", "pushTime");
            parser.next();
            PushMsg item = new PushMsg();
            item.setId(msgId);
            // pushTime is read as epoch milliseconds; a non-numeric value throws
            // NumberFormatException.
            if (item.getSj() == null && pushTime != null) {
                item.setSj(new Date(Long.parseLong(pushTime)));
            }
            // After one next() the parser is on the item's text, which becomes the body.
            String text = parser.getText();
            item.setBody(text);
            ls.add(item);
            // Item end tag, then the next item or the list end tag.
            parser.next();
            parser.next();
            itemTagName = parser.getName();
        }
        return pl;
    }

    /**
     * The text of the notification element is the message id; nothing after it is read.
     */
    private IQ parsePushNotification(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.next();
        String msgid = parser.getText();
        return new PushNotification(msgid);
    }

    /**
     * Token path: summary, total start, total text, total end, list start, first item; items are
     * then read as in parsePushList.
     */
    private IQ parsePushSummary(XmlPullParser parser) throws XmlPullParserException, IOException {
        PushSummary summary = new PushSummary();
        parser.next();
        parser.next();
        // A non-numeric total throws NumberFormatException.
        summary.setTotal(Integer.parseInt(parser.getText()));
        parser.next();
        List<PushMsg> ls = summary.getItems();
        parser.next();
        parser.next();
        while ("item".equals(parser.getName())) {
            PushMsg item = new PushMsg();
            item.setId(parser.getAttributeValue("", "msgId"));
            String pushTime = parser.getAttributeValue("", "pushTime");
            if (item.getPushTime() == null && pushTime != null) {
                item.setSj(new Date(Long.parseLong(pushTime)));
            }
            parser.next();
            item.setBody(parser.getText());
            ls.add(item);
            // Item end tag, then the next item or the list end tag, which ends the loop.
            parser.next();
            parser.next();
        }
        return summary;
    }
}
