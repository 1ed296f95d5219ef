/*
 * Binds the three buttons of a BaseMainActivity to its fields by view id and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view, so it must run after
 * the content view has been set. A missing view or a view of the wrong type makes
 * findRequiredViewAsType throw.
 */
package com.dortavo.zhkt.student.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortavo.zhkt.student.android.R;

public class BaseMainActivity_ViewBinding implements Unbinder {
    @UiThread
    public BaseMainActivity_ViewBinding(BaseMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseMainActivity_ViewBinding(BaseMainActivity target, View source) {
        this.target = target;

        target.btnKqdxSave = Utils.findRequiredViewAsType(source, R.id.btn_kqdx_save, "field 'btnKqdxSave'", Button.class);
        target.btnKqdxCleanWrite = Utils.findRequiredViewAsType(source, R.id.btn_kqdx_clean_write, "field 'btnKqdxCleanWrite'", Button.class);
        target.btnKqdxClose = Utils.findRequiredViewAsType(source, R.id.btn_kqdx_close, "field 'btnKqdxClose'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseMainActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnKqdxSave = null;
        target.btnKqdxCleanWrite = null;
        target.btnKqdxClose = null;
    }

    private BaseMainActivity target;
}
