/*
 * Groups a list of MarkTopic entries under a student name and a second display name.
 */
package com.dortavo.zhkt.student.android.model;

import java.util.List;

public class MarkInfo {
    private String studentName; // 我的
    private String nameForPG; // 1号
    /**
     * The setter and getter pass this list by reference, without copying.
     */
    private List<MarkTopic> markDataList;

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getNameForPG() {
        return nameForPG;
    }

    public void setNameForPG(String nameForPG) {
        this.nameForPG = nameForPG;
    }

    public List<MarkTopic> getMarkDataList() {
        return markDataList;
    }

    public void setMarkDataList(List<MarkTopic> markDataList) {
        this.markDataList = markDataList;
    }
}
