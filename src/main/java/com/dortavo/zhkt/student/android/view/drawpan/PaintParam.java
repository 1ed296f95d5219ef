/*
 * A Serializable holder for one paint setting: a color string, a stroke width and an integer type.
 * No checks are applied, so any value, a null color included, is stored as given.
 */
package com.dortavo.zhkt.student.android.view.drawpan;

import java.io.Serializable;

public class PaintParam implements Serializable {
    private String color;
    private float strock;
    private int type;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public float getStrock() {
        return strock;
    }

    public void setStrock(float strock) {
        this.strock = strock;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
