package com.dortavo.zhkt.student.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时文字，如 "01:30"
 */
public class TimerTextView extends TextView {

    public TimerTextView(Context context) {
        super(context);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only sets the text; the caller formats the time, e.g. "01:30".
     */
    public void setmText(String text) {
        setText(text);
    }
}
