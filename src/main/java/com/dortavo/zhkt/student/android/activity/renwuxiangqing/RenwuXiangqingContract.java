/*
 * Pairs a presenter interface, which switches pages of a NoScrollViewPager and handles a
 * screenshot action for an activity and a view, with a view interface that adds nothing beyond its
 * BaseView link to that presenter.
 */
package com.dortavo.zhkt.student.android.activity.renwuxiangqing;

import android.app.Activity;

import com.dortavo.android.base.BasePresenter;
import com.dortavo.android.base.BaseView;
import com.dortavo.zhkt.student.android.view.NoScrollViewPager;

/**
 * mvp
 */

public class RenwuXiangqingContract {

    interface Presenter extends BasePresenter{
        void changePage(NoScrollViewPager  mViewPager,int pageIndex);
        void clickScreen(Activity activity,android.view.View view);
    }

    interface View extends BaseView<Presenter>{
    }

}
