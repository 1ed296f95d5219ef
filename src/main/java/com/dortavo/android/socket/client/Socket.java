package com.dortavo.android.socket.client;

import io.socket.emitter.Emitter;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SocketIO 客户端 Socket:事件、连接与发送交给 io.socket.client.Socket,
 * 另加带超时的回执发送 emit(event, args, timeout, ack, timeoutCallback)
 */
public class Socket extends Emitter {

    /**
     * 回执超时回调
     */
    public interface TimeoutCallback {
        void onTimeout();
    }

    private final io.socket.client.Socket mSocket;

    /**
     * 回执超时计时器(守护线程)
     */
    private final Timer mTimer = new Timer("socket-ack-timeout", true);

    public Socket(io.socket.client.Socket socket) {
        this.mSocket = socket;
    }

    @Override
    public Emitter on(String event, Listener fn) {
        mSocket.on(event, fn);
        return this;
    }

    @Override
    public Emitter once(String event, Listener fn) {
        mSocket.once(event, fn);
        return this;
    }

    @Override
    public Emitter off(String event, Listener fn) {
        mSocket.off(event, fn);
        return this;
    }

    public Socket connect() {
        mSocket.connect();
        return this;
    }

    public Socket disconnect() {
        mSocket.disconnect();
        return this;
    }

    public boolean connected() {
        return mSocket.connected();
    }

    @Override
    public Emitter emit(String event, Object... args) {
        mSocket.emit(event, args);
        return this;
    }

    public Emitter emit(String event, Object[] args, final Ack ack) {
        mSocket.emit(event, args, new io.socket.client.Ack() {
            @Override
            public void call(Object... data) {
                ack.call(data);
            }
        });
        return this;
    }

    /**
     * 发送并等待回执;timeout 毫秒内未收到回执则调用 timeoutCallback,之后到达的回执不再交给 ack
     */
    public Emitter emit(String event, Object[] args, int timeout, final Ack ack, final TimeoutCallback timeoutCallback) {
        // Whichever of the ack and the timeout wins compareAndSet runs; the other is ignored. So
        // exactly one of ack and timeoutCallback is called.
        final AtomicBoolean done = new AtomicBoolean(false);
        final TimerTask timeoutTask = new TimerTask() {
            @Override
            public void run() {
                if (done.compareAndSet(false, true)) {
                    timeoutCallback.onTimeout();
                }
            }
        };
        // The timer is scheduled before emit so an early ack can still cancel it. A negative
        // timeout makes Timer.schedule throw IllegalArgumentException.
        mTimer.schedule(timeoutTask, timeout);
        mSocket.emit(event, args, new io.socket.client.Ack() {
            @Override
            public void call(Object... data) {
                if (done.compareAndSet(false, true)) {
                    // Cancelling is only needed after winning. If the timeout won, its task has
                    // already run.
                    timeoutTask.cancel();
                    ack.call(data);
                }
            }
        });
        return this;
    }
}
