/*
 * Builds an error-reporting client from an Android context and a general key, then sends error
 * reports and version queries in the background. The main constructor resolves the key and creates
 * one shared config, sender, device and pending-report object. It then optionally installs a crash
 * handler, resends stored reports and queues upgrade and permission tasks on TaskExecutor.
 * reportError and reportException attach the shared device and sender data plus fresh runtime data
 * to a report and queue an ErrorReportTask, while version checks run as VersionCheckTask with
 * outcomes delivered on the main thread.
 */
package im.fir.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

/**
 * 创建一个客户端, 然后可以上传错误日志
 */
public final class BugHdClient {

    private final Context context;
    final SenderInfo sender;
    final SdkConfig config;
    /**
     * Package-visible so ErrorReportTask can save a report here when sending fails to connect;
     * sendPending at construction resends what was saved.
     */
    final PendingReportStore dispatcher;
    private final DeviceInfo deviceInfo;

    BugHdClient(Context context) {
        this(context, null);
    }

    BugHdClient(Context context, String generalKey) {
        this(context, generalKey, true);
    }

    BugHdClient(Context context, String generalKey, boolean globalExceptionHandler) {
        if (context == null) {
            throw new NullPointerException("You must set a non-null context");
        }
        this.context = context.getApplicationContext();

        // An empty or null key falls back to the BUG_HD_SDK_GENERAL_KEY meta-data entry. Any
        // failure while reading it, such as absent meta-data, is printed and leaves the key null,
        // which the next check turns into a NullPointerException.
        if (TextUtils.isEmpty(generalKey)) {
            try {
                ApplicationInfo applicationInfo = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
                //获取BugHD General key
                generalKey = applicationInfo.metaData
                        .getString("BUG_HD_SDK_GENERAL_KEY");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (generalKey == null) {
            throw new NullPointerException("You must provide a BugHD General key");
        }
        config = new SdkConfig(generalKey);

        sender = new SenderInfo(this.context, config);
        deviceInfo = new DeviceInfo(this.context);
        dispatcher = new PendingReportStore(config, this.context);

        // The handler is installed only after every final field is assigned, so it receives a
        // fully built client.
        if (globalExceptionHandler) {
            CrashHandler.install(this);
        }

        // Stored reports are resent at each construction, before this client queues any new
        // report.
        dispatcher.sendPending();

        ApkUpgradeCheckTask apkUpgradeCheckTask = new ApkUpgradeCheckTask(this.context, config);
        apkUpgradeCheckTask.setDeviceInfo(deviceInfo);
        apkUpgradeCheckTask.setSenderInfo(sender);

        ApkUpgradeReportTask apkUpgradeReportTask = new ApkUpgradeReportTask(config);
        apkUpgradeReportTask.setCheckTask(apkUpgradeCheckTask);
        TaskExecutor.execute(new ApkUpgradeReportRunnable(this, apkUpgradeReportTask));

        BundleUpgradeCheckTask bundleUpgradeCheckTask = new BundleUpgradeCheckTask(config);
        bundleUpgradeCheckTask.setDeviceInfo(deviceInfo);
        bundleUpgradeCheckTask.setSenderInfo(sender);

        BundleUpgradeReportTask bundleUpgradeUpgradeReportTask = new BundleUpgradeReportTask(config);
        bundleUpgradeUpgradeReportTask.setCheckTask(bundleUpgradeCheckTask);
        TaskExecutor.execute(new BundleUpgradeReportRunnable(this, bundleUpgradeUpgradeReportTask));

	  PermissionCheck checkpermission = new PermissionCheck(this.context);
        checkpermission.setPackages(config.queryPackages);
        checkpermission.setExtras(config.queryExtras);
        // The permission task is queued only when needsCheck allows it, using the packages and
        // extras listed on the config.
        if(checkpermission.needsCheck()){
            PermissionCheckTask checkPermissionTask = new PermissionCheckTask(this.context,config);
            checkPermissionTask.setPermissionCheck(checkpermission);
            TaskExecutor.execute(new PermissionCheckRunnable(this,checkPermissionTask));
        }
    }

    public final void reportError(Throwable throwable, ErrorAdditionCallback errorAdditionCallback) {
        ErrorReport error = new ErrorReport(config, throwable);
        error.setAdditionCallback(errorAdditionCallback);
        submitReport(error);
    }

    /**
     * Device and sender data are shared by all reports of this client, while RuntimeInfo is made
     * per report at submission; the actual send happens later on TaskExecutor.
     */
    private void submitReport(ErrorReport error) {
        error.setDeviceInfo(deviceInfo);
        error.setSenderInfo(sender);
        error.setRuntimeInfo(new RuntimeInfo(context));

        ErrorReportRequest errorReportTask = new ErrorReportRequest(config);
        errorReportTask.setReport(error);
        TaskExecutor.execute(new ErrorReportTask(this, errorReportTask, error));
    }

    /**
     * onStart runs synchronously on the calling thread before the task is queued; onSuccess or
     * onError arrive later on the main thread. A null callback still runs the request.
     */
    public final void checkVersion(String versionId, final int type, VersionCheckCallback versionCheckCallback) {
        if (versionCheckCallback != null) {
            // 准备执行版本检测
            versionCheckCallback.onStart();
        }
        TaskExecutor.execute(new VersionCheckTask(this,versionId,type,versionCheckCallback));
    }


    public final void reportException(Throwable throwable) {
        ErrorReport error = new ErrorReport(config, throwable);
        error.markHandled();
        submitReport(error);
    }

    /**
     * Returns the id produced by send, or null when sending fails in any way; failures are only
     * logged and nothing is stored for a retry.
     */
    static String sendRequest(ApiRequest base) {
        String errorId = null;
        try {
            // lets the checked exceptions below be caught
            if (false) {
                throw (ConnectionException) null;
            }
            if (false) {
                throw (BadResponseException) null;
            }
            errorId = base.send();
        } catch (ConnectionException ie) {
            Log.w("FIR", "Could not send install info to BugHD, saving to disk to send later");
        } catch (BadResponseException be) {
            Log.w("FIR", "Bad response when sending data to BugHD");
        } catch (Exception e) {
            SdkLog.error("Problem sending error to BugHD", e);
        }
        return errorId;
    }

    public final UserInfo getUserInfo() {
        return config.userInfo;
    }

    public final void setUserInfo(UserInfo userInfo) {
        config.userInfo = userInfo;
    }

    /**
     * Posts onError to the main looper so the callback runs on the UI thread; with a null callback
     * the exception is dropped.
     */
    void notifyVersionError(final Exception exception, final VersionCheckCallback callback) {
        if (callback != null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    callback.onError(exception);
                }
            };
            mainHandler.post(myRunnable);
        }
    }
}
