/*
 * Parses the offline private-message IQ payload into a UserSummary. parseIQ receives the parser on
 * the offlinemsg element, steps once to the summary element and hands over to parseSummary.
 * parseSummary walks the item elements in a fixed token order. For each item it reads the sender
 * JID and the total, then each message's id, from, to, body and delay stamp, building type-normal
 * Smack Messages grouped per item. Parsing is purely positional: each next() must land on a known
 * tag or text, so the payload must carry no whitespace text or extra elements between tags.
 */
package com.dortavo.jsxx.imc.pull;

import com.dortavo.jsxx.imc.pull.packet.UserSummary;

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

/**
 * 离线消息格式如下：
 * 
 * <iq type='result' to='用户jid'>
 * <offlinemsg xmlns='jabber:iq:offlinemsg'> <summary>
 * <item><fromJID>用户jid</fromJID><total>2</total><list><message id="消息ID" from="发送者"
 * to="接收者"><body>离线消息体</body
 * ><delayxmlns="urn:xmpp:delay"stamp="2002-09-10T23:41:07Z"/></message><message id="消息ID"
 * from="发送者" to="接收者"><body>离线消息体</body><delay
 * xmlns="urn:xmpp:delay" stamp="2002-09-10T23:41:07Z"/></message></list></item>
 * <item><fromJID>用户jid</fromJID><total>1</total><list><message id="消息ID" from="发送者"
 * to="接收者"><body
 * >离线消息体</body><delay xmlns="urn:xmpp:delay"stamp="2002-09-10T23:41:07Z"/></message></list></item
 * > </summary>
 * </offlinemsg> </iq>
 * 
 */
public class OfflineMsgProvider implements IQProvider {

	/**
	 * Element name and namespace of the child this provider reads, matching the sample in the
	 * class comment.
	 */
	public static final String NAMESPACE = "jabber:iq:offlinemsg";
	public static final String NAME = "offlinemsg";

	protected static final Logger log = Logger.getLogger(OfflineMsgProvider.class.getName());

	public IQ parseIQ(XmlPullParser parser) throws Exception {
		// Moves from the offlinemsg start tag to its first child; anything other than summary is
		// logged and rejected with UnsupportedOperationException.
		parser.next();

		final String tagName = parser.getName();
		if (!"summary".equals(tagName)) {
			log.log(Level.SEVERE, "tagName is: " + tagName);
			throw new UnsupportedOperationException();
		}
		return parseSummary(parser);
	}

	/**
	 * Returns a UserSummary with one Item per item element; if the token after summary is not an
	 * item, the loop never runs and the item list stays empty.
	 */
	private static IQ parseSummary(XmlPullParser parser) throws XmlPullParserException, IOException {
		UserSummary summary = new UserSummary();

		parser.next();// <item>
		while ("item".equals(parser.getName())) {
			// Two steps: to the fromJID start tag, then to its text node.
			parser.next();// fromJID
			parser.next();
			final String fromJID = parser.getText();

			// Three steps: fromJID end tag, total start tag, total text; a non-numeric total
			// throws NumberFormatException out of the provider.
			parser.next();
			parser.next();// total
			parser.next();
			int total = Integer.parseInt(parser.getText());
			parser.next();

			// Past the total end tag to the list start tag, then to the first message start tag;
			// an empty list leaves the parser on the list end tag, so the inner loop runs zero
			// times.
			parser.next();// list
			parser.next();

			// total is kept as the server sent it and is never compared with the number of
			// messages added below.
			UserSummary.Item item = new UserSummary.Item(fromJID, total);

			while ("message".equals(parser.getName())) {
				// The parser is on the message start tag; a missing attribute yields null, which
				// is then copied into the Message as is.
				String msgId = parser.getAttributeValue(null, "id");
				String from = parser.getAttributeValue(null, "from");
				String to = parser.getAttributeValue(null, "to");

				parser.next();// body
				parser.next();
				String body = parser.getText();

				// Each offline message becomes a Message of type normal with id, from, to and body
				// copied as read.
				Message m = new Message();
				m.setPacketID(msgId);
				m.setType(Message.Type.normal);
				m.setFrom(from);
				m.setTo(to);
				m.setBody(body);

				item.getMessageList().add(m);

				parser.next();// close body;
				parser.next();// delay
				// The parser is now on the delay start tag; if stamp cannot be parsed the message
				// stays in the list, just without a delay extension.
				String stamp = parser.getAttributeValue(null, "stamp");
				try {
					DelayInformation delay = new DelayInformation(DelayInformation.XEP_0091_UTC_FORMAT.parse(stamp));
					m.addExtension(delay);
				} catch (ParseException e) {
					log.log(Level.SEVERE, "离线消息时间解析失败， stamp：" + stamp, e);
					e.printStackTrace();
				}
				// Delay end, message end, then the next sibling: another message start tag repeats
				// the loop, the list end tag ends it.
				parser.next();// close delay
				parser.next();// close message
				parser.next();// next message
			}

			// After the inner loop the parser sits on the list end tag; the next two steps pass
			// the item end tag and land on the next item or the summary end tag, which ends the
			// outer loop.
			summary.getItemList().add(item);
			parser.next();// close item;
			parser.next();// next item
		}
		return summary;
	}

	/**
	 * Manual check: reads offlinemsg.xml beside this class and advances two tokens so
	 * parseSummary's own first step reaches the first item. It then passes the re-serialized
	 * summary to DialogUtils.showELog.
	 */
	public static void main(String[] args) throws XmlPullParserException, IOException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();

		String file = OfflineMsgProvider.class.getResource("offlinemsg.xml").getFile();

		xpp.setInput(new FileReader(file));
		xpp.next();
		xpp.next();
		DialogUtils.showELog("", parseSummary(xpp).toXML() + "");
	}
}
