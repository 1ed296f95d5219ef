/*
 * Full-screen, non-cancelable dialog that shows a tip text and an image spinning endlessly around
 * its center. The views and the animation are created in onCreate, so setText, stopAnimation and
 * setImageResource work only after the dialog has been shown.
 */
package com.dortavo.zhkt.student.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortavo.zhkt.student.android.R;

public class LoadingDialog extends Dialog {
    private Context context;
    private String text;
    private ImageView ivLoad;
    private TextView tvTip;
    private RotateAnimation refreshingAnimation;

    public LoadingDialog(Context context, String text) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        tvTip.setText(text);
        ivLoad = (ImageView) findViewById(R.id.iv_load);
        // Pivots at half of the image's own width and height, turning once every 1000 ms, forever,
        // at constant speed.
        refreshingAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        refreshingAnimation.setFillAfter(true);
        refreshingAnimation.setDuration(1000);
        refreshingAnimation.setRepeatCount(Animation.INFINITE);
        LinearInterpolator lir = new LinearInterpolator();
        refreshingAnimation.setInterpolator(lir);
        ivLoad.startAnimation(refreshingAnimation);
        getWindow().setLayout(-1, -1);
        getWindow().setDimAmount(0.5f);
    }

    public void setText(String text) {
        tvTip.setText(text);
    }

    /**
     * Cancels the spin and hides the image completely, also clearing its background.
     */
    public void stopAnimation() {
        if (refreshingAnimation != null) {
            refreshingAnimation.cancel();
        }
        ivLoad.setVisibility(View.GONE);
        ivLoad.setBackgroundResource(0);
    }

    /**
     * Stops the spin but keeps the image visible, now showing the given resource.
     */
    public void setImageResource(int resId) {
        if (refreshingAnimation != null) {
            refreshingAnimation.cancel();
        }
        ivLoad.setImageResource(resId);
    }
}
