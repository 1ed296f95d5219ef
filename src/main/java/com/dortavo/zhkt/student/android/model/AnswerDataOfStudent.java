package com.dortavo.zhkt.student.android.model;

/**
 * 已提交的答案（指令97）：序号、选项答案、答案图片文件名
 */
public class AnswerDataOfStudent {
    private String index;
    private String answer;
    private String picture;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
