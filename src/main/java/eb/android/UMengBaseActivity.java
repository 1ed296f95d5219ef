/*
 * Base Activity that reports page start and end, and resume and pause, to MobclickAgent. The page
 * name is taken from the activity's toString text.
 */
package eb.android;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计的基类
 * 
 * 所有要进行友盟统计的Activity改为继承这个基类就可以了
 */
public class UMengBaseActivity extends Activity {

    /**
     * 是否是测试模式
     */
    public final static boolean isDebug = false;
    /**
     * 是否进行自动发送
     */
    public static boolean autoSend = false;
   
    @Override
    protected void onResume() {
        super.onResume();
        try {
		    String apName = toString();
		    // The default toString looks like "eb.android.MainActivity@1a2b", which gives
		    // "MainActivity". If the text has no "@", substring throws; the exception is caught,
		    // and the page report is skipped.
		    apName = apName.substring(apName.lastIndexOf(".")+1, apName.indexOf("@"));
		    MobclickAgent.onPageStart(apName);	
		} catch (Throwable e) {
			e.printStackTrace();
		}
        // This call sits outside the try, so session tracking still runs when naming the page
        // fails.
        MobclickAgent.onResume(this);
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	try {
		    String apName = toString();
		    apName = apName.substring(apName.lastIndexOf(".")+1, apName.indexOf("@"));
		    MobclickAgent.onPageEnd(apName);	
		} catch (Throwable e) {
			e.printStackTrace();
		}
    	MobclickAgent.onPause(this);
    }
}
