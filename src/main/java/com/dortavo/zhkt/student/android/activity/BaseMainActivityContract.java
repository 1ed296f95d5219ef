package com.dortavo.zhkt.student.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dortavo.android.base.BasePresenter;
import com.dortavo.android.base.BaseView;
import com.dortavo.zhkt.student.android.view.ChangeColorIconWithText;
import com.dortavo.zhkt.student.android.view.NoScrollViewPager;

import java.util.List;

/**
 *  MVP 契约类
 *  View 对应 MVP 中的view 层
 *  Presenter 对应 MVP 中的Presenter 层
 */
public class BaseMainActivityContract {

    //BaseMainActivity  对应 契约类 中的 View 层
    public interface View extends BaseView<Presenter> {
        /**
         * Takes the local file path of the head image, not decoded pixels.
         */
        void setHeadImg(String headImgPath);
        /**
         * Shows plain text feedback to the user.
         */
        void showMsg(String msg);

        /**
         * 通知在子页面更新数据
         * @param data
         */
        void setData(Intent data);

    }

    //BaseMainActivityPresenter对应 契约类 中的Presenter 层
    public interface Presenter extends BasePresenter {
        //点击切换底部标签
        void clickTab(List<ChangeColorIconWithText> mTabIndicator, NoScrollViewPager mViewPager, android.view.View v);
        //截图操作
        void clickScreen(Activity content, android.view.View v);
        //调用系统相机拍照
        void getCamrea(Activity activity, String fpath, int doodleDrawable);
        //调用图库
        void gettuku(Activity activity, int REQUEST_SENDPIC);
        //将截取好的bitmap 保存为本地文件
        void saveBitmap(String string, Bitmap doodleDrawable, Context mContext);
        //下载用户图像
        void downpicture(String downpicname, BaseMainActivityPresenter.DownPicture downPicture);
    }

}
