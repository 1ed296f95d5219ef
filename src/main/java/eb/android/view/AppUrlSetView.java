/*
 * Lays out a horizontal row with an address label and a text field prefilled from AppParam. The
 * static show method wraps a fresh instance in a dialog whose action stores and saves the typed
 * address.
 */
package eb.android.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import eb.android.AppParam;
import eb.android.DialogAction;
import eb.android.DialogUtils;

public class AppUrlSetView extends LinearLayout {
	private EditText edUrl;
	public AppUrlSetView(Context con, AttributeSet attrs) {
		super(con, attrs);
		this.init(con);
	}

	private void init(Context context) {
		this.setOrientation( LinearLayout.HORIZONTAL );
		this.setGravity(Gravity.LEFT | Gravity.TOP);
		// 2. 专用_地址_内容
		{
			// 1. 地址_标签
			{
				TextView tvUrl = new TextView(context);
				tvUrl.setText("应用地址");
				
				this.addView(tvUrl);
			}
			
			// 2. 地址_域
			{
				this.edUrl = new EditText(context);
				// setWidth takes pixels, so the field is 420 physical pixels wide on every screen
				// density.
				this.edUrl.setWidth(420);
				this.addView(edUrl);
			}
		}
		
		// 3. 专用_地址_初始化
		String url  = AppParam.getInstance().getSpecAppUrl();
		// Only a null address leaves the field blank; an empty string is set as it is.
		if( url != null ){
			edUrl.setText( url );
		}
	}
	
	public String getAppUrl(){
		return this.edUrl.getText().toString();
	}
	
	public static void show(final Activity con){
		final AppUrlSetView view = new AppUrlSetView(con, null);
		DialogUtils.showDialog(con, "修改应用地址", view, new DialogAction() {
			@Override
			public boolean action() {
				AppParam.getInstance().setSpecAppUrl( view.getAppUrl() );
				try{
					// On failure the exception message is shown in a dialog and false is returned;
					// true only after save completes.
					AppParam.getInstance().save();
				}catch(Exception ex){
					DialogUtils.showMessageDialog(con, ex.getMessage());
					return false;
				}
				return true;
			}
		});
	}
}
