/*
 * Holds an offline message header's stamp as a string, readable through its getter.
 */
package com.dortavo.jsxx.imc;

/**
 * 离线消息头
 */
public class OfflinePushMessageHeader {
    private String stamp;

    public String getStamp() {
        return stamp;
    }
}
