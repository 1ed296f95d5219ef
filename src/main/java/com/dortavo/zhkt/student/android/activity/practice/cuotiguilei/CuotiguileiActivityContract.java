/*
 * MVP contract pairing the activity's view, which only needs a message hook, with a presenter. The
 * presenter starts camera capture for a file path and request code, and acts on a given view.
 */
package com.dortavo.zhkt.student.android.activity.practice.cuotiguilei;

import android.app.Activity;

import com.dortavo.android.base.BasePresenter;
import com.dortavo.android.base.BaseView;

public class CuotiguileiActivityContract {
    public interface View extends BaseView<Presenter>{
        public void showMsg(String msg);
    }
    public interface Presenter extends BasePresenter{
        public void getCamrea(Activity mActivity, String filePath, int requestCode);

        public void clickScreen(Activity mActivity, android.view.View view);
    }
}
