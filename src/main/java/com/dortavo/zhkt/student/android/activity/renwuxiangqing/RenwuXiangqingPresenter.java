/*
 * Implements the contract's presenter. Page changes go straight to the view pager. A screen action
 * takes a screenshot through PictrueUtils and opens TuyaMainActivity with the image path, or shows
 * a short toast when no usable path comes back. The stored view is not read by any shown method.
 */
package com.dortavo.zhkt.student.android.activity.renwuxiangqing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dortavo.zhkt.student.android.utils.PictrueUtils;
import com.dortavo.zhkt.student.android.view.NoScrollViewPager;
import com.dortavo.zhkt.student.android.view.tuya.TuyaMainActivity;

import eb.android.DialogUtils;

public class RenwuXiangqingPresenter implements RenwuXiangqingContract.Presenter {
    private RenwuXiangqingContract.View mView;

    public RenwuXiangqingPresenter(RenwuXiangqingContract.View view){
        mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void changePage(NoScrollViewPager mViewPager,int pageIndex) {
        // Passing false turns off the smooth-scroll animation, so the page switches at once.
        mViewPager.setCurrentItem(pageIndex,false);
    }

    @Override
    public void clickScreen(Activity activity,View view) {
        //获取屏幕截图
        String filePath = PictrueUtils.screenView(activity,view);
        // Both null and an empty path count as failure. "picPath" is the extra key under which the
        // opened activity receives the file path.
        if(filePath!=null&&!filePath.isEmpty()){
            //去标注界面
            Intent intent = new Intent(activity,TuyaMainActivity.class);
            intent.putExtra("picPath",filePath);
            activity.startActivity(intent);
        }else {
            DialogUtils.showShortToast(activity,"截图失败");
        }
    }
}
