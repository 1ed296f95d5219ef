/*
 * Binds the thirteen views of RenwuXiangqingActivity to its fields by resource id using
 * ButterKnife's Utils helpers, and clears them again in unbind. The one-argument constructor
 * searches the activity window's decor view, so it must run after the activity's content view is
 * set. unbind works once; a second call throws IllegalStateException.
 */
package com.dortavo.zhkt.student.android.activity.renwuxiangqing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renrador.core.widget.WhiteBoardView;

import com.android.controls.view.floatingactionbutton.FloatingActionMenu;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.view.NoScrollViewPager;

public class RenwuXiangqingActivity_ViewBinding implements Unbinder {
  private RenwuXiangqingActivity target;

  @UiThread
  public RenwuXiangqingActivity_ViewBinding(RenwuXiangqingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RenwuXiangqingActivity_ViewBinding(RenwuXiangqingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view has another class,
    // and the quoted field name appears in that error. A layout change must keep these ids and
    // types.
    target.mainViewpager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mainViewpager'", NoScrollViewPager.class);
    target.btnTopBack = Utils.findRequiredViewAsType(source, R.id.btn_top_back, "field 'btnTopBack'", Button.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.btnTopOk = Utils.findRequiredViewAsType(source, R.id.btn_top_ok, "field 'btnTopOk'", Button.class);
    target.epdlvDxrwnr = Utils.findRequiredViewAsType(source, R.id.epdlv_dxrwnr, "field 'epdlvDxrwnr'", ExpandableListView.class);
    target.layoutCenter = Utils.findRequiredViewAsType(source, R.id.layout_center, "field 'layoutCenter'", FrameLayout.class);
    target.tvRenwuType = Utils.findRequiredViewAsType(source, R.id.tv_renwu_type, "field 'tvRenwuType'", TextView.class);
    target.btnKqdxSave = Utils.findRequiredViewAsType(source, R.id.btn_kqdx_save, "field 'btnKqdxSave'", Button.class);
    target.btnKqdxCleanWrite = Utils.findRequiredViewAsType(source, R.id.btn_kqdx_clean_write, "field 'btnKqdxCleanWrite'", Button.class);
    target.whiteBoardView = Utils.findRequiredViewAsType(source, R.id.white_board_view, "field 'whiteBoardView'", WhiteBoardView.class);
    target.btnKqdxClose = Utils.findRequiredViewAsType(source, R.id.btn_kqdx_close, "field 'btnKqdxClose'", Button.class);
    target.layoutWhiteBoard = Utils.findRequiredViewAsType(source, R.id.layout_white_board, "field 'layoutWhiteBoard'", RelativeLayout.class);
    target.famTool = Utils.findRequiredViewAsType(source, R.id.fam_tool, "field 'famTool'", FloatingActionMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RenwuXiangqingActivity target = this.target;
    // target doubles as the bound flag: it is cleared just below, so a repeat call stops at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views once unbound.
    target.mainViewpager = null;
    target.btnTopBack = null;
    target.tvTopTitle = null;
    target.btnTopOk = null;
    target.epdlvDxrwnr = null;
    target.layoutCenter = null;
    target.tvRenwuType = null;
    target.btnKqdxSave = null;
    target.btnKqdxCleanWrite = null;
    target.whiteBoardView = null;
    target.btnKqdxClose = null;
    target.layoutWhiteBoard = null;
    target.famTool = null;
  }
}
