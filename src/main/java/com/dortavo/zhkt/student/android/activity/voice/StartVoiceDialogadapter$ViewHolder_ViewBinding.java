/*
 * Binds the three row views of StartVoiceDialogadapter.ViewHolder by id into its fields and clears
 * them again on unbind; a second unbind throws IllegalStateException.
 */
package com.dortavo.zhkt.student.android.activity.voice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortavo.zhkt.student.android.R;

public class StartVoiceDialogadapter$ViewHolder_ViewBinding implements Unbinder {
  private StartVoiceDialogadapter.ViewHolder target;

  @UiThread
  public StartVoiceDialogadapter$ViewHolder_ViewBinding(StartVoiceDialogadapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong type, and the quoted text names the
    // field in that error.
    target.ivVoiceItemBofan = Utils.findRequiredViewAsType(source, R.id.iv_voice_item_bofan, "field 'ivVoiceItemBofan'", ImageView.class);
    target.ivVoiceItemText = Utils.findRequiredViewAsType(source, R.id.iv_voice_item_text, "field 'ivVoiceItemText'", TextView.class);
    target.ivVoiceItemDelete = Utils.findRequiredViewAsType(source, R.id.iv_voice_item_delete, "field 'ivVoiceItemDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartVoiceDialogadapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so a repeated call fails at the check above.
    this.target = null;

    target.ivVoiceItemBofan = null;
    target.ivVoiceItemText = null;
    target.ivVoiceItemDelete = null;
  }
}
