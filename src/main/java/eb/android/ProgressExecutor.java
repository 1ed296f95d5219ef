package eb.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import eb.android.view.DefaultProgressDialog;

/**
 * 异步执行器：execute() 在后台线程执行，doResult()/doException() 在界面线程执行。<br>
 * context 不为空时执行期间显示进度对话框。
 */
public abstract class ProgressExecutor<T> {

	private static final String TAG = "ProgressExecutor";

	private Context context;
	private int progressResource;
	private boolean canCancel = true;
	private DefaultProgressDialog dialog;
	/**
	 * Bound to the main looper, so posted work runs on the UI thread whichever thread built the
	 * executor.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ProgressExecutor(Context context) {
		this(context, 0);
	}

	public ProgressExecutor(Context context, int progressResource) {
		this(context, true, progressResource);
	}

	public ProgressExecutor(Context context, boolean canCancel, int progressResource) {
		this.context = context;
		this.canCancel = canCancel;
		this.progressResource = progressResource;
	}

	/** 后台执行 */
	public abstract T execute() throws Exception;

	/** 界面线程处理结果 */
	public void doResult(T result) {
	}

	/** 界面线程处理异常 */
	public void doException(Exception e) {
		DialogUtils.showDLog(TAG, "执行异常", e);
	}

	public Context getContext() {
		return context;
	}

	public boolean isShowProgressDialog() {
		return context != null;
	}

	/** 后台线程中调用，消息在界面线程由 doProcessMessage 处理 */
	protected void sendProcessMessage(final String name, final Object obj) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				doProcessMessage(name, obj);
			}
		});
	}

	protected void doProcessMessage(String name, Object obj) {
	}

	public void start() {
		if (isShowProgressDialog() && context != null) {
			// A failed dialog show is only logged. The task still runs, just without a dialog.
			try {
				dialog = new DefaultProgressDialog(context, progressResource, canCancel);
				dialog.show();
			} catch (Exception e) {
				DialogUtils.showDLog(TAG, "显示进度框失败", e);
				dialog = null;
			}
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final T result = execute();
					handler.post(new Runnable() {
						@Override
						public void run() {
							// The dialog is closed first, so it is already gone when doResult or
							// doException runs.
							closeDialog();
							doResult(result);
						}
					});
				} catch (final Exception e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							closeDialog();
							doException(e);
						}
					});
				}
			}
		}, TAG).start();
	}

	private void closeDialog() {
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				DialogUtils.showDLog(TAG, "关闭进度框失败", e);
			}
			// Cleared even when dismiss fails, so a later closeDialog does nothing.
			dialog = null;
		}
	}
}
