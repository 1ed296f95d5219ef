/*
 * Builds a vertical panel with one labelled text field for the application address, filled from
 * AppParam. It shows the panel in a dialog whose action writes the edited text back to AppParam
 * and saves it. The field is read only when the dialog action runs, so edits take effect only
 * through that action.
 */
package eb.android.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import eb.android.AppParam;
import eb.android.DialogAction;
import eb.android.DialogUtils;
import eb.pub.Utils;

public class AppParamView extends LinearLayout {
    private EditText edUrl;
	
	public AppParamView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public AppParamView(Context context) {
		this(context, null);
	}

	private void init(Context context) {
		// 1. 专用_方向_垂直
		this.setOrientation(LinearLayout.VERTICAL);
		
		// 2. 专用_地址_内容
		{
			LinearLayout llUrl = new LinearLayout(context);
			llUrl.setOrientation(LinearLayout.HORIZONTAL);

			TextView tvUrl = new TextView(context);
			tvUrl.setText("应用地址:");
			llUrl.addView(tvUrl);

			// getLayoutParams is non-null here only because addView has just given the child
			// default LinearLayout params. Moving this line above addView would throw
			// NullPointerException.
			tvUrl.getLayoutParams().width = LayoutParams.WRAP_CONTENT;

			edUrl = new EditText(context);
			llUrl.addView(edUrl);

			edUrl.getLayoutParams().width = LayoutParams.MATCH_PARENT;

			this.addView(llUrl);
		}

		// 3. 专用_地址_初始化
		if( Utils.isEmpty( AppParam.getInstance().getSpecAppUrl() ) ){
			this.edUrl.setText("http://");
		}else{
			this.edUrl.setText( AppParam.getInstance().getSpecAppUrl() );
		}
	}

    // 1. 专用_基本_显示对像
    public void showDialog(Activity context) {
        // 2. 专用_执行_内容
        DialogUtils.showDialog(context, "修改应用地址", this, new DialogAction() {
            @Override
            public boolean action() {
                // 2.1. 专用_执行_内容
                AppParam.getInstance().setSpecAppUrl( edUrl.getText().toString() );
                try{
                    AppParam.getInstance().save();
                }catch(Exception ex){
                    DialogUtils.showLongToast(getContext(), "异常: " + ex.getMessage());
                    // After the toast, returning false reports the failed save back to
                    // DialogUtils. true is returned only when save completed without throwing.
                    return false;
                }
                return true;
            }
        });
    }
}
