/*
 * Asks the server for a version on a TaskExecutor thread and reports the outcome through a
 * VersionCheckCallback. The constructor keeps versionId in packageName and type in versionCode,
 * and run passes both, with the sender id, to VersionCheckRequest. A parsed version goes to
 * onSuccess. A missing version and every exception go through BugHdClient.notifyVersionError,
 * which posts to the main looper, so each outcome reaches a non-null listener on the UI thread.
 */
package im.fir.sdk;

import android.os.Handler;
import android.os.Looper;

final class VersionCheckTask implements Runnable{
    final BugHdClient client;
    final String packageName;
    final int versionCode;
    final VersionCheckCallback listener;


    VersionCheckTask(BugHdClient client, String versionId, int type, VersionCheckCallback listener) {
        this.client = client;
        this.packageName = versionId;
        this.versionCode = type;
        this.listener = listener;
    }

    @Override
    public final void run() {

        try {
            // lets the checked exceptions below be caught
            if (false) {
                throw (ConnectionException) null;
            }
            if (false) {
                throw (BadResponseException) null;
            }
            VersionCheckRequest checkNewVersionRequest = new VersionCheckRequest(client.config, client.sender.getId(), packageName, versionCode);
            String response = checkNewVersionRequest.fetch();

            final String version = VersionParser.parse(response);
            // A null parse result is reported to the listener as an error.
            if (version != null) {
                if (listener != null) {
                    // onSuccess is posted through a main-looper Handler, matching the thread on
                    // which notifyVersionError delivers onError.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(version);
                        }
                    };
                    mainHandler.post(myRunnable);
                }
            } else {
                client.notifyVersionError(new Exception("No version in server response"), listener);
            }
        } catch (ConnectionException connectionException) {
            client.notifyVersionError(connectionException,listener);
        } catch (BadResponseException badResponseException) {
            client.notifyVersionError(badResponseException,listener);
        } catch (Exception e) {
            client.notifyVersionError(e,listener);
        }

    }
}
