package com.dortavo.jsxx.imc.msg;

/**
 * Image
 */
public class NrImage extends NrObject {
	public static final String ID = "I";

	public NrImage(String hrel) {
		super(ID, hrel, null);
	}

	public static boolean isMe(String id) {
		return ID.equals(id);
	}

	public static NrImage copyFrom(NrObject nr) {
		NrImage n = null;
		if (nr != null && isMe(nr.getId())) {
			n = new NrImage(nr.getHref());
			nr.copyTo(n);
		}
		return n;
	}
}
