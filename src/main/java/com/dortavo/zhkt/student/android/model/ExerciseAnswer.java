package com.dortavo.zhkt.student.android.model;

/**
 * 作业简单信息
 */
public class ExerciseAnswer extends BaseObject {
    /**
     * Public fields are written straight into the JSON produced by toJson().
     */
    public String id;// 作业id
    public int type;// 作业类型 0：随堂练习，1：点评题（搜题）
    public long createDate;// 发布日期
    public int count;// 随堂测验公开使用：习题数量
    public int limitTime;// 使用限时
    public int zdfs;
    /**
     * May be null or empty; the arrays are kept as given.
     */
    public int[] tkList;// 题号列表
    public String[] answerList;// 提交的答案
    public String[][] tkAnswerList;// 提交的答案
    public String imgSrc;// 导图封面
}
