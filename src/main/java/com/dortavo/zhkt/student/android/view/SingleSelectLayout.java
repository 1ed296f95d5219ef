package com.dortavo.zhkt.student.android.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.dortavo.zhkt.student.android.R;

/**
 * 单选题选项 A、B、C、D，"" 表示未选；再点已选的选项取消选择
 */
public class SingleSelectLayout extends LinearLayout {
    private static final String[] OPTIONS = {"A", "B", "C", "D"};
    /**
     * Box i stands for OPTIONS[i]; both arrays must keep the same order.
     */
    private CheckBox[] checkBoxes = new CheckBox[4];

    /**
     * Never null; "" means nothing is selected.
     */
    private String selectAnswer = "";

    private OnSelectChangeListener onSelectChangeListener;

    public SingleSelectLayout(Context context) {
        super(context);
        // Inflate must come before init, which looks up the four boxes in the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.layout_single_select, this, true);
        init();
    }

    public SingleSelectLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_single_select, this, true);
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
        for (CheckBox checkBox : checkBoxes) {
            checkBox.setEnabled(enable);
        }
    }

    public void setSelectAnswer(String selectAnswer) {
        // Null counts as no choice. A value outside A–D unchecks every box but is still returned
        // by getSelectAnswer.
        this.selectAnswer = selectAnswer == null ? "" : selectAnswer;
        for (int i = 0; i < OPTIONS.length; i++) {
            checkBoxes[i].setChecked(OPTIONS[i].equals(this.selectAnswer));
        }
    }

    private void init() {
        checkBoxes[0] = (CheckBox) findViewById(R.id.rb_a);
        checkBoxes[1] = (CheckBox) findViewById(R.id.rb_b);
        checkBoxes[2] = (CheckBox) findViewById(R.id.rb_c);
        checkBoxes[3] = (CheckBox) findViewById(R.id.rb_d);
        for (int i = 0; i < OPTIONS.length; i++) {
            final String option = OPTIONS[i];
            checkBoxes[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the chosen option clears it, and any other option replaces it.
                    // setSelectAnswer then resets all four boxes, so at most one stays checked.
                    setSelectAnswer(option.equals(selectAnswer) ? "" : option);
                    if (onSelectChangeListener != null) {
                        onSelectChangeListener.onSelectChange(selectAnswer);
                    }
                }
            });
        }
    }

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    public interface OnSelectChangeListener {
        void onSelectChange(String selectAnswer);
    }
}
