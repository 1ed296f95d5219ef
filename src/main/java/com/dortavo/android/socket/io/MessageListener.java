/*
 * Receives action messages whose concrete class matches the listener's own declared type argument
 * T.
 */
package com.dortavo.android.socket.io;

public interface MessageListener<T extends ActionMessage> {
    /**
     * 处理消息
     *
     * @param message
     */
    void handleMessage(T message);
}
