/*
 * Wraps a Smack presence together with an application ID, so callers get a bare username without
 * the "appId_" prefix or the domain. For example, with appId app1 and sender app1_u1@host/res,
 * getLowerUsername removes "app1_" and cuts at "@", giving u1.
 */
package com.dortavo.jsxx.imc;

public class Presence {

    public static final String AVAILABLE = "available";
    public static final String UNAVAILABLE = "unavailable";

    private String appId_;

    private org.jivesoftware.smack.packet.Presence jivePresence;

    Presence(String appId, org.jivesoftware.smack.packet.Presence jivePresence) {
        appId_ = appId + "_";
        this.jivePresence = jivePresence;
    }

    public String getLowerUsername() {
        String username = getLowerJid();
        username = username.replace(appId_, "");
        if (username.contains("@")) {
            username = username.substring(0, username.indexOf("@"));
        }

        return username;
    }

    public String getLowerJid() {
        return jivePresence.getFrom();
    }

    public String getValue() {
        return jivePresence.getType().toString();
    }

    public boolean isAvailable() {
        return jivePresence.isAvailable();
    }
}
