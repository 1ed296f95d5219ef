/*
 * Base Callback that handles failures in two steps: onFailure first logs "操作失败:" plus the
 * exception message under tag "callback", then calls showMessage, which shows that text as a long
 * toast; subclasses may override showMessage.
 */
package eb.android;

import android.content.Context;

import eb.pub.Callback;

@SuppressWarnings("deprecation")
public abstract class DefaultCallback<T> implements Callback<T> {
	private static final String TAG = "callback";
	
	private Context context;
	
	
	public DefaultCallback(Context context){
		this.context = context;
	}
	
	@Override
	public void onFailure(Throwable caught) {
		
		String msg = "操作失败:\n" + caught.getMessage(); 
		DialogUtils.showDLog(TAG, msg, caught);
	 
		showMessage(caught); 
		
	}
	protected void showMessage(Throwable caught){
		String msg = "操作失败:\n" + caught.getMessage();
		
		DialogUtils.showLongToast(context, msg);
		
	}
	
	public Context getContext(){
		return this.context;
	}
	 
	
}
