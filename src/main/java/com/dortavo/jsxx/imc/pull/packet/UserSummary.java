/*
 * Builds an IQ result packet whose child element lists, for each user item, a user id, a total and
 * that user's messages, each with a body and a delay stamp. Callers add Item objects to the live
 * list from getItemList and messages to each item's live list, then serialize; main shows this
 * flow ending in toXML(). createChildElement nests the output as offlinemsg, then summary, then
 * one item per Item holding userid, total and a list of message elements, in list order.
 */
package com.dortavo.jsxx.imc.pull.packet;

import com.dortavo.jsxx.imc.packet.IQBase;

import eb.android.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class UserSummary extends IQBase {
	public static final String NAME = "offlinemsg";
	public static final String NAMESPACE = "jabber:iq:offlinemsg";
	private final List<Item> itemList = new ArrayList<UserSummary.Item>();
	
	public UserSummary() {
		// The type is fixed to RESULT at construction, unlike UserSummaryReq, which sets no type
		// in its constructor.
		super.setType(IQ.Type.RESULT);
	}
	
	@Override
	protected Element createChildElement(Document doc) throws DOMException {
		Element root = doc.createElement(NAME);
		// The namespace goes on as a plain xmlns attribute, so the element itself is created
		// without a DOM namespace.
		root.setAttribute("xmlns", NAMESPACE);
		
		Element summary = doc.createElement("summary");
		
		for(Item it : itemList){
			Element item = doc.createElement("item");
			
			Element userid = doc.createElement("userid");
			userid.setTextContent(it.userId);
			
			Element total = doc.createElement("total");
			// The total is written exactly as passed to the Item constructor, not counted from its
			// messages: Item("u1", 10) holding two messages still writes 10.
			total.setTextContent(String.valueOf(it.total));
			
			Element list = doc.createElement("list");
			
			// An item with no messages still gets an empty list element.
			for(Message msg : it.messageList){
				Element message = doc.createElement("message");
				message.setAttribute("id", msg.getPacketID());
				message.setAttribute("from", msg.getFrom());
				message.setAttribute("to", msg.getTo());
				
				Element body = doc.createElement("body");
				body.setTextContent(msg.getBody());
				message.appendChild(body);
				
				Element delay = doc.createElement("delay");
				delay.setAttribute("xmlns", "jabber:x:delay");
				
				// Each message must carry a DelayInformation extension under jabber:x:delay,
				// because its stamp is read with no null check.
				DelayInformation ext = (DelayInformation)msg.getExtension("jabber:x:delay");
				String stamp = DelayInformation.XEP_0091_UTC_FORMAT.format(ext.getStamp());
				delay.setAttribute("stamp", stamp);
				message.appendChild(delay);
				
				list.appendChild(message);
			}
			
			// Children are appended as userid, total, list, and this order sets the XML order,
			// whatever order they were created in.
			item.appendChild(userid);
			item.appendChild(total);
			item.appendChild(list);
			
			summary.appendChild(item);
		}
		
		root.appendChild(summary);
		return root;
	}
	
	public List<Item> getItemList(){
		// Returns the live list, not a copy, so items added here appear in the next serialization.
		return this.itemList;
	}
	
	/**
	 * Holds one user's entry; the id and total are final, while messages are added through
	 * getMessageList.
	 */
	public static class Item {
		private final String userId;
		private final int total;
		private final List<Message> messageList = new ArrayList<Message>();
		
		public Item(String userId , int total) {
			this.userId = userId;
			this.total = total;
		}
		
		public String getUserId() {
			return userId;
		}

		public int getTotal() {
			return total;
		}

		public List<Message> getMessageList() {
			return this.messageList;
		}
	}
	
	/**
	 * Builds two items, u1 with two messages and u3 with one, and prints the serialized packet.
	 */
	public static void main(String[] args) {
		UserSummary summary = new UserSummary();
		
		Message m1 = new Message();
		m1.setFrom("u1@t.t");
		m1.setTo("u2@t.t");
		m1.setBody("message 1");
		
		Message m2 = new Message();
		m2.setFrom("u1@t.t");
		m2.setTo("u2@t.t");
		m2.setBody("message 2");
		
		Item item1 = new Item("u1", 10);
		item1.getMessageList().add(m1);
		item1.getMessageList().add(m2);
		summary.getItemList().add(item1);
		
		Message m3 = new Message();
		m3.setFrom("u3@t.t");
		m3.setTo("u2@t.t");
		m3.setBody("message 3");
		
		Item item2 = new Item("u3", 1);
		item2.getMessageList().add(m3);
		summary.getItemList().add(item2);
		
		DialogUtils.showSysOutln(summary.toXML());
	}
}
