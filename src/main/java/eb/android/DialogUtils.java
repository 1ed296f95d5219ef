package eb.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

/**
 * 日志、提示、对话框工具
 */
public class DialogUtils {

	public static void showDLog(String tag, String msg) {
		// String.valueOf turns a null msg into the text "null", so the log call never receives a
		// null message.
		Log.d(tag, String.valueOf(msg));
	}

	public static void showDLog(String tag, String msg, Throwable tr) {
		Log.d(tag, String.valueOf(msg), tr);
	}

	public static void showELog(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void showILog(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void showILog(String tag, String msg, Throwable tr) {
		Log.i(tag, String.valueOf(msg), tr);
	}

	public static void showSysOut(Object obj) {
		System.out.print(obj);
	}

	public static void showSysOutln(Object obj) {
		System.out.println(obj);
	}

	public static void showShortToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	public static AlertDialog showMessageDialog(Context context, String msg) {
		return showMessageDialog(context, "提示", msg, null);
	}

	public static AlertDialog showMessageDialog(Context context, Throwable tr) {
		return showMessageDialog(context, null, tr);
	}

	public static AlertDialog showMessageDialog(Context context, String msg, Throwable tr) {
		Log.e("DialogUtils", String.valueOf(msg), tr);
		// Prefers the exception's message and falls back to toString when there is none, for
		// example an exception created without detail.
		String s = tr == null ? null : (tr.getMessage() == null ? tr.toString() : tr.getMessage());
		// With no msg the exception text stands alone. With both, they are joined on two lines. If
		// both are null, the dialog has no message.
		if (msg == null) {
			msg = s;
		} else if (s != null) {
			msg = msg + "\n" + s;
		}
		return showMessageDialog(context, "错误", msg, null);
	}

	/**
	 * 消息对话框，按“确定”后执行 action
	 */
	public static AlertDialog showMessageDialog(Context context, String title, String msg, final DialogAction action) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (action != null) {
							action.action();
						}
					}
				}).show();
	}

	public static AlertDialog showConfirmDialog(Context context, String title, String msg, DialogAction okAction) {
		return showConfirmDialog(context, title, msg, okAction, null);
	}

	/**
	 * 确认对话框：“确定”执行 okAction，“取消”执行 cancelAction
	 */
	public static AlertDialog showConfirmDialog(Context context, String title, String msg,
			final DialogAction okAction, final DialogAction cancelAction) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (okAction != null) {
							okAction.action();
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (cancelAction != null) {
							cancelAction.action();
						}
					}
				}).show();
	}

	/**
	 * 以 view 为内容的对话框；action 返回 false 时对话框不关闭
	 */
	public static AlertDialog showDialog(Context context, String title, View view, final DialogAction action) {
		// Button listeners are passed as null and replaced after show(). getButton only returns
		// the button once the dialog is shown, and builder handlers always dismiss the dialog.
		final AlertDialog dlg = new AlertDialog.Builder(context).setTitle(title).setView(view)
				.setPositiveButton("确定", null).setNegativeButton("取消", null).show();
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a null action any press closes the dialog. Otherwise it stays open until
				// action returns true.
				if (action == null || action.action()) {
					dlg.dismiss();
				}
			}
		});
		return dlg;
	}
}
