/*
 * Holds a notification id, a sender-id string that starts as "" rather than null, and a map of
 * Boolean flags keyed by string. getSenderChatState returns the map itself, so callers change this
 * object's state through it.
 */
package com.dortavo.jsxx.imc.android;

import java.util.HashMap;
import java.util.Map;

public class IMNotifyIdRemember {

    private int notifyId;
    private String senderIds = "";
    private Map<String, Boolean> senderChatState = new HashMap<>();

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public String getSenderIds() {
        return senderIds;
    }

    public void setSenderIds(String senderIds) {
        this.senderIds = senderIds;
    }

    public Map<String, Boolean> getSenderChatState() {
        return senderChatState;
    }

    public void setSenderChatState(Map<String, Boolean> senderChatState) {
        this.senderChatState = senderChatState;
    }
}
