/*
 * Callback that receives each presence change wrapped with its application ID.
 */
package com.dortavo.jsxx.imc;

public interface PresenceListener {
    void onPresenceChanged(Presence newpresence);
}
