/*
 * Describes one student's tracks for a question: a student name, a topic index string and a list
 * of tracks made of android.graphics.Point values.
 */
package com.dortavo.zhkt.student.android.model;

import android.graphics.Point;

import java.util.List;

/**
 * 学生轨迹信息
 */
public class StudentTrackMessage {
    private String studentName;
    private String topicIndex;
    /**
     * The outer list holds one entry per track and each inner list holds that track's points in
     * list order. Both levels are stored by reference.
     */
    private List<List<Point>> tracks;

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getTopicIndex() {
        return topicIndex;
    }

    public void setTopicIndex(String topicIndex) {
        this.topicIndex = topicIndex;
    }

    public List<List<Point>> getTracks() {
        return tracks;
    }

    public void setTracks(List<List<Point>> tracks) {
        this.tracks = tracks;
    }
}
