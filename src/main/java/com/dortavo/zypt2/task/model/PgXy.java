package com.dortavo.zypt2.task.model;

/**
 * 评估标签（PgTagArray 的列表项）；客户端不读取其成员
 */
public class PgXy {
}
