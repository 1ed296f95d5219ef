package com.dortavo.zhkt.student.android.fragment.xshp.entity;

/**
 * 学生作业互评--选题
 */
public class XshpTopicalEntity {
    // 学生id
    public String studentId;
}
