/*
 * Opens a study package from a list. gotoTsDetail fetches the package, or first signs the user up
 * for it, inside a ProgressExecutor, then starts the next screen with the result. execute sets
 * ts_xxb_detail and bySuccess, and doResult then reads them. The detail also goes into the static
 * tsXxb. The two static activity maps let finishJxxx and finishCxxx close whatever screens callers
 * have put into them.
 */
package com.dortavo.zhkt.student.android.activity.practice;

import android.app.Activity;
import android.content.Intent;

import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.practice.datibaogao.DaTiBaoGaoActivity;
import com.dortavo.znpc2.admin.ts.model.Ts_xxb;
import com.dortavo.znpc2.admin.ts.model.Ts_xxb_xs;
import com.dortavo.znpc2.student.ts.service.XsXxbService;

import eb.android.DialogUtils;
import eb.android.ProgressExecutor;
import eb.client.ClientFactory;
import eb.client.LoginUser;

import java.util.HashMap;
import java.util.Map;

public class CepingUtils {
	public static Ts_xxb tsXxb;
	public static Map<String, Activity> jxxxContexts = new HashMap<String, Activity>();
	public static Map<String, Activity> cxxxContexts = new HashMap<String, Activity>();
	
	/**
	 * A null cxxx only finishes context and loads nothing. A true cxxx also forces the answering
	 * state and closes context after navigating.
	 */
	public static void gotoTsDetail(final Activity context,final Ts_xxb ts_xxb,final Boolean cxxx){
		if(cxxx==null){
			context.finish();
		}else{
			new ProgressExecutor<Void>(context, R.drawable.progress_bar_loading) {
				private Ts_xxb ts_xxb_detail;
				private int bySuccess = - 1;
				@Override
				public Void execute() throws Exception {
					String ksh="";
					if(LoginUser.isStudent()){
						ksh = LoginUser.getStudent().getId();
					}else{
						ksh=LoginUser.getUserid();
					}
					// && binds tighter than ||, so a package with price 5.0 always takes the query
					// path. A free package (0.0) takes it only when an xxbXs record exists with
					// non-zero gmzt; otherwise singUpFree runs.
					if(ts_xxb.getXxbXs()!=null && ts_xxb.getXxbXs().getGmzt().shortValue()!= 0 || ts_xxb.getPrice().doubleValue()!=0.0){
						ts_xxb_detail = ClientFactory.createService(XsXxbService.class).queryXxbById(ksh, ts_xxb.getId());
						if(cxxx){
							// sjzt is reset to 0 here before doResult checks for 1, so a call with
							// cxxx true never opens the report screen.
							ts_xxb_detail.getXxbXs().setSjzt((short)0);//设置成答题状态
						}
					}else{
						bySuccess = ClientFactory.createService(XsXxbService.class).singUpFree(ksh, ts_xxb.getId());
						if(bySuccess==1){
							ts_xxb_detail = ClientFactory.createService(XsXxbService.class).queryXxbById(ksh, ts_xxb.getId());
						}
					}
					return null;
				}
				
				@Override
				public void doResult(Void t) {
					// bySuccess keeps -1 on the query path, so the failure toast appears only when
					// singUpFree returned 0.
					if(bySuccess == 0){
						DialogUtils.showShortToast(context, "学习包状态更新失败");
					}else{
						Intent intent = new Intent();
						Ts_xxb_xs xs = ts_xxb_detail.getXxbXs();
						if(xs!=null && xs.getSjzt().shortValue()==1){//交试卷了的跳到报告界面
							intent =  new Intent(context,DaTiBaoGaoActivity.class);
						}
						//把 ts_xxb_detail 存到全局变量里面
						tsXxb = ts_xxb_detail;
						intent.putExtra("xxb",ts_xxb);
						intent.putExtra("ts_xxb_detail", ts_xxb_detail);
						intent.putExtra("module", (short) 2);
						intent.putExtra("pk", ts_xxb_detail.getId());
						context.startActivity(intent);
						if(cxxx){
							context.finish();
						}
					}
				}
			}.start();
		}
	}
	
	public static void finishJxxx(){
		for(Activity activity: jxxxContexts.values()){
			activity.finish();
		}
		finishCxxx();
	}
	
	public static void finishCxxx(){
		for(Activity activity : cxxxContexts.values()){
			activity.finish();
		}
	}
}
