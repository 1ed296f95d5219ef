/*
 * Base for pushmsg IQs serialized through IQBase's DOM hook: createChildElement wraps whatever the
 * subclass returns from createPushMsgChildElement in a pushmsg element carrying the namespace.
 */
package com.dortavo.jsxx.imc.pull.packet;

import com.dortavo.jsxx.imc.packet.IQBase;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class AbstrctPushMsgIQ extends IQBase {
	public static final String NAME = "pushmsg";
	public static final String NAMESPACE = "jabber:iq:pushmsg";

	@Override
	protected Element createChildElement(Document doc) throws DOMException {
		Element root = doc.createElement(NAME);
		root.setAttribute("xmlns", NAMESPACE);

		root.appendChild(createPushMsgChildElement(doc));

		return root;
	}

	protected abstract Element createPushMsgChildElement(Document doc)
			throws DOMException;
}
