/*
 * Callback that receives whatever values the server returns when acknowledging an emitted event.
 */
package com.dortavo.android.socket.client;

public interface Ack {
    void call(Object... args);
}
