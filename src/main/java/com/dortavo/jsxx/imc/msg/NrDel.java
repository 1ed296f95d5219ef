/*
 * Recall object with id D whose href points at the message to withdraw. copyFrom rebuilds it from
 * a generic object with that id, and main logs the serialised body of a message holding one.
 */
package com.dortavo.jsxx.imc.msg;

import eb.android.DialogUtils;

/**
 * recall message
 */
public class NrDel extends NrObject {
	public static final String ID = "D";

	public NrDel(String hrel) {
		super(ID, hrel, null);
	}

	public static boolean isMe(String id) {
		return ID.equals(id);
	}

	public static NrDel copyFrom(NrObject nr) {
		NrDel n = null;
		if (nr != null && isMe(nr.getId())) {
			n = new NrDel(nr.getHref());
			nr.copyTo(n);
		}
		return n;
	}
	
	public static void main(String[] args)
	{
		MsgParse pp=new MsgParse();
		pp.add(new NrDel("packetId"));
		DialogUtils.showELog("",pp.getBody());
	}

}
