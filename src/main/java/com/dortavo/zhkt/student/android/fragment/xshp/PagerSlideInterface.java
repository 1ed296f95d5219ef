package com.dortavo.zhkt.student.android.fragment.xshp;

import android.support.v4.app.Fragment;

/**
 * 互评页面与宿主 Activity 的交互:记录当前显示的 fragment,切换页面
 */
public interface PagerSlideInterface {

    /**
     * Lets the host activity know which page fragment is currently showing.
     */
    void setSelectedFragment(Fragment fragment);

    /**
     * @param index 1 典型答案, 2 我的得分
     */
    void transPager(int index);
}
