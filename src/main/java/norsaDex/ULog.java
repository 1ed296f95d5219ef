/*
 * The level methods v, d, i, w and e have empty bodies, so they produce no output; toast shows msg
 * as a long Toast.
 */
package norsaDex;

import android.content.Context;
import android.widget.Toast;

public class ULog {

	public static void v(Object obj,String str){
	}
	
	public static void d(Object obj,String str){
	}
	
	public static void i(Object obj,String str){
	}
	
	public static void w(Object obj,String str){
	}
	public static void e(Object obj,String str){
	}
	
	public static void toast(Context context,String msg){
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
	 
}
