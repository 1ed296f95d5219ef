/*
 * A progress dialog whose content is a single ProgressBar. The bar either sits on a black bitmap
 * background or spins a custom drawable with a rotate animation. Both constructors build the same
 * endless rotation; only the first also takes a theme and a layout resource. onCreate builds the
 * bar and sets it as content, tints the topmost ancestor light gray, then clears window dimming
 * and the decor view's background alpha.
 */
package eb.android.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;

import eb.android.utils.PictureUtils;

public class DefaultProgressDialog extends AlertDialog {

	private Context mContext;
	private int progressDrawableResource;
	private boolean canCancelDialog;
	private int layoutId;
	private RotateAnimation refreshingAnimation;
	
	

	public DefaultProgressDialog(Context context, int themeId,int layoutId, int progressDrawableResource,
			boolean canCancelDialog) {
		super(context, themeId);
		this.mContext = context;
		this.progressDrawableResource = progressDrawableResource;
		this.canCancelDialog = canCancelDialog;
		this.layoutId = layoutId;
		// A full turn about the view's own center, once per second, repeated without end at
		// constant speed. setFillAfter keeps the last frame if the animation stops.
		refreshingAnimation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		refreshingAnimation.setFillAfter(true);
		refreshingAnimation.setDuration(1000);
		refreshingAnimation.setRepeatCount(RotateAnimation.INFINITE);
		LinearInterpolator lir = new LinearInterpolator();
		refreshingAnimation.setInterpolator(lir);
	}

	public DefaultProgressDialog(Context context,
			int progressDrawableResource, boolean canCancelDialog) {
		// This constructor leaves layoutId at 0, so onCreate skips the layout resource.
		super(context);
		this.mContext = context;
		this.progressDrawableResource = progressDrawableResource;
		this.canCancelDialog = canCancelDialog;
		refreshingAnimation = new RotateAnimation(0, 360,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		refreshingAnimation.setFillAfter(true);
		refreshingAnimation.setDuration(1000);
		refreshingAnimation.setRepeatCount(RotateAnimation.INFINITE);
		LinearInterpolator lir = new LinearInterpolator();
		refreshingAnimation.setInterpolator(lir);
	}

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(layoutId != 0){
			setContentView(layoutId);

		}
		// A touch outside cancels only when canCancelDialog is true, while setCancelable(true)
		// always lets the back key cancel.
		setCanceledOnTouchOutside(this.canCancelDialog);
		setCancelable(true);
		ProgressBar bar;
		if(mContext != null){
			bar = new ProgressBar(mContext);
		}else{
			bar = new ProgressBar(getContext());
		}
		// A resource id of 0 selects the bar's own drawing, padded 70 pixels, over a 200 by 200
		// black bitmap from PictureUtils.createRadiusBitmap with radius argument 20. Any other id
		// becomes the indeterminate drawable and starts the rotation.
		if (progressDrawableResource == 0) {
			bar.setPadding(70, 70, 70, 70);
			Bitmap bitmap = PictureUtils.createRadiusBitmap(200, 200, 20f,
					Color.BLACK);
			Drawable background = new BitmapDrawable(mContext.getResources(),
					bitmap);
			bar.setBackgroundDrawable(background);
		} else {
			Drawable drawable = mContext.getResources().getDrawable(
					progressDrawableResource);
			bar.setIndeterminateDrawable(drawable);
			bar.setPadding(70, 70, 70, 70);
			bar.startAnimation(refreshingAnimation);
		}

		setContentView(bar);
		ViewParent parent = bar.getParent();
		// Climbs to the ancestor whose getParent returns null. Only if that ancestor is a View
		// does it get a light gray background.
		while (parent != null) {
			ViewParent grandParent = parent.getParent();
			if (grandParent != null) {
				parent = grandParent;
			} else {
				if (parent instanceof View) {
					((View) parent).setBackgroundColor(Color.LTGRAY);
				}
				break;
			}

		}
		
		Window window = getWindow();  
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha=1.0f;
		// dimAmount 0 keeps the screen behind from darkening. Setting the decor view's background
		// drawable to alpha 0 then makes it fully transparent.
		lp.dimAmount=0.0f;
		window.setAttributes(lp);
		window.getDecorView().getBackground().setAlpha(0); 
	}
	
	
}
