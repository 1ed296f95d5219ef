package eb.android.view.image;

import android.view.MotionEvent;

/**
 * Double click event listen
 * @see android.view.MotionEvent
 * 
 * 
 */
public class DoubleClickDetector {
	/**
	 * Previous click position and time
	 */
	private float preX = 0.0f;
	private float preY = 0.0f;
	private long preClickTime = 0l;
	/**
	 * Last click position and time
	 */
	private float curX = 0.0f;
	private float curY = 0.0f;
	private long curClickTime = 0l;
	
	/**
	 * Set android motion event
	 * @param me
	 */
	public void setMotionEvent(MotionEvent me){
		// Shift the current click to previous before recording the new one, so the detector always
		// compares the last two calls.
		preX = curX;
		preY = curY;
		preClickTime = curClickTime;
		
		// Only the first pointer is used, so multi-touch events are judged by pointer 0.
		curX = me.getX(0);
		curY = me.getY(0);
		curClickTime = System.currentTimeMillis();
	}
	
	/**
	 * Whether the last two clicks were close enough in time and place to form a double click
	 * @return
	 */
	public boolean isDoubleClick(){
		// A double click is two calls at most 240 ms apart and within 15 px on each axis;
		// curClickTime>0 rules out the very first call.
		return curClickTime>0l && curClickTime-preClickTime<=240l
					&&Math.abs(curX-preX) <= 15 && Math.abs(curY-preY) <= 15;
	}

}
