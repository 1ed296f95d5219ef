/*
 * Callback pair telling whether writing a given packet succeeded or failed.
 */
package org.jivesoftware.smack.tcp;

import org.jivesoftware.smack.packet.Packet;

public interface PacketWriteListener {

	public void onWriteSuccess(Packet p);
	
	public void onWriteFailed(Packet p);
}
