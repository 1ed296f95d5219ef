/*
 * Holds a device MAC string next to a zwh string, both null until set. The accessors apply no
 * checks or formatting.
 */
package com.dortavo.zhkt.student.android.model;

public class MacAndZwh {
    private String mac;
    private String zwh;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getZwh() {
        return zwh;
    }

    public void setZwh(String zwh) {
        this.zwh = zwh;
    }
}
