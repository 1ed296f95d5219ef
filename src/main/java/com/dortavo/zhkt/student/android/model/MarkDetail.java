/*
 * Carries one grading result for a question: its index and zwh, the mark text, a picture address
 * and a numeric score. All of these are reached through plain accessors.
 */
package com.dortavo.zhkt.student.android.model;

public class MarkDetail {
    private String index; //状态的题的索引号
    private String zwh; //状态的题的指纹号
    private String markName; //批改结果
    private String picture; //ived服务器的地址 如果为空，就不显示图片

    /**
     * Because it is a primitive int, it reads as 0 when never set, while the string fields read as
     * null.
     */
    private int score; //图表 根据这个分数显示

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getZwh() {
        return zwh;
    }

    public void setZwh(String zwh) {
        this.zwh = zwh;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
