/*
 * Shows the zhkt layout on creation and does nothing else. No views are looked up and no listeners
 * are bound, so the layout's controls do nothing from this class.
 */
package com.dortavo.zhkt.student.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.dortavo.zhkt.student.android.R;

import java.util.List;

public class SetTeacherMachineIPGetLoginActivity extends Activity{
    private int d200;
    private int drawableTop[] = {R.drawable.sys, R.drawable.sdsr};
    private List<Button> listButton = null;
    private Button mBtnSys;
    private Button mBtnSdsr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhkt);
    }
}
