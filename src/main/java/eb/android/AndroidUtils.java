/*
 * Static helpers for an Android client: logging out and then leaving the app or returning to a
 * login screen, finding scratch folders on external storage, encoding bitmaps, opening files
 * through a view intent, checking network, service, orientation and version state, and setting up
 * input filters and StrictMode. Both logout paths run Login.logout inside a ProgressExecutor and
 * finish the same way from its result and exception callbacks, so a failed logout still exits.
 * seqExecute nests several ProgressExecutors into SeqExecutors. The other helpers are independent
 * and share no state.
 */
package eb.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import eb.android.user.Login;
import eb.io.FileUtils;
import eb.io.IOUtils;
import eb.pub.ContentTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AndroidUtils {

	/**
	 * 询问退出，<br>
	 * 选择“确实”，则退出系统;<br>
	 * 选择“取消”，不进行任何操作;<br>
	 * 
	 * @param ac
	 *            带退出的Activity
	 */
	public static void confirmExit(final Activity ac) {
		// The confirm dialog runs this action only when the user accepts; cancelling does nothing.
		DialogAction da = new DialogAction() {
			@Override
			public boolean action() {
				AndroidUtils.exit(ac);
				return true;
			}
		};
		DialogUtils.showConfirmDialog(ac, "警告", "确实要退出系统吗?", da);
	}
	

	/**
	 * 退出系统
	 * 
	 * @param ac
	 *            带退出的Activity
	 */
	public static void exit(final Activity ac) {
		final Activity activity = ac;
		// Logout runs in execute; doResult and doException both call the same private exit, so the
		// app closes whether or not logout succeeded.
		ProgressExecutor<Void> exec = new ProgressExecutor<Void>(ac, 0) {

			@Override
			public Void execute() throws Exception {
				Login.logout();
				return null;
			}

			@Override
			public void doResult(Void result) {
				exit();
			}

			@Override
			public void doException(Exception ex) {
				exit();
			}

			private void exit() {
				// The remembered password is cleared before save so that the empty value is what
				// gets stored; a failed save is only printed and the client still exits.
				AppParam.getInstance().setRememberPassword("");

				try {
					AppParam.getInstance().save();
				} catch (Exception e) {
					e.printStackTrace();
				}
				CloseActivity.exitClient(activity);
			}

		};
		exec.start();
	}


	/**
	 * 注销并退出Activity
	 * 
	 * @param finiAc
	 *            带退出的Activity
	 */
	public static void exitToLogin(final Activity finiAc, final Class<?> loginAc) {

		// As with exit, both callbacks lead to the login screen, even when logout throws.
		ProgressExecutor<Void> exec = new ProgressExecutor<Void>(finiAc) {

			@Override
			public Void execute() throws Exception {
				Login.logout();
				return null;
			}

			@Override
			public void doResult(Void result) {
				exitToLogin(finiAc, loginAc);
			}

			@Override
			public void doException(Exception ex) {
				exitToLogin(finiAc, loginAc);
			}

			private void exitToLogin(Activity finiAc, Class<?> loginAc) {
				// 登录界面在新任务里打开，原任务的界面随之关闭
				Intent intent = new Intent(finiAc, loginAc);
				// NEW_TASK together with CLEAR_TASK starts the login activity as the root of a
				// fresh task and removes every activity of the old task, including finiAc.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				finiAc.startActivity(intent);
			}

			private void exit(Activity finiAc, Class<?> loginAc) {
				CloseActivity.exitClient(finiAc);
			}
		};
		exec.start();
	}

	/**
	 * Returns the path external storage/temp/eb, creating each level in turn, or null when
	 * external storage is not mounted; callers must handle null.
	 */
	public static String getTempDir() {
		String ret = null, state;
		// 判断SD卡是否存在
		state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// 找到sd卡目录
			String filepath = Environment.getExternalStorageDirectory()
					.toString();
			String dir = filepath + File.separator + "temp";
			FileUtils.makeDir(dir);

			dir = dir + File.separator + "eb";
			FileUtils.makeDir(dir);

			ret = dir;
		}
		return ret;
	}

	/**
	 * Builds on getTempDir, for example external storage/temp/eb/myApp; stays null when storage is
	 * unavailable.
	 */
	public static String getAppDir(String appName) {
		String ret = getTempDir();
		if (ret != null) {
			ret += File.separator + appName;
			FileUtils.makeDir(ret);
		}
		return ret;
	}

	/**
	 * Android Bitmap转jpg byte 数组
	 */
	public static byte[] toJpgByteArray(Bitmap img, int jpgQuality)
			throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// jpgQuality is passed straight to Bitmap.compress, which takes 0 to 100.
		img.compress(Bitmap.CompressFormat.JPEG, jpgQuality, bos);
		return bos.toByteArray();
	}

	/**
	 * Android Bitmap转jpg图片文件
	 */
	public static void toFile(Bitmap img, int jpgQuality, String toPath)
			throws Exception {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(toPath);
			img.compress(Bitmap.CompressFormat.JPEG, jpgQuality, fos);
			fos.flush();
		} finally {
			// Closing in finally releases the file even when compress or flush throws.
			IOUtils.closeOutputStream(fos);
		}
	}

	
	
	public static void openFile(Context context, String pathName) {
		
		openFile(context, pathName, null);
	}
	public static void openFile(Context context,
			String pathName,String contentType) {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent.setFlags(Intent. FLAG_GRANT_READ_URI_PERMISSION);
			File apkFile = new File(pathName);
			String packageName = context.getPackageName();
			Uri uri = FileProvider.getUriForFile(context,
					packageName + ".fileProvider", apkFile);
			// On this branch the contentType argument is not used; the MIME type is always the
			// package-archive type.
			intent.setDataAndType(uri,
					"application/vnd.android.package-archive");
		} else {
			
			String type = contentType;
			// With a null contentType the type is looked up from the path through ContentTypeMap.
			if(type==null){
				type = ContentTypeMap.getContentType(pathName);
			}
			intent.setDataAndType(Uri.parse("file://" + pathName), type);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static int getAndroidSDKVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	public static boolean isServiceRunning(Context mContext, String className) {

		boolean isRunning = false;

		ActivityManager activityManager = (ActivityManager)

		mContext.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningServiceInfo> serviceList

		= activityManager.getRunningServices(Integer.MAX_VALUE);

		for (ActivityManager.RunningServiceInfo serviceInfo : serviceList) {

			// The match is an exact comparison with the fully qualified service class name, for
			// example "com.example.SyncService".
			if (serviceInfo.service.getClassName().equals(className)) {

				isRunning = true;

				break;

			}

		}

		return isRunning;

	}
	
	
	
	public static boolean isLandscape(Activity ac) {
        int wid = ac.getWindow().getWindowManager().getDefaultDisplay().getWidth();
        int hei = ac.getWindow().getWindowManager().getDefaultDisplay().getHeight();
        // A square display gives false.
        return wid>hei;
    }

	
	public static boolean isWifiNetwork(Context context){
		// Returns false when either system service is unavailable, when there is no active
		// network, or when the active network is connected but not Wi-Fi.
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if(wm==null){
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}
	
	
	public static boolean isNetworkConnect(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			return info != null && info.isConnected();
		}
		return false;
	}
	
	
	/**
	 * 隐藏键盘
	 * @param ac
	 */
	public static void hideKeyboard(Activity ac) {
	    InputMethodManager im = (InputMethodManager) ac.getSystemService(
	            Context.INPUT_METHOD_SERVICE);
	    // With nothing focused there is no window token to pass, so the call returns without doing
	    // anything.
	    if (ac.getCurrentFocus() == null) {
	        return;
	    }
	    im.hideSoftInputFromWindow(ac.getCurrentFocus().getApplicationWindowToken(),
	            InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	 
    @SuppressLint("NewApi")
	public static  void initNetworkOnMainThread(Context context) {
	 	 
	 // Only the first three characters of the release string are parsed: "4.4.2" becomes 4.4 and
	 // "10" becomes 10.0; a release string that is not numeric makes Float.valueOf throw
	 // NumberFormatException.
	 float fv = Float.valueOf(Build.VERSION.RELEASE.substring(0, Math.min(3, Build.VERSION.RELEASE.length())).trim());
	 // The float 2.3f is slightly below the double 2.3, so a release of "2.3" does not install the
	 // policies.
	 if(fv>2.3){
		 StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()  
	                .detectNetwork().penaltyLog().build());  
		 // penaltyDeath kills the process when a leaked SQLite object is detected; the thread
		 // policy only logs.
		 StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());  
	 }
    }
    
    
    public static void seqExecute(int progressResource,ProgressExecutor... pe){
    	if(pe==null|| pe.length<=0){
    		return;
    	}
    	if(pe.length==1){
      		pe[0].start();
    		return;
    	}
    	SeqExecutor<?, ?> se = null;
     	// Nesting is built from the end backwards. With three executors, i=2 gives
     	// SeqExecutor(pe[1], pe[2]) and i=1 gives SeqExecutor(pe[0], that), so the outermost pairs
     	// pe[0] with the chain of the rest.
     	for(int i=(pe.length-1);i>=1;i--){
    		if(i==(pe.length-1)){
    			se = new SeqExecutor(pe[i-1],pe[i],progressResource);
    		}else{
    			se = new SeqExecutor(pe[i-1],se,progressResource);
    		}
    	} 
     	se.start();
    }
  
    
    public static void screencap(final String path) throws IOException{
    	String cmd = "screencap "+path;
 		 // Runtime.exec(String) splits the command on whitespace, so a path containing spaces
 		 // becomes several arguments; the process is not waited for, so the file may not exist yet
 		 // when this returns.
 		 Runtime.getRuntime().exec(cmd); 
		
	}
    
    /*
	 * 获取版本号
	 * @return 当前应用的版本号
	 */
    public static int getVersionCode(Context context) {    
        // Falls back to 1 when the package lookup throws NameNotFoundException; getVersionName
        // falls back to "" in the same case.
        int versionCode = 1;
        String packname=context.getPackageName();
        try {    
            versionCode = context.getPackageManager().getPackageInfo(packname, 0).versionCode;    
        } catch (PackageManager.NameNotFoundException e) {    
            e.printStackTrace();    
        }    
        return versionCode;    
    }    
    
    
    public static String getVersionName(Context context) {    
        String versionName = "";    
        String packname=context.getPackageName();
        try {    
        	versionName = context.getPackageManager().getPackageInfo(packname, 0).versionName;    
        } catch (PackageManager.NameNotFoundException e) {    
            e.printStackTrace();    
        }    
        return versionName;    
    }  
    
	 public static  double decimalDouble(double num) {
			// Locale.US symbols make the decimal separator '.', which Double.valueOf needs. For
			// example, 3.14159 formats to "3.14", and 0.5 formats to ".50", which parses back to
			// 0.5.
			DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));  
			return Double.valueOf(df.format(num)); 
		}
	
//  综合信息转成图片
	public static  Bitmap saveWordToBitmap(String[] lineStr,int lineNum,String path) {
		int x = 5;
		int y = 10;
		int WIDTH=450;
		// Each line gets a 20-pixel band and the first baseline is at y=10, so line i is drawn at
		// baseline 10+20i. The width is fixed at 450, so longer text is clipped. A lineNum of 0
		// makes createBitmap throw before the try block.
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, lineNum * 20, Bitmap.Config.ARGB_8888);
		try {
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(Color.parseColor("#ffffff"));

			Paint paint = new Paint();
			paint.setColor(Color.parseColor("#000000"));
			// lineNum must not exceed lineStr.length. Otherwise the array exception is caught
			// below, no file is written, and a partly drawn bitmap is still returned.
			for (int i = 0; i < lineNum; i++) {
				canvas.drawText(lineStr[i], x, y, paint);
				y += 20;
			}
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
			DialogUtils.showSysOutln(path);
			FileOutputStream os = new FileOutputStream(new File(path));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
			os.flush();
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}




	public static void setEditTextInhibitInputSpeChat(EditText editText){
    	
    	InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				String speChat="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";//要过滤掉的字符
				Pattern pattern = Pattern.compile(speChat);
				Matcher matcher = pattern.matcher(source.toString());
				// Returning "" rejects the inserted text when it is exactly a single space or
				// contains any listed character; returning null accepts the input unchanged.
				if(" ".equals(source)|| matcher.find()){
					return "";
				}else{
					return null;
				}
			}
		};
		// setFilters replaces the whole filter array, so any filters already on the EditText, such
		// as a length limit, are removed.
		editText.setFilters(new InputFilter[]{filter});
    }




}
