package com.dortavo.android.socket.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The timed acknowledgement of the socket.io client: with no server answering (a loopback port nobody
 * listens on), a message sent with a timeout reports onTimeout to its callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocketIoClientTest {

    static class Client extends SocketIoClient {
        Client(String uri) {
            super(uri);
        }

        @Override
        public void initFilterMessage() {
        }
    }

    static class Reply {
        String answer;
    }

    static class Callback implements SocketIoClient.MessageWithTimoutCallback<Reply, Reply> {
        int timeouts;
        int results;

        public void onSuccess(Reply data) {
            results++;
        }

        public void onError(Reply error) {
            results++;
        }

        public void onTimeout() {
            timeouts++;
        }
    }

    @Test
    public void anUnansweredMessageTimesOut() throws Exception {
        Client client = new Client("http://127.0.0.1:1");
        Callback callback = new Callback();

        client.emitMessage("message", new Object[]{"hand up"}, 300, callback);
        long end = System.currentTimeMillis() + 5000;
        while (callback.timeouts == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        client.close();

        assertEquals(1, callback.timeouts);
        assertEquals(0, callback.results);
        assertTrue(client.isClosed());
    }
}
