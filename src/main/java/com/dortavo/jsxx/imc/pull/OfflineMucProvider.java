/*
 * Parses the offline group-chat IQ payload into a MucSummary, using the same positional walk as
 * the private-message provider. parseIQ checks for the summary element, and parseSummary reads
 * each item's mucid and total, then each message's attributes, body and delay stamp. Messages are
 * built with type groupchat and grouped per item. Every next() must hit a known token, so tags
 * must follow one another with no whitespace text between them.
 */
package com.dortavo.jsxx.imc.pull;

import com.dortavo.jsxx.imc.pull.packet.MucSummary;

import eb.android.DialogUtils;

import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class OfflineMucProvider implements IQProvider {

	/**
	 * Element name and namespace of the child this provider reads; MucSummary and MucSummaryReq
	 * use the same pair.
	 */
	public static final String NAMESPACE = "jabber:iq:offlinemuc";
	public static final String NAME = "offlinemuc";

	protected static final Logger log = Logger.getLogger(OfflineMucProvider.class.getName());

	public IQ parseIQ(XmlPullParser parser) throws Exception {
		// Steps into the offlinemuc element; any first child other than summary is logged and
		// rejected.
		parser.next();

		final String tagName = parser.getName();
		if (!"summary".equals(tagName)) {
			log.log(Level.SEVERE, "tagName is: " + tagName);
			throw new UnsupportedOperationException();
		}
		return parseSummary(parser);
	}

	/**
	 * Returns a MucSummary with one Item per item element, or an empty one when no item follows
	 * summary.
	 */
	private static IQ parseSummary(XmlPullParser parser) throws XmlPullParserException, IOException {
		MucSummary summary = new MucSummary();

		parser.next();// <item>
		while ("item".equals(parser.getName())) {
			// Two steps: the mucid start tag, then its text, which is the group id.
			parser.next();// mucid
			parser.next();
			final String mucId = parser.getText();

			// Three steps: mucid end tag, total start tag, total text; a non-numeric total throws
			// NumberFormatException.
			parser.next();
			parser.next();// total
			parser.next();
			int total = Integer.parseInt(parser.getText());
			parser.next();

			// List start tag, then the first message start tag, or the list end tag when the list
			// is empty.
			parser.next();// list
			parser.next();

			MucSummary.Item item = new MucSummary.Item(mucId, total);

			while ("message".equals(parser.getName())) {
				String msgId = parser.getAttributeValue(null, "id");
				String from = parser.getAttributeValue(null, "from");
				String to = parser.getAttributeValue(null, "to");

				parser.next();// body
				parser.next();
				String body = parser.getText();

				Message m = new Message();
				m.setPacketID(msgId);
				// The type is groupchat, the only difference from the private-message Messages
				// built by OfflineMsgProvider.
				m.setType(Message.Type.groupchat);
				m.setFrom(from);
				m.setTo(to);
				m.setBody(body);
				item.getMessageList().add(m);

				parser.next();// close body;
				parser.next();// delay
				// The parser is on the delay start tag; an unparsable stamp is logged and the
				// message is kept without a delay extension.
				String stamp = parser.getAttributeValue(null, "stamp");
				try {
					DelayInformation delay = new DelayInformation(DelayInformation.XEP_0091_UTC_FORMAT.parse(stamp));
					m.addExtension(delay);
				} catch (ParseException e) {
					log.log(Level.SEVERE, "离线消息时间解析失败， stamp：" + stamp, e);
					e.printStackTrace();
				}
				// Delay end, message end, then either another message or the list end tag.
				parser.next();// close delay
				parser.next();// close message
				parser.next();// next message
			}
			summary.getItemList().add(item);
			// From the list end tag, past the item end tag to the next item or the summary end
			// tag.
			parser.next();// close item;
			parser.next();// next item
		}
		return summary;
	}

	/**
	 * Manual check that reads the offlinemsg.xml resource beside this class, advances two tokens
	 * to sit before the first item, and logs the rebuilt XML.
	 */
	public static void main(String[] args) throws XmlPullParserException, IOException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();

		String file = OfflineMucProvider.class.getResource("offlinemsg.xml").getFile();

		xpp.setInput(new FileReader(file));
		xpp.next();
		xpp.next();
		DialogUtils.showELog("", parseSummary(xpp).toXML() + "");
	}
}
