/*
 * Sends one error report on a TaskExecutor thread. A connection failure hands the report to the
 * client's pending store so it can be resent later, while a bad response or any other exception is
 * only logged and the report is dropped.
 */
package im.fir.sdk;

import android.util.Log;

final class ErrorReportTask implements Runnable{
    final BugHdClient client;
    final ErrorReport report;
    final ErrorReportRequest request;

    /**
     * The report is kept beside its request because the report object itself is what gets saved
     * when the connection fails.
     */
    ErrorReportTask(BugHdClient client,ErrorReportRequest request,ErrorReport report) {
        this.client = client;
        this.request = request;
        this.report = report;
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
            request.send();

        } catch (ConnectionException connectionException) {
            Log.w("FIR", "Could not send error(s) to BugHD, saving to disk to send later");
            this.client.dispatcher.save(this.report);
        } catch (BadResponseException badResponseException) {
            Log.w("FIR", "Bad response when sending data to BugHD");
        } catch (Exception e) {
            SdkLog.error("Problem sending error to BugHD", e);
        }

    }
}
