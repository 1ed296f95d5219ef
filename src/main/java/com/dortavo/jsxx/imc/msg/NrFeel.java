/*
 * Emoticon object with id F whose href carries the emoticon code; copyFrom returns a typed copy of
 * a generic object with id F, else null.
 */
package com.dortavo.jsxx.imc.msg;

/**
 * Emoticon
 */
public class NrFeel extends NrObject {
	public static final String ID = "F";

	public NrFeel(String id) {
		super(ID, id, null);
	}

	public static boolean isMe(String id) {
		return ID.equals(id);
	}

	public static NrFeel copyFrom(NrObject nr) {
		NrFeel n = null;
		if (nr != null && isMe(nr.getId())) {
			n = new NrFeel(nr.getHref());
			nr.copyTo(n);
		}
		return n;
	}
}
