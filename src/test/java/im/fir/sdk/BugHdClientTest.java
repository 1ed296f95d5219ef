package im.fir.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BugHdClientTest {

    private BugHdStandInServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new BugHdStandInServer();
        server.start();
        // The server's endpoint goes into bughd.endpoint. stopServer clears it so it does not
        // carry over to other tests in the same JVM.
        System.setProperty("bughd.endpoint", server.getEndpoint());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty("bughd.endpoint");
    }

    @Test
    public void reportsACaughtExceptionAndReadsTheLatestVersion() throws Exception {
        BugHdClient client = new BugHdClient(app, "general-key", false);

        client.reportException(new IllegalStateException("答题卡为空"));
        // The report is sent off the test thread, so the test waits until the server has received
        // it.
        waitFor(new Condition() {
            public boolean met() {
                return server.getReports().size() == 1;
            }
        });
        JSONObject report = new JSONObject(server.getReports().get(0));
        assertEquals("java.lang.IllegalStateException", report.getString("exception"));
        assertEquals("答题卡为空", report.getString("message"));
        assertTrue(report.getBoolean("handled"));
        // The exception is created in this test, so its stack trace must name this class.
        assertTrue(report.getString("stacktrace").contains("BugHdClientTest"));

        final String[] version = new String[1];
        VersionCheckCallback callback = new VersionCheckCallback() {
            public void onStart() {
            }

            public void onSuccess(String v) {
                version[0] = v;
            }

            public void onError(Exception exception) {
                version[0] = "error: " + exception;
            }
        };
        Condition answered = new Condition() {
            public boolean met() {
                return version[0] != null;
            }
        };
        // no version on the server yet: the check still ends, with an error
        client.checkVersion("zhkt-student", 1, callback);
        waitFor(answered);
        assertTrue(version[0], version[0].startsWith("error: "));

        server.setLatestVersion("2.1.0");
        // version must be reset, or answered would hold at once on the earlier error text.
        version[0] = null;
        client.checkVersion("zhkt-student", 1, callback);
        waitFor(answered);
        assertEquals("2.1.0", version[0]);
    }

    interface Condition {
        boolean met();
    }

    /** Runs the main looper (where results are posted) until the condition holds, 10 s at most. */
    private static void waitFor(Condition condition) throws InterruptedException {
        // 10000 ms is the limit, checked on each pass before anything is run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Results are posted to the main looper, which only runs them when it is idled here.
            // The sleep gives the client's background threads time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
