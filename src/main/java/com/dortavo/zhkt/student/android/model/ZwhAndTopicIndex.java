/*
 * Holds a question index and its zwh as strings, the same pair MarkDetail carries, but without the
 * mark, picture or score fields.
 */
package com.dortavo.zhkt.student.android.model;

public class ZwhAndTopicIndex {
    private String index; //状态的题的索引号
    private String zwh; //状态的题的指纹号

    public String getZwh() {
        return zwh;
    }

    public void setZwh(String zwh) {
        this.zwh = zwh;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
