package eb.android;

import android.app.Activity;

/**
 * 退出客户端
 */
public class CloseActivity {

	/**
	 * 关闭该Activity所在任务的全部Activity并结束进程
	 */
	public static void exitClient(Activity activity) {
		if (activity != null) {
			activity.finishAffinity();
		}
		// Runs even when activity is null, so the process always ends.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
