package eb.android;

import android.app.Application;

/**
 * 框架的 Application，启动时记下应用实例供框架各处使用
 */
public class EBApplication extends Application {

	public static Application app;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set only when onCreate runs; code reading app earlier sees null.
		app = this;
	}
}
