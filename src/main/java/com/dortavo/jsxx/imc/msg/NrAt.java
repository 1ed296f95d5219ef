/*
 * Mention object with id AT whose href names the mentioned target; copyFrom rebuilds one from a
 * generic object with that id.
 */
package com.dortavo.jsxx.imc.msg;

/**
 * @ mention
 */
public class NrAt extends NrObject {
	public static final String ID = "AT";

	public NrAt(String hrel) {
		super(ID, hrel, null);
	}
	public static boolean isMe(String id) {
		return ID.equals(id);
	}

	public static NrAt copyFrom(NrObject nr) {
		NrAt n = null;
		if (nr != null && isMe(nr.getId())) {
			n = new NrAt(nr.getHref());
			nr.copyTo(n);
		}
		return n;
	}

}
