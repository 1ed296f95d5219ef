/*
 * Binds the eleven views of Recycadapter.Holder by id into its fields when it is created and sets
 * them all back to null on unbind. Each lookup throws if its id is missing from the row layout.
 * After the first unbind, a second call throws IllegalStateException.
 */
package com.dortavo.zhkt.student.android.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortavo.zhkt.student.android.R;

public class Recycadapter$Holder_ViewBinding implements Unbinder {
  private Recycadapter.Holder target;

  @UiThread
  public Recycadapter$Holder_ViewBinding(Recycadapter.Holder target, View source) {
    this.target = target;

    // Every view except xianshiView is checked against the declared type, and the quoted text
    // names the field in any error.
    target.itemZuoyeimage = Utils.findRequiredViewAsType(source, R.id.item_zuoyeimage, "field 'itemZuoyeimage'", ImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemZuoyeShijianJiezhi = Utils.findRequiredViewAsType(source, R.id.item_zuoye_shijian_jiezhi, "field 'itemZuoyeShijianJiezhi'", TextView.class);
    target.itemZt = Utils.findRequiredViewAsType(source, R.id.tv_zhuangtai, "field 'itemZt'", TextView.class);
    // A plain View lookup with no type check, matching the field's View type.
    target.xianshiView = Utils.findRequiredView(source, R.id.xianshi_view, "field 'xianshiView'");
    target.itemZuoyeXianshiShijian = Utils.findRequiredViewAsType(source, R.id.item_zuoye_xianshi_shijian, "field 'itemZuoyeXianshiShijian'", TextView.class);
    target.xianshiLinear = Utils.findRequiredViewAsType(source, R.id.xianshi_linear, "field 'xianshiLinear'", LinearLayout.class);
    target.itemZuoyeHaoshiShijian = Utils.findRequiredViewAsType(source, R.id.item_zuoye_haoshi_shijian, "field 'itemZuoyeHaoshiShijian'", TextView.class);
    target.haoshiLinear = Utils.findRequiredViewAsType(source, R.id.haoshi_linear, "field 'haoshiLinear'", LinearLayout.class);
    target.itemZuoyeDefengLu = Utils.findRequiredViewAsType(source, R.id.item_zuoye_defeng_lu, "field 'itemZuoyeDefengLu'", TextView.class);
    // These three LinearLayouts are the groups whose visibility Recycadapter switches by status.
    target.defengLinear = Utils.findRequiredViewAsType(source, R.id.defeng_linear, "field 'defengLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Recycadapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later unbind reaches the check above and throws.
    this.target = null;

    // Nulling the fields drops the holder's references to the row views.
    target.itemZuoyeimage = null;
    target.itemName = null;
    target.itemZuoyeShijianJiezhi = null;
    target.itemZt = null;
    target.xianshiView = null;
    target.itemZuoyeXianshiShijian = null;
    target.xianshiLinear = null;
    target.itemZuoyeHaoshiShijian = null;
    target.haoshiLinear = null;
    target.itemZuoyeDefengLu = null;
    target.defengLinear = null;
  }
}
