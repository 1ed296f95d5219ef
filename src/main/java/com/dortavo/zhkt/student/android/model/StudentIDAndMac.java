/*
 * Pairs a student id string with a device MAC address, both null until set. The id accessors keep
 * the studentiId spelling.
 */
package com.dortavo.zhkt.student.android.model;

public class StudentIDAndMac {
    private String studentiId; //tr的id，如stu001
    private String mac; //设备的mac地址

    public String getStudentiId() {
        return studentiId;
    }

    public void setStudentiId(String studentiId) {
        this.studentiId = studentiId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
