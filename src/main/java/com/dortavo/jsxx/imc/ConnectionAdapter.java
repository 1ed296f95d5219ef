package com.dortavo.jsxx.imc;

import org.jivesoftware.smack.AbstractConnectionListener;

/**
 * Empty ConnectionListener to override selectively (the asmack fork's ConnectionAdapter).
 */
public class ConnectionAdapter extends AbstractConnectionListener {
}
