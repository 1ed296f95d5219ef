/*
 * Builds the request for offline group messages. createChildElement emits an offlinemuc element
 * with a summary child whose limit attribute carries the count given to the constructor. main
 * prints the XML for a limit of 3.
 */
package com.dortavo.jsxx.imc.pull.packet;

import com.dortavo.jsxx.imc.packet.IQBase;

import eb.android.DialogUtils;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 获取离线群消息请求IQ
 * 
 * 
 */
public class MucSummaryReq extends IQBase {
	public static final String NAMESPACE = "jabber:iq:offlinemuc";
	public static final String NAME = "offlinemuc";

	/**
	 * Written as a decimal string with no range check, so zero or negative values go out as given.
	 */
	private final int limit;

	/**
	 * @param limit
	 *            消息限制条数
	 */
	public MucSummaryReq(int limit) {
		this.limit = limit;
	}

	/**
	 * 请求格式如下： <iq type='get' from='juliet@capulet.lit/balcony' to='test@server2'
	 * id='hadkfljdsak'> <offlinemuc xmlns='jabber:iq:offlinemuc'><summary
	 * limit='3'/></offlinemuc></iq>
	 */
	@Override
	protected Element createChildElement(Document doc) throws DOMException {
		Element root = doc.createElement(NAME);
		root.setAttribute("xmlns", NAMESPACE);

		Element summary = doc.createElement("summary");
		summary.setAttribute("limit", String.valueOf(limit));
		root.appendChild(summary);

		return root;
	}

	public static void main(String[] args) {
		DialogUtils.showELog("", new MucSummaryReq(3).toXML() + "");
	}
}
