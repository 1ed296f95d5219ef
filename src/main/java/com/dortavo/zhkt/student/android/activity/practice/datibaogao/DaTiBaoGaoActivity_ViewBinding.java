/*
 * Binds the report screen's views to DaTiBaoGaoActivity's fields and clears them again. The
 * constructor looks up each view by resource id under a root view and stores it in the matching
 * field, and unbind nulls the same fields. Construction must follow setting the layout, and unbind
 * may run only once per binding object.
 */
package com.dortavo.zhkt.student.android.activity.practice.datibaogao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.controls.view.noscrollgridview.NoScrollGridView;
import com.android.controls.view.noscrolllistview.NoScrollListView;
import com.dortavo.zhkt.student.android.R;

public class DaTiBaoGaoActivity_ViewBinding implements Unbinder {
  private DaTiBaoGaoActivity target;

  @UiThread
  public DaTiBaoGaoActivity_ViewBinding(DaTiBaoGaoActivity target) {
    // Uses the window's decor view as the search root, so views are only found once the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DaTiBaoGaoActivity_ViewBinding(DaTiBaoGaoActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception carrying the quoted field description if the id is absent
    // under source or the view is not of the given class, so a layout that drops one of these ids
    // fails here at construction time.
    target.ibTopBack = Utils.findRequiredViewAsType(source, R.id.btn_top_back, "field 'ibTopBack'", Button.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.btnTopOk = Utils.findRequiredViewAsType(source, R.id.btn_top_ok, "field 'btnTopOk'", Button.class);
    target.tvDtbgDate = Utils.findRequiredViewAsType(source, R.id.tv_dtbg_date, "field 'tvDtbgDate'", TextView.class);
    target.tvDtbgTms = Utils.findRequiredViewAsType(source, R.id.tv_dtbg_tms, "field 'tvDtbgTms'", TextView.class);
    target.tvDtbgZql = Utils.findRequiredViewAsType(source, R.id.tv_dtbg_zql, "field 'tvDtbgZql'", TextView.class);
    target.tvDtbgBdfl = Utils.findRequiredViewAsType(source, R.id.tv_dtbg_bdfl, "field 'tvDtbgBdfl'", TextView.class);
    target.tvDtbgTime = Utils.findRequiredViewAsType(source, R.id.tv_dtbg_time, "field 'tvDtbgTime'", TextView.class);
    target.tvDtbgVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_dtbg_video_time, "field 'tvDtbgVideoTime'", TextView.class);
    target.gvDtbg = Utils.findRequiredViewAsType(source, R.id.gv_dtbg, "field 'gvDtbg'", NoScrollGridView.class);
    target.lvDtbgZsd = Utils.findRequiredViewAsType(source, R.id.lv_dtbg_zsd, "field 'lvDtbgZsd'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DaTiBaoGaoActivity target = this.target;
    // Reading target into a local and nulling it before the fields are cleared makes any second
    // call to unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every view; this list must stay in step with the fields
    // set in the constructor.
    target.ibTopBack = null;
    target.tvTopTitle = null;
    target.btnTopOk = null;
    target.tvDtbgDate = null;
    target.tvDtbgTms = null;
    target.tvDtbgZql = null;
    target.tvDtbgBdfl = null;
    target.tvDtbgTime = null;
    target.tvDtbgVideoTime = null;
    target.gvDtbg = null;
    target.lvDtbgZsd = null;
  }
}
