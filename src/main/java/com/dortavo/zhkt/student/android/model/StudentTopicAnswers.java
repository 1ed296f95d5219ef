package com.dortavo.zhkt.student.android.model;

import java.util.List;

/**
 * 学生提交的答案（指令2）
 */
public class StudentTopicAnswers {
    private String studentName;
    private List<AnswerInfo> answerInfo;

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public List<AnswerInfo> getAnswerInfo() {
        return answerInfo;
    }

    public void setAnswerInfo(List<AnswerInfo> answerInfo) {
        this.answerInfo = answerInfo;
    }

    public static class AnswerInfo {
        private String index;
        private String type; // 1 选择，2 画图，3 判断
        private String answer;
        private String picture; // base64图片
        private String zdfs;
        private boolean drawOnTopic; // 是否画在题目上

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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

        public String getZdfs() {
            return zdfs;
        }

        public void setZdfs(String zdfs) {
            this.zdfs = zdfs;
        }

        public void setDrawOnTopic(boolean drawOnTopic) {
            this.drawOnTopic = drawOnTopic;
        }
    }
}
