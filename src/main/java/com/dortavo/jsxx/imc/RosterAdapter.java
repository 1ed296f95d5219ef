package com.dortavo.jsxx.imc;

import java.util.Collection;

import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.packet.Presence;

/**
 * Empty RosterListener to override selectively (the asmack fork's RosterAdapter).
 */
public class RosterAdapter implements RosterListener {

    /**
     * Every callback is empty, so subclasses override only the events they need.
     */
    @Override
    public void entriesAdded(Collection<String> addresses) {
    }

    @Override
    public void entriesUpdated(Collection<String> addresses) {
    }

    @Override
    public void entriesDeleted(Collection<String> addresses) {
    }

    @Override
    public void presenceChanged(Presence presence) {
    }
}
