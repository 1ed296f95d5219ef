/*
 * Connects the layout views of a CuotiguileiActivity to its fields and later releases them. A
 * constructor looks up each view id under a root view, checks its type and assigns it to the
 * matching field on the activity. unbind reverses this by nulling every field it set, and may run
 * only once per binding.
 */
package com.dortavo.zhkt.student.android.activity.practice.cuotiguilei;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renrador.core.widget.WhiteBoardView;

import com.dortavo.zhkt.student.android.R;

public class CuotiguileiActivity_ViewBinding implements Unbinder {
  private CuotiguileiActivity target;

  @UiThread
  public CuotiguileiActivity_ViewBinding(CuotiguileiActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CuotiguileiActivity_ViewBinding(CuotiguileiActivity target, View source) {
    // The target is kept so that unbind can later clear the same fields.
    this.target = target;

    // A required lookup fails at bind time if the id is absent or the view has another type; the
    // quoted field name appears in that error.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_top_back, "field 'btnBack'", Button.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.btnTopOk = Utils.findRequiredViewAsType(source, R.id.btn_top_ok, "field 'btnTopOk'", Button.class);
    target.vpCtgl = Utils.findRequiredViewAsType(source, R.id.vpCtgl, "field 'vpCtgl'", ViewPager.class);
    target.btnKqdxSave = Utils.findRequiredViewAsType(source, R.id.btn_kqdx_save, "field 'btnKqdxSave'", Button.class);
    target.btnKqdxCleanWrite = Utils.findRequiredViewAsType(source, R.id.btn_kqdx_clean_write, "field 'btnKqdxCleanWrite'", Button.class);
    target.whiteBoardView = Utils.findRequiredViewAsType(source, R.id.white_board_view, "field 'whiteBoardView'", WhiteBoardView.class);
    target.btnKqdxClose = Utils.findRequiredViewAsType(source, R.id.btn_kqdx_close, "field 'btnKqdxClose'", Button.class);
    target.layoutWhiteBoard = Utils.findRequiredViewAsType(source, R.id.layout_white_board, "field 'layoutWhiteBoard'", RelativeLayout.class);
  }

  /**
   * Subclasses that override this must call it, or the fields below stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    CuotiguileiActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call hits this check
    // and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the activity from holding views after the binding is
    // released.
    target.btnBack = null;
    target.tvTopTitle = null;
    target.btnTopOk = null;
    target.vpCtgl = null;
    target.btnKqdxSave = null;
    target.btnKqdxCleanWrite = null;
    target.whiteBoardView = null;
    target.btnKqdxClose = null;
    target.layoutWhiteBoard = null;
  }
}
