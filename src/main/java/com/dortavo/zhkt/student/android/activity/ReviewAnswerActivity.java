/*
 * Replays stored pen strokes as an animation on a PenView scaled to fit its height. A layout
 * listener sizes the view to a 21000:29700 aspect ratio and records the scale. A loading dialog
 * shows for one second, then the JSON tracks from the application are parsed. A background thread
 * sends each pair of consecutive points to a main-thread handler every 20 ms, which draws that
 * segment scaled. Orders 6 and 90 close the screen.
 */
package com.dortavo.zhkt.student.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.smarkclass.BaseCommonActivity;
import com.dortavo.zhkt.student.android.application.ZhktApplication;
import com.dortavo.zhkt.student.android.view.LoadingDialog;
import com.dortavo.zhkt.student.android.view.PenView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 回看答题活动类
 */
public class ReviewAnswerActivity extends BaseCommonActivity {

	private PenView penView;
	/**
	 * Pixels per track unit; stays 0 until the layout listener runs.
	 */
	private float radio; //轨迹缩放比例
	private LoadingDialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_answer);
		
		initView();
	}

	private void initView() {
		penView = (PenView) findViewById(R.id.pv_answer);
		penView.setDrawStrock(1f);
		
		// Never removed, so it runs again on each later layout pass.
		penView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) penView
								.getLayoutParams();
						int penHeight = penView.getHeight(); 
						// Keeps the 21000:29700 ratio; a height of 1188 px gives radio 0.04 and a
						// width of 840 px.
						layoutParams.width = (int) (penHeight * 1.0f / 29700 * 21000);
						layoutParams.height = penHeight;
						penView.setLayoutParams(layoutParams);
						radio = penHeight * 1.0f / 29700; //得到缩放比例
					}
		});
		
		loadingDialog = new LoadingDialog(this, "正在初始化...");
		loadingDialog.show();
		
		// Drawing waits a second after the dialog appears; segments drawn while radio is still 0
		// would all scale to the origin.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(loadingDialog != null
						&& loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}	
				//初始化数据
				initData();
			}
		}, 1000);
		
		
	
	}

	
	private void initData() {
		Type type = new TypeToken<List<List<OwnPoint>>>(){}.getType();
		// Gson returns null for null input, which DrawThread checks for.
		ArrayList<ArrayList<OwnPoint>> paths = new Gson().fromJson(ZhktApplication.getTracks(), type);
		DrawThread thread=new DrawThread(handler,paths);
		thread.start();
	}

	
	/**
	 * Created on the main thread, so drawLine runs on the UI thread; msg.obj always holds exactly
	 * two points.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.obj!=null){
				List<OwnPoint> t=(List<OwnPoint>) msg.obj;
				penView.drawLine(t.get(0).X*radio, t.get(0).Y*radio, t.get(1).X*radio,t.get(1).Y*radio);
			}
		};
	};
	
	class DrawThread extends Thread{
		private ArrayList<ArrayList<OwnPoint>> paths;
		private Handler handler;
		public DrawThread(Handler handler,ArrayList<ArrayList<OwnPoint>> paths){
			this.paths=paths;
			this.handler=handler;
		}
		@Override
		public void run() {
			try {
				if(paths!=null&&!paths.isEmpty()){
					for (List<OwnPoint>t: paths) {
						// Strokes with fewer than two points are skipped; a 5-point stroke sends 4
						// segments over about 80 ms.
						if(t.size()>=2){
							for(int i=0;i<t.size()-1;i++){
								try {
									Thread.sleep(20);
									Message message = new Message();
									List<OwnPoint> pp = new ArrayList<OwnPoint>();
									pp.add(t.get(i));
									pp.add(t.get(i+1));
									message.obj = pp;
									handler.sendMessage(message);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Gson fills the private fields by reflection, so the JSON keys must be "X" and "Y".
	 */
	public class OwnPoint {
		private float X;
		private float Y;
	
		/**
		 * @return the x
		 */
		public float getX() {
			return X;
		}
	
		/**
		 * @param x
		 *            the x to set
		 */
		public void setX(float x) {
			this.X = x;
		}
	
		/**
		 * @return the y
		 */
		public float getY() {
			return Y;
		}
	
		/**
		 * @param y
		 *            the y to set
		 */
		public void setY(float y) {
			this.Y = y;
		}
	}
	
	@Override
	public void handlerOrder(int orderId, String orderContent) {
		super.handlerOrder(orderId, orderContent);
		switch (orderId) {
		case 6:
			// Order 6 reports RESULT_OK to the caller, while 90 finishes without setting a result.
			setResult(RESULT_OK);
			finish();
			break;
		case 90:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Covers leaving the screen before the delayed runnable has dismissed the dialog.
		if(loadingDialog != null
				&& loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
