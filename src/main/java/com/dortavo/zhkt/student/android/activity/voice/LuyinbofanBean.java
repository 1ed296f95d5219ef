/*
 * A plain holder that pairs a student recording's file path with a float seconds value, read and
 * written only through its getters and setters.
 */
package com.dortavo.zhkt.student.android.activity.voice;

/**
 * 学生录音播放bean
 */
public class LuyinbofanBean {
    private String path;
    private float second;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public float getSecond() {
        return second;
    }

    public void setSecond(float second) {
        this.second = second;
    }
}
