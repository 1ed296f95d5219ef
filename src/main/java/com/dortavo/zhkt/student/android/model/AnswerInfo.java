/*
 * Mutable holder for one question entry: a sequence number, a type, a title text, the question
 * content and its index, plus a string array kept in stks. Every field starts as null and is read
 * and replaced only through its paired getter and setter.
 */
package com.dortavo.zhkt.student.android.model;

import eb.io.Serializable;

/**
 * Implements the Serializable interface from the eb.io package. CropTopic keeps a list of these
 * beside its image data.
 */
public class AnswerInfo implements Serializable {
    private String number;// 序号
    private String exerciseType;// 类型 三点图，月牙线等
    private String content;// 题目类型名称 五年级上册英语人教PEP精品第二单元同步测习题 课题2
    private String tmnr;// 这个字段是题目内容
    private String tmth;// 这个字段是题目索引
    /**
     * The setter keeps the caller's array itself and the getter returns that same object, so
     * changes on either side are shared.
     */
    private String stks[];

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getExerciseType() {
        return exerciseType;
    }

    public void setExerciseType(String exerciseType) {
        this.exerciseType = exerciseType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTmnr() {
        return tmnr;
    }

    public void setTmnr(String tmnr) {
        this.tmnr = tmnr;
    }

    public String getTmth() {
        return tmth;
    }

    public void setTmth(String tmth) {
        this.tmth = tmth;
    }

    public String[] getStks() {
        return stks;
    }

    public void setStks(String[] stks) {
        this.stks = stks;
    }
}
