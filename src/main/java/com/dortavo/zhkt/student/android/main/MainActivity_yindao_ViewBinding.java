/*
 * Generated ButterKnife binder for MainActivity_yindao. The constructor looks up nine
 * LinearLayouts by id and stores them in the activity's package-visible fields. unbind() nulls the
 * same fields and drops its target reference, so it can run only once per binder.
 */
package com.dortavo.zhkt.student.android.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortavo.zhkt.student.android.R;

public class MainActivity_yindao_ViewBinding implements Unbinder {
  private MainActivity_yindao target;

  @UiThread
  public MainActivity_yindao_ViewBinding(MainActivity_yindao target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_yindao_ViewBinding(MainActivity_yindao target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a LinearLayout; the quoted field
    // name appears in that error message.
    target.layoutUserinfoMenu = Utils.findRequiredViewAsType(source, R.id.layout_userinfo_menu, "field 'layoutUserinfoMenu'", LinearLayout.class);
    target.buttonkeqian = Utils.findRequiredViewAsType(source, R.id.buttonkeqian, "field 'buttonkeqian'", LinearLayout.class);
    target.buttonfudong = Utils.findRequiredViewAsType(source, R.id.buttonfudong, "field 'buttonfudong'", LinearLayout.class);
    target.buttonzuoye = Utils.findRequiredViewAsType(source, R.id.buttonzuoye, "field 'buttonzuoye'", LinearLayout.class);
    target.buttonshilu = Utils.findRequiredViewAsType(source, R.id.buttonshilu, "field 'buttonshilu'", LinearLayout.class);
    target.buttonbiaoxian = Utils.findRequiredViewAsType(source, R.id.buttonbiaoxian, "field 'buttonbiaoxian'", LinearLayout.class);
    // Field name differs from the id: btnZzxx is filled from R.id.buttonzhizhuxuexi.
    target.btnZzxx = Utils.findRequiredViewAsType(source, R.id.buttonzhizhuxuexi, "field 'btnZzxx'", LinearLayout.class);
    target.buttonceyan = Utils.findRequiredViewAsType(source, R.id.buttonceyan, "field 'buttonceyan'", LinearLayout.class);
    target.llwodebiji = Utils.findRequiredViewAsType(source, R.id.llwodebiji, "field 'llwodebiji'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity_yindao target = this.target;
    // target is cleared on the first call, so a second unbind() throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutUserinfoMenu = null;
    target.buttonkeqian = null;
    target.buttonfudong = null;
    target.buttonzuoye = null;
    target.buttonshilu = null;
    target.buttonbiaoxian = null;
    target.btnZzxx = null;
    target.buttonceyan = null;
    target.llwodebiji = null;
  }
}
