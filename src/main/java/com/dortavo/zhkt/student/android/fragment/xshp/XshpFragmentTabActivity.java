package com.dortavo.zhkt.student.android.fragment.xshp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.MyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生互评页面,承载 XshpFragmentMain;收到 "xshpFragment" 广播(老师发起新的动作)时关闭
 */
public class XshpFragmentTabActivity extends FragmentActivity implements PagerSlideInterface {

    /**
     * Any broadcast with this action closes the page, whatever its extras.
     */
    public static final String ACTION_CLOSE_XSHP = "xshpFragment";

    private ViewPager mViewPager;
    /**
     * Page order here is the pager order; both the adapter and transPager read this list.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private Fragment mSelectedFragment;

    private BroadcastReceiver mCloseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xshp_tab);
        mViewPager = (ViewPager) findViewById(R.id.vp_xshp_tab);
        mFragments.add(new XshpFragmentMain());
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments));
        // Registered in onCreate and unregistered in onDestroy. The two must stay paired, or
        // unregisterReceiver throws.
        registerReceiver(mCloseReceiver, new IntentFilter(ACTION_CLOSE_XSHP));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mCloseReceiver);
        super.onDestroy();
    }

    @Override
    public void setSelectedFragment(Fragment fragment) {
        mSelectedFragment = fragment;
    }

    @Override
    public void transPager(int index) {
        // 只切换到已有的页面
        if (index >= 0 && index < mFragments.size()) {
            mViewPager.setCurrentItem(index);
        }
    }
}
