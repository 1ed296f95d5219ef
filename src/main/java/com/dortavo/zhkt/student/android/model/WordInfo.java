package com.dortavo.zhkt.student.android.model;

import java.io.Serializable;

/**
 * 分屏预览的一页：页码和图片地址（网址或本地路径）
 */
public class WordInfo implements Serializable {
    private int pageIndex;
    private String filePath;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
