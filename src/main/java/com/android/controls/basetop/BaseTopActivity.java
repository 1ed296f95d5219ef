package com.android.controls.basetop;

/**
 * 带顶部标题栏的基础界面（与 BaseActivity 相同：tvTitle、返回按钮）
 */
public class BaseTopActivity extends BaseActivity {
}
