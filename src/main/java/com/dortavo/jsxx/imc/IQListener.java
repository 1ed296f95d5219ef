/*
 * Callback that IMPConnection.addIQListener invokes for every incoming IQ packet.
 */
package com.dortavo.jsxx.imc;

import org.jivesoftware.smack.packet.IQ;

public interface IQListener {
    public void onIQReceived(IQ iq);
}
