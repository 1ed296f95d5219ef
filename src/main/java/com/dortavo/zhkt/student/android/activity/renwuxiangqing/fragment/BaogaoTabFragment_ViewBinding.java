/*
 * Binds seven TextViews from a source view into the fields of a BaogaoTabFragment and later clears
 * them again. The constructor looks up each view by id and expected type and stores the target. A
 * single unbind call afterwards nulls the stored target and every bound field so the views can be
 * released. A second unbind throws.
 */
package com.dortavo.zhkt.student.android.activity.renwuxiangqing.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortavo.zhkt.student.android.R;

public class BaogaoTabFragment_ViewBinding implements Unbinder {
  private BaogaoTabFragment target;

  @UiThread
  public BaogaoTabFragment_ViewBinding(BaogaoTabFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not a TextView; the
    // quoted field name only labels that error.
    target.tvTsDtbgDate = Utils.findRequiredViewAsType(source, R.id.tv_ts_dtbg_date, "field 'tvTsDtbgDate'", TextView.class);
    target.tvDtbgTms = Utils.findRequiredViewAsType(source, R.id.tv_dtbg_tms, "field 'tvDtbgTms'", TextView.class);
    target.tvDtbgZql = Utils.findRequiredViewAsType(source, R.id.tv_dtbg_zql, "field 'tvDtbgZql'", TextView.class);
    target.tvDtbgBdfl = Utils.findRequiredViewAsType(source, R.id.tv_dtbg_bdfl, "field 'tvDtbgBdfl'", TextView.class);
    target.tvDtbgTime = Utils.findRequiredViewAsType(source, R.id.tv_dtbg_time, "field 'tvDtbgTime'", TextView.class);
    target.shipingshichang = Utils.findRequiredViewAsType(source, R.id.shipingshichang, "field 'shipingshichang'", TextView.class);
    target.kejianshichang = Utils.findRequiredViewAsType(source, R.id.kejianshichang, "field 'kejianshichang'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaogaoTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before the fields makes any later unbind hit the check above
    // instead of nulling the fields twice.
    this.target = null;

    target.tvTsDtbgDate = null;
    target.tvDtbgTms = null;
    target.tvDtbgZql = null;
    target.tvDtbgBdfl = null;
    target.tvDtbgTime = null;
    target.shipingshichang = null;
    target.kejianshichang = null;
  }
}
