/*
 * Builds the request that pairs with UserSummary, using the same element name and namespace. Its
 * only data is a limit, written as an attribute on an empty summary element.
 */
package com.dortavo.jsxx.imc.pull.packet;

import com.dortavo.jsxx.imc.packet.IQBase;

import eb.android.DialogUtils;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class UserSummaryReq extends IQBase {
	public static final String NAME = "offlinemsg";
	public static final String NAMESPACE = "jabber:iq:offlinemsg";
	private final int limit;
	
	public UserSummaryReq(int limit) {
		this.limit = limit;
	}

	@Override
	protected Element createChildElement(Document doc) throws DOMException {
		Element root = doc.createElement(NAME);
		root.setAttribute("xmlns", NAMESPACE);
		
		Element summary = doc.createElement("summary");
		// The int is written in decimal, so new UserSummaryReq(3) gives limit="3".
		summary.setAttribute("limit", String.valueOf(this.limit));
		
		root.appendChild(summary);
		
		return root;
	}

	public static void main(String[] args) {
		DialogUtils.showELog("", ""+new UserSummaryReq(3).toXML());
	}
}
