package com.dortavo.zhkt.student.android.view.qq_meun;

import android.graphics.drawable.Drawable;

/**
 * 弹出菜单的一项：图标和文字
 */
public class ContextMenuItem {

    /**
     * May be null; the menu row then shows text only.
     */
    private Drawable icon;
    private String title;

    public ContextMenuItem(Drawable icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
