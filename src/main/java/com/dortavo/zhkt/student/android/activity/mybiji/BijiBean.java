package com.dortavo.zhkt.student.android.activity.mybiji;

import java.io.File;

/**
 * 我的笔记中的一条：图片笔记（白板、截图标注、拍照）或录音笔记的文件
 */
public class BijiBean {
    /** 图片笔记 */
    public static final int TYPE_PHOTO = 0;
    /** 录音笔记 */
    public static final int TYPE_RECORD = 1;

    private File file;
    /**
     * Either TYPE_PHOTO or TYPE_RECORD. The constructor does not check it.
     */
    private int type;

    public BijiBean(File file, int type) {
        this.file = file;
        this.type = type;
    }

    public File getFile() {
        return file;
    }

    public int getType() {
        return type;
    }
}
