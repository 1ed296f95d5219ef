/*
 * Extends the platform scale detector to remember the first two pointer positions of each touch
 * event and to work out a shared pan between successive two-finger positions.
 */
package eb.android.view.image;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class MyScaleGestureDetector extends ScaleGestureDetector{

	private float meX0, meY0; // 当前的坐标
	private float meX1, meY1;
	private float panX0, panY0; // 上次的坐标
	private float panX1, panY1;
	
	public MyScaleGestureDetector(Context context,
			OnScaleGestureListener osgl) {
		super(context, osgl);
		init();
	}

	public void init(){
		panX0 = 0f;
		panY0 = 0f;
		panX1 = 0f;
		panY1 = 0f;
		meX0 = 0f;
		meY0 = 0f;
		meX1 = 0f;
		meY1 = 0f;
	}
	
	public float getMeX0() {
		return meX0;
	}
	
	public float getMeY0() {
		return meY0;
	}
	
	public float getMeX1() {
		return meX1;
	}
	
	public float getMeY1() {
		return meY1;
	}
	
	// 计算总体的移动
	public float[] getPan(float x0, float y0, float x1, float y1){
		// Returns null on the first call or when any stored coordinate is 0. Otherwise it returns
		// the first pointer's move, but only if both pointers moved the same way on both axes; for
		// moves (+5, +3) and (+4, +2) it returns {5, 3}. The new positions are stored in either
		// case.
		float[] fs = null;
		if(panX0 == 0f || panY0 == 0f || panX1 == 0f || panY1 == 0f){
			
		}else{
			float dx0, dy0, dx1, dy1;
			dx0 = x0 - panX0;
			dx1 = x1 - panX1;
			dy0 = y0 - panY0;
			dy1 = y1 - panY1;
			if(dx0 * dx1 > 0 && dy0 * dy1 > 0){
				fs = new float[]{dx0, dy0};
			}
		}
		panX0 = x0;
		panY0 = y0;
		panX1 = x1;
		panY1 = y1;
		return fs;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent me){ // 记录缩放用到的位置
		meX0 = me.getX(0);
		meY0 = me.getY(0);
		// getX(1) needs a second pointer, so it is read only when one is down.
		if(me.getPointerCount() > 1){
			meX1 = me.getX(1);
			meY1 = me.getY(1);
		}
		return super.onTouchEvent(me);
	}
}
