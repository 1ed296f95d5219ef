/*
 * DOM form of the offline group-chat summary, the object OfflineMucProvider fills. It holds items,
 * each with a group id, a total and its messages. createChildElement rebuilds the offlinemuc,
 * summary and item tree from them for IQBase to serialize. The constructor marks it as a result
 * IQ.
 */
package com.dortavo.jsxx.imc.pull.packet;

import com.dortavo.jsxx.imc.packet.IQBase;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MucSummary extends IQBase {
	public static final String NAME = "offlinemuc";
	public static final String NAMESPACE = "jabber:iq:offlinemuc";

	/**
	 * Live list handed out by getItemList; the provider appends to it directly.
	 */
	private final List<Item> itemList;

	public MucSummary() {
		itemList = new ArrayList<Item>();
		setType(IQ.Type.RESULT);
	}

	/**
	 * <iq type='result' to='juliet@capulet.lit/balcony' from='test@server2'>
	 * <offlinemuc xmlns='jabber:iq:offlinemuc'> <summary> <item><mucid>群组jid</mucid>
	 * <total>2</total><list><message id="消息id"
	 * from="test@server1"to="test@server2"><body
	 * >离线消息体</body><delay xmlns="jabber:x:delay"stamp="2002-09-10T23:41:07Z"/>
	 * </message><message id="消息id"from="test@server1" to="test@server2"><body>离线消息体</body>
	 * <delay xmlns="jabber:x:delay" stamp="2002-09-10T23:41:07Z"/></message>
	 * </list></item><item><mucid>群组jid</mucid><total>1</total><list><message
	 * from="test@server1"to="test@server2"
	 * id="abc2"><body>离线消息体</body><delay xmlns
	 * ="jabber:x:delay"stamp="2002-09-10T23:41:07Z"/></message></list></item>
	 * </summary> </offlinemuc> </iq>
	 */
	@Override
	protected Element createChildElement(Document doc) throws DOMException {
		Element root = doc.createElement(NAME);
		root.setAttribute("xmlns", NAMESPACE);

		Element summary = doc.createElement("summary");
		// Each item is written as mucid, total and list in that order, the order
		// OfflineMucProvider reads by position.
		for (Item it : itemList) {
			Element item = doc.createElement("item");

			Element mucid = doc.createElement("mucid");
			mucid.setTextContent(it.mucId);

			Element total = doc.createElement("total");
			// Written as stored, not recomputed from messageList; an item holding 2 messages with
			// total 5 is sent as 5.
			total.setTextContent(String.valueOf(it.total));

			Element list = doc.createElement("list");

			for (Message msg : it.messageList) {
				Element message = doc.createElement("message");
				String packetID = msg.getPacketID();
				// The id attribute is left out when the packet id is null or empty, while from and
				// to are always set.
				if (packetID != null && !"".equals(packetID))
					message.setAttribute("id", packetID);
				message.setAttribute("from", msg.getFrom());
				message.setAttribute("to", msg.getTo());

				Element body = doc.createElement("body");
				body.setTextContent(msg.getBody());
				message.appendChild(body);

				Element delay = doc.createElement("delay");
				delay.setAttribute("xmlns", "jabber:x:delay");

				// The stamp comes from the extension found under jabber:x:delay; ext is
				// dereferenced without a check, so every message here needs that extension.
				DelayInformation ext = (DelayInformation) msg.getExtension("jabber:x:delay");
				String stamp = DelayInformation.XEP_0091_UTC_FORMAT
						.format(ext.getStamp());
				delay.setAttribute("stamp", stamp);

				message.appendChild(delay);

				list.appendChild(message);
			}

			item.appendChild(mucid);
			item.appendChild(total);
			item.appendChild(list);

			summary.appendChild(item);
		}
		root.appendChild(summary);

		return root;
	}

	public List<Item> getItemList() {
		return itemList;
	}

	public static void main(String[] args) {
	}

	/**
	 * One group's entry: the group id and total are fixed at construction, while messages are
	 * added through the live list getMessageList returns.
	 */
	public static class Item {
		private final List<Message> messageList = new ArrayList<Message>();
		private final String mucId;
		private final int total;

		public Item(String mucId, int total) {
			this.mucId = mucId;
			this.total = total;
		}

		public String getMucId() {
			return mucId;
		}

		public int getTotal() {
			return total;
		}

		public List<Message> getMessageList() {
			return messageList;
		}

	}

}
