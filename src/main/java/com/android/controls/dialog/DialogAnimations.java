package com.android.controls.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * 本包对话框共用的关闭动画
 */
class DialogAnimations {
    /**
     * Fade length in milliseconds.
     */
    static final long DURATION = 200;

    /**
     * 内容淡出后再关闭对话框；对话框未显示时什么也不做
     */
    static void dismissWithAnimation(final Dialog dialog, final View dialogView) {
        // Dismissing a dialog that is not showing does nothing.
        if (!dialog.isShowing()) {
            return;
        }
        // Without a content view there is no fade; the dialog closes at once.
        if (dialogView == null) {
            dialog.dismiss();
            return;
        }
        dialogView.animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                // Alpha goes back to 1 so the same dialog is opaque when shown again.
                dialogView.setAlpha(1f);
            }
        });
    }
}
