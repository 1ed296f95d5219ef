/*
 * Two checkboxes that act as a true/false choice, which can also be left empty. selectAnswer is
 * "1" when the first box is checked, "0" when the second is, and "" when neither is. Clicks keep
 * the boxes and the value in step and report each new value to the listener. setSelectAnswer sets
 * the value from outside without notifying the listener.
 */
package com.dortavo.zhkt.student.android.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.dortavo.zhkt.student.android.R;

public class SingleJudgeLayout extends LinearLayout {
    private CheckBox cbA;
    private CheckBox cbB;

    /**
     * Empty means nothing is chosen.
     */
    private String selectAnswer = "";

    private OnSelectChangeListener onSelectChangeListener;

    public SingleJudgeLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_judge_select, this, true);
        init();
    }

    public SingleJudgeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_judge_select, this, true);
        init();
    }

    public SingleJudgeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_judge_select, this, true);
        init();
    }

    public String getSelectAnswer() {
        return selectAnswer;
    }

    /**
     * 是否可操作
     *
     * @param enable
     */
    public void setEnable(boolean enable) {
        cbA.setEnabled(enable);
        cbB.setEnabled(enable);
    }

    /**
     * Values other than "1" and "0" are stored but leave both boxes as they were; a null value
     * throws NullPointerException at the switch.
     */
    public void setSelectAnswer(String selectAnswer) {
        this.selectAnswer = selectAnswer;
        switch (selectAnswer) {
            case "1":
                cbA.setChecked(true);
                cbB.setChecked(false);
                break;
            case "0":
                cbA.setChecked(false);
                cbB.setChecked(true);
                break;
        }
    }

    private void init() {
        cbA = (CheckBox) findViewById(R.id.rb_a);
        // A CheckBox toggles itself before onClick runs, so both boxes are set explicitly here to
        // keep at most one checked.
        cbA.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the box that is already chosen clears the answer, and the listener then
                // receives "".
                if ("1".equals(selectAnswer)) {
                    selectAnswer = "";
                    cbA.setChecked(false);
                    cbB.setChecked(false);
                } else {
                    selectAnswer = "1";
                    cbA.setChecked(true);
                    cbB.setChecked(false);
                }
                if (onSelectChangeListener != null) {
                    onSelectChangeListener.onSelectChange(selectAnswer);
                }
            }
        });
        cbB = (CheckBox) findViewById(R.id.rb_b);
        cbB.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle rule as the first box, with "0" as this box's value.
                if ("0".equals(selectAnswer)) {
                    selectAnswer = "";
                    cbA.setChecked(false);
                    cbB.setChecked(false);
                } else {
                    selectAnswer = "0";
                    cbA.setChecked(false);
                    cbB.setChecked(true);
                }
                if (onSelectChangeListener != null) {
                    onSelectChangeListener.onSelectChange(selectAnswer);
                }
            }
        });
    }

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    public interface OnSelectChangeListener {
        void onSelectChange(String selectAnswer);
    }
}
