package com.dortavo.zhkt.student.android.model;

import java.io.Serializable;
import java.util.List;

/**
 * 互批：要批改的同学答案（指令71）
 */
public class StudentAnswerForMark implements Serializable {
    private String nameForPG; // 批改人
    private AnswerOfStudent answerOfStudent;

    public String getNameForPG() {
        return nameForPG;
    }

    public void setNameForPG(String nameForPG) {
        this.nameForPG = nameForPG;
    }

    public AnswerOfStudent getAnswerOfStudent() {
        return answerOfStudent;
    }

    public static class AnswerOfStudent implements Serializable {
        private String zwh; // 被批改同学的座位号
        private List<AnswerInfo> data;

        public String getZwh() {
            return zwh;
        }

        public void setZwh(String zwh) {
            this.zwh = zwh;
        }

        public List<AnswerInfo> getData() {
            return data;
        }

        public void setData(List<AnswerInfo> data) {
            this.data = data;
        }
    }

    public static class AnswerInfo implements Serializable {
        private String index;
        private String picture; // 答案图片路径

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }
}
