package com.dortavo.zhkt.student.android.activity;

import android.support.v4.app.FragmentActivity;

/**
 * 含 Fragment 页面的 Activity 基类
 */
public class MyFragmentActivity extends FragmentActivity {
}
