package com.dortavo.zhkt.student.android.fragment.xshp.entity;

/**
 * 学生作业互评--作答
 */
public class XshpAnswerEntity {
    // 答案文件路径
    public String uploadFilePath;
    // 学生id
    public String studentId;
    // 分数
    public int score;
}
