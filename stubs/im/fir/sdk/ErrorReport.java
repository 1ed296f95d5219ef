/*
 * Replacement of a part of the BugHD crash-report SDK (im.fir.sdk; only BugHdClient, ErrorReportTask and
 * VersionCheckTask are in the tree, the rest is not served), with the members those three files use.
 */
package im.fir.sdk;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/** 一条错误报告 */
final class ErrorReport {
    final SdkConfig config;
    final Throwable throwable;
    private boolean handled;
    private ErrorAdditionCallback additionCallback;
    private DeviceInfo deviceInfo;
    private SenderInfo senderInfo;
    private RuntimeInfo runtimeInfo;

    ErrorReport(SdkConfig config, Throwable throwable) {
        this.config = config;
        this.throwable = throwable;
    }

    void setAdditionCallback(ErrorAdditionCallback callback) {
        this.additionCallback = callback;
    }

    void markHandled() {
        handled = true;
    }

    void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    void setSenderInfo(SenderInfo senderInfo) {
        this.senderInfo = senderInfo;
    }

    void setRuntimeInfo(RuntimeInfo runtimeInfo) {
        this.runtimeInfo = runtimeInfo;
    }

    String toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("exception", throwable.getClass().getName());
        json.put("message", throwable.getMessage());
        json.put("stacktrace", Log.getStackTraceString(throwable));
        json.put("handled", handled);
        if (additionCallback != null) {
            json.put("addition", additionCallback.getAddition());
        }
        if (senderInfo != null) {
            json.put("sender", senderInfo.getId());
        }
        if (deviceInfo != null) {
            json.put("device", deviceInfo.toJson());
        }
        if (runtimeInfo != null) {
            json.put("runtime", runtimeInfo.toJson());
        }
        if (config.userInfo != null) {
            json.put("user", new JSONObject().put("id", config.userInfo.id).put("name", config.userInfo.name)
                    .put("email", config.userInfo.email));
        }
        return json.toString();
    }
}
