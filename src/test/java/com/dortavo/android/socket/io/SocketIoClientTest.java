package com.dortavo.android.socket.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.listener.DataListener;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The acknowledgements of the socket.io client: with no server answering (a loopback port nobody
 * listens on), a message sent with a timeout reports onTimeout to its callback; a server's ack that
 * carries only the success flag reports onSuccess.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocketIoClientTest {

    /**
     * A bare subclass in which initFilterMessage does nothing.
     */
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

    /**
     * results counts success and error together, so a timeout can be told apart from any answer at
     * all.
     */
    static class Callback implements SocketIoClient.MessageWithTimoutCallback<Reply, Reply> {
        int timeouts;
        int results;
        int successes;

        public void onSuccess(Reply data) {
            successes++;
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
        // Nothing listens on loopback port 1, so no ack can ever arrive.
        Client client = new Client("http://127.0.0.1:1");
        Callback callback = new Callback();

        // The timeout is 300 ms, while the loop below waits at most 5 s for it.
        client.emitMessage("message", new Object[]{"hand up"}, 300, callback);
        long end = System.currentTimeMillis() + 5000;
        while (callback.timeouts == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        client.close();

        assertEquals(1, callback.timeouts);
        // After the timeout, neither onSuccess nor onError may follow.
        assertEquals(0, callback.results);
        assertTrue(client.isClosed());
    }

    @Test
    public void anAckWithOnlyTheFlagReportsSuccess() throws Exception {
        int port;
        // The port is found free and then released so that the socket.io server can bind it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        SocketIOServer server = new SocketIOServer(config);
        server.addEventListener("message", String.class, new DataListener<String>() {
            @Override
            public void onData(com.corundumstudio.socketio.SocketIOClient from, String data, AckRequest ack) {
                // The ack carries only the flag true and no data.
                ack.sendAckData(true);
            }
        });
        server.start();
        Client client = new Client("http://127.0.0.1:" + port);
        Callback callback = new Callback();
        try {
            // This is the overload without a timeout, so only the ack can end the wait.
            client.emitMessage("message", new Object[]{"hand up"}, callback);
            long end = System.currentTimeMillis() + 10000;
            while (callback.results == 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            client.close();
            server.stop();
        }

        assertEquals(1, callback.successes);
        assertEquals(1, callback.results);
        assertEquals(0, callback.timeouts);
    }
}
