package com.dortavo.zhkt.student.android.model;

/**
 * 一道题的批改：序号、分数和批注图片（本地路径或服务器上的文件名）
 */
public class MarkTopic {
    private String index;
    private int score;
    private String filePath;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
