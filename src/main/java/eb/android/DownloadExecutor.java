package eb.android;

import android.app.Activity;
import android.app.ProgressDialog;

import eb.http.DownloadProcessMonitor;
import eb.http.FileDownloadProcess;
import eb.http.HttpClientManager;

/**
 * 下载文件到指定路径，显示下载进度；下载完成后打开该文件（APK 即安装）
 */
public class DownloadExecutor extends ProgressExecutor<Void> {

	private static final String TAG = "DownloadExecutor";

	private Activity activity;
	private String url;
	private String path;
	private String dialogTitle = "正在下载，请稍候...";
	private ProgressDialog dialog;

	public DownloadExecutor(Activity activity, String url, String path, int messageId) {
		super(activity, messageId);
		this.activity = activity;
		this.url = url;
		this.path = path;
	}

	public void setDialogTitle(String dialogTitle) {
		this.dialogTitle = dialogTitle;
	}

	/** 使用自己的下载进度框 */
	@Override
	public boolean isShowProgressDialog() {
		// Returning false stops the base start() from also showing its own progress dialog.
		return false;
	}

	@Override
	public void start() {
		// The dialog must exist before super.start() launches the background thread. Otherwise
		// early progress updates find it null and are dropped.
		if (activity != null) {
			dialog = new ProgressDialog(activity);
			dialog.setTitle(dialogTitle);
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			dialog.setMax(100);
			dialog.setCancelable(false);
			dialog.show();
		}
		super.start();
	}

	@Override
	public Void execute() throws Exception {
		FileDownloadProcess process = new FileDownloadProcess(path);
		process.setMonitor(new DownloadProcessMonitor() {
			private long total;

			@Override
			public void fireTotalLen(long totalLen) {
				total = totalLen;
			}

			@Override
			public void fireProcessLen(long processLen) {
				// Updates are skipped until a positive total is known. An unknown length then
				// shows no progress instead of dividing by zero.
				if (total > 0) {
					// Multiplying before dividing keeps precision: 512 of 2048 bytes gives 25. A
					// long product avoids int overflow on large files.
					sendProcessMessage("process", (int) (processLen * 100 / total));
				}
			}

			@Override
			public void fireFinish(long len) {
			}
		});
		HttpClientManager.getInstance().getHttpClient().downloadFile(url, process);
		return null;
	}

	@Override
	protected void doProcessMessage(String name, Object obj) {
		if (dialog != null && obj instanceof Integer) {
			dialog.setProgress((Integer) obj);
		}
	}

	/** 打开下载的文件 */
	@Override
	public void doResult(Void t) {
		closeDialog();
		AndroidUtils.openFile(activity, path);
	}

	@Override
	public void doException(Exception e) {
		closeDialog();
		DialogUtils.showDLog(TAG, "下载失败:" + url, e);
		if (activity != null) {
			DialogUtils.showLongToast(activity, "下载失败:" + e.getMessage());
		}
	}

	private void closeDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
